/*
 * Copies the checked gender radio button into the fragment's view model. radioMan maps to MALE and
 * radioWoman to FEMALE, and any other id leaves the stored gender as it was.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.widget.RadioGroup

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel

class GenderRadioListener(private val fragment: ProfileFormFragment) :
    RadioGroup.OnCheckedChangeListener {
    /**
     * The fragment attaches this listener only after it has checked that viewModel is initialized,
     * so the lateinit read here does not throw.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.radioMan -> {
                fragment.viewModel.gender = ProfileFormViewModel.Gender.MALE
            }
            R.id.radioWoman -> {
                fragment.viewModel.gender = ProfileFormViewModel.Gender.FEMALE
            }
        }
    }
}
