package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the utility bar shown under the pop feed. Subclasses need a public (Context) constructor,
 * because PopUtilityLayoutHandlerFactory creates them by reflection from the configured class.
 */
public abstract class PopUtilityLayoutHandler {
    public final Context context;

    public PopUtilityLayoutHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns the utility view, not yet attached; the caller adds it to parent.
     */
    public abstract View onCreateView(ViewGroup parent);
}
