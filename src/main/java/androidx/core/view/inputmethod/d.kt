/*
 * Passes content committed by an input method to view a as a payload. On API 25 and up it can
 * first request permission for the content and put the content's info into a copy of the extras.
 * It then wraps the content in clip data and sends it.
 */
package androidx.core.view.inputmethod

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.b0
import androidx.core.view.c
import com.android.billingclient.api.k

class d(@JvmField val a: View) :
    k {
    fun a(
        inputContent: e,
        flags: Int,
        extras: Bundle?
    ): Boolean {
        var extras = extras
        if (Build.VERSION.SDK_INT >= 25) {
            // Bit 0 asks for the content's permission to be requested first.
            if (flags and 1 != 0) {
                try {
                    inputContent.a.b()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    // A failed permission request stops here, before any payload is built.
                    return false
                }
                // Copying the bundle leaves the caller's extras unchanged while the content info
                // is added.
                extras = if (extras == null) {
                    Bundle()
                } else {
                    Bundle(extras)
                }
                extras.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    inputContent.a.d() as InputContentInfo?
                )
            }
        }
        val clipData = ClipData(
            inputContent.a.getDescription(),
            ClipData.Item(inputContent.a.a())
        )
        // API 31 and up uses one builder factory and older versions another, each given the same
        // clip data and source value 2.
        val payloadBuilder: c.b = if (Build.VERSION.SDK_INT >= 31) {
            c.a(clipData, 2)
        } else {
            c.c_2(clipData, 2)
        }
        payloadBuilder.b(inputContent.a.c())
        payloadBuilder.a(extras)
        // Gives true only when b0.w returns null, and false for any other result.
        return if (b0.w(
                a,
                payloadBuilder.build()
            ) == null
        ) true else false
    }
}
