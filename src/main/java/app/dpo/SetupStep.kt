/*
 * These are the screens the network setup state moves between; `Cover` is the first.
 */
package app.dpo

enum class SetupStep {
    Cover,
    SetupList,
    Details,
}
