/*
 * Labels for a screen's load state: None, RunningTest, Loading, Success and Error.
 */
package app.dpo

enum class UiLoadState {
    None,
    RunningTest,
    Loading,
    Success,
    Error
}
