/*
 * Builds the SDK's "more" screen: an account card picked from the stored provider type, switches
 * for the notification-bar and cash-pop services, rows that open other screens, and a button that
 * clears hidden offerwall items. onViewCreated calls viewBaseProfileBind, which shows the account
 * card and then binds one of two switch sets, the Haru weather variant or the general one. Switch
 * listeners write PrefRepository values and start or stop services, sometimes after a dialog, age
 * verification or an overlay-permission check. The fragment shares two flags with parentActivity:
 * isLandingCheckPermission, which onResume reads to re-sync the cash-pop switch, and
 * isRefreshOfferwallList, which the restore button sets.
 */
package com.zenrovel.sdk.cashbutton.ui.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainMoreFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.terms.TermsListActivity

/**
 * Every static row registers this fragment as its click listener, so all of those taps end in the
 * single onClick below.
 */
internal class MoreMainFragment : MainBaseFragment<AvtcbLyMainMoreFragmentBinding>(), View.OnClickListener {

    /**
     * Four states for the Haru notification settings; haruNotificationReceiverStatus holds one of
     * them and starts at NONE.
     */
    enum class HaruNotificationSettingStatus {
        USE_CASH, USE_CASH_NOTIFY, USE_CASH_POP, NONE
    }

    /**
     * Local copy of PrefRepository.OfferWall.hiddenItems, reloaded on every resume and emptied by
     * the restore button; an empty array means there is nothing to restore.
     */
    private var hiddenItems: Array<String> = arrayOf()

    /**
     * Paints the restore button with one drawable when any item is hidden and another when none
     * is, so it must run after every change to hiddenItems.
     */
    private fun hiddendOfferwallRestoreButtonConditionCheck() {
        binding.avtCpMmfBtHideOfferwallRestore.setBackgroundResource(
            when (hiddenItems.isNotEmpty()) {
                true -> R.drawable.avtcb_shp_rt_0091ea_r4
                else -> R.drawable.avtcb_shp_rt_ced4db_r4
            }
        )
    }

    private var haruNotificationReceiverStatus = HaruNotificationSettingStatus.NONE

    /**
     * GUEST shows the guest card and RECOVERY shows the member card with its nickname; any other
     * provider type leaves both cards' visibility as it was. receiveProfileUpdate calls this
     * again, and setOnCheckedChangeListener replaces a switch's single listener, so listeners are
     * not stacked.
     */
    private fun viewBaseProfileBind() {
        PrefRepository.Account.apply {
            when (providerType) {
                UserProviderType.GUEST -> {
                    binding.avtCpMmfLyAccountGuest.toVisible(true)
                    binding.avtCpMmfLyAccountMember.toVisible(false)
                }

                UserProviderType.RECOVERY -> {
                    binding.avtCpMmfLyAccountGuest.toVisible(false)
                    binding.avtCpMmfLyAccountMember.toVisible(true)
                    binding.avtCpMmfTvAccountMemberNickname.text = PrefRepository.Account.nickname
                }

                else -> {}
            }
        }
        // The cash-pop row is shown or hidden by the usePopPopBox setting, independent of which
        // switch set is bound.
        binding.avtCpMmfLyCashpopService.toVisible(AppConstants.Setting.PopPopBox.usePopPopBox)
        // The Haru weather app gets three switches backed by PrefRepository.NotificationBar; other
        // apps get the notify-service and cash-pop pair.
        when (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
            true -> viewBindNotificationForHaruWeather()
            else -> viewBindNotification()
        }
    }

