/*
 * Carries a chat message as received: sender, time, text, body blocks, attachments, buttons, link
 * preview and campaign. The text comes from plainText, or from the blocks when plainText is
 * absent. getFiles never returns null, while getBlocks and getButtons may. A non-null id together
 * with isDeleted decides visibility in MessagesRepo.isVisibleMessage.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat message.
 */
public class Message implements Entity {
    private String id;
    private String chatId;
    private String personType;
    private String personId;
    private Long createdAt;
    private String plainText;
    private List<Block> blocks;
    private List<File> files;
    private List<Button> buttons;
    private WebPage webPage;
    private Marketing marketing;
    private String state;
    private Boolean deleted;
    private String language;

    @Override
    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    public String getPersonType() {
        return personType;
    }

    public String getPersonId() {
        return personId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    /** The text of the message; built from its blocks when the server sent none. */
    public String getPlainText() {
        // Builds the text only when plainText is missing and blocks exist. With both null the
        // result is null, and with blocks but no values it is an empty string.
        if (plainText == null && blocks != null) {
            StringBuilder builder = new StringBuilder();
            for (Block block : blocks) {
                if (block.getValue() != null) {
                    // Puts a newline between values but not before the first: values "hi", null
                    // and "there" give "hi" and "there" on two lines, and the null value is
                    // skipped.
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(block.getValue());
                }
            }
            return builder.toString();
        }
        return plainText;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public boolean hasBlocks() {
        return blocks != null && !blocks.isEmpty();
    }

    public List<File> getFiles() {
        // Returns a new empty list when the field is absent, unlike getBlocks and getButtons,
        // which return null.
        return files != null ? files : new ArrayList<>();
    }

    /** The first file, or null. */
    public File getPrimaryFile() {
        // Any file after the first is ignored here.
        return files != null && !files.isEmpty() ? files.get(0) : null;
    }

    public boolean containsPreviewableFile() {
        if (files != null) {
            for (File file : files) {
                // Null entries are skipped, and the first image or video returns true even when
                // other files are neither.
                if (file != null && file.isPreviewable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public WebPage getWebPage() {
        return webPage;
    }

    public Marketing getMarketing() {
        return marketing;
    }

    public String getState() {
        return state;
    }

    public boolean isDeleted() {
        // An absent deleted flag counts as not deleted.
        return deleted != null && deleted;
    }

    public String getLanguage() {
        return language;
    }
}
