/*
 * Five-tab bottom menu. A tab click clears that tab's "new" flag in PrefRepository.IsNew and hides
 * its badge, then sets currentTab and notifies the callback. The currentTab setter repaints every
 * icon and label. The news tab is gated by AgeVerifyHelper.ageVerify, and its steps run only
 * inside that helper's callback. The other four tabs proceed at once.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBottomMenuBinding

internal class BottomTabMenuView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Label color for unselected tabs; tabTextColorOn is used for the one selected tab.
     */
    private val tabTextColorOff = Color.parseColor("#757575")
    private val tabTextColorOn = Color.parseColor("#212121")

    /**
     * Declared before init because property initializers and init blocks run in source order, so
     * binding is ready when listeners are set.
     */
    private val binding = AvtcbLyComponentBottomMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the chosen type after currentTab has already been updated.
     */
    var callback: IBottomTabCallback? = null

    /**
     * The setter repaints only on an actual change. For example, tapping OFFERWALL twice repaints
     * once, but onSelected still fires on both taps.
     */
    var currentTab: BottomTabMenuType = BottomTabMenuType.NONE
        set(value) {
            if (field != value) {
                field = value
                bindTabMenuStatus(value)
            }
        }

    init {
        binding.avtCpCbmlLyTabMenuOfferwall.setOnClickListener(this)
        binding.avtCpCbmlLyTabMenuNewsPick.setOnClickListener(this)
        binding.avtCpCbmlLyTabMenuPick.setOnClickListener(this)
        binding.avtCpCbmlLyTabMenuInventory.setOnClickListener(this)
        binding.avtCpCbmlLyTabMenuMore.setOnClickListener(this)

        // The setter does not run for the default NONE, so the initial paint is done explicitly
        // here.
        bindTabOnMark()
        // With NONE no branch matches, so every tab starts in its off state.
        bindTabMenuStatus(currentTab)
    }

    // ==========================================================================================
    // Bind Tab
    // ==========================================================================================

    private fun bindTabMenuStatus(type: BottomTabMenuType) {
        // First resets all five tabs to off icons and off color, then lights only the tab that
        // matches type. That keeps exactly one tab on, or none for NONE.
        binding.avtCpCbmlIvTabMenuOfferwall.setImageResource(R.drawable.avtcb_vd_tab_menu_offerwall_off)
        binding.avtCpCbmlTvTabMenuOfferwall.setTextColor(tabTextColorOff)
        binding.avtCpCbmlIvTabMenuNewsPick.setImageResource(R.drawable.avtcb_vd_tab_menu_news_pick_off)
        binding.avtCpCbmlTvTabMenuNewsPick.setTextColor(tabTextColorOff)
        binding.avtCpCbmlIvTabMenuUse.setImageResource(R.drawable.avtcb_vd_tab_menu_use_off)
        binding.avtCpCbmlTvTabMenuUse.setTextColor(tabTextColorOff)
        binding.avtCpCbmlIvTabMenuInventory.setImageResource(R.drawable.avtcb_vd_tab_menu_inventory_off)
        binding.avtCpCbmlTvTabMenuInventory.setTextColor(tabTextColorOff)
        binding.avtCpCbmlIvTabMenuMore.setImageResource(R.drawable.avtcb_vd_tab_menu_more_off)
        binding.avtCpCbmlTvTabMenuMore.setTextColor(tabTextColorOff)
        when (type) {
            BottomTabMenuType.OFFERWALL -> {
                binding.avtCpCbmlIvTabMenuOfferwall.setImageResource(R.drawable.avtcb_vd_tab_menu_offerwall_on)
                binding.avtCpCbmlTvTabMenuOfferwall.setTextColor(tabTextColorOn)
            }
            BottomTabMenuType.NEWS -> {
                binding.avtCpCbmlIvTabMenuNewsPick.setImageResource(R.drawable.avtcb_vd_tab_menu_news_pick_on)
                binding.avtCpCbmlTvTabMenuNewsPick.setTextColor(tabTextColorOn)
            }
            // The USE type lights the Use views, which belong to the layout with the pick id.
            BottomTabMenuType.USE -> {
                binding.avtCpCbmlIvTabMenuUse.setImageResource(R.drawable.avtcb_vd_tab_menu_use_on)
                binding.avtCpCbmlTvTabMenuUse.setTextColor(tabTextColorOn)
            }
            BottomTabMenuType.INVENTORY -> {
                binding.avtCpCbmlIvTabMenuInventory.setImageResource(R.drawable.avtcb_vd_tab_menu_inventory_on)
                binding.avtCpCbmlTvTabMenuInventory.setTextColor(tabTextColorOn)
            }
            BottomTabMenuType.MORE -> {
                binding.avtCpCbmlIvTabMenuMore.setImageResource(R.drawable.avtcb_vd_tab_menu_more_on)
                binding.avtCpCbmlTvTabMenuMore.setTextColor(tabTextColorOn)
            }
            else -> {}
        }
    }

    /**
     * Shows each tab's badge only when its IsNew flag is true. It is internal, so other code can
     * refresh the badges after the flags change.
     */
    internal fun bindTabOnMark() {
        binding.avtCpCbmlVwTabMenuOfferwallNew.visibility = if (PrefRepository.IsNew.offerwall) View.VISIBLE else View.GONE
        binding.avtCpCbmlVwTabMenuNewsPickNew.visibility = if (PrefRepository.IsNew.newsPick) View.VISIBLE else View.GONE
        binding.avtCpCbmlVwTabMenuUseNew.visibility = if (PrefRepository.IsNew.pick) View.VISIBLE else View.GONE
        binding.avtCpCbmlVwTabMenuInventoryNew.visibility = if (PrefRepository.IsNew.inventory) View.VISIBLE else View.GONE
        binding.avtCpCbmlVwTabMenuMoreNew.visibility = if (PrefRepository.IsNew.more) View.VISIBLE else View.GONE
    }

    /**
     * Each branch writes false to its flag and hides its badge only when the flag is still true.
     * Repeat taps then skip that step and only reselect. Clicks from views with other ids are
     * ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_cbml_ly_tab_menu_offerwall -> {
                if (PrefRepository.IsNew.offerwall) {
                    PrefRepository.IsNew.offerwall = false
                    binding.avtCpCbmlVwTabMenuOfferwallNew.visibility = View.GONE
                }
                val type = BottomTabMenuType.OFFERWALL
                currentTab = type
                callback?.onSelected(type)
            }
            R.id.avt_cp_cbml_ly_tab_menu_news_pick -> {
                // The badge clearing, tab switch and callback all happen inside the ageVerify
                // callback. If that callback is never invoked, the menu stays as it was.
                AgeVerifyHelper.ageVerify(context, callback = {
                    if (PrefRepository.IsNew.newsPick) {
                        PrefRepository.IsNew.newsPick = false
                        binding.avtCpCbmlVwTabMenuNewsPickNew.visibility = View.GONE
                    }
                    val type = BottomTabMenuType.NEWS
                    currentTab = type
                    callback?.onSelected(type)
                })
            }
            // The pick layout clears IsNew.pick and hides the Use badge, then selects
            // BottomTabMenuType.USE.
            R.id.avt_cp_cbml_ly_tab_menu_pick -> {
                if (PrefRepository.IsNew.pick) {
                    PrefRepository.IsNew.pick = false
                    binding.avtCpCbmlVwTabMenuUseNew.visibility = View.GONE
                }
                val type = BottomTabMenuType.USE
                currentTab = type
                callback?.onSelected(type)
            }
            R.id.avt_cp_cbml_ly_tab_menu_inventory -> {
                if (PrefRepository.IsNew.inventory) {
                    PrefRepository.IsNew.inventory = false
                    binding.avtCpCbmlVwTabMenuInventoryNew.visibility = View.GONE
                }
                val type = BottomTabMenuType.INVENTORY
                currentTab = type
                callback?.onSelected(type)
            }
            R.id.avt_cp_cbml_ly_tab_menu_more -> {
                if (PrefRepository.IsNew.more) {
                    PrefRepository.IsNew.more = false
                    binding.avtCpCbmlVwTabMenuMoreNew.visibility = View.GONE
                }
                // Same order as the other tabs: clear the flag, update currentTab so the icons
                // repaint, then notify the callback.
                val type = BottomTabMenuType.MORE
                currentTab = type
                callback?.onSelected(type)
            }
        }
    }

}
