package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.View

/**
 * The view shown in the Potto screen's placeholder area. Implementations need a no-argument
 * constructor: PottoFragment creates them from PottoConfig.placeHolderClass.
 */
interface PottoPlaceHolder {
    fun getView(context: Context): View

    fun updateView(state: State)

    /** Where the user stands in today's draw. */
    enum class State {
        DRAWABLE,
        ALREADY_DRAWN,
        LAST_DAY,
        NEVER_PARTICIPATED,
        FAILED,
    }
}
