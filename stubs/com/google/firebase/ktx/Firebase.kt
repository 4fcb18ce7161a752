// Stand-in for Firebase KTX (com.google.firebase:firebase-common-ktx, not served by Maven Central):
// the Firebase entry object that the product extensions hang off.
package com.google.firebase.ktx

object Firebase
