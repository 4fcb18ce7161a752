/*
 * Stacks a full-size image view over a centred initial on a light grey oval that clips its
 * children. set() always writes the initial. It then either shows the image view and loads the
 * avatar URL with Glide, or empties and hides the image view so the initial shows through. All
 * three constructors share init, so the views exist however the layout is created.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;

/**
 * A round avatar: the profile's image, or its initial while there is none.
 */
public class AvatarLayout extends FrameLayout {
    private ImageView imageView;
    private TextView initialView;

    public AvatarLayout(Context context) {
        super(context);
        init(context);
    }

    public AvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.LTGRAY);
        setBackground(circle);
        // Clipping to the outline keeps the square, centre-cropped image inside the oval
        // background.
        setClipToOutline(true);

        initialView = new TextView(context);
        initialView.setGravity(Gravity.CENTER);
        initialView.setTextColor(Color.WHITE);
        addView(initialView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The image view is added after the initial, so it draws on top and covers the initial
        // once an image is present.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void set(ProfileEntity profile) {
        String url = profile != null ? profile.getAvatarUrl() : null;
        // The initial is written even when there is an image, so it is ready whenever the image
        // view is hidden. A null profile gives an empty initial and only the grey circle.
        initialView.setText(profile != null ? profile.getInitial() : "");
        // An empty URL counts as no image, the same as null.
        if (url != null && !url.isEmpty()) {
            imageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).into(imageView);
        } else {
            // The drawable is emptied as well as hidden, so an earlier avatar can't reappear if
            // the view is shown again.
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        }
    }
}
