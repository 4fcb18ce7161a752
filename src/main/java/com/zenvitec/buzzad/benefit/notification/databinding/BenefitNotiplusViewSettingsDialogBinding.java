/*
 * Binds the settings dialog layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * twelve child views by id and stops at the first one that is absent; when all are found, it wraps
 * them with the root in a new instance. The fields are final and set once in the constructor, so a
 * binding always reflects the tree it was built from, and a second inflation gives a separate set
 * of views.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.notification.R;

public final class BenefitNotiplusViewSettingsDialogBinding implements ViewBinding {

    /**
     * Root of the inflated layout; bind casts the passed view to FrameLayout, so a layout whose
     * top element is another type fails there with ClassCastException.
     */
    public final FrameLayout rootView;

    public final ImageView imageViewLogo;

    public final TextView negativeButton;

    public final ImageView notificationIcon;

    public final ConstraintLayout notificationLayout;

    public final TextView notificationMessage;

    public final LinearLayout notificationTextLayout;

    public final TextView notificationTitle;

    public final TextView positiveButton;

    public final ImageView rewardIcon;

    public final TextView textViewMessage;

    public final TextView textViewTitle;

    public final TextView timeText;

    /**
     * Stores the views exactly as given without checking them; bind is the path that guarantees
     * none of them is null.
     */
    public BenefitNotiplusViewSettingsDialogBinding(FrameLayout rootView,
            ImageView imageViewLogo, TextView negativeButton,
            ImageView notificationIcon, ConstraintLayout notificationLayout,
            TextView notificationMessage, LinearLayout notificationTextLayout,
            TextView notificationTitle, TextView positiveButton,
            ImageView rewardIcon, TextView textViewMessage,
            TextView textViewTitle, TextView timeText) {
        this.rootView = rootView;
        this.imageViewLogo = imageViewLogo;
        this.negativeButton = negativeButton;
        this.notificationIcon = notificationIcon;
        this.notificationLayout = notificationLayout;
        this.notificationMessage = notificationMessage;
        this.notificationTextLayout = notificationTextLayout;
        this.notificationTitle = notificationTitle;
        this.positiveButton = positiveButton;
        this.rewardIcon = rewardIcon;
        this.textViewMessage = textViewMessage;
        this.textViewTitle = textViewTitle;
        this.timeText = timeText;
    }

    @Override
    public FrameLayout getRoot() {
        // Satisfies ViewBinding by returning the same FrameLayout held in rootView.
        return rootView;
    }

    public static BenefitNotiplusViewSettingsDialogBinding inflate(
            LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static BenefitNotiplusViewSettingsDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which is the view bind needs; attaching afterwards through addView gives the same
        // placement. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BenefitNotiplusViewSettingsDialogBinding bind(View rootView) {
        // A missing view breaks out of the block and is reported by its id.
        int id;
        missingId: {
            // Ids are checked in this order, and id is updated before each lookup, so a break
            // leaves id holding the view that was not found; if only negativeButton is absent, the
            // first lookup passes and id equals R.id.negativeButton at the break.
            id = R.id.imageViewLogo;
            ImageView imageViewLogo = rootView.findViewById(id);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            TextView negativeButton = rootView.findViewById(id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.notificationIcon;
            ImageView notificationIcon = rootView.findViewById(id);
            if (notificationIcon == null) {
                break missingId;
            }

            id = R.id.notificationLayout;
            ConstraintLayout notificationLayout = rootView.findViewById(id);
            if (notificationLayout == null) {
                break missingId;
            }

            id = R.id.notificationMessage;
            TextView notificationMessage = rootView.findViewById(id);
            if (notificationMessage == null) {
                break missingId;
            }

            id = R.id.notificationTextLayout;
            LinearLayout notificationTextLayout = rootView.findViewById(id);
            if (notificationTextLayout == null) {
                break missingId;
            }

            id = R.id.notificationTitle;
            TextView notificationTitle = rootView.findViewById(id);
            if (notificationTitle == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            TextView positiveButton = rootView.findViewById(id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.rewardIcon;
            ImageView rewardIcon = rootView.findViewById(id);
            if (rewardIcon == null) {
                break missingId;
            }

            id = R.id.textViewMessage;
            TextView textViewMessage = rootView.findViewById(id);
            if (textViewMessage == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = rootView.findViewById(id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned a view.
            return new BenefitNotiplusViewSettingsDialogBinding((FrameLayout) rootView,
                    imageViewLogo, negativeButton, notificationIcon, notificationLayout,
                    notificationMessage, notificationTextLayout, notificationTitle, positiveButton,
                    rewardIcon, textViewMessage, textViewTitle, timeText);
        }
        // Turns the numeric id into its resource name, so the message names the missing view by
        // its layout id instead of a bare integer. The local variable may share the block label's
        // name because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
