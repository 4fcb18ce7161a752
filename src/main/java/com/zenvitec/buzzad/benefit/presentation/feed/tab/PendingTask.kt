/*
 * Runs one of three deferred actions on an untyped target, picked by taskType when this Runnable
 * executes. Type 0 refreshes a FeedTabAdFragment's list adapter. Type 1 completes setup of a media
 * period once its seekMap and every stream format exist: it builds one TrackGroup per stream,
 * stores the results on the period and then calls its callback. Any other value hands the target
 * to DownloadManager.a. The target must have the type that matches taskType, or the cast throws
 * ClassCastException.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.w
import com.google.android.exoplayer2.source.v
import com.google.android.exoplayer2.util.m
import com.dordavel.com.google.android.exoplayer2.offline.DownloadManager

import java.util.Objects

/**
 * Runs the deferred task selected by [taskType] on [target].
 */
class PendingTask(private val target: Any, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // A null manager or adapter skips the refresh without an error.
                val fragment = target as FeedTabAdFragment
                fragment.feedAdapterManager?.listAdapter?.notifyDataSetChanged()
            }
            1 -> {
                val mediaPeriod = target as v
                val seekMap = mediaPeriod.q
                // Proceeds only when L is false, v_2 is false, u is true and seekMap is set; v_2
                // is set to true further down, so a second run on the same target does nothing.
                if (!mediaPeriod.L && !mediaPeriod.v_2 && mediaPeriod.u && seekMap != null) {
                    for (stream in mediaPeriod.s) {
                        // Any stream still without a format ends the run before any state is
                        // changed, so a later run can try again.
                        if (stream.o() == null) {
                            return
                        }
                    }
                    synchronized(mediaPeriod.l) { mediaPeriod.l.b = false }
                    val trackGroups = arrayOfNulls<TrackGroup>(mediaPeriod.s.size)
                    val trackIsAudioVideoFlags = BooleanArray(trackGroups.size)
                    // The duration is stored once here and passed to p further down.
                    mediaPeriod.D = seekMap.getDurationUs()
                    for (i in trackGroups.indices) {
                        var sampleFormat: Format = mediaPeriod.s[i].o()
                        val sampleMimeType = sampleFormat.i
                        val isAudio = m.h(sampleMimeType)
                        // A track is flagged when its MIME type passes m.h or m.j; isAudio keeps
                        // only the m.h result for the steps below.
                        val isAudioVideo = (isAudio || m.j(sampleMimeType))
                        trackIsAudioVideoFlags[i] = isAudioVideo
                        // x becomes true once any track is flagged and then stays true for the
                        // rest of the loop.
                        mediaPeriod.x = isAudioVideo || mediaPeriod.x
                        val icyHeaders = mediaPeriod.r
                        if (icyHeaders != null) {
                            // Merges icyHeaders into the format's metadata for these tracks; a
                            // format with no metadata gets a new Metadata holding only icyHeaders.
                            if (isAudio || mediaPeriod.t[i].b) {
                                val entries = sampleFormat.g
                                val mergedEntries =
                                    if (entries == null) Metadata(icyHeaders) else entries.a(
                                        icyHeaders
                                    )
                                sampleFormat = sampleFormat.k(mergedEntries)
                            }
                            // The bitrate is set only when e is -1 and a_4 is not -1, e.g. e = -1
                            // and a_4 = 128000 builds a Format with 128000 in the fifth position.
                            if (isAudio && sampleFormat.e == -1) {
                                val bitrate = icyHeaders.a_4
                                if (bitrate != -1) {
                                    sampleFormat =
                                        Format(sampleFormat.a, sampleFormat.b, sampleFormat.c, sampleFormat.d, bitrate, sampleFormat.f_3,
                                            sampleFormat.g, sampleFormat.h, sampleFormat.i, sampleFormat.j, sampleFormat.k, sampleFormat.l, sampleFormat.m_2,
                                            sampleFormat.n, sampleFormat.o_2, sampleFormat.p, sampleFormat.q, sampleFormat.r, sampleFormat.t, sampleFormat.s,
                                            sampleFormat.u, sampleFormat.v, sampleFormat.w, sampleFormat.x, sampleFormat.y, sampleFormat.z, sampleFormat.A,
                                            sampleFormat.B, sampleFormat.C)
                                }
                            }
                        }
                        // When l is present it is passed to c.a, and the TrackGroup is then built
                        // from the copy returned by b(null).
                        val drmInitData = sampleFormat.l
                        if (drmInitData != null) {
                            mediaPeriod.c.a(drmInitData)
                            sampleFormat = sampleFormat.b(null)
                        }
                        trackGroups[i] = TrackGroup(sampleFormat)
                    }
                    // F is true only when E is -1 and the seek map's duration equals
                    // -9223372036854775807; y is then 7, otherwise 1.
                    mediaPeriod.F=mediaPeriod.E==-1L && seekMap.getDurationUs()== -9223372036854775807L
                    mediaPeriod.y=if (mediaPeriod.F) 7 else 1

                    // Groups keep stream order, so index i of trackIsAudioVideoFlags matches group
                    // i.
                    mediaPeriod.w=v.d(seekMap,
                        TrackGroupArray(*trackGroups), trackIsAudioVideoFlags)
                    // Set before the callback so that the guard above rejects any later run.
                    mediaPeriod.v_2=true
                    (mediaPeriod.f_3 as w).p(mediaPeriod.D, seekMap.isSeekable(), mediaPeriod.F)
                    val callback = mediaPeriod.p
                    // Throws NullPointerException when p is unset, before e is called.
                    Objects.requireNonNull(callback)
                    callback.e(mediaPeriod)
                }
            }
            else -> {
                // Every taskType other than 0 and 1, negatives included, ends up here.
                DownloadManager.a(target as DownloadManager)
            }
        }
    }
}
