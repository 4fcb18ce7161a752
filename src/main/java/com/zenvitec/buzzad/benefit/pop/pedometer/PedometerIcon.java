/*
 * Pop menu icon that shows a drawn pedometer image in place of the default icon once the pedometer
 * is activated. The constructor requires a PedometerConfig from PopConfig and prepares a
 * PedometerPopIconView with params built from it. On each pop state change outside remove-preview,
 * that view is laid out at the pop icon size, drawn into a fresh bitmap and set on the parent's
 * pop icon view. When the pedometer is not activated, the parent class handles the change.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.popmenu.PopMenu;

public class PedometerIcon extends PopMenu {

    public PedometerPopIconView mPopIconView;
    public PedometerPopIconParams mPopIconParams;

    public PedometerIcon(Context context, PopConfig popConfig, BuzzAdPopTheme theme, PopMessageView popMessageView) {
        super(context, theme, popMessageView);

        PedometerConfig pedometerConfig = popConfig.getPedometerConfig();
        // Fails at construction so that the icon params built below always have a config to read
        // from.
        if(pedometerConfig == null) {
            throw new IllegalStateException("PedometerConfig must be set");
        }

        mPopIconParams = new PedometerPopIconParams(pedometerConfig);
        mPopIconView = new PedometerPopIconView(context);
        mPopIconView.setPedometerPopIconParams(mPopIconParams);
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState state) {
        PopIconView popIconView = getPopIconView();
        Context context = popIconView.getContext();

        if(!BuzzAdPopPedometer.isActivated()) {
            super.onPopStateChanged(state);
        } else {
            switch (state) {
                case REMOVE_PREVIEW:
                    popIconView.setIcon(theme.getRemovePreviewIconResId());
                    currentIconRes = theme.getRemovePreviewIconResId();
                    break;
                default:
                    // Params are set again before each draw so the bitmap reflects their current
                    // values. The view is laid out by hand to a square of the pop icon dimension,
                    // since draw needs bounds, and an ARGB_8888 bitmap of that size receives the
                    // drawing.
                    mPopIconView.setPedometerPopIconParams(mPopIconParams);
                    int width = context.getResources().getDimensionPixelSize(R.dimen.bz_pop_icon_size);
                    int height = width;
                    mPopIconView.layout(0, 0, width, height);
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    mPopIconView.draw(canvas);
                    popIconView.setIcon(bitmap);
                    // currentIconRes records the reward icon resource when rewardable, and
                    // otherwise the background color value. Both are read from the pedometer
                    // component's config rather than from mPopIconParams.
                    if(mPopIconParams.isRewardable()) {
                        currentIconRes = BuzzAdPopInternal.getPedometerComponent().pedometerConfig().getPopIconRewardIconResId();
                    } else {
                        currentIconRes = BuzzAdPopInternal.getPedometerComponent().pedometerConfig().getPopIconBackgroundColor();
                    }
                    break;
            }
        }
        // Recorded for every state, including the path handled by the parent.
        popState = state;
    }

}
