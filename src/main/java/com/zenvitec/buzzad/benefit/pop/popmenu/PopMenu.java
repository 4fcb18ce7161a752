/*
 * A hover menu with exactly one section: a themed PopIconView as the tab, PopContent as the
 * content, and the given message view as the preview. As an OnPopEventListener, it swaps the tab
 * icon when the pop state changes and remembers both the state and the icon resource it last
 * applied.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;

import io.mattcarroll.hover.HoverMenu;

import java.util.Collections;
import java.util.List;

public class PopMenu extends HoverMenu implements HoverViewInteractor.OnPopEventListener {
    public final HoverMenu.Section section;
    public final BuzzAdPopTheme theme;

    /**
     * Null until the first onPopStateChanged call, since the constructor sets the theme on the
     * icon view but records no icon here.
     */
    public Integer currentIconRes;
    public HoverViewInteractor.PopState popState;

    public PopMenu(Context context, BuzzAdPopTheme theme, PopMessageView messageView) {
        this.theme = theme;
        PopIconView popIconView = new PopIconView(context);
        popIconView.setTheme(theme);
        this.section = new HoverMenu.Section(new HoverMenu.SectionId("pop_section"), popIconView, new PopContent(context), messageView);
    }

    @Override
    public String getId() {
        return "pop_menu";
    }

    public PopIconView getPopIconView() {
        // The cast holds because the constructor always puts a PopIconView in the section as its
        // tab view.
        return (PopIconView) section.getTabView();
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public List<HoverMenu.Section> getSections() {
        return Collections.singletonList(section);
    }

    @Override
    public HoverMenu.Section getSection(int index) {
        // Every index returns the single section, including indexes other than zero.
        return section;
    }

    /**
     * The same single section is returned whatever id is passed.
     */
    @Override
    public HoverMenu.Section getSection(HoverMenu.SectionId definition) {
        return section;
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popMode) {
        final PopIconView popIconView = getPopIconView();
        // REMOVE_PREVIEW and REWARD_READY each use their own theme icon. IDLE and any other value
        // fall back to the default icon, so an unknown state still leaves a valid icon.
        switch (popMode) {
            case REMOVE_PREVIEW:
                popIconView.setIcon(theme.getRemovePreviewIconResId());
                currentIconRes = theme.getRemovePreviewIconResId();
                break;
            case REWARD_READY:
                popIconView.setIcon(theme.getRewardReadyIconResId());
                currentIconRes = theme.getRewardReadyIconResId();
                break;
            case IDLE:
            default:
                popIconView.setIcon(theme.getIconResId());
                currentIconRes = theme.getIconResId();
                break;
        }
        // Recorded after the icon is set, so getPopState and getCurrentIconRes always describe the
        // same change.
        this.popState = popMode;
    }

    public Integer getCurrentIconRes() {
        return currentIconRes;
    }

    public HoverViewInteractor.PopState getPopState() {
        return popState;
    }
}
