/*
 * Builder takes the required uri in its constructor and collects the optional unit id, ad, article
 * and session id, each null by default. build copies them into read-only properties of a new
 * LaunchInfo. Each setter returns the builder so calls chain, and setting a value twice keeps the
 * last one.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.net.Uri
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.Article

/**
 * What a [Launcher] opens: the landing uri and the campaign (ad or article) it belongs to.
 */
class LaunchInfo private constructor(builder: Builder) {
    val uri: Uri = builder.uri
    val unitId: String? = builder.unitId
    val ad: Ad? = builder.ad
    val article: Article? = builder.article
    val sessionId: String? = builder.sessionId

    class Builder(internal val uri: Uri) {
        internal var unitId: String? = null
        internal var ad: Ad? = null
        internal var article: Article? = null
        internal var sessionId: String? = null

        fun unitId(unitId: String?): Builder = apply { this.unitId = unitId }

        fun ad(ad: Ad?): Builder = apply { this.ad = ad }

        fun article(article: Article?): Builder = apply { this.article = article }

        fun sessionId(sessionId: String?): Builder = apply { this.sessionId = sessionId }

        fun build(): LaunchInfo = LaunchInfo(this)
    }
}
