/*
 * Groups eleven packed color values and a material color set into one value type. Equality
 * compares each Long through t_2.c and the material set through ==. The hash combines the same
 * fields in the same order, and toString prints each color through t_2.i.
 */
package app.effects

import R.i0_2

import t0.t_2

class LinkColors(
    val buttonLabel: Long,
    val actionLabelLight: Long,
    val errorText: Long,
    val disabledText: Long,
    val errorComponentBackground: Long,
    val progressIndicator: Long,
    val materialColors: i0_2,
    val secondaryButtonLabel: Long,
    val sheetScrim: Long,
    val closeButton: Long,
    val linkLogo: Long
) {
    /**
     * Two instances are equal only when all eleven fields match; the identity check returns early
     * for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkColors) return false

        // Colors are compared with t_2.c rather than ==, which keeps these comparisons in line
        // with t_2's own color equality.
        if (!t_2.c(buttonLabel, other.buttonLabel)) return false
        if (!t_2.c(actionLabelLight, other.actionLabelLight)) return false
        if (!t_2.c(errorText, other.errorText)) return false
        if (!t_2.c(disabledText, other.disabledText)) return false
        if (!t_2.c(errorComponentBackground, other.errorComponentBackground)) return false
        if (!t_2.c(progressIndicator, other.progressIndicator)) return false
        if (materialColors != other.materialColors) return false
        if (!t_2.c(secondaryButtonLabel, other.secondaryButtonLabel)) return false
        if (!t_2.c(sheetScrim, other.sheetScrim)) return false
        if (!t_2.c(closeButton, other.closeButton)) return false
        if (!t_2.c(linkLogo, other.linkLogo)) return false

        return true
    }

    /**
     * Folds each field in with the multiplier 31, following the field order used by equals, so
     * instances that equal each other hash alike.
     */
    override fun hashCode(): Int {
        var result = buttonLabel.hashCode()
        result = 31 * result + actionLabelLight.hashCode()
        result = 31 * result + errorText.hashCode()
        result = 31 * result + disabledText.hashCode()
        result = 31 * result + errorComponentBackground.hashCode()
        result = 31 * result + progressIndicator.hashCode()
        result = 31 * result + materialColors.hashCode()
        result = 31 * result + secondaryButtonLabel.hashCode()
        result = 31 * result + sheetScrim.hashCode()
        result = 31 * result + closeButton.hashCode()
        result = 31 * result + linkLogo.hashCode()
        return result
    }

    /**
     * t_2.i formats each color, while materialColors falls back to its own toString.
     */
    override fun toString(): String {
        return "LinkColors(" +
                "buttonLabel=${t_2.i(buttonLabel)}, " +
                "actionLabelLight=${t_2.i(actionLabelLight)}, " +
                "errorText=${t_2.i(errorText)}, " +
                "disabledText=${t_2.i(disabledText)}, " +
                "errorComponentBackground=${t_2.i(errorComponentBackground)}, " +
                "progressIndicator=${t_2.i(progressIndicator)}, " +
                "materialColors=$materialColors, " +
                "secondaryButtonLabel=${t_2.i(secondaryButtonLabel)}, " +
                "sheetScrim=${t_2.i(sheetScrim)}, " +
                "closeButton=${t_2.i(closeButton)}, " +
                "linkLogo=${t_2.i(linkLogo)})"
    }
}
