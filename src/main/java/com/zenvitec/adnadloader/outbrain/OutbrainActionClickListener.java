/*
 * Routes clicks for three unrelated actions through one View.OnClickListener. The integer id fixed
 * at construction picks the action, and the two stored objects are cast to the types that action
 * expects. Objects of the wrong type for an id cause a ClassCastException on the first click, not
 * at construction.
 */
package com.zenvitec.adnadloader.outbrain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.core.models.Product;
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;

import java.util.Objects;

// Shared click listener; $_id selects which of the click actions runs.
public final class OutbrainActionClickListener implements View.OnClickListener {
    /**
     * An id of 0 opens the disclosure link and 1 opens the product's price-check URL. Any other
     * value cancels a push registration.
     */
    public final int $_id;
    public final Object action;
    public final Object action_;

    /**
     * The id comes as the last argument even though it is stored first.
     */
    public OutbrainActionClickListener(Object action, Object action_, int $_id) {
        this.$_id = $_id;
        this.action = action;
        this.action_ = action_;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$_id) {
            case 0:
                OutbrainRenderer.openDisclosureUrl((OutbrainRenderer) this.action, (ImageView) this.action_);
                return;
            case 1:
                InterstitialAdDialog interstitialAdDialog = (InterstitialAdDialog) this.action;
                Product product = (Product) this.action_;
                String unused = InterstitialAdDialog.EXTRA_UNIT_ID;
                // The dialog itself serves as the Context that starts the activity.
                Context context = interstitialAdDialog;
                Objects.requireNonNull(context);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(product.getPriceCheckUrl()));
                // The view intent opens in a new task. If no installed app can handle the parsed
                // URL, startActivity throws ActivityNotFoundException.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            default:
                BuzzAdPush.OnRegisterListener onRegisterListener = (BuzzAdPush.OnRegisterListener) this.action;
                Dialog dialog = (Dialog) this.action_;
                // The listener hears about the cancel before the dialog is dismissed.
                onRegisterListener.onCanceled();
                dialog.dismiss();
                return;
        }
    }
}
