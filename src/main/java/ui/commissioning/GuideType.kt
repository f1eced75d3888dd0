/*
 * Lists two guide kinds: COMMISSIONING and DPO.
 */
package ui.commissioning

enum class GuideType {
    COMMISSIONING,
    DPO
}
