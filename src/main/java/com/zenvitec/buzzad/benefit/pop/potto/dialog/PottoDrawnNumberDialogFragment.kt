/*
 * Shows one drawn number in a dialog with an OK button. newInstance puts the number in the
 * fragment arguments and onCreate reads it back. onViewCreated then writes it to the label and
 * wires OK to dismiss, and onDismiss forwards to the listener set through setDissmissListener.
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zenvitec.buzzad.benefit.pop.databinding.BzFragmentPottoDialogBinding

class PottoDrawnNumberDialogFragment : DialogFragment() {

    private var drawnNumber: Int? = null
    /**
     * Held only in this field, not in the arguments, so an instance rebuilt from saved state has
     * no listener until it is set again.
     */
    private var dismissListener: PottoDialogDissmissListner? = null

    private var binding: BzFragmentPottoDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 if the key is absent, so drawnNumber is non-null whenever arguments
            // exist.
            drawnNumber = it.getInt(DRAWN_NUMBER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // A window feature must be requested before the content view is set, which is why this
        // runs here, before the layout is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = BzFragmentPottoDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lotteryNumber.text = drawnNumber?.toString() ?: ""
        binding!!.okButton.setOnClickListener {
            dismiss()
        }
    }

    fun setDissmissListener(listner: PottoDialogDissmissListner) {
        dismissListener = listner
    }

    interface PottoDialogDissmissListner {
        fun onDismissed()
    }

    companion object {
        val TAG: String = "PottoDrawnNumberDialogFragment"
        private const val DRAWN_NUMBER = "DRAWN_NUMBER"

        @JvmStatic
        fun newInstance(number: Int): PottoDrawnNumberDialogFragment {
            return PottoDrawnNumberDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(DRAWN_NUMBER, number)
                }
            }
        }
    }
}
