/*
 * Holds at most one reward message and the view to anchor it to, and shows it as a snackbar once
 * the owning screen resumes. A request method stores the message and a weak anchor only while the
 * user is logged in with this provider. ON_RESUME then posts a show after one second, and a
 * successful show consumes the pair, so each request appears at most once. The snackbar's action
 * opens the provider's point history page. setLifecycleObserver must be called for the resume and
 * destroy hooks to run.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzresource.materialStyle
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import java.lang.ref.WeakReference

abstract class SnackBarManager(
    val context: Context,
    private val loadCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    private val loadAccountIdUseCase: LoadExternalAuthAccountIdUseCase,
) : LifecycleObserver {

    abstract val providerName: String
    abstract val pointHistoryUrl: String

    /**
     * Bound to the looper of the constructing thread; null when that thread has none, and then
     * nothing is ever posted or cancelled.
     */
    private val handler = Looper.myLooper()?.let { Handler(it) }
    /**
     * One shared instance, so removeCallbacks can cancel an earlier post.
     */
    private val showRunnable = Runnable { showPendingMessage() }

    fun setLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    private var pendingMessage: String? = null

    private var anchorView: WeakReference<View>? = null

    fun showPendingMessage() {
        val view = anchorView
        val message = pendingMessage

        // Returns with the state unchanged when the anchor is gone or nothing is pending.
        if (view?.get() == null) return
        if (message == null) return

        view.get()?.let { target ->
            Snackbar.make(target, message, Snackbar.LENGTH_LONG).apply {
                materialStyle(this@SnackBarManager.context)
                setAction(R.string.bz_extauth_snackbar_point_reward_button, createClickListener())
                val color = BuzzAdTheme.globalTheme.colorPrimary(this@SnackBarManager.context)
                ((this.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // View elevation exists only from Lollipop; a large value draws the snackbar
                    // above other elevated views.
                    this.view.elevation = 1000f
                }
                show()
            }
        }

        // Consumes the request so the same message is not shown again on the next resume.
        clear()
    }

    private fun createClickListener() = View.OnClickListener {
        if (isLoggedIn() && isCurrentProvider()) {
            val url = pointHistoryUrl
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = uri
            context.startActivity(intent)
        }
    }


    /**
     * onResume 호출 이후 메시지를 보여줌.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (!pendingMessage.isNullOrEmpty()) {
            // Removing first keeps repeated resumes within one second from queueing two snackbars.
            handler?.removeCallbacks(showRunnable)
            handler?.postDelayed(showRunnable, 1000L)
        }
    }

    fun requestPointHistoryMessage(view: View, ad: Ad) {
        if (!isLoggedIn()) return

        anchorView = WeakReference(view)

        // A later request replaces any message not yet shown. Action-type ads get the CPS or CPA
        // text depending on isCps; all others get the CPM text.
        pendingMessage = when {
            ad.isActionType -> {
                when {
                    ad.isCps -> context.getString(R.string.bz_extauth_snackbar_point_reward_cps)
                    else -> context.getString(R.string.bz_extauth_snackbar_point_reward_cpa)
                }
            }

            else -> context.getString(R.string.bz_extauth_snackbar_point_reward_cpm)
        }
    }

    // A granted base reward: shown like the point messages, once the screen resumes.
    fun requestBaseRewardMessage(view: View, reward: Int) {
        if (!isLoggedIn()) return
        anchorView = WeakReference(view)
        pendingMessage = context.getString(R.string.bz_feed_base_reward_banner_notification_caption, reward)
    }

    fun isLoggedIn(): Boolean {
        return isCurrentProvider() && !loadAccountIdUseCase.execute().isNullOrEmpty()
    }

    fun isCurrentProvider(): Boolean {
        // A null current provider compares providerName with null and yields false.
        return providerName == loadCurrentProviderUseCase.execute()?.id
    }

    private fun clear() {
        pendingMessage = null
        // Clears the referent, so get returns null and showPendingMessage returns early until a
        // new request stores a view.
        anchorView?.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Drops a post still waiting, so it does not run after the screen is destroyed.
        handler?.removeCallbacks(showRunnable)
    }

}
