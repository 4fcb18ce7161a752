/*
 * Single settings row that shows either a plain value, as for the language option, or a labeled
 * user-profile field with a placeholder when the user has no value. Whichever setData ran last
 * decides the optionType, key and value that a click passes to the registered
 * SettingsOptionInteractionListener.
 */
package com.dordavel.channel.plugin.android.activity.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.settings.enumerate.OptionType;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.util.FormatUtils;
import com.annimon.stream.Optional;

public class SettingsOptionView extends LinearLayout implements View.OnClickListener {
	/**
	 * Until setData runs, a click reports NONE with a null key and value.
	 */
	private OptionType optionType = OptionType.NONE;
	private String key;
	private Object value;

	private TextView textLabel;
	private TextView textValue;
	private TextView textPlaceholder;

	private SettingsOptionInteractionListener settingsOptionInteractionListener;

	public SettingsOptionView(Context context) {
		super(context);
		init(context);
	}

	public SettingsOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingsOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View container = inflater.inflate(R.layout.ch_plugin_view_settings_option, this, true);
		// With attachToRoot true, inflate returns this view itself, so the whole row is clickable.
		container.setOnClickListener(this);

		textLabel = container.findViewById(R.id.ch_textSettingsOptionLabel);
		textValue = container.findViewById(R.id.ch_textSettingsOptionValue);
		textPlaceholder = container.findViewById(R.id.ch_textSettingsOptionPlaceholder);
	}

	/**
	 * Plain-text mode clears any key and value left by an earlier profile binding, hides the label
	 * and placeholder, and shows only the text.
	 */
	public void setData(OptionType type, String text){
		optionType = type;
		key = null;
		value = null;
		textLabel.setVisibility(View.GONE);
		textValue.setVisibility(View.VISIBLE);
		textValue.setText(text);
		textPlaceholder.setVisibility(View.GONE);
	}

	/**
	 * Profile mode takes the key from the schema and the value from the user's stored profile
	 * value for that key; schema and user must be non-null, since both are read before any check.
	 */
	public void setData(ProfileBotSchema schema, User user) {
		this.optionType = OptionType.PROFILE;
		this.key = schema.getKey();
		this.value = user.getProfileValue(schema.getKey());

		textLabel.setVisibility(View.VISIBLE);
		// The label is the result of the localized name's get(), or null when the schema has no
		// localized name.
		textLabel.setText(Optional.ofNullable(schema).map(ProfileBotSchema::getNameI18n).map(nameI18n -> nameI18n.get()).orElse(null));

		// A present value is formatted by FormatUtils from the key and the schema type; a null
		// value shows the placeholder instead.
		if (value != null) {
			textValue.setVisibility(View.VISIBLE);
			textPlaceholder.setVisibility(View.GONE);
			textValue.setText(FormatUtils.formatUserProfile(key, schema.getType(), value));
		} else {
			textValue.setVisibility(View.GONE);
			textPlaceholder.setVisibility(View.VISIBLE);
		}
	}

	public void setSettingsOptionInteractionListener(SettingsOptionInteractionListener listener) {
		settingsOptionInteractionListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks that come before a listener is set are dropped.
		if (settingsOptionInteractionListener != null) {
			settingsOptionInteractionListener.onOptionClick(optionType, key, value);
		}
	}
}
