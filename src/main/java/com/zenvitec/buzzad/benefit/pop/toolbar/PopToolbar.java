/*
 * Custom toolbar view. The constructor inflates a base layout, fills its left slot with an icon
 * and title and its right slot with a menu container, and tints the icon with the current feed
 * theme's primary color. Menu buttons are made by buildDefaultMenuItemView, which picks an icon
 * and tint per MenuItemKind, and addRightMenuButton appends them in call order. The theme comes
 * from the registered PopConfig's feed unit, or the default feed theme when no PopConfig is
 * registered.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;

/**
 * A default toolbar that provides several default icons for the right menu.
 */
public class PopToolbar extends FrameLayout {
    public ViewGroup leftContainer;
    public ImageView iconView;
    public TextView titleView;
    public ViewGroup rightMenuLayout;

    public PopToolbar(Context context) {
        this(context, null);
    }

    public PopToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All other constructors delegate here, so every view field is filled.
     */
    public PopToolbar(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the base layout's views to the toolbar, which the
        // findViewById calls below rely on.
        inflate(context, R.layout.bz_view_pop_toolbar_default, this);

        ViewGroup leftLayout = findViewById(R.id.toolbarLeftLayout);
        // With a null parent the inflated view is returned unattached, so it is added to
        // leftLayout by hand. The icon and title are then looked up inside leftLayout, where that
        // view now sits.
        leftContainer = (ViewGroup) inflate(context, R.layout.bz_view_pop_toolbar_default_left,
                null);
        leftLayout.addView(leftContainer);

        iconView = leftLayout.findViewById(R.id.imageIcon);
        titleView = leftLayout.findViewById(R.id.textTitle);

        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(getTheme().colorPrimary(context)));

        ViewGroup rightLayout = findViewById(R.id.toolbarRightMenuLayout);
        // addRightMenuButton puts items into this inflated container, not directly into the base
        // layout's toolbarRightMenuLayout.
        rightMenuLayout = (ViewGroup) inflate(context,
                R.layout.benefit_pop_default_toolbar_menu, null);
        rightLayout.addView(rightMenuLayout);
    }

    public enum MenuItemKind {
        Settings,
        Inquiry,
        Potto,
        Pedometer,
        Roulette,
    }

    /**
     * Adds a menu item view into the right menu.
     *
     * @param menuItemView The menu item to add
     */
    public void addRightMenuButton(PopMenuImageView menuItemView) {
        // Items appear in the order they are added, so callers set the right menu's order by the
        // order of their calls.
        rightMenuLayout.addView(menuItemView);
    }

    /**
     * Builds a default menu item view for the given kind.
     *
     * @param menuItemKind {@link MenuItemKind}
     * @param context      {@link Context} used to create the menu item view
     * @return {@link PopMenuImageView}
     */
    public @NonNull
    PopMenuImageView buildDefaultMenuItemView(
            MenuItemKind menuItemKind,
            Context context
    ) {
        // The theme is looked up on every call, so each item takes the theme in effect when it is
        // built.
        ZenvitecTheme<BuzzAdFeedTheme> theme = getTheme();
        // Potto, Pedometer and Settings take the theme's primary color as icon tint, and Roulette
        // gets no tint call. Any other value, which among the enum's constants is only Inquiry,
        // uses a fixed gray color resource.
        if (menuItemKind == MenuItemKind.Potto) {
            PopMenuImageView menuItemView = buildDefaultMenuItemView(context,
                    R.drawable.benefit_pop_ic_potto_ball);
            menuItemView.setIconTint(theme.colorPrimary(context));
            return menuItemView;
        } else if (menuItemKind == MenuItemKind.Pedometer) {
            PopMenuImageView menuItemView = buildDefaultMenuItemView(context,
                    R.drawable.benefit_pop_ic_pedometer_footprint);
            menuItemView.setIconTint(theme.colorPrimary(context));
            return menuItemView;
        } else if (menuItemKind == MenuItemKind.Roulette) {
            return buildDefaultMenuItemView(
                    context,
                    R.drawable.bz_feed_toolbar_roulette
            );
        } else if (menuItemKind == MenuItemKind.Settings) {
            PopMenuImageView menuItemView = buildDefaultMenuItemView(context,
                    R.drawable.bzv_ic_menu_hamburger);
            menuItemView.setIconTint(theme.colorPrimary(context));
            return menuItemView;
        } else {
            PopMenuImageView menuItemView = buildDefaultMenuItemView(
                    context,
                    R.drawable.bzv_ic_circle_question,
                    R.color.bzv_gray_light
            );
            return menuItemView;
        }
    }

    public PopMenuImageView buildDefaultMenuItemView(
            Context context,
            @DrawableRes int iconResourceRes,
            @ColorRes int color
    ) {
        return buildPopMenuItemView(context, iconResourceRes, color);
    }

    public PopMenuImageView buildDefaultMenuItemView(
            Context context,
            @DrawableRes int iconResourceRes
    ) {
        // The two-argument overloads pass -1 as the color resource and leave its handling to
        // PopMenuImageView.
        return buildDefaultMenuItemView(context, iconResourceRes, -1);
    }

    public PopMenuImageView buildPopMenuItemView(
            Context context,
            @DrawableRes int iconResourceId,
            @ColorRes int iconTintColor
    ) {
        return new PopMenuImageView(context, iconResourceId, iconTintColor);
    }

    public PopMenuImageView buildPopMenuItemView(
            Context context,
            @DrawableRes int iconResourceId
    ) {
        return buildPopMenuItemView(context, iconResourceId, -1);
    }

    public void setIconResource(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private ZenvitecTheme<BuzzAdFeedTheme> getTheme() {
        // Looks up the POP unit's config from the shared SDK instance. With none registered, the
        // default feed theme is used; otherwise it uses the theme registered for that config's
        // feed unit id.
        final PopConfig config = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        if (config == null) {
            return BuzzAdFeedTheme.getDefault();
        }
        return FeedThemeManager.get(config.getFeedConfig().getUnitId());
    }
}
