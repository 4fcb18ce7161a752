/*
 * Builds the settings screen. It binds views from the layout and seeds the language label and the
 * three switches from SettingsStore and UserStore, then creates a SettingsPresenter whose
 * callbacks redraw the language label, the profile section and the unsubscribe switch. Switch
 * toggles write to the stores and preferences or go to UserAction, while option clicks open the
 * edit-profile or language screens. The profile section shows a loader, an error view with retry,
 * or a list of reused SettingsOptionView rows, depending on the fetch state.
 */
package com.dordavel.channel.plugin.android.activity.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.common.error.ErrorRefreshView;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsActivity;
import com.dordavel.channel.plugin.android.activity.profile.EditProfileActivity;
import com.dordavel.channel.plugin.android.activity.settings.contract.SettingsContract;
import com.dordavel.channel.plugin.android.activity.settings.enumerate.OptionType;
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsHeaderView;
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsOptionInteractionListener;
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsOptionView;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.IntentUtils;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.annimon.stream.Optional;

import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingsContract.View, CompoundButton.OnCheckedChangeListener, SettingsOptionInteractionListener {
	private NavigationView navigation;
	private SettingsHeaderView header;

	private SettingsContract.Presenter presenter;

	private SettingsOptionView optionLanguage;

	/**
	 * All three switches share one listener, onCheckedChanged, which tells them apart by view id.
	 */
	private SwitchCompat switchTranslation, switchSoundVibrate, switchMarketingUnsubscribe;

	private View profileLayout;
	private TextView textSettingsProfile;
	private LinearLayout profileContents;

	private View profileLoader;
	private ErrorRefreshView profileErrorView;
	private TextView textVersion;

	/**
	 * The presenter is created and bound only after every view is looked up, because its callbacks
	 * write to those views.
	 */
	@Override
	@Initializer
	public boolean onCreate() {
		init(R.layout.ch_plugin_activity_settings);

		//바인딩하는 부분
		navigation = findViewById(R.id.ch_navigationSettings);
		header = findViewById(R.id.ch_viewSettingsHeader);

		optionLanguage = findViewById(R.id.ch_optionSettingsLanguage);
		// The label comes from ResUtils.getString keyed by the stored language's toString(), the
		// same lookup onLanguageChange uses later.
		optionLanguage.setData(OptionType.LANGUAGE, ResUtils.getString(SettingsStore.get().language.get().toString()));

		optionLanguage.setSettingsOptionInteractionListener(this);

		switchTranslation = findViewById(R.id.ch_switchSettingsTranslation);
		// Each switch is set to its stored state before its listener is attached, so this initial
		// setChecked does not run onCheckedChanged and write the same value back.
		switchTranslation.setChecked(SettingsStore.get().showTranslation.get());
		switchTranslation.setOnCheckedChangeListener(this);

		switchSoundVibrate = findViewById(R.id.ch_switchSettingsSoundVibrate);
		switchSoundVibrate.setChecked(SettingsStore.get().raiseSoundVibrate.get());
		switchSoundVibrate.setOnCheckedChangeListener(this);

		switchMarketingUnsubscribe = findViewById(R.id.ch_switchSettingsMarketingUnsubscribe);
		// With no user in UserStore the switch starts unchecked.
		switchMarketingUnsubscribe.setChecked(Optional.ofNullable(UserStore.get().user.get()).map(User::isUnsubscribedAll).orElse(false));

		switchMarketingUnsubscribe.setOnCheckedChangeListener(this);

		profileLayout = findViewById(R.id.ch_layoutSettingsProfile);
		textSettingsProfile = findViewById(R.id.ch_textSettingsProfile);
		profileContents = findViewById(R.id.ch_layoutSettingsProfileContent);
		profileLoader = findViewById(R.id.ch_loaderSettingsProfile);
		profileErrorView = findViewById(R.id.ch_errorSettingsProfile);
		// Retry on the error view asks the presenter to fetch the profile schemas again.
		profileErrorView.setOnErrorRefreshClickListener(this::loadProfileBotSchema);

		textVersion = findViewById(R.id.ch_textSettingsVersion);
		textVersion.setText(String.format("v%s", "9.0.9"));

		presenter = new SettingsPresenter(this);
		bindPresenter(presenter);
		return true;
	}

	@Override
	public void onOptionClick(OptionType optionType, String key, Object value) {
		switch (optionType) {
			case PROFILE:
				if (key != null) {
					IntentUtils.setNextActivity(this, EditProfileActivity.class)
									   .putExtra("EXTRA_PROFILE_KEY", key)
									   .putExtra("EXTRA_PROFILE_VALUE", Optional.ofNullable(value).map(b -> b.toString()).orElse(null))
									   .startActivity();
				}
				break;
			case LANGUAGE:
				IntentUtils.setNextActivity(this, LanguageSettingsActivity.class)
						.startActivity();
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == null) {
			return;
		}

		int viewId = buttonView.getId();
		if (viewId == R.id.ch_switchSettingsTranslation) {
			SettingsStore.get().showTranslation.set(isChecked);
			PrefSupervisor.setTranslateOption(this, isChecked);

		} else if (viewId == R.id.ch_switchSettingsSoundVibrate) {
			SettingsStore.get().raiseSoundVibrate.set(isChecked);
			PrefSupervisor.setPopupAlarm(this, isChecked);

		} else if (viewId == R.id.ch_switchSettingsMarketingUnsubscribe) {
			UserAction.updateSubscription(isChecked);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// SETTINGS_CLOSED fires only when the pause is part of finishing, not when another screen
		// such as language or profile editing opens on top.
		if (isFinishing()) {
			Action.invoke(ActionType.SETTINGS_CLOSED);
		}
	}

	@Override
	public void onLanguageChange(Language language) {
		optionLanguage.setData(OptionType.LANGUAGE, ResUtils.getString(language.toString()));
	}

	@Override
	public void onProfileBotSchemasChange(List<ProfileBotSchema> schemas, User user) {
		if (schemas.size() > 0) {
			textSettingsProfile.setVisibility(View.VISIBLE);
			profileContents.setVisibility(View.VISIBLE);

			for (int i = 0; i < schemas.size(); i++) {
				if (profileContents.getChildCount() <= i) {
					SettingsOptionView optionView = new SettingsOptionView(this);
					optionView.setSettingsOptionInteractionListener(this);
					profileContents.addView(optionView);
				}

				ProfileBotSchema schema = schemas.get(i);
				SettingsOptionView optionView = (SettingsOptionView) profileContents.getChildAt(i);
				if (schema != null && schema.getNameI18n() != null && schema.getNameI18n().get() != null) {
					optionView.setData(schema, user);
					optionView.setVisibility(View.VISIBLE);
				} else {
					optionView.setVisibility(View.GONE);
				}
			}

			for (int i = schemas.size(); i < profileContents.getChildCount(); i++) {
				profileContents.getChildAt(i).setVisibility(View.GONE);
			}

		} else {
			textSettingsProfile.setVisibility(View.GONE);
			profileContents.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProfileBotSchemasFetchStateChange(FetchState fetchState) {
		profileLayout.setVisibility(View.GONE);
		profileLoader.setVisibility(View.GONE);
		profileErrorView.setVisibility(View.GONE);

		switch (fetchState) {
			case COMPLETE:
				profileLayout.setVisibility(View.VISIBLE);
				break;
			case LOADING:
				profileLoader.setVisibility(View.VISIBLE);
				break;
			case FAILED:
				profileErrorView.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void loadProfileBotSchema() {
		presenter.fetchProfileBotSchema();
	}

	/**
	 * Static entry point that lets outside code trigger the private reload.
	 */
	public static void reloadProfileBotSchema(SettingsActivity activity) {
		activity.loadProfileBotSchema();
	}

	@Override
	public void onUnsubscribedChanged(boolean unsubscribedAll) {
		switchMarketingUnsubscribe.setChecked(unsubscribedAll);
	}
}
