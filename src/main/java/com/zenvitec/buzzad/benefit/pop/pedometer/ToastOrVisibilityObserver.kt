/*
 * Kind 0 shows a short error toast on the pedometer fragment for any emission and ignores the
 * value. Any other kind shows the feed fragment's tab layout for true and sets it to GONE for
 * false.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment

public class ToastOrVisibilityObserver : Observer<Any?> {
    public val kind: Int
    public val target: Any

    public constructor(fragment: Fragment, kind: Int) {
        this.kind = kind
        this.target = fragment
    }

    public override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                // The toast uses the fragment's context, which is null once the fragment is
                // detached.
                Toast.makeText(
                    (this.target as PedometerFragment).context,
                    R.string.pop_pedometer_toast_error,
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                (target as FeedFragment).tabLayout.setVisibility(
                    if ((value as Boolean)) View.VISIBLE else View.GONE
                )
            }
        }
    }
}
