// Stand-in for Firebase's FirebaseApp (not on Maven Central): only the members the code calls.
package com.google.firebase;

public class FirebaseApp {
    private final FirebaseOptions options;

    public FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
