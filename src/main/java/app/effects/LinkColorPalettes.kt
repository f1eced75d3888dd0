/*
 * Builds the light and dark LinkColors sets from the LinkPalette constants, so reading either set
 * first initialises LinkPalette. The two sets share several entries and differ only where a theme
 * needs its own color.
 */
package app.effects

import R.j0_2

/**
 * The two sets share buttonLabel, actionLabelLight, errorText, errorComponentBackground,
 * secondaryButtonLabel and sheetScrim. They differ in disabledText, progressIndicator,
 * closeButton, linkLogo and in the material set, which is built by j0_2.d for light and j0_2.c for
 * dark.
 */
object LinkColorPalettes {
    /* Light Mode Colors */
    val lightColors =
        LinkColors(
            buttonLabel = LinkPalette.linkTeal,
            actionLabelLight = LinkPalette.linkDarkBlue,
            errorText = LinkPalette.linkRed,
            disabledText = LinkPalette.linkSilver,
            errorComponentBackground = LinkPalette.linkGray,
            progressIndicator = LinkPalette.linkErrorLight,
            materialColors = j0_2.d(
                LinkPalette.linkBlue,
                LinkPalette.linkDefaultDark,
                LinkPalette.linkDefaultLight,
                LinkPalette.linkDefaultLight,
                0L,
                LinkPalette.linkBlack,
                LinkPalette.linkWhite,
                0L,
                3658
            ),
            secondaryButtonLabel = LinkPalette.linkSheetScrimLight,
            sheetScrim = LinkPalette.linkErrorDark,
            closeButton = LinkPalette.linkSheetScrimDark,
            linkLogo = LinkPalette.linkCloseLight
        )

    /* Dark Mode Colors */
    val darkColors =
        LinkColors(
            buttonLabel = LinkPalette.linkTeal,
            actionLabelLight = LinkPalette.linkDarkBlue,
            errorText = LinkPalette.linkRed,
            disabledText = LinkPalette.linkProgressDark,
            errorComponentBackground = LinkPalette.linkGray,
            progressIndicator = LinkPalette.linkActionDark,
            materialColors = j0_2.c(
                LinkPalette.linkBlue,
                LinkPalette.linkLogoLight,
                LinkPalette.linkLogoDark,
                LinkPalette.linkLogoDark,
                0L,
                LinkPalette.linkMaterialLight,
                LinkPalette.linkMaterialDark,
                0L,
                3658
            ),
            secondaryButtonLabel = LinkPalette.linkSheetScrimLight,
            sheetScrim = LinkPalette.linkErrorDark,
            closeButton = LinkPalette.linkProgressLight,
            linkLogo = LinkPalette.linkActionLight
        )
}
