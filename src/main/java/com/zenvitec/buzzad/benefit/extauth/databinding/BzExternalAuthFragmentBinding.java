/*
 * Holds typed references to the views of the external-auth screen layout in final fields under a
 * LinearLayout root. The inflate overloads inflate the layout and hand its root to bind, which
 * looks each view up by id once. Callers then reach the views through these fields instead of
 * repeated lookups.
 */
package com.zenvitec.buzzad.benefit.extauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.extauth.R;

public final class BzExternalAuthFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView extauthAppIcon;
    @NonNull
    public final ImageView extauthClose;
    @NonNull
    public final TextView extauthTitle;
    @NonNull
    public final TextView extauthDescription;
    @NonNull
    public final LinearLayout extauthProviders;
    @NonNull
    public final ProgressBar extauthProgress;
    @NonNull
    public final TextView extauthError;

    private BzExternalAuthFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView extauthAppIcon,
            @NonNull ImageView extauthClose, @NonNull TextView extauthTitle, @NonNull TextView extauthDescription,
            @NonNull LinearLayout extauthProviders, @NonNull ProgressBar extauthProgress, @NonNull TextView extauthError) {
        this.rootView = rootView;
        this.extauthAppIcon = extauthAppIcon;
        this.extauthClose = extauthClose;
        this.extauthTitle = extauthTitle;
        this.extauthDescription = extauthDescription;
        this.extauthProviders = extauthProviders;
        this.extauthProgress = extauthProgress;
        this.extauthError = extauthError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BzExternalAuthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_ attributes have no parent to resolve
        // against until the root is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BzExternalAuthFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it. Attaching is done
        // separately so that the call still returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.bz_external_auth_fragment, parent, false);
        // Attaching needs a non-null parent; a null parent with attachToParent true fails at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BzExternalAuthFragmentBinding bind(@NonNull View rootView) {
        // Each lookup is cast to its field's type, so the layout must hold these ids with matching
        // view types and a LinearLayout root, or the cast throws.
        return new BzExternalAuthFragmentBinding((LinearLayout) rootView,
                (ImageView) rootView.findViewById(R.id.extauthAppIcon),
                (ImageView) rootView.findViewById(R.id.extauthClose),
                (TextView) rootView.findViewById(R.id.extauthTitle),
                (TextView) rootView.findViewById(R.id.extauthDescription),
                (LinearLayout) rootView.findViewById(R.id.extauthProviders),
                (ProgressBar) rootView.findViewById(R.id.extauthProgress),
                (TextView) rootView.findViewById(R.id.extauthError));
    }
}
