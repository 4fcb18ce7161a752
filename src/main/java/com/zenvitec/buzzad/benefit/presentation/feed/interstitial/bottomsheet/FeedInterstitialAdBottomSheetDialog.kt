/*
 * Base bottom sheet for feed interstitial ads. onCreate reads a unit id from the arguments,
 * injects the view-model factory through the provider registered as "BuzzAdBenefit", and then
 * reads the exit flag. Subclasses then use the activity-scoped FeedViewModel. onCreateDialog
 * attaches BottomSheetShowListener so the sheet opens expanded. The binding lives only between
 * onCreateView and onDestroyView, and when the exit flag is set, dismissing or cancelling the
 * sheet also finishes the host activity.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFeedExitInterstitialBottomsheetBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

open class FeedInterstitialAdBottomSheetDialog : BottomSheetDialogFragment() {

    private var _binding: BzFeedExitInterstitialBottomsheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    /** False when onCreate dismissed the sheet for a missing unit id, so viewModel can't be read. */
    protected val isInjected: Boolean get() = ::feedViewModelFactory.isInitialized

    private var isExit: Boolean = false

    /**
     * Scoped to the activity, so the sheet gets the same FeedViewModel instance as the activity's
     * other holders. The first read must follow injection in onCreate.
     */
    val viewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory)[FeedViewModel::class.java]
    }

    override fun getTheme(): Int = R.style.Theme_Zenvitec_BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = getArguments()?.getString(UNIT_ID)
        // A null or empty id dismisses before injection and before isExit is read, so this early
        // dismiss never finishes the activity.
        if (unitId.isNullOrEmpty()) {
            BuzzLog.e(TAG, "Unit ID should be set for FeedActivity.")
            dismiss()
            return
        }
        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.getFeedComponent(unitId!!)
            ?.inject(this)
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        // A missing flag or missing arguments both read as false.
        isExit = arguments?.getBoolean(IS_EXIT) == true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(this@FeedInterstitialAdBottomSheetDialog))
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = BzFeedExitInterstitialBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * An explicit dismiss and a cancel (back press or outside tap) reach different overrides, so
     * both must finish the activity.
     */
    override fun dismiss() {
        super.dismiss()
        if (isExit) {
            activity?.finish()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (isExit) {
            activity?.finish()
        }
    }

    companion object {
        /**
         * Argument keys are prefixed with TAG, for example TAG followed by ".UNIT_ID".
         */
        const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"
        const val UNIT_ID =
            "${TAG}.UNIT_ID"
        const val IS_EXIT =
            "${TAG}.IS_EXIT"
    }
}
