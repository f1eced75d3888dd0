/*
 * Builds the logged-out profile screen from a data-binding layout and wires its views to sign-up,
 * to two login entry points with different paths, and to a click dispatcher. The binding exists
 * only between onCreateView and onDestroyView. The shared activity view model's events are cleared
 * each time the view is created.
 */
package com.elmetec.android.xealnfc.ui.loggedOut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import app.callbacks2.ClickDispatcher
import app.ui.binding.BaseDetailBinding2
import loggedout.LoggedOutBaseFragment
import app.main.MainActivityViewModel

class ProfileLoggedOutFragment : LoggedOutBaseFragment() {

    private var binding: BaseDetailBinding2? = null
    /**
     * activityViewModels() returns the instance owned by the activity, so other screens share
     * these events.
     */
    private val viewModel: MainActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! accesses below are valid only until onDestroyView clears this field.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_logged_out, container, false)
        showBottomNavBar(false)
        binding!!.apply {
            // The app version label opens the bug report.
            titleText.setOnClickListener(ClickDispatcher(this@ProfileLoggedOutFragment, 2))
            // Sign up (the welcome screen's other choice): the sign-up choice, Google or e-mail.
            subtitleText.setOnClickListener {
                findNavController().navigate(R.id.action_global_signUpNavigation)
            }
            actionButton.setOnClickListener {
                showLoginPage("/home_page")
            }
            valueText.apply {
                // The view keeps its click listener while hidden, so the auth-page login is
                // reachable only once something makes it visible.
                isVisible = false
                setOnClickListener {
                    showLoginPage("/auth_page")
                }
            }
        }
        // postValue delivers on the main thread after this returns, so observers see null and any
        // earlier event is replaced.
        viewModel.events.postValue(null)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is destroyed.
        binding = null
    }

}
