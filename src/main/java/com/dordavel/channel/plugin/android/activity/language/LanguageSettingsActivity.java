/*
 * Shows three language options, checks the one stored in SettingsStore, and hands a tapped option
 * to the presenter. The presenter then calls back to show a progress dialog while the change is
 * sent, and to close the screen once it succeeds.
 */
package com.dordavel.channel.plugin.android.activity.language;

import android.app.Dialog;
import android.view.View;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.language.contract.LanguageSettingsContract;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ProgressHelper;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.option.CheckView;

public class LanguageSettingsActivity extends BaseActivity implements LanguageSettingsContract.View {
    private CheckView
            checkViewOptionKo,
            checkViewOptionJa,
            checkViewOptionEn;

    private Dialog dialog;
    private LanguageSettingsContract.Presenter presenter;

    @Initializer @Override public boolean onCreate() {
        init(R.layout.ch_plugin_activity_language_settings);

        checkViewOptionKo = findViewById(R.id.ch_checkViewOptionLanguageKo);
        checkViewOptionJa = findViewById(R.id.ch_checkViewOptionLanguageJa);
        checkViewOptionEn = findViewById(R.id.ch_checkViewOptionLanguageEn);

        // Only the stored language is checked; a value outside the three cases leaves every option
        // unchecked.
        checkViewLanguage(SettingsStore.get().language.get());

        checkViewOptionKo.setOnClickListener(v -> selectKorean(this, v));
        checkViewOptionJa.setOnClickListener(v -> selectJapanese(this, v));
        checkViewOptionEn.setOnClickListener(v -> selectEnglish(this, v));
        bindPresenter(this.presenter = new LanguageSettingsPresenter(this));

        return true;
    }

    @Override public void onLanguageChange(Language language) {
        // Closes the screen on success without reading the language passed in.
        finish();
    }

    @Override
    public void showProgress(Language language) {
        // Any dialog still open is dismissed first, so repeated taps never stack dialogs. The
        // message text is looked up in the target language rather than the current one.
        hideProgress();
        dialog = ProgressHelper.show(this, ResUtils.getString(this, language, "ch.settings.changing_message"), false);
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog is showing; clearing the field leaves showProgress a fresh
        // start.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void changeLanguage(Language language) {
        presenter.changeLanguage(language);
    }

    private void checkViewLanguage(Language language) {
        switch (language) {
            case KOREAN:
                checkViewOptionKo.setChecked(true);
                break;
            case JAPANESE:
                checkViewOptionJa.setChecked(true);
                break;
            case ENGLISH:
                checkViewOptionEn.setChecked(true);
                break;
        }
    }

    /**
     * These static selectors take the activity explicitly and ignore the clicked view; the lambdas
     * in onCreate forward to them.
     */
    public static void selectKorean(LanguageSettingsActivity activity, View v) {
        activity.changeLanguage(Language.KOREAN);
    }

    public static void selectJapanese(LanguageSettingsActivity activity, View v) {
        activity.changeLanguage(Language.JAPANESE);
    }

    public static void selectEnglish(LanguageSettingsActivity activity, View v) {
        activity.changeLanguage(Language.ENGLISH);
    }
}
