/*
 * Shows the manage-plan screen: it inflates the binding, marks the state as loading, runs its use
 * case with results passed to onResult, and fills the list from its items. If the arguments report
 * a successful purchase, one confetti burst plays after the confetti view is laid out.
 */
package com.elmetec.android.xealnfc.ui.managePlan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.DashboardBinding
import com.elmetec.android.xealnfc.R
import dagger.hilt.android.AndroidEntryPoint
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import app.subscriptions.PaymentSheetState
import plan.BaseFragment
import app.ui.plan.ScreenState
import app.recycler.BindingAdapter
import app.wrappers.card.ViewClickListener

@AndroidEntryPoint
class ManagePlanFragment : BaseFragment() {
    /**
     * Nullable so it can be dropped in onDestroyView, since the fragment can outlive its view.
     */
    private var binding: DashboardBinding? = null
    val viewModel: ScreenState by viewModels()

    // For confetti
    private var purchaseSuccessful: Boolean = false
    /**
     * Not reset in onDestroyView, so a recreated view does not burst again.
     */
    private var confettiStarted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DashboardBinding.inflate(inflater, container, false).apply {
            this.screenState = viewModel
            // The binding reads the view model's LiveData, so it follows them while the view lives.
            lifecycleOwner = viewLifecycleOwner
            // Missing arguments or a missing key count as no purchase, and the == true turns a
            // null result into false.
            purchaseSuccessful = arguments?.getBoolean("KEY_BUY_SUCCESSFUL", false) == true

            viewModel.loading.value = true

            // Given the view model's scope rather than the view's, so the work's lifetime follows
            // the view model.
            viewModel.useCase.execute(
                PaymentSheetState.Params(),
                viewModel.viewModelScope
            ) { result -> viewModel.onResult(result) }

            if (purchaseSuccessful) {
                // The confetti needs the view's final size, so wait for layout
                confettiView.doOnLayout {
                    if (!confettiStarted) {
                        confettiStarted = true
                        confettiView.build()
                            .addColors(Color.parseColor("#605DFF"))
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 0f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000L)
                            .addShapes(Shape.Circle)
                            .addSizes(Size(12))
                            .setPosition(
                                confettiView.x + confettiView.width / 2,
                                (-confettiView.height / 4).toFloat()
                            )
                            .burst(500)
                    }
                }
            }

            val adapter = BindingAdapter<Any, ScreenState>(R.layout.list_item_manage_plan)
            itemsList.adapter = adapter
            // Each emission replaces the adapter's items, and observing with viewLifecycleOwner
            // stops updates when the view is destroyed.
            viewModel.items.observe(viewLifecycleOwner) { adapter.setItems(it) }

            // Cancels the plan (after its dialog) or, once cancelled, renews it (the button's label follows).
            submitButton.setOnClickListener(ViewClickListener(this@ManagePlanFragment, this, 1))
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
