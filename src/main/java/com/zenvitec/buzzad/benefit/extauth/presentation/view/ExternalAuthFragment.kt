/*
 * Bottom-sheet login screen that hands its state to ExternalAuthViewModel. onCreate prepares
 * config and view model and starts the provider load; the view renders providers and viewState,
 * and clicks go back to the view model. The provider round trip depends on order: selectProvider
 * sets the waiting state before the page opens, and the next onResume lets the view model
 * continue.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.extauth.BuzzAdBenefitExtauthConfig
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.databinding.BzExternalAuthFragmentBinding
import com.zenvitec.buzzad.benefit.extauth.di.DaggerExtauthComponent
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ConfigUtil
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel.ExternalAuthViewState
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog

/**
 * The provider login screen: the user picks a provider, signs in on its page, and comes back
 * through the comeback deep link, after which the account is fetched.
 */
class ExternalAuthFragment : BottomSheetDialogFragment() {
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: ExternalAuthViewModel
    private var binding: BzExternalAuthFragmentBinding? = null
    private lateinit var extauthConfig: BuzzAdBenefitExtauthConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because the ViewModelProvider call below reads viewModelFactory.
        DaggerExtauthComponent.factory().create(requireContext()).inject(this)
        // Without a publisher config, or before SDK initialization, a Builder config made from
        // only the context is used.
        extauthConfig = ConfigUtil.getConfig() ?: BuzzAdBenefitExtauthConfig.Builder(requireContext()).build()
        // Scoped to this fragment, so the same view model and its LiveData survive a configuration
        // change that recreates the fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ExternalAuthViewModel::class.java)
        // The unit id tags the tracked events; missing arguments give an empty key.
        viewModel.trackingKey = arguments?.getString(KEY_UNIT_ID).orEmpty()
        // On recreation the retained view model already has its providers and state, and loading
        // again would reset a pending login to LOADING_PROVIDERS.
        if (savedInstanceState == null) {
            viewModel.loadProviders()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BzExternalAuthFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        extauthConfig.publisherAppIcon?.let { binding.extauthAppIcon.setImageResource(it) }
        binding.extauthTitle.text = extauthConfig.loginTitle
        binding.extauthDescription.text = extauthConfig.loginDescription
        binding.extauthClose.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so observers stop at onDestroyView and a new view receives
        // the latest values again.
        viewModel.providers.observe(viewLifecycleOwner) { showProviders(it) }
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
    }

    /**
     * Also runs on first show, but the view model acts only in WAITING_RETURN_FROM_EXTAUTH, so
     * that resume does nothing.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onReturnFromExternalAuth()
    }

    override fun onDestroyView() {
        // Dropping the binding releases the views; showProviders and render return early while it
        // is null.
        binding = null
        super.onDestroyView()
    }

    /**
     * Runs whether the sheet closes by the close button, by render on AUTHENTICATED, or by being
     * cancelled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onViewClosed()
    }

    private fun showProviders(providers: List<ExternalAuthProvider>) {
        val container = binding?.extauthProviders ?: return
        // Cleared first, so a list delivered again to a new view, or a second load, adds no
        // duplicate buttons.
        container.removeAllViews()
        providers.forEach { provider ->
            val button = layoutInflater.inflate(R.layout.bz_external_auth_provider_button, container, false) as Button
            button.text = provider.name
            button.setOnClickListener { openProvider(provider) }
            container.addView(button)
        }
    }

    private fun openProvider(provider: ExternalAuthProvider) {
        // Selecting before startActivity puts the view model in the waiting state by the time this
        // screen resumes from the provider page.
        viewModel.selectProvider(provider)
        // The comeback deep link is appended as an encoded redirect_uri parameter and any existing
        // query is kept. For example, a landing URL ending in ?a=1 ends in ?a=1&redirect_uri=
        // followed by the encoded link.
        val uri = Uri.parse(provider.landingUrl).buildUpon()
            .appendQueryParameter(PARAM_REDIRECT_URI, extauthConfig.comebackDeeplink)
            .build()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e(TAG, "No app opens $uri", e)
            viewModel.viewState.value = ExternalAuthViewState.ERROR
        }
    }

    private fun render(state: ExternalAuthViewState) {
        val binding = binding ?: return
        // Progress shows for the three waiting states, the provider list only for SELECT_PROVIDER,
        // and the error only for ERROR. AUTHENTICATED hides all three and closes the sheet.
        val busy = state == ExternalAuthViewState.LOADING_PROVIDERS ||
            state == ExternalAuthViewState.WAITING_RETURN_FROM_EXTAUTH ||
            state == ExternalAuthViewState.WAITING_AUTHENTICATE_EXTAUTH
        binding.extauthProgress.visibility = if (busy) View.VISIBLE else View.GONE
        binding.extauthProviders.visibility = if (state == ExternalAuthViewState.SELECT_PROVIDER) View.VISIBLE else View.GONE
        binding.extauthError.visibility = if (state == ExternalAuthViewState.ERROR) View.VISIBLE else View.GONE
        if (state == ExternalAuthViewState.AUTHENTICATED) {
            dismiss()
        }
    }

    companion object {
        private const val TAG = "ExternalAuthFragment"
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"
        private const val PARAM_REDIRECT_URI = "redirect_uri"

        @JvmStatic
        fun newInstance(unitId: String) = ExternalAuthFragment().apply {
            arguments = Bundle().apply { putString(KEY_UNIT_ID, unitId) }
        }
    }
}
