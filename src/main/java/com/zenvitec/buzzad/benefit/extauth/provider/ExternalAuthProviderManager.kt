package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent
import com.zenvitec.buzzad.benefit.extauth.provider.naverpay.NaverpaySnackBarManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import javax.inject.Inject

/**
 * ExternalAuth 스낵바 메시지 담당 Class
 * @see SnackBarManager
 */
internal class ExternalAuthProviderManager(context: Context, lifecycle: Lifecycle?): ExtauthProviderManager {
    @JvmField
    var snackBarManager: SnackBarManager

    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    @Inject
    lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase

    /**
     * Injection must run first, because NaverpaySnackBarManager reads both lateinit use cases.
     * Reversing the order throws UninitializedPropertyAccessException.
     */
    init {
        DaggerExtauthProviderComponent.factory()
            .create(context).inject(this)
        snackBarManager = NaverpaySnackBarManager(
            context,
            loadExternalAuthCurrentProviderUseCase,
            loadExternalAuthAccountIdUseCase,
        )

        // This has to come last because it relies on snackBarManager already being assigned.
        lifecycle?.let { setLifecycle(it) }
    }

    /**
     * 외부인증용 계정 로그인 여부 확인 함수
     * @return boolean 로그인 여부
     */
    override fun isLoggedIn(): Boolean {
        return snackBarManager.isLoggedIn()
    }

    /**
     * 포인트 지급 메시지 화면 요청 함수
     * @param view 해당 view 상/하단에 표시되도록 하기 위한 view 객체
     * @param ad 지급된 광고 정보
     * */
    override fun requestPointHistoryMessage(view: View, ad: Ad) {
        snackBarManager.requestPointHistoryMessage(view, ad)
    }

    override fun requestReward(view: View, baseReward: Int) {
        snackBarManager.requestBaseRewardMessage(view, baseReward)
    }

    override fun requestRewardWithoutDialog(view: View, baseReward: FeedViewModel.BridgePointBaseReward) {
        snackBarManager.requestBaseRewardMessage(view, baseReward.amount)
    }

    /**
     * lifecycle 등록 함수
     * @param lifecycle 생성된 뷰의 포인트 지급 메시지 화면 표시 범위를 결정하기 위한 lifecycle 객체
     */
    override fun setLifecycle(lifecycle: Lifecycle) {
        // A null lifecycle is ignored, and nothing already passed to snackBarManager is removed. A
        // non-null one is forwarded every time this is called.
        lifecycle?.let {
            snackBarManager.setLifecycleObserver(it)
        }
    }

}
