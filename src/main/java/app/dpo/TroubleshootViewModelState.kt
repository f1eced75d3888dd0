/*
 * Immutable troubleshoot screen state: submission status, possible errors and location name.
 */
package app.dpo

data class TroubleshootViewModelState(val state: SubmissionState, val possibleErrors: List<PossibleErrors>,
                                      val locationName: String)
