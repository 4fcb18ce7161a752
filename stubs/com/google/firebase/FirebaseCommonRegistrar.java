// Stand-in for Firebase's FirebaseCommonRegistrar (not on Maven Central); b (R8 name) makes a value safe for a user agent.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String b(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
