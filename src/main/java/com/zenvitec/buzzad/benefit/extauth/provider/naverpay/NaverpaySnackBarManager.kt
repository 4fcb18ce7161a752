/*
 * Supplies the NAVERPAY provider name and a fixed point-history page to the shared SnackBarManager
 * base; the context and both use cases pass straight through to the base constructor.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.naverpay

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.BuzzAdBenefitExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.provider.SnackBarManager

class NaverpaySnackBarManager(
    context: Context,
    loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase,
) : SnackBarManager(context, loadExternalAuthCurrentProviderUseCase, loadExternalAuthAccountIdUseCase) {
    /**
     * Read from the provider enum rather than a literal, so it matches the name used elsewhere for
     * this provider.
     */
    override val providerName: String
        get() = BuzzAdBenefitExternalAuthProvider.NAVERPAY.providerName

    /**
     * A computed getter that returns the same constant page on every read.
     */
    override val pointHistoryUrl: String
        get() = "https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL"
}
