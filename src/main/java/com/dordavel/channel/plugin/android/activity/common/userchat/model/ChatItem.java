/*
 * One row of a chat list. It combines the chat's id and type, its unread alert count, its state,
 * the sender's profile and its last content (text, files, link buttons), plus its update time and
 * whether it was deleted.
 */
package com.dordavel.channel.plugin.android.activity.common.userchat.model;

import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Button;
import com.dordavel.channel.plugin.android.model.rest.File;

import java.util.List;

/**
 * One row of a chat list.
 */
public interface ChatItem {
    int getAlert();

    String getId();

    List<File> getFiles();

    String getState();

    ProfileEntity getProfile();

    String getSubKey();

    List<Button> getLinkButtons();

    String getPlainText();

    Long getUpdatedAt();

    ChatContentType getType();

    boolean isDelete();
}
