/*
 * Consent screen fragment. In onCreate it takes the privacy policy manager from the SDK's base
 * component. It inflates a view binding whose agree and disagree buttons are wired to delegating
 * click listeners bound to this fragment.
 */
package com.zenvitec.buzzad.benefit.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.databinding.BzViewPrivacyPolicyFragmentBinding
import com.zenvitec.buzzad.benefit.pop.optin.DelegatingBranchClickListener
import com.zenvitec.buzzad.benefit.pop.optin.DelegatingClickListener

/**
 * The consent screen: agreeing or disagreeing records the answer and closes the host activity.
 */
class PrivacyPolicyFragment : Fragment() {
    lateinit var privacyPolicyManager: PrivacyPolicyManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here, before onCreateView runs. Reading this lateinit field before onCreate
        // throws UninitializedPropertyAccessException.
        privacyPolicyManager = BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = BzViewPrivacyPolicyFragmentBinding.inflate(inflater, container, false)
        binding.privacyAgreeButton.setOnClickListener(DelegatingClickListener(this, 1))
        binding.privacyDisagreeButton.setOnClickListener(DelegatingBranchClickListener(this, 2))
        return binding.root
    }
}
