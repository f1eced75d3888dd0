package app.torvarix.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.selnevia.viewmodel.SelneViaSessionPopupViewModel

/** The finished session's details inside the post-session popup. */
@Composable
fun ChargeDetailsScreen(viewModel: SelneViaSessionPopupViewModel) {
    val state by viewModel.uiState.collectAsState()
    ChargeDetailsContent(state)
}
