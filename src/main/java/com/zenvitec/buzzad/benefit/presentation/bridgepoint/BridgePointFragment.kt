/*
 * Shows the bridge point screen. It inflates a view binding, sets a close button that finishes the
 * host activity, subscribes to the point manager's app config and styles a BridgePointLayout with
 * reward icons. Title, description and icons come from a BridgePointConfig in the fragment
 * arguments. When that config leaves an icon null, the icon is built instead from a default gift
 * drawable tinted with theme colours or, for the activated state, from the theme's reward icon
 * scaled to a fixed size. If no point manager is available, the activity is finished before any
 * styling runs.
 */
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzFragmentBridgePointBinding
import com.zenvitec.buzzad.benefit.core.point.BuzzAdPointConfig
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzresource.toBitmap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BridgePointFragment : Fragment() {
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var pointManager: PointManager
    /**
     * Filled asynchronously by the appConfig subscription; it stays null until that emits, and
     * also if it fails.
     */
    internal var pointConfig : BuzzAdPointConfig? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on
     * that window.
     */
    internal var binding: BzFragmentBridgePointBinding? = null

    private val logTag = "BridgePointFragment"
    internal val TAG get() = logTag // name VideoCallbackConsumer uses
    /**
     * Disposed in onDestroy rather than onDestroyView, so a subscription can still deliver after
     * the view is gone; it writes only pointConfig, never the binding.
     */
    internal val disposables = CompositeDisposable()
    private var theme: BuzzAdTheme = BuzzAdTheme.getGlobalTheme()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BzFragmentBridgePointBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.bridgePointCloseButton.setOnClickListener {
            activity?.finish()
        }

        // Fetch point config from point manager
        val component = BuzzAdBenefitBase.getInstance().benefitBaseComponent

        val pointManager = component.pointManager()
        // Without a point manager the host activity is closed and none of the styling below runs.
        if (pointManager == null) {
            activity?.finish()
            return
        }
        this.pointManager = pointManager

        // A failure is only logged.
        disposables.add(pointManager.appConfig
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { appConfig ->
                    pointConfig = appConfig
                },
                {
                    Log.e(logTag, "Failed to fetch app config", it)
                },
            ))
        
        theme.colorPrimary(requireContext()).also { color ->
            theme.colorPrimaryLighter(requireContext()).also { gray ->
                config?.let { config ->
                    config.title?.let { binding!!.bridgePointTitle.text = it }
                    config.description?.let { binding!!.bridgePointDescription.text = it }
                }

                // Uses the theme-aware getDrawable on Lollipop and later, and the single-argument
                // form on older releases.
                fun Int.loadDrawable(): Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) resources.getDrawable(this, null) else resources.getDrawable(this)

                // Default-state icon: the configured rewardIcon as is, otherwise the default gift
                // drawable, wrapped and mutated so the tint does not reach other users of that
                // drawable.
                val rewardIconGray = config?.rewardIcon?.let { it.loadDrawable() }
                        ?: DrawableCompat
                            .wrap(defaultRewardIcon.loadDrawable())
                            .apply {
                                mutate()
                                DrawableCompat.setTint(this, gray)
                            }

                // Selected-state icon: the same fallback as above, but tinted with the primary
                // colour instead of the lighter one.
                val rewardIconPrimary = config?.highlightedRewardIcon?.let { it.loadDrawable() }
                        ?: DrawableCompat
                            .wrap(defaultRewardIcon.loadDrawable())
                            .apply {
                                mutate()
                                DrawableCompat.setTint(this, color)
                            }

                // Activated-state icon: the configured appCurrencyIcon, otherwise the theme's
                // reward icon turned into a bitmap and scaled to a square of
                // bzv_bridge_point_icon_size pixels.
                val rewardIconAvatar = config?.appCurrencyIcon?.loadDrawable()
                        ?: resources.getDimensionPixelSize(R.dimen.bzv_bridge_point_icon_size)
                            .let { size ->
                                BitmapDrawable(
                                    resources,
                                    Bitmap.createScaledBitmap(theme.rewardIcon.loadDrawable().toBitmap(), size, size, true),
                                )
                            }

                // StateListDrawable uses the first state that matches, in the order added. A view
                // that is both activated and selected therefore shows the activated icon, and
                // WILD_CARD, added last, covers every other state.
                val stateListDrawable = StateListDrawable()
                stateListDrawable.addState(intArrayOf(android.R.attr.state_activated), rewardIconAvatar)
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), rewardIconPrimary)
                stateListDrawable.addState(StateSet.WILD_CARD, rewardIconGray)
                binding!!.bridgePointLayout.applyCustomRewardIcon(stateListDrawable)

                // Tints the progress bar's spinner with the primary colour; mutate keeps the tint
                // on this drawable only.
                DrawableCompat.wrap(binding!!.progressBar.indeterminateDrawable).run {
                    mutate()
                    DrawableCompat.setTint(this, color)
                }
            }
        }

    }

    /**
     * Read from the arguments on every access; a missing value or one of another type gives null,
     * which leaves the layout's own text and the default icons.
     */
    private val config
        get() = arguments?.getSerializable(EXTRA_CONFIG) as? BridgePointConfig

    /**
     * Has an effect only if called before onViewCreated, because the theme's colours and icon are
     * read there.
     */
    fun setTheme(buzzAdTheme: BuzzAdTheme) {
        theme = buzzAdTheme
    }

    companion object {
        /**
         * Argument key that config reads the BridgePointConfig from.
         */
        const val EXTRA_CONFIG = "com.zenvitec.buzzad.benefit.presentation.bridgepoint.EXTRA_CONFIG"

        private val defaultRewardIcon = R.drawable.bzv_ic_bridge_point_gift_gray

        fun newInstance() = BridgePointFragment()
    }
}
