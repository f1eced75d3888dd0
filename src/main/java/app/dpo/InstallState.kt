/*
 * Install flow stages; InstallScreen picks its content from the current one.
 */
package app.dpo

enum class InstallState {
    InstallCover,
    InstallingData,
    InstallComplete,
    InstallIncomplete
}
