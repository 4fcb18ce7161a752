/*
 * Default ad message view. The constructor inflates a layout with a title and a description into
 * this view. updateView fills them from format strings, using the post reward amount and the
 * seconds left. The countdown base class calls updateView on each tick, and getMessage reads back
 * whatever title text was last set.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.pop.R;

public class DefaultPopAdMessageView extends PopAdMessageView {
    public TextView titleView;
    public TextView descriptionView;

    public DefaultPopAdMessageView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bz_view_ad_message, this);
        this.titleView = (TextView) findViewById(R.id.textTitle);
        this.descriptionView = (TextView) findViewById(R.id.textDescription);
    }

    @Override
    public void updateView(final int postRewardAmount, final int remainingSeconds) {
        titleView.setText(getContext().getString(R.string.bz_pop_message_view_title, postRewardAmount));
        descriptionView.setText(getContext().getString(R.string.bz_pop_message_view_description, remainingSeconds));
    }

    @Override
    public int getDurationInSeconds() {
        // Uses the base class default of 5 seconds as the countdown start.
        return DEFAULT_DURATION_IN_SECOND;
    }

    @Override
    public String getMessage() {
        return titleView.getText().toString();
    }
}
