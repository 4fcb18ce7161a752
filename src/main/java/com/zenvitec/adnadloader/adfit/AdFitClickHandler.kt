/*
 * Routes a click to one of fifteen handlers chosen by an integer code, so one View.OnClickListener
 * class can serve many unrelated screens. The owner passes itself as target, along with a viewType
 * fixed at construction. onClick casts target to the type that code expects and forwards the
 * click. Codes 0 to 4 run inline logic, and 5 to 13 call functions on the target's own class.
 * Every other value, negatives included, falls to BasePopupView.onRootClick.
 */
package com.zenvitec.adnadloader.adfit

import android.view.View
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog
import com.zenvitec.buzzvideo.components.landing.LandingButtonComponent
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.solnerix.crispylib.WebPageController
import com.dordavel.channel.plugin.android.activity.chat.view.chat.ChatInteractionView
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputMobileNumberView
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.activity.lounge.view.lounge_media.LoungeMediaErrorCardView
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileMobileNumberView
import com.dordavel.channel.plugin.android.view.button.MaskImageButton
import com.dordavel.channel.plugin.android.view.integrations.instagram.InstagramView
import com.dordavel.channel.plugin.android.view.popup.BasePopupView

/**
 * target must be an instance of the type matched to viewType, because the unchecked casts in
 * onClick throw ClassCastException otherwise; for example, viewType 2 with a PottoFragment target
 * fails.
 */
class AdFitClickHandler(
    val target: Any,
    val viewType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (viewType) {
            0 -> {
                // Replays the click on the title view, so the title's own click listener runs as
                // if it had been tapped; callOnClick does nothing when that view has no listener.
                val binder = target as AdnViewBinder
                binder.titleTextView.callOnClick()
            }
            1 -> {
                val fragment = target as PottoFragment
                // activity is null while the fragment is detached; navigation is then skipped, but
                // the tracking event below is still sent.
                val activity = fragment.activity
                if (activity != null) {
                    fragment.pottoViewModel.navigateToTutorial(activity, fragment.popEventSession)
                }
                val attrs = fragment.popEventTracker.buildSessionAttributeMap(fragment.popEventSession)
                fragment.popEventTracker.trackEvent(
                    PopEventTracker.EventType.POTTO_CLICK,
                    PopEventTracker.EventName.TUTORIAL,
                    attrs
                )
            }
            2 -> {
                val dialog = target as FeedInterstitialDialog
                // When canCloseDialog returns false the click has no effect.
                if (dialog.canCloseDialog()) {
                    dialog.finishWithoutReward()
                }
            }
            3 -> {
                val component = target as LandingButtonComponent<*>
                // The click only dispatches an action to the component's store; whatever consumes
                // that store decides the outcome.
                component.store.dispatch(ScreenAction.ClickLandingBtn)
            }
            4 -> {
                val controller = target as WebPageController
                controller.hideEndingViews()
            }
            // Codes 5 to 13 hand both the target and the clicked view to a function on the
            // target's class.
            5 -> ChatInteractionView.onClick(target as ChatInteractionView, view)
            6 -> ProfileBotInputMobileNumberView.onClick(target as ProfileBotInputMobileNumberView, view)
            7 -> NavigationView.onClick(target as NavigationView, view)
            8 -> LanguageSettingsActivity.selectKorean(target as LanguageSettingsActivity, view)
            9 -> LoungeActivity.onClick(target as LoungeActivity, view)
            10 -> LoungeMediaErrorCardView.onClick(target as LoungeMediaErrorCardView, view)
            11 -> EditProfileMobileNumberView.onClick(target as EditProfileMobileNumberView, view)
            12 -> MaskImageButton.onClick(target as MaskImageButton, view)
            13 -> InstagramView.onClick(target as InstagramView, view)
            else -> BasePopupView.onRootClick(target as BasePopupView, view)
        }
    }
}
