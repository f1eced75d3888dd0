/*
 * Kinds of upload queue item, and QUICK_REPORT is the only one.
 */
package app.profile

enum class QueueItemType {
    QUICK_REPORT
}
