// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which Maven Central does not serve.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * View that shows the image or video of an Audience Network native ad.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
