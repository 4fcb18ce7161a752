// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven Central):
// one analytics instance per process; it collects and sends nothing.
package com.google.firebase.analytics

class FirebaseAnalytics private constructor() {
    companion object {
        @JvmStatic
        val instance: FirebaseAnalytics by lazy { FirebaseAnalytics() }
    }
}
