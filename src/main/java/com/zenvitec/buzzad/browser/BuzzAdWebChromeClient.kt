package com.zenvitec.buzzad.browser

import android.webkit.WebChromeClient

/** The chrome client of the SDK's web views: lets pages show script dialogs and report progress. */
open class BuzzAdWebChromeClient : WebChromeClient()
