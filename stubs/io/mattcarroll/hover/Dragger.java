// Stand-in for io.mattcarroll.hover.Dragger of the Hover library (io.mattcarroll.hover, not
// served by Maven Central): only the members the pop SDK's HoverView needs.
package io.mattcarroll.hover;

import android.graphics.Point;

/**
 * Reports touches over a rectangle (the floating tab) as taps and drags.
 */
public interface Dragger {
    /** Starts reporting touches over the square of [size] pixels centred at [center]. */
    void activate(DragListener dragListener, Point center, int size);

    void deactivate();

    interface DragListener {
        void onPress(float x, float y);

        void onDragStart(float x, float y);

        void onDragTo(float x, float y);

        void onReleasedAt(float x, float y);

        void onTap();
    }
}
