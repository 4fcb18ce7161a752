/*
 * States of a message translation: original, in progress, translated, or failed.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum TranslationState {
    ORIGIN,
    PROGRESS,
    TRANSLATED,
    FAILED
}
