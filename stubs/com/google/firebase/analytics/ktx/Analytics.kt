// Stand-in for Firebase Analytics KTX (com.google.firebase:firebase-analytics-ktx, not served by Maven Central):
// the Firebase.analytics accessor.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
