/*
 * Connects a floating HoverView to the pop feature. It registers two listeners on the view, one
 * for the floating tab and one for the preview message. Their gestures become opening or closing
 * the content screen, hiding the preview, and recording preview BI events. Pop state changes and
 * raw preview touches are passed on to registered listener sets. setHoverView must run before any
 * gesture can reach the view, and onDestroy detaches both listeners and drops every reference.
 */
package com.zenvitec.buzzad.benefit.pop.popicon;

import android.graphics.Point;
import android.view.View;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageBIUseCase;
import com.zenvitec.lib.BuzzLog;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.HoverViewStateType;
import io.mattcarroll.hover.TabMessageView;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HoverViewInteractor {

    /**
     * Copy-on-write sets let a listener add or remove itself while a notification loop is
     * iterating, and adding the same listener twice has no effect.
     */
    public final Set<OnPopEventListener> popEventListeners = new CopyOnWriteArraySet<>();
    public final Set<OnPreviewEventListener> previewEventListeners = new CopyOnWriteArraySet<>();

    public CustomPreviewMessageBIUseCase previewMessageBIUseCase;
    public PopEventSession popEventSession;

    public ContentActivityInterface contentActivityInterface;

    /**
     * Set by the tab's drag start and consumed by the next PREVIEWED dock, which collapses the
     * view once and clears the flag.
     */
    public boolean collapseOnDocked = false;
    /**
     * Held weakly so this object does not keep the view alive; every use calls get() and skips the
     * work when the view has been collected or cleared.
     */
    public WeakReference<HoverView> hoverView = new WeakReference<>(null);

    public final FloatingTabListener floatingTabListener = new FloatingTabListener();
    public final MessageViewDragListener messageViewDragListener = new MessageViewDragListener();

    public HoverViewInteractor(CustomPreviewMessageBIUseCase previewMessageBIUseCase, PopEventSession popEventSession) {
        this.previewMessageBIUseCase = previewMessageBIUseCase;
        this.popEventSession = popEventSession;
    }

    public interface ContentActivityInterface {
        void close();

        void open(HoverViewStateType state);
    }

    /**
     * Starts the message's disappear animation without the boolean flag set, then collapses the
     * hover view if it is still reachable.
     */
    public void hidePreview(TabMessageView tabMessageView, float duration) {
        tabMessageView.disappear(false, duration);
        final HoverView hoverView = this.hoverView.get();
        if (hoverView != null) {
            hoverView.collapse();
        }
    }

    public void notifyPopModeChanged(PopState popState) {
        for (final OnPopEventListener listener : popEventListeners) {
            listener.onPopStateChanged(popState);
        }
    }

    /**
     * Clears both listener sets, detaches this object's listeners from the view, and empties the
     * weak reference. After this, gestures still in flight find no view and no content interface.
     */
    public void onDestroy() {
        popEventListeners.clear();
        previewEventListeners.clear();
        final HoverView hoverView = this.hoverView.get();
        if (hoverView != null) {
            hoverView.removeFloatingTabListener(floatingTabListener);
            hoverView.setTabMessageViewInteractionListener(null);
        }
        contentActivityInterface = null;
        this.hoverView = new WeakReference<>(null);
    }

    /**
     * The argument must be non-null, since listeners are attached to it right away.
     */
    public void setHoverView(HoverView hoverView) {
        this.hoverView = new WeakReference<>(hoverView);
        hoverView.addFloatingTabListener(floatingTabListener);
        hoverView.setTabMessageViewInteractionListener(messageViewDragListener);
    }

    public void addOnPopInteractionListener(OnPopEventListener listener) {
        popEventListeners.add(listener);
    }

    public void addOnPreviewInteractionListener(OnPreviewEventListener listener) {
        previewEventListeners.add(listener);
    }

    public void removeOnPopInteractionListener(OnPopEventListener listener) {
        popEventListeners.remove(listener);
    }

    public void removeOnPreviewInteractionListener(OnPreviewEventListener listener) {
        previewEventListeners.remove(listener);
    }

    public void setCollapseOnDocked(boolean collapseOnDocked) {
        this.collapseOnDocked = collapseOnDocked;
    }

    public void setContentActivityInterface(ContentActivityInterface contentActivityInterface) {
        this.contentActivityInterface = contentActivityInterface;
    }

    public void setPopEventSession(PopEventSession popEventSession) {
        this.popEventSession = popEventSession;
    }

    public interface OnPopEventListener {
        void onPopStateChanged(PopState popMode);
    }

    public interface OnPreviewEventListener {
        void onTouchDown(TabMessageView tabMessageView);

        void onTouchUp(TabMessageView tabMessageView);
    }

    public enum PopState {
        IDLE,
        REMOVE_PREVIEW,
        REWARD_READY
    }

    /**
     * Handles dragging the preview message sideways to dismiss it. The anchor records the message
     * centre at drag start, and every move keeps anchorY, so the message only slides horizontally.
     */
    public final class MessageViewDragListener extends HoverView.TabMessageViewInteractionListener {
        public float anchorX;
        public float anchorY;

        public MessageViewDragListener() {
            reset();
        }

        /**
         * Fades linearly with horizontal distance from the anchor over 400 px, clamped to 0..1.
         * With anchorX 500 and x 700, 200/400 gives alpha 0.5; at 900 or beyond, alpha is 0.
         */
        public final float computeAlpha(float x) {
            return 1 - Math.max(0f, Math.min(1f, Math.abs(x - anchorX) / 400f));
        }

        public final void applyAlpha(View view, float x) {
            view.setAlpha(computeAlpha(x));
        }

        /**
         * Zero marks the state between drags; onDragStart always sets a fresh anchor before it is
         * used.
         */
        public final void reset() {
            anchorX = 0;
            anchorY = 0;
        }

        @Override
        public void onTap(TabMessageView tabMessageView) {
            if (contentActivityInterface != null) {
                contentActivityInterface.open(HoverViewStateType.PREVIEWED);
            }
        }

        @Override
        public void onDragStart(TabMessageView tabMessageView, float x, float y) {
            // The anchor is the message's current centre, so later snap-backs return it to exactly
            // where it started.
            anchorX = tabMessageView.getX() + tabMessageView.getWidth() / 2;
            anchorY = tabMessageView.getY() + tabMessageView.getHeight() / 2;

            tabMessageView.moveCenterTo(new Point((int) x, (int) anchorY));
            applyAlpha(tabMessageView, x);

            // Tells listeners such as the menu icon to show the remove-preview state for the
            // length of the drag.
            notifyPopModeChanged(PopState.REMOVE_PREVIEW);
        }

        @Override
        public void onDragCancel(TabMessageView tabMessageView) {
            tabMessageView.moveCenterTo(new Point((int) anchorX, (int) anchorY));
            // At the anchor the distance is zero, so this restores full opacity.
            applyAlpha(tabMessageView, anchorX);

            notifyPopModeChanged(PopState.IDLE);
            reset();
        }

        @Override
        public void onDragTo(TabMessageView tabMessageView, float x, float y) {
            final int gap = 200;
            tabMessageView.moveCenterTo(new Point((int) x, (int) anchorY));
            // Logs the distance normalised by 200 px; it does not affect movement or alpha.
            BuzzLog.d("HoverViewInteractor", "onDragTo : " + (Math.abs(x - anchorX) / gap));
            applyAlpha(tabMessageView, x);
        }

        @Override
        public void onReleasedAt(TabMessageView tabMessageView, float x, float y) {
            // The message always snaps back to the anchor at full opacity first, whether or not
            // the release dismisses it.
            tabMessageView.moveCenterTo(new Point((int) anchorX, (int) anchorY));
            applyAlpha(tabMessageView, anchorX);

            final int threshold = 300;
            // Only a release more than 300 px from the anchor dismisses. For example, with anchorX
            // 500, releasing at 850 hides the preview, but releasing at 750 does not.
            if (Math.abs(x - anchorX) > threshold) {
                applyAlpha(tabMessageView, anchorX);
                // The leftover alpha at the release point is passed as the disappear duration.
                hidePreview(tabMessageView, computeAlpha(x));
                final View messageView = tabMessageView.getMessageView();
                if (messageView instanceof PopMessageView) {
                    previewMessageBIUseCase.trackPreviewSwipeToCloseEvent((PopMessageView) messageView, popEventSession);
                }
            }
            // IDLE is sent on every release, dismissed or not, so the icon always leaves the
            // remove-preview state.
            notifyPopModeChanged(PopState.IDLE);
            reset();
        }

        @Override
        public void onTouchDown(TabMessageView tabMessageView) {
            for (OnPreviewEventListener listener : previewEventListeners) {
                listener.onTouchDown(tabMessageView);
            }
        }

        @Override
        public void onTouchUp(TabMessageView tabMessageView) {
            for (OnPreviewEventListener listener : previewEventListeners) {
                listener.onTouchUp(tabMessageView);
            }
        }
    }


    /**
     * Reacts to the floating tab. Dragging the tab while a preview shows hides the message and
     * schedules a collapse for when the tab docks again, and taps open or close the content
     * screen.
     */
    public final class FloatingTabListener implements HoverView.FloatingTabListener {

        @Override
        public void onDocked(HoverViewStateType state) {
            // Only docks in the PREVIEWED state matter, because collapseOnDocked is only set
            // during a drag in that state.
            if (!HoverViewStateType.PREVIEWED.equals(state)) {
                return;
            }

            if (collapseOnDocked) {
                final HoverView hoverView = HoverViewInteractor.this.hoverView.get();
                if (hoverView != null) {
                    hoverView.collapse();
                }
                setCollapseOnDocked(false);
            }
        }

        @Override
        public void onDragStart(HoverViewStateType state) {
            if (!HoverViewStateType.PREVIEWED.equals(state)) {
                return;
            }

            final HoverView hoverView = HoverViewInteractor.this.hoverView.get();
            if (hoverView == null) {
                return;
            }

            TabMessageView tabMessageView = hoverView.getTabMessageView();
            if (tabMessageView == null) {
                return;
            }

            // The message is hidden immediately, and the collapse is deferred to onDocked so that
            // it happens after the drag ends.
            tabMessageView.disappear(true);
            setCollapseOnDocked(true);
            final View messageView = tabMessageView.getMessageView();
            if (messageView instanceof PopMessageView) {
                previewMessageBIUseCase.trackPreviewCloseOnIconTouchEvent((PopMessageView) messageView, popEventSession);
            }
        }

        @Override
        public void onTap(HoverViewStateType state) {
            if (contentActivityInterface == null) {
                return;
            }

            // COLLAPSED and PREVIEWED taps open the content in that state, HIDDEN closes it, and
            // any other state does nothing.
            switch (state) {
                case COLLAPSED:
                case PREVIEWED:
                    contentActivityInterface.open(state);
                    break;
                case HIDDEN:
                    contentActivityInterface.close();
            }
        }
    }
}