    private fun viewBindNotification() {
        LogTracer.i { "MoreMainFragment -> viewBindNotification()" }
        binding.apply {
            avtCpMmfLyNotifyService.toVisible(true)
            avtCpMmfLyHaruNotifyService.toVisible(false)
            avtCpMmfLyHaruFullNotifyService.toVisible(false)
            avtCpMmfSwitchNotifyService.isChecked = PrefRepository.Account.allowNotificationBar
            // Turning the switch on starts CashNotifyService. Turning it off while cash pop is
            // allowed asks first. Cancel sets this switch back to true, which re-enters this
            // listener and starts the service again.
            avtCpMmfSwitchNotifyService.setOnCheckedChangeListener { _, isChecked ->
                when (isChecked) {
                    true -> CashNotifyService.start(parentActivity)
                    else -> when (PrefRepository.Account.allowCashPopNotificationBar) {
                        // Confirm stops the service and unchecks the cash-pop switch; that
                        // unchecking fires the cash-pop listener's off branch, which calls
                        // stopCashPop.
                        true -> MessageDialogHelper.determine(
                            activity = parentActivity,
                            message = getString(R.string.zenrovel_string_cashpop_service_trun_off_message),
                            positiveId = R.string.zenrovel_string_button_confirm,
                            negativeId = R.string.zenrovel_string_button_cancel,
                            positive = {
                                CashNotifyService.stop(parentActivity)
                                binding.avtCpMmfSwitchCashpopService.isChecked = false
                            },
                            negative = {
                                binding.avtCpMmfSwitchNotifyService.isChecked = true
                            }
                        ).show()

                        else -> CashNotifyService.stop(parentActivity)
                    }
                }
            }
            avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
            // Setting isChecked in code fires this listener whenever the state changes, so each
            // assignment below can re-enter it; for example, the false at the context block runs
            // the off branch and calls stopCashPop.
            avtCpMmfSwitchCashpopService.setOnCheckedChangeListener { _, isChecked ->
                when (isChecked) {
                    true -> NotifyHelper.checkAllowNotificationToCashPop(parentActivity) {
                        // Once the notification check passes, the switch first mirrors
                        // allowNotificationBar, then is cleared until age verification completes.
                        if (binding.avtCpMmfSwitchCashpopService.isChecked != PrefRepository.Account.allowNotificationBar) {
                            binding.avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowNotificationBar
                        }
                        // When the fragment has no context, the age check is skipped and the
                        // switch keeps the allowNotificationBar value set just above.
                        context?.run {
                            binding.avtCpMmfSwitchCashpopService.isChecked = false
                            AgeVerifyHelper.ageVerify(this) {
                                LogTracer.i { "MoreMainFragment -> checkPermissionCashPop ! ${PrefRepository.Account.allowNotificationBar}" }
                                // The overlay-permission check runs only if the notification bar
                                // is allowed; otherwise the switch stays off.
                                if (PrefRepository.Account.allowNotificationBar) {
                                    checkOverLayPermissionForPop()
                                } else {
                                    binding.avtCpMmfSwitchCashpopService.isChecked = false
                                }
                            }
                        }
                    }

                    else -> {
                        LogTracer.i { "MoreMainFragment -> checkPermissionCashPop !checked" }
                        ZenviTecBenefitHelper.stopCashPop(parentActivity)
                    }
                }
            }
        }
    }

