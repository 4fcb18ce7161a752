// Stand-in for io.mattcarroll.hover.HoverView of the Hover library (io.mattcarroll.hover, not
// served by Maven Central, here in the variant with preview messages, idle action and hiding that
// the pop SDK uses): only the members the pop SDK calls.
package io.mattcarroll.hover;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.mattcarroll.hover.window.WindowViewController;

/**
 * A floating tab (the menu section's tab view) docked to a side of the screen, with a preview
 * message next to it. It is either added to the window as an overlay (the four-argument
 * constructor) or placed in an activity's view tree (the one-argument constructor).
 *
 * States: CLOSED (nothing shown), COLLAPSED (tab only), PREVIEWED (tab and message), HIDDEN (tab
 * moved away while the content is open). The tab can be tapped, or dragged and docked again; a
 * drag released in the exit zone at the bottom centre calls the OnExitListener. After the idle
 * time without touch in COLLAPSED, the IdleAction changes the tab; a touch restores it.
 */
public class HoverView extends FrameLayout {
    /** The idle time used when none is set. */
    public static final int DEFAULT_IDLE_TIME_IN_MILLIS = 5000;

    public interface IdleAction {
        void changeState(View iconView);

        void restoreState(View iconView);
    }

    public interface OnStateChangeListener {
        void onCollapsed();

        void onClosed();

        void onHidden();

        void onPreviewed();
    }

    public interface FloatingTabListener {
        void onDocked(HoverViewStateType stateType);

        void onDragStart(HoverViewStateType stateType);

        void onTap(HoverViewStateType stateType);
    }

    /** Touches on the preview message. Every method does nothing unless overridden. */
    public abstract static class TabMessageViewInteractionListener {
        public void onTap(TabMessageView tabMessageView) {
        }

        public void onDragStart(TabMessageView tabMessageView, float x, float y) {
        }

        public void onDragTo(TabMessageView tabMessageView, float x, float y) {
        }

        public void onReleasedAt(TabMessageView tabMessageView, float x, float y) {
        }

        public void onDragCancel(TabMessageView tabMessageView) {
        }

        public void onTouchDown(TabMessageView tabMessageView) {
        }

        public void onTouchUp(TabMessageView tabMessageView) {
        }
    }

    private static final class State implements HoverViewState {
        private final HoverViewStateType type;

        State(HoverViewStateType type) {
            this.type = type;
        }

        @Override
        public HoverViewStateType getStateType() {
            return type;
        }
    }

    private final Dragger dragger;
    private final WindowViewController windowViewController;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<OnStateChangeListener> onStateChangeListeners = new CopyOnWriteArraySet<>();
    private final Set<FloatingTabListener> floatingTabListeners = new CopyOnWriteArraySet<>();
    private final TabMessageView tabMessageView;
    private final float touchSlop;

    private HoverMenu menu;
    private View tabView;
    private HoverViewState state = new State(HoverViewStateType.CLOSED);
    private SideDock.SidePosition sidePosition;
    private Point positionToHide;
    private Point tabCenter;
    private OnExitListener onExitListener;
    private IdleAction idleAction;
    private long idleTimeInMillis = DEFAULT_IDLE_TIME_IN_MILLIS;
    private boolean isIdle;
    private boolean isAddedToWindow;
    private boolean isTouchableInWindow;
    private boolean isDragging;
    private float pressX;
    private float pressY;

    private final Runnable idleRunnable = this::enterIdle;

    private final Dragger.DragListener dragListener = new Dragger.DragListener() {
        @Override
        public void onPress(float x, float y) {
            exitIdle();
        }

        @Override
        public void onDragStart(float x, float y) {
            isDragging = true;
            for (FloatingTabListener listener : floatingTabListeners) {
                listener.onDragStart(state.getStateType());
            }
        }

        @Override
        public void onDragTo(float x, float y) {
            moveTabTo(new Point((int) x, (int) y));
        }

        @Override
        public void onReleasedAt(float x, float y) {
            isDragging = false;
            onTabReleasedAt(new Point((int) x, (int) y));
        }

        @Override
        public void onTap() {
            for (FloatingTabListener listener : floatingTabListeners) {
                listener.onTap(state.getStateType());
            }
            scheduleIdle();
        }
    };

    /** A HoverView placed in an activity's view tree: touches on the tab are handled in place. */
    public HoverView(Context context) {
        this(context, null, null, new SideDock.SidePosition(SideDock.SidePosition.RIGHT, 0.5f));
    }

