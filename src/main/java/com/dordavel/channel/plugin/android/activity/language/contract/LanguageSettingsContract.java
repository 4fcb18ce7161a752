/*
 * The contract for a language settings screen. The presenter's changeLanguage starts a change, and
 * the view shows progress for the chosen language, hides it, and hears of the change.
 */
package com.dordavel.channel.plugin.android.activity.language.contract;

import com.dordavel.channel.plugin.android.contract.BasePresenter;
import com.dordavel.channel.plugin.android.contract.BaseView;
import com.dordavel.channel.plugin.android.open.option.Language;

public interface LanguageSettingsContract {
    interface View extends BaseView {
        void showProgress(Language language);

        void hideProgress();

        void onLanguageChange(Language language);
    }

    interface Presenter extends BasePresenter {
        void changeLanguage(Language language);
    }
}