    /**
     * Each Haru switch sends its toggle through a NotifyHelper check and saves the new value only
     * while useHaruNotification is enabled.
     */
    private fun viewBindNotificationForHaruWeather() {
        binding.apply {
            avtCpMmfLyHaruNotifyService.toVisible(true)
            avtCpMmfLyHaruFullNotifyService.toVisible(true)
            avtCpMmfLyNotifyService.toVisible(false)
            LogTracer.i { "MoreMainFragment -> viewBindNotificationForHaruWeather: -> ${PrefRepository.NotificationBar.useCash} / ${PrefRepository.NotificationBar.useCashNotify}" }

            // This reset runs on every bind while the setting is off, and
            // Flower.updatedReceivableBalance is signalled after the stored values change.
            if (!AppConstants.Setting.NotificationBar.useHaruNotification) {
                // Haru notification is off: reset all cash notification settings
                PrefRepository.NotificationBar.apply {
                    useCash = false
                    useCashNotify = false
                }
                PrefRepository.Account.allowCashPopNotificationBar = false
                Flower.updatedReceivableBalance()
            }

            avtCpMmfSwitchHaruNotifyService.isChecked = PrefRepository.NotificationBar.useCash
            // isChecked is the value from the user's toggle. Inside the callback it is stored as
            // useCash and re-applied to the switch; with Haru notification disabled the switch is
            // forced off and nothing is saved.
            avtCpMmfSwitchHaruNotifyService.setOnCheckedChangeListener { _, isChecked ->
                NotifyHelper.checkHaruAllowNotificationToUseCash(parentActivity) {
                    when (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        true -> {
                            binding.avtCpMmfSwitchHaruNotifyService.isChecked = isChecked
                            PrefRepository.NotificationBar.useCash = isChecked
                            Flower.updatedReceivableBalance()
                        }

                        else -> binding.avtCpMmfSwitchHaruNotifyService.isChecked = false
                    }
                }
            }

            // Same pattern as the cash switch above, but the value is stored as useCashNotify.
            avtCpMmfSwitchHaruCashFullNotifyService.isChecked = PrefRepository.NotificationBar.useCashNotify
            avtCpMmfSwitchHaruCashFullNotifyService.setOnCheckedChangeListener { _, isChecked ->
                NotifyHelper.checkHaruAllowNotificationToUseCashNotify(parentActivity) {
                    when (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        true -> {
                            binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = isChecked
                            PrefRepository.NotificationBar.useCashNotify = isChecked
                            Flower.updatedReceivableBalance()
                        }

                        else -> binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = false
                    }

                }
            }

            avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
            // The switch is cleared before age verification and set to the requested value only
            // after it passes. On, it goes to the overlay-permission check; off, it calls
            // stopCashPop.
            avtCpMmfSwitchCashpopService.setOnCheckedChangeListener { _, isChecked ->
                NotifyHelper.checkHaruAllowNotificationToCashPop(parentActivity) {
                    when (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        true -> {
                            context?.run {
                                binding.avtCpMmfSwitchCashpopService.isChecked = false
                                AgeVerifyHelper.ageVerify(this) {
                                    binding.avtCpMmfSwitchCashpopService.isChecked = isChecked
                                    when (isChecked) {
                                        true -> checkOverLayPermissionForPop()
                                        else -> ZenviTecBenefitHelper.stopCashPop(parentActivity)
                                    }
                                }
                            }
                        }

                        else -> binding.avtCpMmfSwitchCashpopService.isChecked = false
                    }
                }
            }

        }
    }

