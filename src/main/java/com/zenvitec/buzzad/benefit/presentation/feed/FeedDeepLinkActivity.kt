/*
 * Shows a feed built with default BuzzAdFeed settings and then always finishes, so this activity
 * serves only to launch the feed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.lib.BuzzLog

class FeedDeepLinkActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "FeedDeepLinkActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            BuzzAdFeed.Builder().build().show(this)
        } catch (e: Exception) {
            // Only a fixed message is logged, not the exception.
            BuzzLog.e(TAG, "Failed to open feed deep link.")
        } finally {
            // Runs whether show succeeds or throws, so this activity never stays on the back
            // stack.
            finish()
        }
    }
}
