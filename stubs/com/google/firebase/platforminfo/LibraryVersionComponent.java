// Stand-in for Firebase platforminfo's LibraryVersionComponent (not on Maven Central): only the members the code calls.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
