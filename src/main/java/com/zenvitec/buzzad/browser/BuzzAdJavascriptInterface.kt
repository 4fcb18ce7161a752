package com.zenvitec.buzzad.browser

/** A script interface that a launcher may add to the landing page's web view. */
interface BuzzAdJavascriptInterface
