/*
 * Default message view for the anonymous case. The title is a fixed string resource, and only the
 * description changes with the seconds left, formatted into the shared description string.
 * Inflation in the constructor binds the two TextViews that updateView and getMessage use
 * afterwards.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.pop.R;

public class DefaultPopAnonymousMessageView extends PopAnonymousMessageView {
    public TextView titleView;
    public TextView descriptionView;

    public DefaultPopAnonymousMessageView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bz_view_anonymous_message, this);
        this.titleView = (TextView) findViewById(R.id.textTitle);
        this.descriptionView = (TextView) findViewById(R.id.textDescription);
    }

    @Override
    public void updateView(final int remainingSeconds) {
        // The title does not depend on the argument, so it is reset to the same text on every
        // countdown tick.
        titleView.setText(getContext().getString(R.string.bz_pop_anonymous_message_view_title));
        descriptionView.setText(getContext().getString(R.string.bz_pop_message_view_description, remainingSeconds));
    }

    @Override
    public int getDurationInSeconds() {
        return DEFAULT_DURATION_IN_SECOND;
    }

    @Override
    public String getMessage() {
        return titleView.getText().toString();
    }
}
