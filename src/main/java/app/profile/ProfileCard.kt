package app.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.callbacks.ClickForwarder
import app.panel.status.CommonComposeKt
import app.panel.status.CommonModifiers
import app.semantics.CardSemantics
import app.semantics.IconSemantics
import app.semantics.TextSemantics
import app.settings.TextUnits
import app.text.TextFormat
import app.ui.align.Alignments
import app.ui.compose.KeyHashUpdater
import app.ui.dropdown.AppColors
import app.ui.dropdown.AppTypography
import app.ui.dropdown.Dimens
import app.ui.layout.Arrangements
import app.ui.layout.ColumnLayout
import app.ui.layout.RowLayout
import app.ui.node.UiNode
import app.ui.runtime.NodeErrors
import app.ui.semantics.SemanticsModifiers
import app.ui.shape.Shapes
import app.ui.text.TextComponents
import app.util.StringResources

class ProfileCard(
    val onBack: () -> Unit,
    val onContinue: () -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips the whole card when the composer reports its inputs as unchanged and skipping is
        // allowed.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val base = Modifier
            val cardShape = CommonModifiers.cardShape
            val cardPadding = Dimens.cardPadding
            // The card fills the full width with its padding both outside and inside the rounded
            // background.
            val cardModifier = SemanticsModifiers.semantics(
                androidx.compose.foundation.layout.f_2.f(
                    androidx.compose.foundation.a_2.c(
                        androidx.compose.foundation.layout.g_2.q(
                            androidx.compose.foundation.layout.g_2.d(
                                androidx.compose.foundation.layout.f_2.f(base, cardPadding),
                                1.0f
                            )
                        ),
                        AppColors.surface,
                        Shapes.rounded(Dimens.cornerRadius)
                    ),
                    cardPadding
                ),
                false,
                CardSemantics(11)
            )
            val arrangement = Arrangements.defaultArrangement
            val columnPolicy = ColumnLayout.measurePolicy(arrangement, Alignments.columnAlignment, composer, 6)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = androidx.compose.ui.c_2.c(composer, cardModifier)
            val constructor = UiNode.Constructor
            // Nodes can only be emitted when an applier is present, so a missing one raises the
            // error before any node is started.
            if (composer.applier == null) {
                NodeErrors.invalidApplier()
            }
            // Every startReusableNode here is paired with an endNode at the end of the method; the
            // row node is closed before the column node.
            composer.startReusableNode()
            // A new node is created on first composition; on recomposition the existing node is
            // reused and only its properties are updated.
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
            // The key hash is written only on insert or when it differs from the remembered one,
            // so unchanged nodes are not touched.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = UiNode.SetModifier
            io.sentry.config.b_2.u(composer, columnModifier, setModifier)

            val title = TextFormat.format(StringResources.string(composer, 2132017877))
            val bottomSpacing = Dimens.mediumSpacing
            val titleModifier = androidx.compose.foundation.layout.f_2.j(base, 0.0f, 0.0f, 0.0f, bottomSpacing, 7)
            // The semantics block is created once and remembered, so recomposition passes the same
            // instance.
            composer.startReplaceGroup(1849434622)
            var titleSemantics = composer.rememberedValue()
            val empty = Composer.Empty
            if (titleSemantics === empty) {
                titleSemantics = CardSemantics(7)
                composer.updateRememberedValue(titleSemantics)
            }
            val titleBlock = titleSemantics as (Any?) -> Unit
            composer.endReplaceGroup()
            val titleSemanticsModifier = SemanticsModifiers.semantics(titleModifier, false, titleBlock)
            val typography = AppTypography.default
            val headline = typography.headline
            TextComponents.Text(
                title, titleSemanticsModifier, AppColors.titleColor, 0L, null, 0L, null, TextUnits.sp(24), 0,
                false, 0, 0, headline, composer, 0, 6, 64504
            )

            val subtitleModifier = androidx.compose.foundation.layout.f_2.j(base, 0.0f, 0.0f, 0.0f, bottomSpacing, 7)
            composer.startReplaceGroup(1849434622)
            var subtitleSemantics = composer.rememberedValue()
            if (subtitleSemantics === empty) {
                subtitleSemantics = TextSemantics(6)
                composer.updateRememberedValue(subtitleSemantics)
            }
            val subtitleBlock = subtitleSemantics as (Any?) -> Unit
            composer.endReplaceGroup()
            val subtitleSemanticsModifier = SemanticsModifiers.semantics(subtitleModifier, false, subtitleBlock)
            TextComponents.Text(
                StringResources.string(composer, 2132017887), subtitleSemanticsModifier, AppColors.bodyColor, 0L,
                null, 0L, null, 0L, 0, false, 0, 0, typography.body, composer, 0, 0, 65528
            )

            CommonComposeKt.PrimaryButton(
                androidx.compose.foundation.layout.g_2.d(base, 1.0f),
                StringResources.string(composer, 2132017273),
                "logOutBack",
                onBack,
                false,
                null,
                composer,
                390,
                48
            )

            val rowModifier = androidx.compose.foundation.layout.g_2.d(base, 1.0f)
            val rowPolicy = RowLayout.measurePolicy(arrangement, Alignments.rowAlignment, composer, 6)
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

            val iconSize = Dimens.iconSize
            val iconModifier = androidx.compose.foundation.layout.f_2.j(
                androidx.compose.foundation.layout.g_2.a(base, iconSize, iconSize),
                0.0f,
                Dimens.smallSpacing,
                0.0f,
                0.0f,
                13
            )
            composer.startReplaceGroup(1849434622)
            var iconSemantics = composer.rememberedValue()
            if (iconSemantics === empty) {
                iconSemantics = IconSemantics(7)
                composer.updateRememberedValue(iconSemantics)
            }
            val iconBlock = iconSemantics as (Any?) -> Unit
            composer.endReplaceGroup()
            val iconSemanticsModifier = SemanticsModifiers.semantics(iconModifier, false, iconBlock)
            // The link reuses the same string resource as the title.
            val confirmText = StringResources.string(composer, 2132017877)
            composer.startReplaceGroup(5004770)
            val continueAction = onContinue
            // The click wrapper is rebuilt when onContinue changes; otherwise the remembered
            // wrapper would keep calling the old callback.
            val actionChanged = composer.changed(continueAction)
            var click = composer.rememberedValue()
            if (actionChanged || click === empty) {
                click = ClickForwarder(continueAction, 1)
                composer.updateRememberedValue(click)
            }
            val onClick = click as () -> Unit
            composer.endReplaceGroup()
            CommonComposeKt.LinkButton(iconSemanticsModifier, confirmText, onClick, false, composer, 0, 8)
            composer.endNode()
            composer.endNode()
        }
    }
}
