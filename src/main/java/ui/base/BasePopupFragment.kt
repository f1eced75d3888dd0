package ui.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom-sheet popups (the ready-to-charge speed options popup); the Hilt base
 * HiltReadyToChargePopupFragment extends it.
 */
abstract class BasePopupFragment : BottomSheetDialogFragment()
