package app.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.content.ProfileItemModel
import permissions.UiActionHandler
import app.panel.status.CommonComposeKt
import app.panel.status.CommonModifiers
import app.semantics.ButtonSemantics
import app.semantics.FooterSemantics
import app.semantics.MessageSemantics
import app.semantics.ScreenSemantics
import app.semantics.TitleSemantics
import app.ui.align.Alignments
import app.ui.compose.KeyHashUpdater
import app.ui.dropdown.AppColors
import app.ui.dropdown.AppTypography
import app.ui.dropdown.Dimens
import app.ui.dropdown.TextStyles
import app.ui.graphics.ShapeDefaults
import app.ui.layout.Arrangements
import app.ui.layout.ColumnLayout
import app.ui.layout.ModifierFactory
import app.ui.layout.RowLayout
import app.ui.node.UiNode
import app.ui.platform.InspectorInfos
import app.ui.runtime.NodeErrors
import app.ui.scroll.ScrollModifiers
import app.ui.semantics.SemanticsModifiers
import app.ui.spacer.Spacers
import app.ui.text.TextComponents
import app.ui.textstyle.TextAlignment
import app.util.StringResources

class ProfileScreen(
    val title: String?,
    val items: List<ProfileItemModel>,
    val callbacks: UiActionHandler,
    val onProfileTutorial: () -> Unit,
    val onTutorialSkip: () -> Unit,
    val showLogs: Boolean,
    val onSendLogs: () -> Unit,
    val subtitle: String?,
    val message: String?,
    val showBanner: Boolean,
    val bannerCompact: Boolean,
    val onBannerDismiss: () -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val base = Modifier
        val screenModifier = androidx.compose.ui.c_2.a(
            androidx.compose.foundation.a_2.c(
                androidx.compose.foundation.layout.g_2.c,
                AppColors.surface,
                ShapeDefaults.rectangle
            ),
            InspectorInfos.none,
            ModifierFactory(3)
        )
        composer.startReplaceGroup(1849434622)
        var screenSemantics = composer.rememberedValue()
        val empty = Composer.Empty
        if (screenSemantics === empty) {
            screenSemantics = ScreenSemantics(6)
            composer.updateRememberedValue(screenSemantics)
        }
        val screenBlock = screenSemantics as (Any?) -> Unit
        composer.endReplaceGroup()
        // Semantics and content insets are applied before scrolling, so they stay on the scroll
        // container rather than moving with the content.
        val scrollModifier = ScrollModifiers.scroll(
            CommonModifiers.contentInsets(SemanticsModifiers.semantics(screenModifier, false, screenBlock)),
            ScrollModifiers.rememberState(composer),
            14
        )
        val columnPolicy = ColumnLayout.measurePolicy(
            Arrangements.columnArrangement,
            Alignments.columnAlignment,
            composer,
            6
        )
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = androidx.compose.ui.c_2.c(composer, scrollModifier)
        val constructor = UiNode.Constructor
        if (composer.applier == null) {
            NodeErrors.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiNode.SetMeasurePolicy
        io.sentry.config.b_2.u(composer, columnPolicy, setMeasurePolicy)
        val setLocals = UiNode.SetLocals
        io.sentry.config.b_2.u(composer, columnLocals, setLocals)
        val setKeyHash = UiNode.SetKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = UiNode.SetModifier
        io.sentry.config.b_2.u(composer, columnModifier, setModifier)
        // Fixed 72 space above the top row.
        Spacers.spacer(composer, androidx.compose.foundation.layout.g_2.f(base, 72f))

        val rowModifier = androidx.compose.foundation.layout.g_2.d(base, 1.0f)
        val rowAlignment = Alignments.centerRowAlignment
        val rowPolicy = RowLayout.measurePolicy(Arrangements.rowArrangement, rowAlignment, composer, 54)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = androidx.compose.ui.c_2.c(composer, rowModifier)
        if (composer.applier == null) {
            NodeErrors.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        io.sentry.config.b_2.u(composer, rowPolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(composer, rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        io.sentry.config.b_2.u(composer, rowMaterialized, setModifier)

        // Each optional block gets its own replace group, so showing or hiding it does not shift
        // the remembered slots of what follows.
        composer.startReplaceGroup(-239772487)
        val message = this.message
        // Both null and empty messages hide the text.
        if (!message.isNullOrEmpty()) {
            val messageText = StringResources.format(2132017694, arrayOf<Any>(message), composer)
            val messageStyle = TextStyles.messageStyle
            composer.startReplaceGroup(1849434622)
            var messageSemantics = composer.rememberedValue()
            if (messageSemantics === empty) {
                messageSemantics = MessageSemantics(7)
                composer.updateRememberedValue(messageSemantics)
            }
            val messageBlock = messageSemantics as (Any?) -> Unit
            composer.endReplaceGroup()
            TextComponents.Text(
                messageText, SemanticsModifiers.semantics(base, false, messageBlock), 0L, 0L, null, 0L, null, 0L, 0,
                false, 2, 0, messageStyle, composer, 0, 3072, 57340
            )
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-239758573)
        if (showBanner) {
            ProfileBanner(bannerCompact, onBannerDismiss, composer, 0)
        }
        composer.endReplaceGroup()
        // Closes the top row; the title and everything after it go into the outer column.
        composer.endNode()

        composer.startReplaceGroup(965622076)
        val title = this.title
        // Both null and empty titles hide the title.
        if (!title.isNullOrEmpty()) {
            val titleStyle = TextStyles.titleStyle
            val titleModifier = androidx.compose.foundation.layout.f_2.j(
                base,
                0.0f,
                8f,
                0.0f,
                Dimens.largeSpacing,
                5
            )
            composer.startReplaceGroup(1849434622)
            var titleSemantics = composer.rememberedValue()
            if (titleSemantics === empty) {
                titleSemantics = TitleSemantics(6)
                composer.updateRememberedValue(titleSemantics)
            }
            val titleBlock = titleSemantics as (Any?) -> Unit
            composer.endReplaceGroup()
            TextComponents.Text(
                title, SemanticsModifiers.semantics(titleModifier, false, titleBlock), 0L, 0L, null, 0L, null, 0L,
                0, false, 0, 0, titleStyle, composer, 0, 0, 65532
            )
        }
        composer.endReplaceGroup()

        ProfileItems(
            items,
            callbacks,
            composer,
            0
        )

        val tutorialWidth = androidx.compose.foundation.layout.g_2.d(base, 1.0f)
        val largeSpacing = Dimens.largeSpacing
        val tutorialModifier = androidx.compose.foundation.layout.f_2.j(
            tutorialWidth,
            0.0f,
            largeSpacing,
            0.0f,
            Dimens.smallSpacing,
            5
        )
        val tutorialText = StringResources.string(composer, 2132017709)
        val tutorialIcon: Int = 2131231140
        CommonComposeKt.PrimaryButton(
            tutorialModifier,
            tutorialText,
            "profileViewTutorial",
            onProfileTutorial,
            true,
            tutorialIcon,
            composer,
            24960,
            0
        )

        val skipModifier = androidx.compose.foundation.layout.g_2.d(base, 1.0f)
        composer.startReplaceGroup(1849434622)
        var skipSemantics = composer.rememberedValue()
        if (skipSemantics === empty) {
            skipSemantics = ButtonSemantics(7)
            composer.updateRememberedValue(skipSemantics)
        }
        val skipBlock = skipSemantics as (Any?) -> Unit
        composer.endReplaceGroup()
        // Uses the same test tag as the tutorial button above.
        CommonComposeKt.SecondaryButton(
            SemanticsModifiers.semantics(skipModifier, false, skipBlock),
            StringResources.string(composer, 2132018971),
            "profileViewTutorial",
            onTutorialSkip,
            true,
            0L,
            composer,
            24960,
            32
        )

        composer.startReplaceGroup(965668160)
        if (showLogs) {
            CommonComposeKt.LinkButton(
                androidx.compose.foundation.layout.g_2.d(base, 1.0f),
                "Send Logs",
                onSendLogs,
                true,
                composer,
                3126,
                0
            )
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(965679531)
        val subtitle = this.subtitle
        // Both null and empty subtitles hide the footer text.
        if (!subtitle.isNullOrEmpty()) {
            val captionColor = AppColors.captionColor
            val captionStyle = AppTypography.default.caption
            val footerModifier = androidx.compose.foundation.layout.g_2.d(base, 1.0f)
            composer.startReplaceGroup(1849434622)
            var footerSemantics = composer.rememberedValue()
            if (footerSemantics === empty) {
                footerSemantics = FooterSemantics(7)
                composer.updateRememberedValue(footerSemantics)
            }
            val footerBlock = footerSemantics as (Any?) -> Unit
            composer.endReplaceGroup()
            TextComponents.Text(
                subtitle,
                androidx.compose.foundation.layout.f_2.h(
                    SemanticsModifiers.semantics(footerModifier, false, footerBlock),
                    0.0f,
                    largeSpacing,
                    1
                ),
                captionColor, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65016
            )
        }
        composer.endReplaceGroup()
        // Closes the outer scrolling column opened at the start of invoke.
        composer.endNode()
    }
}
