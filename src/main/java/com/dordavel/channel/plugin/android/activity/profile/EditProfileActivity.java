/*
 * Shows one text field for a single profile key, prefilled from the intent, and saves it through
 * UserAction.updateProfile. onCreate reads EXTRA_PROFILE_KEY and returns false without building a
 * layout when the key is missing; the key also becomes the navigation title. Saving turns the text
 * into null, a number or a string, shows progress until the update answers, and finishes the
 * screen only on success.
 */
package com.dordavel.channel.plugin.android.activity.profile;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.util.ParseUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * Edits one profile field of the user (the key and current value come with the intent); saving
 * sends it and closes the screen.
 */
public class EditProfileActivity extends BaseActivity {
    public static final String EXTRA_PROFILE_KEY = "EXTRA_PROFILE_KEY";
    public static final String EXTRA_PROFILE_VALUE = "EXTRA_PROFILE_VALUE";

    private String key;
    private EditText editText;

    @Override
    public boolean onCreate() {
        key = getString(EXTRA_PROFILE_KEY);
        // Without a key there is nothing to edit, so no layout is built and false is returned.
        if (key == null) {
            return false;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NavigationView navigation = new NavigationView(this);
        navigation.setTitle(key);
        root.addView(navigation);
        editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(getString(EXTRA_PROFILE_VALUE));
        root.addView(editText);
        Button save = new Button(this);
        save.setText(ResUtils.getString(this, "ch.profile_save"));
        save.setOnClickListener(v -> onSaveClick(this, v));
        root.addView(save);
        setContentView(root);
        return true;
    }

    /** Save: numbers go as numbers, the rest as text; the screen closes once it is kept. */
    public static void onSaveClick(EditProfileActivity activity, View view) {
        String text = activity.editText.getText().toString();
        Number number = ParseUtils.parseNumber(text);
        // Empty text sends null. Text that ParseUtils.parseNumber turns into a Number is sent as
        // that Number, and any other text is sent as the string itself.
        Object value = text.isEmpty() ? null : (number != null ? number : text);
        activity.showProgress();
        // On failure only the progress is hidden; the screen stays open with the text, so the user
        // can save again.
        UserAction.updateProfile(activity.key, value, () -> {
            activity.hideProgress();
            activity.finish();
        }, message -> activity.hideProgress());
    }
}
