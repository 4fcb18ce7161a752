/*
 * Builds the default strip of three utility shortcuts (camera, browser and gallery) for the pop
 * feature. onCreateView inflates a LinearLayout container, then inflates one item view per
 * shortcut and tags it with DEFAULT_TAG_PREFIX plus its index 0, 1 or 2. An init helper wires each
 * item's click intent and tinted icon, and the items are appended in that order. Each click starts
 * an activity from the Context given to the constructor, and FLAG_ACTIVITY_NEW_TASK lets that work
 * when the Context is not an Activity.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.zenvitec.buzzad.benefit.pop.R;

public class DefaultPopUtilityLayoutHandler extends PopUtilityLayoutHandler {
    /**
     * Despite the name, this is a layout resource id, inflated once per shortcut. Its root must be
     * an ImageView for the casts in onCreateView to succeed.
     */
    private static final int DEFAULT_IMAGE_VIEW_ID = R.layout.bz_view_pop_utility_item;
    /**
     * Tags come out as "default_utility_0", "default_utility_1" and "default_utility_2" for
     * camera, browser and gallery, so a single shortcut can be found with findViewWithTag.
     */
    public static final String DEFAULT_TAG_PREFIX = "default_utility_";
    private final Context context;

    public DefaultPopUtilityLayoutHandler(Context context) {
        super(context);
        this.context = context;
    }

    private void initCameraUtility(ImageView utilityImageView) {
        utilityImageView.setOnClickListener(view -> {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        });
        utilityImageView.setImageResource(android.R.drawable.ic_menu_camera);
        // The tint color is resolved from the Context each time a shortcut is set up, and all
        // three shortcuts share the same overlay color.
        ImageViewCompat.setImageTintList(utilityImageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bz_background_overlay_drastic)));
    }

    private void initBrowserUtility(ImageView utilityImageView) {
        utilityImageView.setOnClickListener(view -> {
            // ACTION_VIEW on an about:blank URI lets the system choose an app that can view that
            // URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        });
        utilityImageView.setImageResource(android.R.drawable.ic_menu_search);
        ImageViewCompat.setImageTintList(utilityImageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bz_background_overlay_drastic)));
    }

    private void initGalleryUtility(ImageView utilityImageView) {
        utilityImageView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Setting only a MIME type with no data asks for any app that views images. setType
            // also clears any data URI set earlier.
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        });
        utilityImageView.setImageResource(android.R.drawable.ic_menu_gallery);
        ImageViewCompat.setImageTintList(utilityImageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bz_background_overlay_drastic)));
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the container layout params suited to
        // viewGroup without adding it, so the returned view is not yet attached to viewGroup.
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.bz_view_utility_layout, viewGroup, false);

        // Each item is inflated against the container so its layout params suit a LinearLayout
        // child. It is added explicitly only after its tag, listener and icon are set.
        ImageView cameraUtilityImageView = (ImageView) inflater.inflate(DEFAULT_IMAGE_VIEW_ID, container, false);
        cameraUtilityImageView.setTag(DEFAULT_TAG_PREFIX + 0);
        initCameraUtility(cameraUtilityImageView);
        container.addView(cameraUtilityImageView);

        ImageView browserUtilityImageView = (ImageView) inflater.inflate(DEFAULT_IMAGE_VIEW_ID, container, false);
        browserUtilityImageView.setTag(DEFAULT_TAG_PREFIX + 1);
        initBrowserUtility(browserUtilityImageView);
        container.addView(browserUtilityImageView);

        ImageView galleryUtilityImageView = (ImageView) inflater.inflate(DEFAULT_IMAGE_VIEW_ID, container, false);
        galleryUtilityImageView.setTag(DEFAULT_TAG_PREFIX + 2);
        initGalleryUtility(galleryUtilityImageView);
        container.addView(galleryUtilityImageView);

        return container;
    }
}
