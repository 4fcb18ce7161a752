/*
 * setParticipated flips a flag and refreshes the drawable state, and onCreateDrawableState adds
 * the custom attribute while the flag is set.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenvitec.buzzad.benefit.nativead.R;

/**
 * An image view with one extra drawable state, zenvitec_state_participated, so a state list can
 * swap the reward icon for the participated one.
 */
public class ParticipatableImageView extends AppCompatImageView {
    private static final int[] STATE_PARTICIPATED = {R.attr.zenvitec_state_participated};

    private boolean participated = false;

    public ParticipatableImageView(Context context) {
        this(context, null);
    }

    public ParticipatableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticipatableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        // Refreshes only on a change, so setting the same value twice does not rebuild the state.
        if (this.participated != participated) {
            this.participated = participated;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the participated state; mergeDrawableStates writes into
        // that space, so without the +1 the array would be too short.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (participated) {
            mergeDrawableStates(state, STATE_PARTICIPATED);
        }
        return state;
    }
}
