/*
 * Shows the profile form as a bottom sheet with a birth year spinner, gender radio buttons, and
 * skip and submit buttons. The unit id travels in the fragment arguments set by setUnitId, and
 * onCreate uses it to get a ProfileFormViewModel scoped to the host activity. User input is
 * written into the view model, whose LiveData drives the error colours and the dismissal. On
 * dismissal the fragment notifies the view model and finishes a ProfileFormDummyActivity host.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzProfileFormFragmentBinding
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileFormFragment :
    BottomSheetDialogFragment() {
    private var binding: BzProfileFormFragmentBinding? = null
    internal lateinit var viewModel: ProfileFormViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d(TAG, "onCreate")

        // If the arguments are missing, the fragment closes at once and viewModel stays
        // uninitialized, which is why later callbacks check isInitialized.
        val unitId = arguments?.getString(KEY_UNIT_ID) ?: run {
            dismiss()
            return
        }

        val activity = activity ?: throw Exception("Invalid Activity")
        val factory = ProfileFormViewModelFactory(activity, unitId)
        // The model lives in the activity's store, so it outlives this fragment, and a later
        // fragment in the same activity gets the existing instance. In that case the factory, and
        // so the unitId passed here, is not used again.
        viewModel = ViewModelProvider(activity.viewModelStore, factory).get(ProfileFormViewModel::class.java)
        viewModel.init()

        // The fragment itself is the lifecycle owner, so values are delivered only once it is
        // started, which is after onCreateView has set binding.
        viewModel.isBirthYearInvalid.observe(
            this,
            { isError ->
                if (isError) {
                    showBirthYearError()
                } else {
                    hideBirthYearError()
                }
            },
        )

        viewModel.isGenderInvalid.observe(
            this,
            { isError ->
                if (isError) {
                    showGenderError()
                } else {
                    hideGenderError()
                }
            },
        )

        // dismiss leads to onDismiss below, which reports back to the view model.
        viewModel.close.observe(
            this,
            { close ->
                if (close) {
                    dismiss()
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BzProfileFormFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held, and any binding!! after this point
        // throws.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (::viewModel.isInitialized) {
            viewModel.onDismiss()
        }
        val activity = activity
        // Finishing the host leaves no empty screen behind once the form is gone.
        if (activity is ProfileFormDummyActivity) {
            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::viewModel.isInitialized) {
            return
        }

        context?.let { context ->
            val adapter = ArrayAdapter(
                context,
                R.layout.bz_profile_form_birth_year_spinner_item,
                (listOf(getString(R.string.bz_profile_select_birth_year)) + viewModel.birthYears).toTypedArray(),
            )
            adapter.setDropDownViewResource(
                R.layout.bz_profile_form_birth_year_spinner_dropdown_item,
            )
            binding!!.birthYear.adapter = adapter
        }

        binding!!.birthYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The displayed text is stored, so choosing the prompt row stores the prompt
                // string rather than a year.
                viewModel.birthYear = (view as? TextView)?.text.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }

        binding!!.gender.setOnCheckedChangeListener(GenderRadioListener(this))

        binding!!.skipButton.setOnClickListener {
            dismiss()
        }

        binding!!.submitButton.setOnClickListener {
            // The result comes back through the isBirthYearInvalid, isGenderInvalid and close
            // observers registered in onCreate.
            viewModel.submit()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme returned by getTheme below.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_RoundCornerBottomSheetDialog
    }

    /**
     * Recolours the birth year guide text and divider to the error colours. If the fragment has no
     * context, this does nothing.
     */
    fun showBirthYearError() {
        context?.let { context ->
            binding!!.birthYearGuide.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_guide_error,
                ),
            )
            binding!!.birthYearDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_divider_error,
                ),
            )
        }
    }

    fun hideBirthYearError() {
        context?.let { context ->
            binding!!.birthYearGuide.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_guide_normal,
                ),
            )
            binding!!.birthYearDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_divider_normal,
                ),
            )
        }
    }

    fun showGenderError() {
        context?.let { context ->
            binding!!.genderGuide.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_guide_error,
                ),
            )
            binding!!.genderDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_divider_error,
                ),
            )
        }
    }

    fun hideGenderError() {
        context?.let { context ->
            binding!!.genderGuide.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_guide_normal,
                ),
            )
            binding!!.genderDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.bz_profile_divider_normal,
                ),
            )
        }
    }

    /**
     * onCreate reads the unit id from these arguments, so this must be called before the fragment
     * is shown. Keeping it in the arguments bundle lets the fragment find it again after it is
     * re-created.
     */
    fun setUnitId(unitId: String) {
        arguments = Bundle().apply {
            putString(KEY_UNIT_ID, unitId)
        }
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"

        private const val TAG = "ProfileFormFragment"
    }
}