    /**
     * A null view or an unknown id does nothing. Both guest rows open registration with the same
     * false argument.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_mmf_tv_account_guest_name -> AccountRegisterActivity.start(parentActivity, false)
            R.id.avt_cp_mmf_tv_account_guest_authenticate -> AccountRegisterActivity.start(parentActivity, false)
            R.id.avt_cp_mmf_tv_notice -> NoticeListActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_terms -> TermsListActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_license -> LicenseActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_faq -> FaqActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_contact_reward -> ContactListActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_suggestion -> ChannelTalkHelper.open(parentActivity)
            // The profile screen opens with a NORMAL window style.
            R.id.avt_cp_mmf_tv_linked_my_profile -> ProfileActivity.start(
                parentActivity, WindowStyleParcel(WindowStyleType.NORMAL)
            )

            // Opens the contact link string resource with ACTION_VIEW, so whichever app handles
            // that URI shows it.
            R.id.avt_cp_mmf_tv_contact_cash_button -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.zenrovel_link_cash_button_contact))
                startActivity(intent)
            }

            // With items hidden, this clears both the local copy and the stored list, repaints the
            // button and sets the parent's isRefreshOfferwallList flag before the toast. With none
            // hidden, only a toast is shown.
            R.id.avt_cp_mmf_bt_hide_offerwall_restore -> when (hiddenItems.isNotEmpty()) {
                true -> {
                    hiddenItems = arrayOf()
                    PrefRepository.OfferWall.hiddenItems = hiddenItems
                    hiddendOfferwallRestoreButtonConditionCheck()
                    parentActivity.run {
                        isRefreshOfferwallList = true
                        showToast(R.string.zenrovel_string_offerwall_hide_restore_toast)
                    }
                }

                else -> parentActivity.showToast(R.string.zenrovel_string_offerwall_hide_restore_nothing_toast)
            }

            else -> {}
        }
    }

    /**
     * After checkOverLayPermissionForPop sends the user to a permission request,
     * isLandingCheckPermission is true, so on return the cash-pop switch is set from the real
     * overlay permission. The flag is not cleared here.
     */
    override fun onResume() {
        super.onResume()
        if (parentActivity.isLandingCheckPermission && !parentActivity.isFinishing) {
            LogTracer.i {
                "MoreMainFragment -> onResume -> isLandingPermissionSetting : ${parentActivity.isLandingCheckPermission} hasPermission : ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)}"
            }
            binding.avtCpMmfSwitchCashpopService.isChecked = ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)
        }
        // Hidden items are re-read on every resume so that items hidden elsewhere enable the
        // restore button.
        hiddenItems = PrefRepository.OfferWall.hiddenItems
        hiddendOfferwallRestoreButtonConditionCheck()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBaseProfileBind()
        // The version label is a fixed literal and is not read from package info.
        binding.avtCpMmfTvVersionName.text = "V1.5.12.55"
        binding.avtCpMmfTvAccountGuestName.setOnClickListener(this)
        binding.avtCpMmfTvAccountGuestAuthenticate.setOnClickListener(this)
        binding.avtCpMmfTvNotice.setOnClickListener(this)
        binding.avtCpMmfTvTerms.setOnClickListener(this)
        binding.avtCpMmfTvLicense.setOnClickListener(this)
        binding.avtCpMmfTvFaq.setOnClickListener(this)
        binding.avtCpMmfTvContactReward.setOnClickListener(this)
        binding.avtCpMmfTvSuggestion.setOnClickListener(this)
        binding.avtCpMmfTvLinkedMyProfile.setOnClickListener(this)
        binding.avtCpMmfTvContactCashButton.setOnClickListener(this)
        binding.avtCpMmfBtHideOfferwallRestore.setOnClickListener(this)
        // The header's close action is delegated to the parent activity.
        binding.avtCpMmfHeader.actionClose {
            parentActivity.actionClose()
        }
    }


    /**
     * Copies the three stored values into their switches. Any assignment that changes a switch
     * fires the listener bound to it, which runs that listener's NotifyHelper check again.
     */
    override fun receiveHaruNotificationSetting() {
        super.receiveHaruNotificationSetting()
        binding.avtCpMmfSwitchHaruNotifyService.isChecked = PrefRepository.NotificationBar.useCash
        binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = PrefRepository.NotificationBar.useCashNotify
        binding.avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
    }

    /**
     * Any exception from rebinding is logged with its stack trace and not rethrown.
     */
    override fun receiveProfileUpdate() {
        try {
            viewBaseProfileBind()
        } catch (e: Exception) {
            LogTracer.e { "MoreMainFragment -> receiveProfileUpdate -> Exception { ${e.stackTraceToString()}" }
        }
    }

    /**
     * The callback reports whether overlay permission is held and whether a request was just
     * launched. That second value is stored on the parent activity so onResume can re-sync the
     * switch on return.
     */
    fun checkOverLayPermissionForPop() {
        ZenviTecBenefitHelper.checkPermissionCashPop(parentActivity) { hasPermission, isRequestPermission ->
            LogTracer.i { "MoreMainFragment -> checkPermissionCashPop -> isLandingPermissionSetting : $isRequestPermission hasPermission : ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)} == $hasPermission" }
            parentActivity.isLandingCheckPermission = isRequestPermission
            binding.avtCpMmfSwitchCashpopService.isChecked = hasPermission
            // In the Haru app a granted permission also checks the Haru notify switch; that fires
            // its listener, which may save useCash.
            if (AppConstants.Setting.AppInfo.isHaruWeatherApp && hasPermission) {
                binding.avtCpMmfSwitchHaruNotifyService.isChecked = true
            }
            // While a request is pending, starting or stopping cash pop is deferred; only a result
            // with no request starts it when permission is held and stops it otherwise.
            if (!isRequestPermission) {
                when (hasPermission) {
                    true -> ZenviTecBenefitHelper.startCashPop(parentActivity)
                    else -> ZenviTecBenefitHelper.stopCashPop(parentActivity)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun receiveBalanceUpdate() {
        // Redraws the header's balance when the base fragment reports a balance update.
        binding.avtCpMmfHeader?.refreshBalance()
    }

    /**
     * createInstance returns a new fragment with no arguments; CODE and NAME are fixed string
     * constants.
     */
    companion object {
        const val CODE = "00000"
        const val NAME = "MoreMainFragment"
        fun createInstance(): MoreMainFragment {
            return MoreMainFragment()
        }
    }

}
