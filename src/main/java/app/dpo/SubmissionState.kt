/*
 * States of a troubleshooting submission; showSetupContent shows the form only for
 * PENDING_SUBMISSION.
 */
package app.dpo

enum class SubmissionState {
    PENDING_SUBMISSION,
    SUBMITTED
}
