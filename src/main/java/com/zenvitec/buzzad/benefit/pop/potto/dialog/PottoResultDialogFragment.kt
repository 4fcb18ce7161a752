/*
 * Shows a draw result dialog in one of three modes. newInstance packs the mode, the numbers and a
 * completion flag into the arguments, and onCreate unpacks them. onViewCreated then picks the
 * title, the description and the ball styling by mode. Balls are styled by passing a mapper to
 * applyBallStatuses, which sets the status of each child of the numbers row by position.
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.databinding.BzFragmentPottoResultDialogBinding
import com.zenvitec.buzzad.benefit.pop.potto.PottoBallView
import com.zenvitec.buzzresource.setImageViewSaturation

class PottoResultDialogFragment : DialogFragment() {

    private var resultType: PottoResultType? = null
    private var resultNumbers: IntArray? = null
    private var isComplete: Boolean? = null
    private var binding: BzFragmentPottoResultDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            resultNumbers = it.getIntArray(RESULT_NUMBERS)
            resultType = it.getSerializable(RESULT_TYPE) as PottoResultType
            // getBoolean yields false when the key is absent, which selects the uncollected texts
            // for LOSE.
            isComplete = it.getBoolean(RESULT_COMPLETE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = BzFragmentPottoResultDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a type or numbers the method returns here, and the layout stays as inflated.
        val resultType = this.resultType ?: return
        val resultNumbers = this.resultNumbers
            ?.toCollection(ArrayList<Int?>())
            ?: return

        binding!!.run {
            when (resultType) {
                PottoResultType.WIN -> {
                    titleView.text = context?.getString(R.string.pop_potto_dialog_result_title_win)
                    descriptionView.text = context?.getString(R.string.pop_potto_dialog_result_description_win)

                    resultNumbers.applyBallStatuses(ActiveStatusMapper.instance)
                }
                PottoResultType.DRAWING -> {
                    titleView.text = context?.getString(R.string.pop_potto_dialogue_result_title_pending)
                    descriptionView.text = context?.getString(R.string.pop_potto_dialogue_result_description_pending)

                    // Six placeholder balls while the draw is still pending
                    arrayListOf<Int?>().apply { repeat(6) { add(null) } }
                        .applyBallStatuses(PendingStatusMapper.instance)
                }
                PottoResultType.LOSE -> {
                    // isComplete true shows the lose texts; false or null shows the uncollected
                    // texts. Both cases grey out the background and disable the balls.
                    if (isComplete == true) {
                        titleView.text = context?.getString(R.string.pop_potto_dialog_result_title_lose)
                        descriptionView.text = context?.getString(R.string.pop_potto_dialog_result_description_lose)
                    } else {
                        titleView.text = context?.getString(R.string.pop_potto_dialogue_result_title_uncollected)
                        descriptionView.text = context?.getString(R.string.pop_potto_dialogue_result_description_uncollected)
                    }

                    pottoBackground.setImageViewSaturation(0f)
                    resultNumbers.applyBallStatuses(DisabledStatusMapper.instance)
                }
            }
            okButton.setOnClickListener { dismiss() }
        }
    }

    /**
     * Entry i styles child i of resultNumbersView, so the list must not be longer than the row:
     * getChildAt returns null past the end, and the cast then throws. For example, [3, 17, 22]
     * with ActiveStatusMapper sets children 0 to 2 to Active "3", "17" and "22"; later children
     * keep their status.
     */
    private fun ArrayList<Int?>.applyBallStatuses(statusMapper: (Int?) -> PottoBallView.PottoBallStatus) {
        forEachIndexed { index, numberOrNull ->
            val ballView = binding!!.resultNumbersView.getChildAt(index) as PottoBallView
            ballView.setStatus(statusMapper(numberOrNull))
        }
    }

    /**
     * Stored with putSerializable, which works because Kotlin enum classes are Java enums and
     * hence Serializable.
     */
    enum class PottoResultType {
        DRAWING,
        WIN,
        LOSE
    }

    companion object {
        val TAG = "PottoResultDialog"
        private const val RESULT_TYPE = "RESULT_TYPE"
        private const val RESULT_NUMBERS = "RESULT_NUMBERS"
        private const val RESULT_COMPLETE = "RESULT_COMPLETE"

        @JvmStatic
        fun newInstance(
            resultType: PottoResultType,
            resultNumbers: List<Int>,
            isComplete: Boolean
        ): PottoResultDialogFragment {
            val fragment = PottoResultDialogFragment()
            val args = Bundle()
            args.apply {
                // Bundle has no List<Int> entry, so the numbers go in as an IntArray and come back
                // through getIntArray.
                putIntArray(RESULT_NUMBERS, resultNumbers.toIntArray())
                putSerializable(RESULT_TYPE, resultType)
                putBoolean(RESULT_COMPLETE, isComplete)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
