package com.elmetec.android.xealnfc.ui.torvaRix.torvaRixDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.torvarix.detail.ChargeDetailsContent
import app.torvarix.detail.TorvaRixDetailViewModel
import com.elmetec.android.xealnfc.R
import ui.base.BaseFragment

/**
 * Charge history detail: one stored transaction (argument "transactionId") shown by
 * [ChargeDetailsContent], with a back arrow that navigates up.
 */
class TorvaRixDetailFragment : BaseFragment() {

    private val viewModel: TorvaRixDetailViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsState()
                Column {
                    TextButton(onClick = { onNavigateUp() }) {
                        Icon(painter = painterResource(R.drawable.ic_back_arrow), contentDescription = null)
                        Text(stringResource(R.string.back))
                    }
                    ChargeDetailsContent(state)
                }
            }
        }
    }
}
