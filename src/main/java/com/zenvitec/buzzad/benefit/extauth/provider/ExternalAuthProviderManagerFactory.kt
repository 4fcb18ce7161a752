package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory

internal class ExternalAuthProviderManagerFactory : ExtauthProviderManagerFactory {
    /**
     * 스낵바 메시지 객체 생성
     * @param context application context
     * @param lifecycle lifecycle으로 view 생성 시점, 소멸 시점 감지
     * @return ExternalAuthProviderManager 스낵바 메시지 객체
     */
    override fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager {
        // Each call returns a new manager, and the non-null lifecycle is always registered in its
        // constructor.
        return ExternalAuthProviderManager(context, lifecycle)
    }
}
