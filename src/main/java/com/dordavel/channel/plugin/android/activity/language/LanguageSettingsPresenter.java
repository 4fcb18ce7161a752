/*
 * Sends a language change for the current user, showing progress on the view before the request
 * and hiding it on either outcome. On success, the view receives the system language from the
 * returned user.
 */
package com.dordavel.channel.plugin.android.activity.language;

import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.activity.language.contract.LanguageSettingsContract;
import com.dordavel.channel.plugin.android.base.AbstractPresenter;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.Language;

public class LanguageSettingsPresenter extends AbstractPresenter<LanguageSettingsContract.View> implements LanguageSettingsContract.Presenter {
    @Override public void init() {}

    public LanguageSettingsPresenter(LanguageSettingsContract.View view) {
        super(view);
    }

    @Override
    public void changeLanguage(Language language) {
        view.showProgress(language);
        // The language is sent as its toString text.
        UserAction.updateLanguage(language.toString(), this::onLanguageUpdated, this::onUpdateFailed);
    }

    private void onLanguageUpdated(User user) {
        view.hideProgress();
        view.onLanguageChange(user.getSystemLanguage());
    }

    private void onUpdateFailed(String message) {
        // A failure only hides the progress dialog; the message is not shown, and the screen stays
        // open.
        view.hideProgress();
    }

    /**
     * These static wrappers route a user or a failure message to the matching private handler of
     * the given presenter.
     */
    public static void handleLanguageUpdated(LanguageSettingsPresenter presenter, User user) {
        presenter.onLanguageUpdated(user);
    }

    public static void handleLanguage(LanguageSettingsPresenter presenter, String message) {
        presenter.onUpdateFailed(message);
    }
}
