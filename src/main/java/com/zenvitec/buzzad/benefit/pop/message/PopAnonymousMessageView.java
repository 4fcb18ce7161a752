package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

/**
 * Base of the preview message shown to a user who has not signed in: no ad or reward, only the
 * countdown.
 */
public abstract class PopAnonymousMessageView extends PopMessageView {

    public PopAnonymousMessageView(Context context) {
        super(context);
    }
}
