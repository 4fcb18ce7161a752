/*
 * Wires the push feature by hand. Both inject methods fill their targets through the members
 * injectors. BuzzAdPush gets the constructor's app id and privacy policy manager, the
 * LaunchActivityLifecycleObserver object and the push config. PushNotificationReceiver gets only
 * the lifecycle observer.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush_MembersInjector
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver_MembersInjector
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

/**
 * The push component written by hand over the generated members injectors. The push config is the
 * one registered with the SDK when injection runs (null when push is not configured).
 */
class DefaultPushComponent(
    private val context: Context,
    private val appId: String,
    private val privacyPolicyManager: PrivacyPolicyManager,
) : PushComponent {
    override fun context(): Context = context

    override fun inject(buzzAdPush: BuzzAdPush) {
        BuzzAdPush_MembersInjector.injectAppId(buzzAdPush, appId)
        BuzzAdPush_MembersInjector.injectPrivacyPolicyManager(buzzAdPush, privacyPolicyManager)
        // The same LaunchActivityLifecycleObserver object is injected into both BuzzAdPush and the
        // receiver, so the two share its state.
        BuzzAdPush_MembersInjector.injectLaunchActivityLifecycleObserver(buzzAdPush, LaunchActivityLifecycleObserver)
        // The config is looked up in the SDK config each time inject runs, not when the component
        // is built. A BuzzAdPush injected before a PushConfig is registered keeps whatever
        // getUnitConfig returned then.
        BuzzAdPush_MembersInjector.injectPushConfig(
            buzzAdPush,
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(PushConfig::class.java)
        )
    }

    override fun inject(pushNotificationReceiver: PushNotificationReceiver) {
        PushNotificationReceiver_MembersInjector.injectLaunchActivityLifecycleObserver(
            pushNotificationReceiver,
            LaunchActivityLifecycleObserver
        )
    }
}
