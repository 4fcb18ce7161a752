/*
 * Shared singleton click listener; its onClick only reads the PottoFragment companion object into
 * a local variable.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import android.view.View;

public final class PottoClickListener implements View.OnClickListener {
    public static final PottoClickListener INSTANCE = new PottoClickListener();

    @Override
    public final void onClick(View v) {
        PottoFragment.Companion companion = PottoFragment.Companion;
    }
}
