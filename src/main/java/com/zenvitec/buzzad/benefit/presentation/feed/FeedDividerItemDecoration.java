/*
 * Draws a horizontal separator under each laid-out RecyclerView child, unless that child or the
 * next visible child is a UI-only view type. On every draw, colour, height and side margin come
 * from the theme looked up by the config's unit id, so a theme change shows on the next draw. The
 * line spans the parent's width minus padding and the theme margin on both sides. It sits just
 * below the child's bottom margin, and because it is drawn in onDraw it lies under the item views.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;

/**
 * A {@link RecyclerView.ItemDecoration} that draws a line between items in list.
 */
public class FeedDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final ColorDrawable separatorDrawable;
    public final LinearLayoutManager layoutManager;
    public final FeedConfig feedConfig;

    public FeedDividerItemDecoration(FeedConfig feedConfig,
            LinearLayoutManager layoutManager) {
        this.feedConfig = feedConfig;
        this.layoutManager = layoutManager;
        separatorDrawable = new ColorDrawable();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The theme is fetched on each draw rather than cached, so it always follows the current
        // unit's theme.
        final BuzzAdFeedTheme theme = FeedThemeManager.get(feedConfig.getUnitId());
        separatorDrawable.setColor(ContextCompat.getColor(parent.getContext(), theme.getSeparatorColor()));

        int horizontalMarginRes = theme.getSeparatorHorizontalMargin();
        int defaultMargin = parent.getContext().getResources()
                .getDimensionPixelSize(horizontalMarginRes);
        // For example, a 1080 px wide list with no padding and a 48 px margin draws from x=48 to
        // x=1032.
        int separatorStart = parent.getPaddingLeft() + defaultMargin;
        int separatorEnd = parent.getWidth() - parent.getPaddingRight() - defaultMargin;

        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int currentViewType = layoutManager.getItemViewType(child);

            View nextVisibleChild = null;
            // Hidden siblings are skipped so the check uses the next item actually shown. If no
            // visible child follows, nextVisibleChild stays null and only the current type
            // decides.
            for (int j = i + 1; j < parent.getChildCount(); j++) {
                View item = parent.getChildAt(j);
                if (item.getVisibility() == View.VISIBLE) {
                    nextVisibleChild = item;
                    break;
                }

            }

            // No separator is drawn before or after a UI-only item
            boolean nextIsUiViewType = false;
            if (nextVisibleChild != null) {
                nextIsUiViewType = FeedListItem.isUiViewType(layoutManager.getItemViewType(nextVisibleChild));
            }

            // The last visible child still gets a separator when its own type is not UI-only.
            if (!(nextIsUiViewType
                    || FeedListItem.isUiViewType(currentViewType))) {
                // Invisible, gone or zero-height children draw nothing, so collapsed items do not
                // leave stacked lines.
                if (child.getVisibility() == View.VISIBLE && child.getMeasuredHeight() != 0) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int height = parent.getContext().getResources()
                            .getDimensionPixelSize(theme.getSeparatorHeight());
                    // For example, a child bottom of 300 with bottomMargin 8 and a theme height of
                    // 2 gives a line from y=308 to y=310.
                    int separatorTop = child.getBottom() + params.bottomMargin;
                    int separatorBottom = separatorTop + height;

                    separatorDrawable.setBounds(separatorStart, separatorTop, separatorEnd, separatorBottom);
                    separatorDrawable.draw(c);
                }
            }
        }
    }
}
