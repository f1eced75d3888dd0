package navigation

/** A screen that handles the back / navigate-up action itself (the scan screen cancels its NFC session). */
interface BackNavigable {
    fun onNavigateUp()
}
