/*
 * Holds four module-wide untyped state flows, each starting at null and shared by every reader and
 * writer.
 */
package viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

internal object PaymentSheetStates {
  internal val screenState = MutableStateFlow<Any?>(null)

  internal val buyButtonState = MutableStateFlow<Any?>(null)

  internal val loadingState = MutableStateFlow<Any?>(null)

  internal val errorState = MutableStateFlow<Any?>(null)
}
