/*
 * Shows the feed inside a Material bottom-sheet dialog. onAttach reads the FeedConfig from the
 * arguments and injects the fields through the component provider registered as "BuzzAdBenefit".
 * onCreateDialog builds the sheet with show and key listeners, and onViewCreated adds a
 * FeedBottomSheetFeedFragment child once, then observes menu clicks. The FeedViewModel is scoped
 * to the host activity, so it is shared with the child fragment. Both dismissing and cancelling
 * the dialog call onFeedFragmentDestroyed on it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FeedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Injected in onAttach and must be set before viewModel is first read.
     */
    lateinit var feedViewModelFactory: FeedViewModelFactory
    /**
     * Lazy and tied to the activity's store, so the child FeedBottomSheetFeedFragment, which also
     * asks requireActivity(), gets this same FeedViewModel instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }

    lateinit var feedEventTracker: FeedEventTracker
    lateinit var feedConfig: FeedConfig
    lateinit var buzzRoulette: SdkFeedGame
    /**
     * Set in onViewCreated, and its id is where the child fragment is added.
     */
    lateinit var container: ViewGroup

    override fun dismiss() {
        super.dismiss()
        // Skips the view-model call when injection never ran, as when onAttach dismissed early for
        // a missing FeedConfig. Reading viewModel then would throw on the uninitialized factory.
        if (::feedViewModelFactory.isInitialized) {
            viewModel.onFeedFragmentDestroyed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null arguments count as missing, because `!= true` holds for both false and null.
        if (arguments?.containsKey(FEED_CONFIG) != true) {
            BuzzLog.e(
                TAG,
                "FeedConfig should be set for FeedBottomSheetDialogFragment."
            )
            dismiss()
            return
        }

        // The key is known to be present here, so the cast fails only if the stored value is not a
        // FeedConfig.
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
        // If nothing is registered under this key, attaching fails with IllegalStateException
        // instead of leaving the fields uninjected.
        val buzzAdBenefit = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        // Fills the lateinit fields, including the factory that viewModel needs.
        buzzAdBenefit.getFeedComponent(feedConfig).inject(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the dialog does not go through the dismiss() override above, so the view
        // model is told here as well.
        viewModel.onFeedFragmentDestroyed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme resolves to the getTheme() override below.
        return BottomSheetDialog(requireContext(), theme).apply {
            // Both listeners hold this fragment, and the show listener also receives the saved
            // state.
            setOnShowListener(FeedBottomSheetDialogOnShowListener(this@FeedBottomSheetDialogFragment, savedInstanceState))
            setOnKeyListener(FeedBottomSheetDialogOnKeyListener(this@FeedBottomSheetDialogFragment))
        }
    }

    override fun getTheme(): Int = R.style.Theme_Zenvitec_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet_dialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.container)

        // After a configuration change the child manager already holds the restored child, so this
        // check stops a second copy being added.
        if (childFragmentManager.findFragmentByTag(FeedBottomSheetFeedFragment.TAG) == null) {
            val fragment = FeedBottomSheetFeedFragment().apply {
                arguments = Bundle().apply {
                    // The child reads this FeedConfig back in its own onAttach. The entry point is
                    // copied as is and may be null.
                    putSerializable(FeedBottomSheetFeedFragment.FEED_CONFIG, this@FeedBottomSheetDialogFragment.feedConfig)
                    putParcelable(
                        FeedBottomSheetFeedFragment.ENTRY_POINT,
                        this@FeedBottomSheetDialogFragment.arguments?.getParcelable(ENTRY_POINT)
                    )
                }
            }
            childFragmentManager.beginTransaction().apply {
                add(container.id, fragment, FeedBottomSheetFeedFragment.TAG)
                commit()
            }
        }

        // Observes for as long as this view exists and stops by itself when the view is destroyed.
        viewModel.clickedMenu.observe(
            viewLifecycleOwner,
            InterstitialNativeAdObserver(this, 0)
        )
    }

    /**
     * Argument keys that callers put into this fragment's bundle.
     */
    companion object {
        const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment"
        const val FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG"
        const val ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT"
    }
}
