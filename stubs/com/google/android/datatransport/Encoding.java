// Stand-in for datatransport's Encoding (not on Maven Central): only the members the code calls.
package com.google.android.datatransport;

public final class Encoding {
    private final String name;

    public Encoding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
