// Stand-in for io.mattcarroll.hover.window.InWindowDragger of the Hover library
// (io.mattcarroll.hover, not served by Maven Central): only the members the pop SDK calls.
package io.mattcarroll.hover.window;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import io.mattcarroll.hover.Dragger;

/**
 * A Dragger for an overlay: it puts a small invisible touch window over the floating tab and turns
 * its touches into a tap, or a drag once the finger has moved farther than the touch slop. The
 * touch window follows the drag.
 */
public class InWindowDragger implements Dragger {
    private final Context context;
    private final WindowViewController windowViewController;
    private final float touchSlop;
    private View dragView;
    private DragListener dragListener;
    private boolean isDragging;
    private final Point pressPoint = new Point();
    private final Point viewOriginAtPress = new Point();

    public InWindowDragger(Context context, WindowViewController windowViewController, int touchSlop) {
        this.context = context;
        this.windowViewController = windowViewController;
        this.touchSlop = touchSlop;
    }

    @Override
    public void activate(DragListener dragListener, Point center, int size) {
        if (dragView != null) {
            deactivate();
        }
        this.dragListener = dragListener;
        dragView = new View(context);
        dragView.setOnTouchListener(this::onTouch);
        windowViewController.addView(size, size, true, dragView);
        windowViewController.moveViewTo(dragView, center.x - size / 2, center.y - size / 2);
    }

    @Override
    public void deactivate() {
        if (dragView != null) {
            windowViewController.removeView(dragView);
            dragView = null;
        }
        dragListener = null;
        isDragging = false;
    }

    private boolean onTouch(View view, MotionEvent event) {
        if (dragListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                pressPoint.set((int) event.getRawX(), (int) event.getRawY());
                viewOriginAtPress.set(windowViewController.getViewPosition(view).x, windowViewController.getViewPosition(view).y);
                dragListener.onPress(event.getRawX(), event.getRawY());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - pressPoint.x;
                float dy = event.getRawY() - pressPoint.y;
                if (!isDragging && Math.hypot(dx, dy) >= touchSlop) {
                    isDragging = true;
                    dragListener.onDragStart(event.getRawX(), event.getRawY());
                }
                if (isDragging) {
                    windowViewController.moveViewTo(view, (int) (viewOriginAtPress.x + dx), (int) (viewOriginAtPress.y + dy));
                    dragListener.onDragTo(event.getRawX(), event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    dragListener.onReleasedAt(event.getRawX(), event.getRawY());
                } else {
                    dragListener.onTap();
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    dragListener.onReleasedAt(event.getRawX(), event.getRawY());
                }
                isDragging = false;
                return true;
            default:
                return false;
        }
    }
}
