/*
 * Presenter for the settings screen. init subscribes to the language, profile schema fetch state,
 * profile schemas and unsubscribe selectors, registering each binding through bind, and then
 * starts a first schema fetch. Each selector callback is passed unchanged to the matching
 * SettingsContract.View method, and the static helpers let outside code push the same updates
 * through the private notify methods.
 */
package com.dordavel.channel.plugin.android.activity.settings;

import com.dordavel.channel.plugin.android.action.ProfileBotSchemaAction;
import com.dordavel.channel.plugin.android.activity.settings.contract.SettingsContract;
import com.dordavel.channel.plugin.android.base.AbstractPresenter;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.ProfileBotSelector;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.selector.UserSelector;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.annimon.stream.Optional;

import java.util.List;

public class SettingsPresenter extends AbstractPresenter<SettingsContract.View> implements SettingsContract.Presenter {

	public SettingsPresenter(SettingsContract.View view) {
		super(view);
	}

	@Override
	public void init() {
		// The subscriptions come before fetchProfileBotSchema so that fetch-state changes caused
		// by that call have a listener.
		bind(SettingsSelector.bindLanguage(this::notifyLanguage));
		bind(ProfileBotSelector.bindProfileSchemasFetchState(this::notifyFetchState));
		bind(ProfileBotSelector.bindProfileSchemas(this::notifyProfileBotSchemas));
		bind(UserSelector.bindUnsubscribed(this::notifyUnsubscribed));
		fetchProfileBotSchema();
	}

	private void notifyLanguage(Language language) {
		view.onLanguageChange(language);
	}

	private void notifyFetchState(FetchState fetchState) {
		view.onProfileBotSchemasFetchStateChange(fetchState);
	}

	private void notifyProfileBotSchemas(List<ProfileBotSchema> schemas, User user) {
		view.onProfileBotSchemasChange(schemas, user);
	}

	/**
	 * unsubscribedAll must be non-null, because it is unboxed into the view's boolean parameter.
	 */
	private void notifyUnsubscribed(Boolean unsubscribedAll) {
		view.onUnsubscribedChanged(unsubscribedAll);
	}

	public static void onFetchStateChanged(SettingsPresenter presenter, FetchState fetchState) {
		presenter.notifyFetchState(fetchState);
	}

	public static void onLanguageChanged(SettingsPresenter presenter, Language language) {
		presenter.notifyLanguage(language);
	}

	public static void onUnsubscribedChanged(SettingsPresenter presenter, Boolean unsubscribedAll) {
		presenter.notifyUnsubscribed(unsubscribedAll);
	}

	@Override
	public void fetchProfileBotSchema() {
		Optional.ofNullable(PluginStore.get().pluginState.get()).ifPresent(b -> ProfileBotSchemaAction.getProfileBotSchemaAction(b.getId()));
	}

}
