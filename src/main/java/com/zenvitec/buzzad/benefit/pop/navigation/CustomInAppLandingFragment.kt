/*
 * Hosts a caller-supplied content fragment under an optional toolbar that has a back button and a
 * title. newInstance puts the title and toolbar flag in the arguments bundle and keeps the content
 * fragment in a plain field. onCreate reads the bundle, onAttach adds the content as a child, and
 * onViewCreated sets up the toolbar. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.databinding.BzFragmentCustomInappLandingBinding

class CustomInAppLandingFragment : Fragment() {

    @StringRes
    private var titleResId: Int = 0
    private var showToolbar: Boolean = true
    /**
     * Kept only in memory, not in arguments. A fragment the system recreates from saved state
     * therefore has this null and adds no content.
     */
    private var contentFragment: Fragment? = null

    private var binding: BzFragmentCustomInappLandingBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contentFragment?.let {
            // commitNow adds the child synchronously, as soon as the fragment attaches.
            childFragmentManager.commitNow {
                add(R.id.customContentContainer, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            titleResId = bundle.getInt(EXTRA_TITLE)
            showToolbar = bundle.getBoolean(EXTRA_SHOW_TOOLBAR)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BzFragmentCustomInappLandingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not held while the fragment lives on. The !!
        // in onViewCreated relies on running between onCreateView and this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            backButton.setOnClickListener {
                // Back finishes the whole hosting activity instead of popping a back stack.
                activity?.finish()
            }

            // 0 means no title was given, so the layout's default title text stays.
            if (titleResId != 0) {
                title.text = context?.getString(titleResId)
            }
            layoutToolbar.visibility = if (showToolbar) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setContentFragment(fragment: Fragment) {
        contentFragment = fragment
    }

    companion object {
        val TAG = "CustomInAppLandingFragment"

        private const val EXTRA_TITLE = "TITLE_RES_ID"
        private const val EXTRA_SHOW_TOOLBAR = "SHOW_TOOLBAR"

        @JvmStatic
        fun newInstance(customInAppLandingInfo: CustomInAppLandingInfo): CustomInAppLandingFragment {
            val fragment = CustomInAppLandingFragment()
            val bundle = Bundle().apply {
                putInt(EXTRA_TITLE, customInAppLandingInfo.titleResId)
                putBoolean(EXTRA_SHOW_TOOLBAR, customInAppLandingInfo.showToolbar)
            }
            fragment.arguments = bundle
            fragment.setContentFragment(customInAppLandingInfo.fragment)
            return fragment
        }
    }
}
