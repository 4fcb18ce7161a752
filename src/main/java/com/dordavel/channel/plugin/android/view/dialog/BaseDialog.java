/*
 * Builds its view tree once in the constructor: a vertical root holding a content frame above an
 * end-aligned button row. The setters return the subclass type T, so a subclass can chain calls
 * without casts. Each button's label is looked up by its type's text key in the plugin's language.
 */
package com.dordavel.channel.plugin.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.enumerate.ButtonType;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A dialog with a content area and a row of buttons; every button closes the dialog, after its
 * own action if it has one.
 */
public class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private final FrameLayout contentLayout;
    private final LinearLayout buttonLayout;

    public BaseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new FrameLayout(context);
        root.addView(contentLayout);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.END);
        root.addView(buttonLayout);
        setContentView(root);
    }

    @SuppressWarnings("unchecked")
    public T setContent(View content) {
        // Removing first keeps a single content view, so a second setContent replaces the first
        // one rather than stacking on it.
        contentLayout.removeAllViews();
        contentLayout.addView(content);
        // This unchecked cast is correct only when T is the dialog's runtime class, as in class X
        // extends BaseDialog<X>.
        return (T) this;
    }

    public T addButton(ButtonType type) {
        // A colour of 0 means none is applied, and the button keeps its default text colour.
        return addButton(type, 0, null);
    }

    @SuppressWarnings("unchecked")
    public T addButton(ButtonType type, int textColor, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(ResUtils.getString(getContext(), type.getTextKey()));
        // Because 0 is skipped, fully transparent black can't be chosen as a text colour.
        if (textColor != 0) {
            button.setTextColor(textColor);
        }
        // The caller's listener runs before the dismiss, so it still sees the dialog showing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            onButtonClick(this, v);
        });
        buttonLayout.addView(button);
        return (T) this;
    }

    /** A button was pressed: the dialog closes. */
    public static void onButtonClick(BaseDialog<?> dialog, View view) {
        // This check makes a repeated tap, or a listener that already dismissed the dialog, do
        // nothing more.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
