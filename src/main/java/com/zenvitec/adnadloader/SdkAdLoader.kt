package com.zenvitec.adnadloader

import io.reactivex.p

interface SdkAdLoader {
    /**
     * The renderer comes back wrapped in p rather than being returned directly.
     */
    fun createRenderer(): p<SdkRenderer>
}
