// Stand-in for io.mattcarroll.hover.TabMessageView of the Hover library (io.mattcarroll.hover, not
// served by Maven Central): only the members the pop SDK uses.
package io.mattcarroll.hover;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the preview message shown next to the floating tab, and reports touches on it (tap, drag)
 * to the HoverView's TabMessageViewInteractionListener.
 */
public class TabMessageView extends FrameLayout {
    private static final long ANIMATION_DURATION_MS = 200;

    private View messageView;
    private HoverView.TabMessageViewInteractionListener interactionListener;
    private final float touchSlop;
    private float pressX;
    private float pressY;
    private boolean isDragging;

    public TabMessageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this::onTouch);
    }

    public void setMessageView(View messageView) {
        if (this.messageView == messageView) {
            return;
        }
        removeAllViews();
        this.messageView = messageView;
        if (messageView != null) {
            if (messageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) messageView.getParent()).removeView(messageView);
            }
            addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getMessageView() {
        return messageView;
    }

    void setInteractionListener(HoverView.TabMessageViewInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void appear() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void disappear(boolean withAnimation) {
        disappear(withAnimation, getAlpha());
    }

    /** Fades out from [fromAlpha], or vanishes at once without animation. */
    public void disappear(boolean withAnimation, float fromAlpha) {
        animate().cancel();
        if (withAnimation) {
            setAlpha(fromAlpha);
            animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction(() -> setVisibility(GONE)).start();
        } else {
            setAlpha(0f);
            setVisibility(GONE);
        }
    }

    /** Moves the view so its centre is at [center], in the parent's coordinates. */
    public void moveCenterTo(Point center) {
        setX(center.x - getWidth() / 2f);
        setY(center.y - getHeight() / 2f);
    }

    private boolean onTouch(View view, MotionEvent event) {
        HoverView.TabMessageViewInteractionListener listener = interactionListener;
        if (listener == null) {
            return false;
        }
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressX = x;
                pressY = y;
                isDragging = false;
                listener.onTouchDown(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.hypot(x - pressX, y - pressY) >= touchSlop) {
                    isDragging = true;
                    listener.onDragStart(this, x, y);
                } else if (isDragging) {
                    listener.onDragTo(this, x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(this);
                if (isDragging) {
                    listener.onReleasedAt(this, x, y);
                } else {
                    listener.onTap(this);
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(this);
                if (isDragging) {
                    listener.onDragCancel(this);
                }
                isDragging = false;
                return true;
            default:
                return false;
        }
    }
}
