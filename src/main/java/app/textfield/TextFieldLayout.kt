/*
 * Lays out a text field's pieces as tagged children of one layout node, whose measure policy is a
 * remembered TextFieldMeasurePolicy. Layout emits optional leading and trailing icon boxes, a
 * placeholder, an optional label box and the text field box, each tagged with a layout id string.
 * Horizontal padding is trimmed on any side that carries an icon. The policy is rebuilt only when
 * singleLine, animationProgress or paddingValues change. CalculateWidth turns measured child
 * heights into the field's height, and getTextOrNull reads back the id a child was tagged with.
 */
package app.textfield

import alignment.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import functions.ComposableContent
import groups.GroupEnds
import lambda.ComposableLambdaImpl
import layout.Boxes
import layout.PaddingValuesImpl
import mathutil.Rounding
import measure.IntrinsicMeasurable
import measure.LayoutIdParentData
import measure.LayoutModifiers
import nodes.CompositeKeyHashes
import nodes.Materializers
import platform.CompositionLocals
import runtime.Composer
import runtime.SkippableUpdater
import uinode.ComposeUiNode
import unit.Constraints

object TextFieldLayout {
    /**
     * The node and all child boxes start from the plain Modifier companion, so only the ids, icon
     * size and padding added below shape the children.
     */
    fun Layout(
        textField: ComposableContent,
        label: ComposableLambdaImpl?,
        placeholder: ComposableLambdaImpl?,
        leadingIcon: ComposableLambdaImpl?,
        trailingIcon: ComposableLambdaImpl?,
        singleLine: Boolean,
        animationProgress: Float,
        paddingValues: PaddingValuesImpl,
        composer: Composer,
        changed: Int
    ) {
        val modifier = Modifier
        val restartComposer = composer.startRestartGroup(-666417589)

        // Changed-flag bookkeeping: two bits per parameter slot.
        var dirty = if ((changed and 6) == 0) {
            (if (restartComposer.changed(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        // Uses the same three-bit field layout as elsewhere. Slot 0 is the fixed modifier,
        // followed by textField, label, placeholder, leadingIcon, trailingIcon, singleLine,
        // animationProgress and paddingValues at bits 4, 7, 10, 13, 16, 19, 22 and 25.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(textField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(label)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(placeholder)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(leadingIcon)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(trailingIcon)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (restartComposer.changed(singleLine)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (restartComposer.changed(animationProgress)) 8388608 else 4194304)
        }
        val changedFlags = if ((0x6000000 and changed) == 0) {
            dirty or (if (restartComposer.changed(paddingValues)) 67108864 else 33554432)
        } else {
            dirty
        }

        // Mask 0x2492493 checks bit 0 plus the lowest bit of all nine fields. Any argument
        // reported as changed (4 in its field) forces the body to run.
        if ((changedFlags and 0x2492493) == 38347922 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            restartComposer.startReplaceableGroup(925993573)
            // Only the three value arguments invalidate the policy; changing slot lambdas never
            // rebuilds it. For example, animationProgress moving from 0.5 to 0.6 makes its field 4
            // shl 21 = 8388608, so a new policy is built on that pass.
            val invalid = (changedFlags and 0x380000) == 1048576 ||
                (changedFlags and 0x1c00000) == 8388608 ||
                (changedFlags and 0xe000000) == 67108864
            var remembered = restartComposer.rememberedValue()
            if (invalid || remembered === Composer.Companion.Empty) {
                remembered = TextFieldMeasurePolicy(singleLine, animationProgress, paddingValues)
                restartComposer.updateRememberedValue(remembered)
            }
            val measurePolicy = remembered as TextFieldMeasurePolicy
            restartComposer.end(false)

            val layoutDirection = restartComposer.consume(CompositionLocals.LocalLayoutDirection)
            // Node emission opens a reusable node, then creates it on insert or reuses it
            // otherwise. It then writes the measure policy, composition locals and key hash into
            // the node before materializing the modifier. Each child box below repeats the same
            // sequence.
            restartComposer.startReplaceableGroup(-1323940314)
            val keyHash = restartComposer.compoundKeyHash
            val localMap = restartComposer.currentCompositionLocalMap()
            val constructor = ComposeUiNode.Companion.Constructor
            val skippableUpdate = LayoutModifiers.modifierMaterializerOf(modifier)
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor)
            } else {
                restartComposer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            io.sentry.config.b_2.u(restartComposer, measurePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            io.sentry.config.b_2.u(restartComposer, localMap, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is written only on insert or when the remembered value differs from the
            // current compound hash.
            if (restartComposer.inserting || restartComposer.rememberedValue() != keyHash) {
                CompositeKeyHashes.update(keyHash, restartComposer, keyHash, setKeyHash)
            }
            Materializers.materialize(0, skippableUpdate, SkippableUpdater(restartComposer), restartComposer, 2058660585)

            // Each optional child sits in its own replaceable group with a fixed key, so adding or
            // removing one does not shift the groups of the others.
            restartComposer.startReplaceableGroup(1047033705)
            val center = Alignment.Companion.Center
            if (leadingIcon != null) {
                // The icon is centered in a box tagged "Leading" and sized by
                // IconDefaultSizeModifier. getTextOrNull returns this id for the child.
                val leadingModifier = modifier.layoutId("Leading").then(TextFieldConstants.IconDefaultSizeModifier)
                restartComposer.startReplaceableGroup(733328855)
                val boxPolicy = Boxes.rememberBoxMeasurePolicy(center, false, restartComposer, 6)
                restartComposer.startReplaceableGroup(-1323940314)
                val boxKeyHash = restartComposer.compoundKeyHash
                val boxLocalMap = restartComposer.currentCompositionLocalMap()
                val boxUpdate = LayoutModifiers.modifierMaterializerOf(leadingModifier)
                restartComposer.startReusableNode()
                if (restartComposer.inserting) {
                    restartComposer.createNode(constructor)
                } else {
                    restartComposer.useNode()
                }
                io.sentry.config.b_2.u(restartComposer, boxPolicy, setMeasurePolicy)
                io.sentry.config.b_2.u(restartComposer, boxLocalMap, setLocals)
                if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                    CompositeKeyHashes.update(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
                }
                Materializers.materialize(0, boxUpdate, SkippableUpdater(restartComposer), restartComposer, 2058660585)
                // Moves leadingIcon's field from bits 13–15 down to bits 1–3 for the lambda's own
                // flags.
                leadingIcon.invoke(restartComposer, (changedFlags shr 12) and 0xe)
                restartComposer.end(false)
                // Closes, in order, the inner group, the node (true), then the two groups opened
                // for the box.
                restartComposer.end(true)
                restartComposer.end(false)
                restartComposer.end(false)
            }
            restartComposer.end(false)

            restartComposer.startReplaceableGroup(1047042828)
            if (trailingIcon != null) {
                val trailingModifier = modifier.layoutId("Trailing").then(TextFieldConstants.IconDefaultSizeModifier)
                restartComposer.startReplaceableGroup(733328855)
                val boxPolicy = Boxes.rememberBoxMeasurePolicy(center, false, restartComposer, 6)
                restartComposer.startReplaceableGroup(-1323940314)
                val boxKeyHash = restartComposer.compoundKeyHash
                val boxLocalMap = restartComposer.currentCompositionLocalMap()
                val boxUpdate = LayoutModifiers.modifierMaterializerOf(trailingModifier)
                restartComposer.startReusableNode()
                if (restartComposer.inserting) {
                    restartComposer.createNode(constructor)
                } else {
                    restartComposer.useNode()
                }
                io.sentry.config.b_2.u(restartComposer, boxPolicy, setMeasurePolicy)
                io.sentry.config.b_2.u(restartComposer, boxLocalMap, setLocals)
                if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                    CompositeKeyHashes.update(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
                }
                Materializers.materialize(0, boxUpdate, SkippableUpdater(restartComposer), restartComposer, 2058660585)
                // trailingIcon's field sits at bits 16–18, hence the shift by 15.
                trailingIcon.invoke(restartComposer, (changedFlags shr 15) and 0xe)
                restartComposer.end(false)
                restartComposer.end(true)
                restartComposer.end(false)
                restartComposer.end(false)
            }
            restartComposer.end(false)

            var startPadding = androidx.compose.foundation.layout.f_2.d(paddingValues, layoutDirection)
            var endPadding = androidx.compose.foundation.layout.f_2.c(paddingValues, layoutDirection)
            // Icons already provide their own horizontal spacing.
            if (leadingIcon != null) {
                // An icon on a side reduces that side's padding by HorizontalIconPadding, clamped
                // at 0. A value smaller than HorizontalIconPadding becomes 0 rather than negative.
                startPadding -= TextFieldConstants.HorizontalIconPadding
                val minPadding = 0f
                if (startPadding < minPadding) {
                    startPadding = minPadding
                }
            }
            if (trailingIcon != null) {
                endPadding -= TextFieldConstants.HorizontalIconPadding
                val minPadding = 0f
                if (endPadding < minPadding) {
                    endPadding = minPadding
                }
            }
            // Top and bottom are passed as 0 here. This padding reaches the placeholder, label and
            // text field, never the icons.
            val paddingModifier = androidx.compose.foundation.layout.f_2.j(modifier, startPadding, 0.0f, endPadding, 0.0f, 10)

            restartComposer.startReplaceableGroup(1047075021)
            // The placeholder gets no wrapping box; it receives the tagged modifier itself. Its
            // flags move placeholder's field from bits 10–12 to bits 4–6, the slot after that
            // modifier argument.
            if (placeholder != null) {
                placeholder.invoke(
                    modifier.layoutId("Hint").then(paddingModifier),
                    restartComposer,
                    (changedFlags shr 6) and 0x70
                )
            }
            restartComposer.end(false)

            restartComposer.startReplaceableGroup(1047079141)
            val topStart = Alignment.Companion.TopStart
            if (label != null) {
                val labelModifier = modifier.layoutId("Label").then(paddingModifier)
                restartComposer.startReplaceableGroup(733328855)
                // The label box aligns TopStart and passes 0 as its flags, where the icon boxes
                // pass 6.
                val boxPolicy = Boxes.rememberBoxMeasurePolicy(topStart, false, restartComposer, 0)
                restartComposer.startReplaceableGroup(-1323940314)
                val boxKeyHash = restartComposer.compoundKeyHash
                val boxLocalMap = restartComposer.currentCompositionLocalMap()
                val boxUpdate = LayoutModifiers.modifierMaterializerOf(labelModifier)
                restartComposer.startReusableNode()
                if (restartComposer.inserting) {
                    restartComposer.createNode(constructor)
                } else {
                    restartComposer.useNode()
                }
                io.sentry.config.b_2.u(restartComposer, boxPolicy, setMeasurePolicy)
                io.sentry.config.b_2.u(restartComposer, boxLocalMap, setLocals)
                if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                    CompositeKeyHashes.update(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
                }
                Materializers.materialize(0, boxUpdate, SkippableUpdater(restartComposer), restartComposer, 2058660585)
                // label's field is at bits 7–9, so shifting by 6 and masking with 0xe puts it at
                // bits 1–3.
                label.invoke(restartComposer, (changedFlags shr 6) and 0xe)
                restartComposer.end(false)
                restartComposer.end(true)
                restartComposer.end(false)
                restartComposer.end(false)
            }
            restartComposer.end(false)

            val textFieldModifier = modifier.layoutId("TextField").then(paddingModifier)
            restartComposer.startReplaceableGroup(733328855)
            // The text field box is always emitted, even when every optional slot is null. It is
            // the only box built with true as the second argument.
            val boxPolicy = Boxes.rememberBoxMeasurePolicy(topStart, true, restartComposer, 48)
            restartComposer.startReplaceableGroup(-1323940314)
            val boxKeyHash = restartComposer.compoundKeyHash
            val boxLocalMap = restartComposer.currentCompositionLocalMap()
            val boxUpdate = LayoutModifiers.modifierMaterializerOf(textFieldModifier)
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor)
            } else {
                restartComposer.useNode()
            }
            io.sentry.config.b_2.u(restartComposer, boxPolicy, setMeasurePolicy)
            io.sentry.config.b_2.u(restartComposer, boxLocalMap, setLocals)
            if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                CompositeKeyHashes.update(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
            }
            Materializers.materialize(0, boxUpdate, SkippableUpdater(restartComposer), restartComposer, 2058660585)
            // textField's field at bits 4–6 shifts by 3 down to bits 1–3.
            textField.invoke(restartComposer, (changedFlags shr 3) and 0xe)
            restartComposer.end(false)
            restartComposer.end(true)
            GroupEnds.endNodeGroups(restartComposer, false, false, false, true)
            restartComposer.end(false)
        }

        // The restart block reruns Layout with the same arguments and bit 0 set, so the skip test
        // fails on that pass.
        restartComposer.endRestartGroup()?.block = { nextComposer, _ ->
            Layout(
                textField,
                label,
                placeholder,
                leadingIcon,
                trailingIcon,
                singleLine,
                animationProgress,
                paddingValues,
                nextComposer,
                changed or 1
            )
        }
    }

    // Height of the taller of the label-plus-input column and the icons, at least the minimum constraint.
    fun CalculateWidth(
        textFieldHeight: Int,
        hasLabel: Boolean,
        labelHeight: Int,
        leadingHeight: Int,
        trailingHeight: Int,
        placeholderHeight: Int,
        constraints: Long,
        density: Float,
        paddingValues: PaddingValuesImpl,
    ): Int {
        val labelPadding = TextFieldPadding * density
        val topPadding = paddingValues.top * density
        val bottomPadding = paddingValues.bottom * density

        // Taking the larger of the text and placeholder heights means a placeholder taller than
        // the typed text still gets room.
        val inputHeight = Math.max(textFieldHeight, placeholderHeight)

        // With a label, the gap between label and input is the fixed TextFieldPadding scaled by
        // density, and paddingValues.top is not used. Without a label, the top and bottom padding
        // frame the input.
        val contentHeight = if (hasLabel) {
            labelHeight + labelPadding + inputHeight + bottomPadding
        } else {
            topPadding + inputHeight + bottomPadding
        }

        // Worked example: density 2 gives a labelPadding of 8. With label 20, input max(30, 24) =
        // 30 and bottom padding 16, the content is 74. Icons of 48 and a minHeight of 56 then give
        // max(74, max(48, 56)) = 74.
        return Math.max(
            Rounding.roundToInt(contentHeight),
            Math.max(
                Math.max(
                    leadingHeight,
                    trailingHeight
                ),
                Constraints.minHeight(constraints)
            )
        )
    }

    /**
     * Multiplied by density in CalculateWidth to give the gap below the label.
     */
    val TextFieldPadding = 4f

    /**
     * Returns the layoutId from LayoutIdParentData, for example "Label" for a child tagged by
     * Layout. A child without such parent data yields null.
     */
    fun getTextOrNull(measurable: IntrinsicMeasurable): Any? {
        val parentData = measurable.parentData
        val layoutIdParentData = if (parentData is LayoutIdParentData) parentData else null
        return if (layoutIdParentData != null) layoutIdParentData.layoutId else null
    }
}
