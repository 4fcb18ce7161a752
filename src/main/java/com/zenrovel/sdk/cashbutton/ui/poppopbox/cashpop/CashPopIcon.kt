/*
 * Supplies the look of a progress pop icon: a fixed drawable, a blue background, and white guide
 * and icon tint, handed to the ProgressPopIcon parent through its config hook. The constructor
 * passes its context, unit id and message view straight through to that parent.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color

import com.zenrovel.sdk.cashbutton.R
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIcon
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconConfig

@SuppressLint("ViewConstructor")
internal class CashPopIcon(var appContext: Context, val unitId: String?, var popMessageView: PopMessageView?) : ProgressPopIcon(appContext, unitId, popMessageView) {

    override fun getProgressPopIconConfig(context: Context): ProgressPopIconConfig = ProgressPopIconConfig.Builder(context)
        .defaultIconResId(R.drawable.avtcb_vd_cashpop_icon)
        .backgroundColor(Color.parseColor("#0091EA"))
        .progressGuideColor(android.R.color.white)
        .defaultIconTintColor(android.R.color.white)
        .build()
}
