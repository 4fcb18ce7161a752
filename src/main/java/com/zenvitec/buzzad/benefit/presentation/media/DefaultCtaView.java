/*
 * A call-to-action view that shows an optional reward icon, an optional reward label and an
 * optional action label over a themed background. The constructor inflates the child layout into
 * this view, looks up the three children, then applies the current theme. Applying the theme loads
 * the icons, text colors, text size and background. The reward icon is held as a two-state
 * drawable, so switching between default and participated only flips a state on the image view
 * rather than swapping images. Hiding both reward pieces also hides the spacer beside them.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.nativead.R;
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;


public class DefaultCtaView extends CtaView {
    /**
     * Passed to showRewardImage to choose which reward icon is displayed; passing null instead
     * hides the icon.
     */
    public enum ImageType {
        Default,
        Participated
    }

    public final ParticipatableImageView rewardImage;
    public final TextView rewardText;
    public final TextView ctaText;
    /**
     * The plain icon from the theme or from setRewardImageDrawable, set directly on the image only
     * when rewardStateDrawable is null.
     */
    @Nullable
    public Drawable rewardDrawable;
    @Nullable
    public Drawable participatedDrawable;
    /**
     * The combination of rewardDrawable and participatedDrawable built by makeStateDrawable; when
     * set, showRewardImage picks the icon by toggling the participated state.
     */
    @Nullable
    public Drawable rewardStateDrawable;
    /**
     * Field initializers run before the constructor body, so the first applyTheme call uses the
     * global theme.
     */
    public ZenvitecTheme theme = BuzzAdTheme.getGlobalTheme();

    public DefaultCtaView(Context context) {
        this(context, null);
    }

    public DefaultCtaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultCtaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Lets vector reward icons load from resources on every API level.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Inflating into this must come first, since the findViewById calls below and applyTheme
        // rely on the child views existing.
        View.inflate(getContext(), R.layout.bz_view_cta, this);

        rewardImage = findViewById(R.id.imageReward);
        rewardText = findViewById(R.id.textReward);
        ctaText = findViewById(R.id.textCta);

        applyTheme(context);
    }

    /**
     * Rebuilds every themed property from the current theme, replacing any icons, colors, size or
     * background set earlier through the individual setters.
     */
    public final void applyTheme(Context context) {
        rewardDrawable = AppCompatResources.getDrawable(context, theme.getRewardIcon());
        participatedDrawable = AppCompatResources.getDrawable(context, theme.getParticipatedIcon());
        rewardStateDrawable = makeStateDrawable(rewardDrawable, participatedDrawable);
        rewardImage.setImageDrawable(rewardStateDrawable);

        // One color state list drives both labels, so they change color together with the view's
        // state.
        ColorStateList ctaColors = ContextCompat.getColorStateList(context, theme.getCtaTextColorSelector());
        rewardText.setTextColor(ctaColors);
        ctaText.setTextColor(ctaColors);

        int ctaTextSizeInPx = context.getResources().getDimensionPixelSize(theme.getCtaTextSize());
        setCtaTextSizeInPixel(ctaTextSizeInPx);

        Drawable ctaBackground = AppCompatResources.getDrawable(context, theme.getCtaBackgroundSelector());
        setCtaBackground(ctaBackground);
    }

    public void setBuzzAdTheme(ZenvitecTheme theme) {
        this.theme = theme;
        applyTheme(getContext());
    }

    public void setCallToActionText(String text) {
        // Null and empty both hide the label; the old text stays in the view but is not shown.
        if (TextUtils.isEmpty(text)) {
            ctaText.setVisibility(GONE);
        } else {
            ctaText.setVisibility(VISIBLE);
            ctaText.setText(text);
        }
    }

    public void setCtaBackground(Drawable drawable) {
        DefaultCtaView.this.setBackground(drawable);
        invalidate();
    }

    /**
     * A single color replaces the themed color state list, so both labels keep this color in every
     * state until the theme is applied again.
     */
    public void setCtaTextColor(int rgbColor) {
        rewardText.setTextColor(rgbColor);
        ctaText.setTextColor(rgbColor);
    }

    public void setCtaTextSize(int dp) {
        // densityDpi divided by the baseline of 160 gives pixels per dp; for example, 480 dpi and
        // 14 dp give 480 / 160 * 14 = 42 px. Float keeps densities like 420 from being truncated:
        // 420 / 160 = 2.625.
        float density = getContext().getResources().getDisplayMetrics().densityDpi;
        float ctaTextSizeInPx = density / DisplayMetrics.DENSITY_DEFAULT * dp;
        setCtaTextSizeInPixel(ctaTextSizeInPx);
    }

    private void setCtaTextSizeInPixel(float ctaTextSizInPx) {
        rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaTextSizInPx);
        ctaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaTextSizInPx);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // MEMO. super.setEnabled(boolean)가 자식 View에 대해 활성/비활성 설정을 하지 않는다.
        // 따라서 child에도 별도 처리를 해야 한다.
        setChildrenEnabled(this, enabled);
    }

    public final void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        // Depth-first: each child is set first, then its own children if it is a group, so nested
        // views at any depth follow the parent.
        for (int index = 0; index < viewGroup.getChildCount(); ++index) {
            View childView = viewGroup.getChildAt(index);
            childView.setEnabled(enabled);
            if (childView instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) childView, enabled);
            }
        }
    }

    public void setRewardImageDrawable(Drawable drawable, Drawable participatedDrawable) {
        // A null argument falls back to the bundled reward or checked icon, so the state drawable
        // always receives two drawables.
        rewardDrawable = (drawable == null) ? ContextCompat.getDrawable(getContext(), R.drawable.bz_ic_reward) : drawable;
        // The parameter shadows the field, so it is reassigned here and then copied to the field
        // on the next line.
        participatedDrawable = (participatedDrawable == null) ? ContextCompat.getDrawable(getContext(), R.drawable.bz_ic_checked_circle) : participatedDrawable;
        this.participatedDrawable = participatedDrawable;
        rewardStateDrawable = makeStateDrawable(rewardDrawable, participatedDrawable);
        rewardImage.setImageDrawable(rewardStateDrawable);
    }

    public void setRewardText(String text) {
        if (TextUtils.isEmpty(text)) {
            rewardText.setVisibility(GONE);
            updateRewardPadding();
        } else {
            rewardText.setVisibility(VISIBLE);
            rewardText.setText(text);
        }
    }

    public void showRewardImage(@Nullable ImageType type) {
        // Null hides the icon and then lets updateRewardPadding check whether the spacer can go
        // too.
        if (type == null) {
            rewardImage.setVisibility(GONE);
            updateRewardPadding();
        } else {
            rewardImage.setVisibility(VISIBLE);
            if (rewardStateDrawable == null) {
                rewardImage.setImageDrawable(type.equals(ImageType.Default) ? rewardDrawable : participatedDrawable);
            } else {
                // The image view's participated state selects the entry in rewardStateDrawable;
                // Default clears it, so the wildcard icon shows.
                rewardImage.setParticipated(type.equals(ImageType.Participated));
            }
        }
    }

    @NonNull
    public final Drawable makeStateDrawable(@NonNull Drawable defaultDrawable, @NonNull Drawable participatedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and WILD_CARD matches every state,
        // so the participated entry must be added before it or it would never show.
        stateListDrawable.addState(new int[]{R.attr.zenvitec_state_participated}, participatedDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, defaultDrawable);

        return stateListDrawable;
    }

    public final void updateRewardPadding() {
        // The spacer is hidden only once both the reward text and the reward image are gone;
        // either one alone leaves it in place.
        if (rewardText.getVisibility() == GONE && rewardImage.getVisibility() == GONE) {
            View rewardPadding = findViewById(R.id.rewardPadding);
            rewardPadding.setVisibility(GONE);
        }
    }

    public ImageView getRewardImageView() {
        return rewardImage;
    }

    public TextView getCtaTextView() {
        return ctaText;
    }

    @Override
    public ZenvitecTheme getZenvitecTheme() {
        return theme;
    }

    /**
     * These accessors return the same three child views as the getters above.
     */
    @Override
    public ImageView rewardImageView() {
        return rewardImage;
    }

    @Override
    public TextView rewardTextView() {
        return rewardText;
    }

    @Override
    public TextView ctaTextView() {
        return ctaText;
    }
}
