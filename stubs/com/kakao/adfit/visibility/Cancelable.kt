// Stand-in for Kakao AdFit SDK internals (com.kakao.adfit, not served by Maven Central), used by the
// in-tree visibility classes: a subscription that can be cancelled.
package com.kakao.adfit.visibility

interface Cancelable {
    fun cancel()
}