    /** A HoverView shown as an overlay window through [windowViewController]. */
    public HoverView(Context context, Dragger dragger, WindowViewController windowViewController,
                     SideDock.SidePosition sidePosition) {
        super(context);
        this.dragger = dragger;
        this.windowViewController = windowViewController;
        this.sidePosition = sidePosition;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.tabMessageView = new TabMessageView(context);
        tabMessageView.setVisibility(GONE);
        addView(tabMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClipChildren(false);
    }

    public HoverViewState getState() {
        return state;
    }

    public TabMessageView getTabMessageView() {
        return tabMessageView;
    }

    public void setMenu(HoverMenu menu) {
        this.menu = menu;
        if (tabView != null) {
            removeView(tabView);
            tabView.setOnTouchListener(null);
        }
        tabView = null;
        View messageView = null;
        if (menu != null && menu.getSectionCount() > 0) {
            HoverMenu.Section section = menu.getSection(0);
            tabView = section.getTabView();
            messageView = section.getMessageView();
        }
        tabMessageView.setMessageView(messageView);
        if (tabView != null) {
            if (tabView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tabView.getParent()).removeView(tabView);
            }
            int size = getTabSize();
            addView(tabView, new LayoutParams(size, size));
            if (dragger == null) {
                tabView.setOnTouchListener(this::onTabTouch);
            }
            tabView.setVisibility(state.getStateType() == HoverViewStateType.CLOSED
                    || state.getStateType() == HoverViewStateType.HIDDEN ? INVISIBLE : VISIBLE);
            post(this::layoutTab);
        }
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setIdleAction(IdleAction idleAction) {
        this.idleAction = idleAction;
    }

    public void setIdleTimeInMillis(long idleTimeInMillis) {
        this.idleTimeInMillis = idleTimeInMillis;
    }

    /** Where the tab goes while the view is HIDDEN, in this view's coordinates. */
    public void setPositionToHide(Point positionToHide) {
        this.positionToHide = positionToHide;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListeners.add(listener);
    }

    public void addFloatingTabListener(FloatingTabListener listener) {
        floatingTabListeners.add(listener);
    }

    public void removeFloatingTabListener(FloatingTabListener listener) {
        floatingTabListeners.remove(listener);
    }

    public void setTabMessageViewInteractionListener(TabMessageViewInteractionListener listener) {
        tabMessageView.setInteractionListener(listener);
    }

    // ---- window ----

    public boolean isAddedToWindow() {
        return isAddedToWindow;
    }

    public void addToWindow() {
        if (windowViewController == null || isAddedToWindow) {
            return;
        }
        try {
            windowViewController.addView(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false, this);
        } catch (WindowManager.BadTokenException e) {
            return;
        }
        isAddedToWindow = true;
        if (isTouchableInWindow) {
            makeTouchableInWindow();
        } else {
            makeUntouchableInWindow();
        }
    }

    public void removeFromWindow() {
        if (windowViewController == null || !isAddedToWindow) {
            return;
        }
        if (dragger != null) {
            dragger.deactivate();
        }
        windowViewController.removeView(this);
        isAddedToWindow = false;
    }

    public void makeTouchableInWindow() {
        isTouchableInWindow = true;
        if (isAddedToWindow) {
            windowViewController.makeTouchable(this);
        }
    }

    public void makeUntouchableInWindow() {
        isTouchableInWindow = false;
        if (isAddedToWindow) {
            windowViewController.makeUntouchable(this);
        }
    }

    // ---- states ----

    public void collapse() {
        if (tabView == null) {
            return;
        }
        tabView.setVisibility(VISIBLE);
        if (state.getStateType() == HoverViewStateType.PREVIEWED) {
            tabMessageView.disappear(true);
        } else {
            tabMessageView.setVisibility(GONE);
        }
        changeState(HoverViewStateType.COLLAPSED);
        post(this::layoutTab);
        makeUntouchableInWindow();
        activateDragger();
        scheduleIdle();
        for (OnStateChangeListener listener : onStateChangeListeners) {
            listener.onCollapsed();
        }
    }

    public void preview() {
        if (tabView == null) {
            return;
        }
        exitIdle();
        tabView.setVisibility(VISIBLE);
        if (tabMessageView.getMessageView() != null) {
            tabMessageView.appear();
        }
        changeState(HoverViewStateType.PREVIEWED);
        post(this::layoutTab);
        // The message takes touches while it is shown; a touch elsewhere collapses the preview.
        makeTouchableInWindow();
        activateDragger();
        for (OnStateChangeListener listener : onStateChangeListeners) {
            listener.onPreviewed();
        }
    }

    public void hide() {
        exitIdle();
        handler.removeCallbacks(idleRunnable);
        if (dragger != null) {
            dragger.deactivate();
        }
        if (tabView != null) {
            if (positionToHide != null) {
                moveTabTo(positionToHide);
            }
            tabView.setVisibility(INVISIBLE);
        }
        tabMessageView.setVisibility(GONE);
        changeState(HoverViewStateType.HIDDEN);
        makeUntouchableInWindow();
        for (OnStateChangeListener listener : onStateChangeListeners) {
            listener.onHidden();
        }
    }

    public void close() {
        exitIdle();
        handler.removeCallbacks(idleRunnable);
        if (dragger != null) {
            dragger.deactivate();
        }
        if (tabView != null) {
            tabView.setVisibility(INVISIBLE);
        }
        tabMessageView.setVisibility(GONE);
        changeState(HoverViewStateType.CLOSED);
        makeUntouchableInWindow();
        for (OnStateChangeListener listener : onStateChangeListeners) {
            listener.onClosed();
        }
    }

    private void changeState(HoverViewStateType type) {
        state = new State(type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state.getStateType() == HoverViewStateType.PREVIEWED
                && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            collapse();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are laid out at the origin; put the tab and its message back in place.
        if (tabCenter != null && state.getStateType() != HoverViewStateType.HIDDEN) {
            moveTabTo(tabCenter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tabCenter = null;
        post(this::layoutTab);
    }

    // ---- tab position ----

    private int getTabSize() {
        int size = tabView != null && tabView.getLayoutParams() != null ? tabView.getLayoutParams().width : 0;
        if (size <= 0) {
            size = (int) (56 * getResources().getDisplayMetrics().density);
        }
        return size;
    }

    private Point getScreenSize() {
        if (getWidth() > 0 && getHeight() > 0) {
            return new Point(getWidth(), getHeight());
        }
        return new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    private void layoutTab() {
        if (tabView == null || state.getStateType() == HoverViewStateType.HIDDEN) {
            return;
        }
        if (tabCenter == null || !isDragging) {
            tabCenter = sidePosition.calculateDockPosition(getScreenSize(), getTabSize());
        }
        moveTabTo(tabCenter);
    }

    private void moveTabTo(Point center) {
        if (tabView == null) {
            return;
        }
        int size = getTabSize();
        tabView.setX(center.x - size / 2f);
        tabView.setY(center.y - size / 2f);
        // The message sits beside the tab, on the side away from the screen edge.
        boolean onLeft = center.x < getScreenSize().x / 2;
        float messageX = onLeft ? center.x + size / 2f : center.x - size / 2f - tabMessageView.getWidth();
        tabMessageView.setX(messageX);
        tabMessageView.setY(center.y - tabMessageView.getHeight() / 2f);
    }

    private void onTabReleasedAt(Point point) {
        Point screen = getScreenSize();
        int size = getTabSize();
        // Hover shows an exit icon while the tab is dragged. This stub draws no exit view, and its
        // exit zone is only this rectangle test: the release must be less than one tab size from
        // the horizontal centre and less than two tab sizes from the bottom. For example, on a
        // 1080×1920 view with a 147 px tab, that means x from 394 to 686 and y above 1626.
        boolean inExitZone = Math.abs(point.x - screen.x / 2) < size && screen.y - point.y < size * 2;
        if (inExitZone && onExitListener != null) {
            onExitListener.onExit();
            return;
        }
        int side = point.x < screen.x / 2 ? SideDock.SidePosition.LEFT : SideDock.SidePosition.RIGHT;
        sidePosition = new SideDock.SidePosition(side, point.y / (float) screen.y);
        tabCenter = sidePosition.calculateDockPosition(screen, size);
        // The tab jumps to its dock point at once. Hover animates the tab to its dock, and this
        // stub does not.
        moveTabTo(tabCenter);
        activateDragger();
        for (FloatingTabListener listener : floatingTabListeners) {
            listener.onDocked(state.getStateType());
        }
        scheduleIdle();
    }

    private void activateDragger() {
        if (dragger == null || !isAddedToWindow || tabView == null) {
            return;
        }
        Point center = tabCenter != null ? tabCenter : sidePosition.calculateDockPosition(getScreenSize(), getTabSize());
        dragger.activate(dragListener, center, getTabSize());
    }

    /** In-app mode: the tab's own touches, with the same tap/drag rules as the Dragger. */
    private boolean onTabTouch(View view, MotionEvent event) {
        float x = event.getX() + view.getX();
        float y = event.getY() + view.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressX = x;
                pressY = y;
                dragListener.onPress(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.hypot(x - pressX, y - pressY) >= touchSlop) {
                    dragListener.onDragStart(x, y);
                }
                if (isDragging) {
                    dragListener.onDragTo(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    dragListener.onReleasedAt(x, y);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragListener.onTap();
                }
                return true;
            default:
                return false;
        }
    }

    // ---- idle ----

    private void scheduleIdle() {
        handler.removeCallbacks(idleRunnable);
        if (state.getStateType() == HoverViewStateType.COLLAPSED && idleTimeInMillis > 0) {
            handler.postDelayed(idleRunnable, idleTimeInMillis);
        }
    }

    private void enterIdle() {
        if (state.getStateType() != HoverViewStateType.COLLAPSED || isIdle) {
            return;
        }
        isIdle = true;
        if (idleAction != null && tabView != null) {
            idleAction.changeState(tabView);
        }
    }

    private void exitIdle() {
        handler.removeCallbacks(idleRunnable);
        if (isIdle) {
            isIdle = false;
            if (idleAction != null && tabView != null) {
                idleAction.restoreState(tabView);
            }
        }
    }
}
