package com.dordavel.channel.plugin.android.util.message;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.dordavel.channel.plugin.android.model.rest.User;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds styled text from a message's markup: text runs, bold/italic tags, links with their
 * attributes, and ${profile.key} variables filled from the user.
 */
public class MessageParser {

    /** An open tag: its name, where it started and its attributes. */
    public static class Tag {
        private final String name;
        private final int start;
        private final Map<String, String> attributes = new HashMap<>();

        public Tag(String name, int start) {
            this.name = name;
            this.start = start;
        }

        public String getName() {
            return name;
        }

        public String getAttribute(String key) {
            return attributes.get(key);
        }
    }

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Tag> tags = new ArrayDeque<>();
    private final User user;

    public MessageParser(User user) {
        this.user = user;
    }

    public SpannableStringBuilder getResult() {
        return builder;
    }

    public Tag openTag(String name) {
        Tag tag = new Tag(name, builder.length());
        tags.push(tag);
        return tag;
    }

    /** Plain text. */
    public static void appendText(MessageParser parser, String text) {
        if (text != null) {
            parser.builder.append(text);
        }
    }

    /** A variable: its value from the user's profile. */
    public static void appendVariable(MessageParser parser, String variable) {
        appendText(parser, resolveVariable(variable, parser.user));
    }

    /** The tag ends: its style covers what came since it opened. */
    public static void closeTag(MessageParser parser, Tag tag) {
        parser.tags.remove(tag);
        int end = parser.builder.length();
        if (end <= tag.start) {
            return;
        }
        Object span = null;
        if ("b".equals(tag.name)) {
            span = new StyleSpan(Typeface.BOLD);
        } else if ("i".equals(tag.name)) {
            span = new StyleSpan(Typeface.ITALIC);
        } else if ("link".equals(tag.name) && tag.getAttribute("value") != null) {
            span = new URLSpan(tag.getAttribute("value"));
        }
        if (span != null) {
            parser.builder.setSpan(span, tag.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** An attribute of a tag (like a link's address). */
    public static void setTagAttribute(MessageParser parser, Tag tag, String key, String value) {
        if (tag != null && key != null) {
            tag.attributes.put(key, value);
        }
    }

    /** The value of a variable ("name", or "profile.key") for the user; "" when unknown. */
    public static String resolveVariable(String variable, User user) {
        if (variable == null || user == null) {
            return "";
        }
        if ("name".equals(variable)) {
            return user.getName() != null ? user.getName() : "";
        }
        String key = variable.startsWith("profile.") ? variable.substring("profile.".length()) : variable;
        Object value = user.getProfileValue(key);
        return value != null ? value.toString() : "";
    }
}
