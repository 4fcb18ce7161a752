/*
 * Kinds of link target: a web URL, an app, or push.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum LinkType {
    URL,
    APP,
    PUSH
}
