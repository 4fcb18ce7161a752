/*
 * Produces an SdkRenderer asynchronously as an RxJava Single.
 */
package com.zenvitec.adnadloader

import io.reactivex.Single

interface SdkAdLoader {
    fun createRenderer(): Single<SdkRenderer>
}
