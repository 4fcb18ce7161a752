/*
 * Hover menu that exposes one section, pairing a created image button with a PopContent and the
 * supplied PopMessageView. The PopConfig is looked up by unit id in the constructor.
 * onPopStateChanged then sets the button image to the icon configured for the new pop state and
 * records both the icon and the state for the getters.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.mattcarroll.hover.HoverMenu;

import java.util.Collections;
import java.util.List;

public class PopMenu extends HoverMenu implements HoverViewInteractor.OnPopEventListener {
    public Integer currentIconRes;
    public final PopConfig popConfig;
    public HoverViewInteractor.PopState popState;
    public final HoverMenu.Section section;

    public PopMenu(Context context, String str, PopMessageView popMessageView) {
        // Looks up the unit's PopConfig through the global BuzzAdBenefitBase, so the icon
        // resources used later are fixed at construction.
        PopConfig unitConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(str, PopConfig.class);
        this.popConfig = unitConfig;
        this.section = new HoverMenu.Section(new HoverMenu.SectionId("pop_section"), createButton(context), new PopContent(context), popMessageView);
    }

    private ImageButton createButton(Context context) {
        ImageButton imageButton;
        // On API 21 and later, the button is a FloatingActionButton with elevation and a centered
        // image, built on a context wrapped in Theme_AppCompat because the material button needs
        // an AppCompat theme. Older devices get a plain ImageButton whose image is stretched with
        // FIT_XY.
        if (Build.VERSION.SDK_INT >= 21) {
            FloatingActionButton floatingActionButton = new FloatingActionButton(new ContextThemeWrapper(context, R.style.Theme_AppCompat));
            floatingActionButton.setScaleType(ImageView.ScaleType.CENTER);
            floatingActionButton.setElevation(context.getResources().getDimensionPixelSize(R.dimen.bz_pop_elevation));
            imageButton = floatingActionButton;
        } else {
            ImageButton imageButton2 = new ImageButton(context);
            imageButton2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageButton = imageButton2;
        }
        return imageButton;
    }

    /**
     * Any index or id returns the same section, matching getSectionCount, which reports one.
     */
    @Override
    public HoverMenu.Section getSection(int i) {
        return this.section;
    }

    @Override
    public HoverMenu.Section getSection(HoverMenu.SectionId sectionId) {
        return this.section;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public List<HoverMenu.Section> getSections() {
        return Collections.singletonList(this.section);
    }

    @Override
    public String getId() {
        return "pop_menu";
    }

    public Integer getCurrentIconRes() {
        return this.currentIconRes;
    }

    public HoverViewInteractor.PopState getPopState() {
        return this.popState;
    }

    /**
     * REMOVE_PREVIEW and REWARD_READY each get their own icon, and every other state falls back to
     * the default icon. currentIconRes and popState stay null until the first state change.
     */
    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popState2) {
        ImageButton button = this.section.e();
        switch (popState2) {
            case REMOVE_PREVIEW:
                button.setImageResource(this.popConfig.getRemovePreviewIconResId());
                this.currentIconRes = this.popConfig.getRemovePreviewIconResId();
                break;
            case REWARD_READY:
                button.setImageResource(this.popConfig.getRewardReadyIconResId());
                this.currentIconRes = this.popConfig.getRewardReadyIconResId();
                break;
            default:
                button.setImageResource(this.popConfig.getIconResId());
                this.currentIconRes = this.popConfig.getIconResId();
                break;
        }
        this.popState = popState2;
    }
}
