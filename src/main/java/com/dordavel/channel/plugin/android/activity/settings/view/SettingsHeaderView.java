/*
 * Channel header on the settings screen. It inflates its own layout and, while attached to a
 * window, subscribes to the channel and plugin selectors. It fills in the name, homepage,
 * description and avatar from the channel and tints the three texts with the plugin's text color.
 * Subscriptions start in onAttachedToWindow and end in onDetachedFromWindow, so updates reach the
 * view only while it is attached.
 */
package com.dordavel.channel.plugin.android.activity.settings.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.selector.ChannelSelector;
import com.dordavel.channel.plugin.android.selector.PluginSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;

public class SettingsHeaderView extends LinearLayout {
	private TextView textChannelName;
	private TextView textChannelUrl;
	private TextView textChannelDescription;
	private AvatarLayout avatarChannel;

	/**
	 * Both binders are held only between attach and detach and are null otherwise.
	 */
	private Binder channelBinder;
	private Binder pluginBinder;

	public SettingsHeaderView(Context context) {
		super(context);
		init(context);
	}

	public SettingsHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * All three constructors call this. Because attachToRoot is true, the returned container is
	 * this view, and the lookups search its newly inflated children.
	 */
	@Initializer
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View container = inflater.inflate(R.layout.ch_plugin_view_settings_header, this, true);

		textChannelName = container.findViewById(R.id.ch_textSettingsChannelName);
		textChannelUrl = container.findViewById(R.id.ch_textSettingsChannelUrl);
		textChannelDescription = container.findViewById(R.id.ch_textSettingsChannelDescription);
		avatarChannel = container.findViewById(R.id.ch_avatarSettingsChannel);
	}

	private void showChannel(Channel channel) {
		textChannelName.setText(channel.getName());
		textChannelUrl.setText(channel.getHomepageUrl());
		// An empty or null homepage URL hides the line rather than leaving a blank row, and the
		// description below follows the same rule.
		textChannelUrl.setVisibility(TextUtils.isEmpty(channel.getHomepageUrl()) ? View.GONE : View.VISIBLE);
		textChannelDescription.setText(channel.getDescription());
		textChannelDescription.setVisibility(TextUtils.isEmpty(channel.getDescription()) ? View.GONE : View.VISIBLE);
		avatarChannel.set(channel);
	}

	/**
	 * Static entry point for pushing a channel from outside; channel must be non-null, since
	 * showChannel reads it without a check.
	 */
	public static void onChannelChanged(SettingsHeaderView view, Channel channel) {
		view.showChannel(channel);
	}

	public static void onPluginChange(SettingsHeaderView view, Plugin plugin) {
		view.showPluginColors(plugin);
	}

	private void showPluginColors(Plugin plugin) {
		// Only the text colors change; the avatar is left as it is.
		textChannelName.setTextColor(plugin.getTextColor());
		textChannelUrl.setTextColor(plugin.getTextColor());
		textChannelDescription.setTextColor(plugin.getTextColor());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new binding is made on every attach, paired with the unbind in onDetachedFromWindow.
		channelBinder = ChannelSelector.bindChannel(this::showChannel);
		pluginBinder = PluginSelector.bindPlugin(this::showPluginColors);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Each field is nulled after unbinding, so a later detach does not unbind the same binder
		// twice.
		if(channelBinder != null) {
			channelBinder.unbind();
			channelBinder = null;
		}

		if(pluginBinder != null) {
			pluginBinder.unbind();
			pluginBinder = null;
		}
	}
}
