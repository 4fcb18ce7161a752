/*
 * Declares the settings screen's view callbacks and a presenter that can fetch the profile bot
 * schema. The callbacks cover a language change, the schemas together with the user, the schemas'
 * fetch state, and whether the user is unsubscribed from everything.
 */
package com.dordavel.channel.plugin.android.activity.settings.contract;

import com.dordavel.channel.plugin.android.contract.BasePresenter;
import com.dordavel.channel.plugin.android.contract.BaseView;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.Language;

import java.util.List;

public interface SettingsContract {
    interface View extends BaseView {
        void onLanguageChange(Language language);

        void onProfileBotSchemasChange(List<ProfileBotSchema> schemas, User user);

        void onProfileBotSchemasFetchStateChange(FetchState fetchState);

        void onUnsubscribedChanged(boolean unsubscribedAll);
    }

    interface Presenter extends BasePresenter {
        void fetchProfileBotSchema();
    }
}
