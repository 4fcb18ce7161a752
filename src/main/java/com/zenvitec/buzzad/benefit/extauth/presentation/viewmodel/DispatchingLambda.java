/*
 * Packs many unrelated one-method callbacks into a single class that implements every listed
 * callback interface. Each public constant is a preset instance with a fixed kind, and callers
 * pass one of these wherever the interface is expected. Only run, apply and test branch on kind.
 * The methods b, a, createExtractors and createFlacExtractors behave the same for every instance,
 * so any constant works for them.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel;

import android.content.Context;
import android.os.Build;

import com.android.billingclient.api.h;
import com.zenvitec.buzzvideo.middlewares.TrackerMiddleware;
import com.zenvitec.lib.auth.AuthUseCase;
import com.google.android.datatransport.runtime.scheduling.persistence.s;
import com.google.android.exoplayer2.mediacodec.e;
import com.google.firebase.platforminfo.g;
import com.dordavel.channel.plugin.android.activity.chat.dialog.ReactionsDialog;
import com.dordavel.channel.plugin.android.activity.photo_album.PhotoAlbumActivity;
import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.PluginRepo;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.I18n;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Reaction;
import com.dordavel.channel.plugin.android.model.rest.SupportBotButton;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.dordavel.com.google.android.exoplayer2.extractor.Extractor;
import com.dordavel.com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.dordavel.com.google.android.exoplayer2.extractor.ts.PsExtractor;
import org.antlr.v4.runtime.tree.TerminalNode;

import java.util.regex.Pattern;

/* One class serving several small callbacks; `kind` selects which behaviour a shared method runs. */
public final class DispatchingLambda implements io.reactivex.functions.Action, s.a, h, e.g, g.a, Function, Predicate, ExtractorsFactory {
    public static final DispatchingLambda AUTH_ERROR_MAPPER = new DispatchingLambda(2);
    public static final DispatchingLambda BOT_BUTTON_TEXT_GETTER = new DispatchingLambda(10);
    public static final DispatchingLambda CONTENT_RESOLVER_GETTER = new DispatchingLambda(15);
    public static final DispatchingLambda MESSAGE_FILTER = new DispatchingLambda(14);
    public static final DispatchingLambda PS_EXTRACTORS_FACTORY = new DispatchingLambda(16);
    public static final DispatchingLambda TERMINAL_NODE_TEXT_GETTER = new DispatchingLambda(17);
    public static final DispatchingLambda FLAC_EXTRACTORS_FACTORY = new DispatchingLambda(4);
    public static final DispatchingLambda CODEC_SCORE_PROVIDER = new DispatchingLambda(5);
    public static final DispatchingLambda IMPRESSION_STORE_WRITE_LOGGER = new DispatchingLambda(6);
    public static final DispatchingLambda DEVICE_TYPE_EXTRACTOR = new DispatchingLambda(7);
    public static final DispatchingLambda I18N_GETTER = new DispatchingLambda(13);
    public static final DispatchingLambda MESSAGE_BUTTONS_GETTER = new DispatchingLambda(11);
    public static final DispatchingLambda NO_OP = new DispatchingLambda(0);
    public static final DispatchingLambda PHOTO_ALBUM_FILTER = new DispatchingLambda(12);
    public static final DispatchingLambda REACTION_TITLE_MAPPER = new DispatchingLambda(9);
    public static final DispatchingLambda TIMEOUT_ERROR_MAPPER = new DispatchingLambda(3);
    public static final DispatchingLambda TRACKER_SETUP = new DispatchingLambda(1);
    public static final DispatchingLambda USER_GETTER = new DispatchingLambda(8);
    /**
     * Fixed at construction. A kind only has an effect inside the switch of the method its callers
     * invoke: for example, 15 is handled by apply and 12 by test. A new value therefore needs a
     * case in that method's switch, or it falls into that method's default branch.
     */
    public final int kind;

    public DispatchingLambda(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 returns at once. Kind 1 reads TrackerMiddleware.Companion, which forces that class to
     * be initialized if it was not already, then returns. Every other kind, not only 6, falls to
     * the default branch and passes the fixed message string to
     * com.google.android.material.shape.d.j.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                TrackerMiddleware.Companion companion = TrackerMiddleware.Companion;
                return;
            default:
                com.google.android.material.shape.d.j("Impression store write success");
                return;
        }
    }

    /**
     * Casts obj to the type its kind expects, so an argument of another type throws
     * ClassCastException. Any kind without its own case, such as 17, reaches the default branch
     * and is treated as a TerminalNode.
     */
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 2:
                return AuthUseCase.a((Throwable) obj);
            case 3:
                // Kind 3 never returns a value. It always throws, with the incoming Throwable
                // attached as the cause of the new exception.
                Throwable th = (Throwable) obj;
                com.google.android.datatransport.a eventStoreField = s.f_3;
                throw new com.google.android.datatransport.runtime.synchronization.a("Timed out while trying to open db.", th);
            case 8:
                return ((PluginRepo) obj).getUser();
            case 9:
                return ReactionsDialog.formatReaction((Reaction) obj);
            case 10:
                return ((SupportBotButton) obj).getText();
            case 11:
                return ((Message) obj).getButtons();
            case 13:
                return ((I18n) obj).get();
            case 15:
                return ((Context) obj).getContentResolver();
            default:
                return ((TerminalNode) obj).getText();
        }
    }

    /**
     * Kind 12 treats obj as a File. Every other kind, 14 included, treats obj as a Message.
     */
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 12:
                return PhotoAlbumActivity.isAlbumImage((File) obj);
            default:
                return MessagesRepo.isVisibleMessage((Message) obj);
        }
    }

    /**
     * Ignores kind. It casts obj and returns 1 when the object's field a starts with "OMX.google",
     * otherwise 0. For example, "OMX.google.x" gives 1 and "OMX.other.x" gives 0.
     */
    public final int b(Object obj) {
        com.google.android.exoplayer2.mediacodec.a codecInfo = (com.google.android.exoplayer2.mediacodec.a) obj;
        Pattern utilPattern = e.a_4;
        return codecInfo.a.startsWith("OMX.google") ? 1 : 0;
    }

    /**
     * Ignores kind and delegates to PsExtractor.FACTORY, so every instance returns the same
     * result, not only PS_EXTRACTORS_FACTORY.
     */
    public final Extractor[] createExtractors() {
        return PsExtractor.FACTORY.createExtractors();
    }

    /**
     * Checks features in a fixed order and returns the first match, or an empty string if none
     * match. Television is checked first on any SDK level, then watch on SDK 20 and up, automotive
     * on 23 and up, and embedded on 26 and up. On SDK 22, a device reporting only the automotive
     * feature gets an empty string because that check needs 23, while a device reporting both
     * television and watch gets "tv".
     */
    public final String a(Object obj) {
        Context context = (Context) obj;
        int i = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (i < 20 || !context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) ? (i < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded" : "auto" : "watch";
    }

    /**
     * Ignores kind and builds a new one-element array holding a new extractor on every call.
     */
    public final com.google.android.exoplayer2.extractor.g[] createFlacExtractors() {
        return new com.google.android.exoplayer2.extractor.g[]{new com.google.android.exoplayer2.extractor.flac.b()};
    }
}
