/*
 * Builds a material text field in three layers. BasicTextField settles its defaults: the style
 * from LocalTextStyle, maxLines from singleLine, a remembered interaction source, and a small
 * shape with square bottom corners. It then wraps the modifier with an indicator line, optional
 * error semantics and minimum size arguments, and hands everything to coreTextField with a
 * decoration lambda. TextFieldDecorationBox runs the visual transformation, derives a
 * TextFieldFocus from focus and emptiness, picks label and body colors, and passes them to
 * TextFieldTransitionScope.Transition. ProvideTextStyle provides a style around content only when
 * one is given, and every function registers a restart block that calls itself again with the same
 * arguments.
 */
package app.textfield

import androidx.compose.ui.Modifier
import focus.FocusInteractions
import functions.ComposableContent
import graphics.Color
import graphics.SolidColor
import input.TextFieldValue
import input.TransformedText
import input.VisualTransformation
import interactionsource.MutableInteractionSource
import interactionsource.MutableInteractionSourceImpl
import lambda.ComposableLambdaImpl
import lambda.ComposableLambdas
import layout.PaddingValuesImpl
import material.ShapeLocals
import material.TextFieldColors
import material.TextFieldDefaults
import material.TextLocals
import material.TypographyLocals
import resources.StringResources
import runtime.Composer
import semantics.SemanticsModifiers
import shape.CornerBasedShape
import shape.CornerSizes
import text.CoreTextFields
import text.KeyboardActions
import text.KeyboardOptions
import textmodel.AnnotatedString
import textmodel.TextStyle

/**
 * Decorates innerTextField with the label, placeholder and trailing icon. value is read only to
 * build the transformed text that decides between the empty and non-empty states. No leading icon
 * is ever passed on.
 */
fun TextFieldDecorationBox(
    value: String,
    innerTextField: ComposableContent,
    visualTransformation: VisualTransformation,
    label: ComposableLambdaImpl?,
    placeholder: ComposableLambdaImpl?,
    trailingIcon: ComposableLambdaImpl?,
    singleLine: Boolean,
    enabled: Boolean,
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    contentPadding: PaddingValuesImpl,
    colors: TextFieldColors,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-1923094860)
    // Changed-flag bookkeeping: two bits per parameter slot.
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changed(value)) 4 else 2) or changed
    } else {
        changed
    }
    // Each argument owns a three-bit field starting at bit 1, probed by masks 6, 0x30, 0x180 and
    // so on. A nonzero field from the caller is kept as is; otherwise the composer is asked, and 4
    // (changed) or 2 (unchanged) is written shifted into that field. For example, a changed label
    // at the fourth field sets 4 shl 9 = 2048.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(innerTextField)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(visualTransformation)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(label)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(placeholder)) 16384 else 8192)
    }
    // The leading icon slot is always empty here.
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(null)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(trailingIcon)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (restartComposer.changed(singleLine)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(isError)) 536870912 else 268435456)
    }
    // The last three arguments get a second flag word built only from the composer, since caller
    // flags for them are not read. Its bit 0 is therefore always clear.
    val dirty1 = ((if (restartComposer.changed(interactionSource)) 4 else 2) or
        (if (restartComposer.changed(contentPadding)) 32 else 16) or
        (if (restartComposer.changed(colors)) 256 else 128))
    // Skips only when bit 0 is clear and every field has its lowest bit set, as the values 2 and 6
    // do but 4 does not. A new value writes 4 at bits 1–3, so bit 1 is clear and the 0x12492493
    // test fails.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startReplaceableGroup(1391159388)
        // The transformed text is recomputed only when value (field equals 4) or
        // visualTransformation (field equals 256) changed, or on first composition when nothing is
        // remembered yet.
        val invalid = (dirty and 0xe) == 4 || (dirty and 0x380) == 256
        var remembered = restartComposer.rememberedValue()
        if (invalid || remembered === Composer.Companion.Empty) {
            remembered = visualTransformation.filter(AnnotatedString(6, value, null))
            restartComposer.updateRememberedValue(remembered)
        }
        val transformedText = remembered as TransformedText
        restartComposer.end(false)
        val text = transformedText.text.text
        // Focus wins over emptiness. Emptiness is judged on the transformed text rather than on
        // value, so a transformation that adds characters to an empty value yields
        // UnfocusedNotEmpty.
        val textFieldFocus = if (FocusInteractions.collectIsFocusedAsState(interactionSource, restartComposer, dirty1 and 0xe).value as Boolean) {
            TextFieldFocus.Focused
        } else if (text.length == 0) {
            TextFieldFocus.UnfocusedEmpty
        } else {
            TextFieldFocus.UnfocusedNotEmpty
        }
        // One colorLambda serves both color picks below. Each invoke runs inside its own
        // replaceable group with a different key, so the two calls keep separate composition
        // state.
        val colorLambda = ColorLambda(interactionSource, colors, enabled, isError)
        val typographyLocal = TypographyLocals.LocalTypography
        val typography = restartComposer.consume(typographyLocal)
        val subtitle1 = typography.subtitle1
        val subtitleColor = subtitle1.color
        val unspecified = Color.Unspecified
        val subtitleUnspecified = Color.areEqual(subtitleColor, unspecified)
        val caption = typography.caption
        // Colors are animated only when exactly one of the two styles sets its own color.
        val shouldAnimate = subtitleUnspecified && !Color.areEqual(caption.color, unspecified) ||
            !Color.areEqual(subtitle1.color, unspecified) && Color.areEqual(caption.color, unspecified)
        // shouldAnimate needs exactly one color to be unspecified, so at most one of
        // labelTextColor and bodyTextColor comes from colorLambda. The label animates when caption
        // is unspecified and subtitle1 is set, and the body animates in the reverse case;
        // otherwise both keep their style colors.
        restartComposer.startReplaceableGroup(1391197102)
        // This reads the same typography local again, so captionColor equals caption.color read
        // above.
        val captionColor = restartComposer.consume(typographyLocal).caption.color
        restartComposer.startReplaceableGroup(1391198921)
        val labelTextColor = if (shouldAnimate && captionColor == unspecified) {
            colorLambda.invoke(textFieldFocus, restartComposer, 0).value
        } else {
            captionColor
        }
        restartComposer.end(false)
        restartComposer.end(false)
        restartComposer.startReplaceableGroup(1391203216)
        val bodyColor = restartComposer.consume(typographyLocal).subtitle1.color
        restartComposer.startReplaceableGroup(1391205097)
        val bodyTextColor = if (shouldAnimate && bodyColor == unspecified) {
            colorLambda.invoke(textFieldFocus, restartComposer, 0).value
        } else {
            bodyColor
        }
        restartComposer.end(false)
        restartComposer.end(false)
        val hasLabel = label != null
        // The content lambda captures the transformed text (not value), shouldAnimate and every
        // slot lambda. It is wrapped under a fixed key so the composer can track it across
        // recompositions.
        val decoratedContent = ComposableLambdas.composableLambda(
            1886466065,
            restartComposer,
            TextFieldContentLambda(label, placeholder, text, colors, enabled, isError, trailingIcon, innerTextField, singleLine, contentPadding, shouldAnimate)
        )
        // The wrapped content is passed along with the focus state, both resolved colors,
        // colorLambda and hasLabel. The final number is the flag word for this call.
        TextFieldTransitionScope.Transition(textFieldFocus, labelTextColor, bodyTextColor, colorLambda, hasLabel, decoratedContent, restartComposer, 1769472)
    }

    // When the composer returns a restart scope, its block reruns this function with the same
    // arguments and changed or 1. Because bit 0 is set, the skip test fails and the body runs
    // again.
    restartComposer.endRestartGroup()?.block = { nextComposer, _ ->
        TextFieldDecorationBox(value, innerTextField, visualTransformation, label, placeholder, trailingIcon, singleLine, enabled, isError, interactionSource, contentPadding, colors, nextComposer, changed or 1)
    }
}

/**
 * Settles defaults, wraps the modifier, then delegates to coreTextField. The textStyle, maxLines,
 * minLines, interactionSource and shape arguments take effect only on a restart whose defaults are
 * still valid. On other compositions the computed defaults replace them.
 */
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    textStyle: TextStyle,
    label: ComposableLambdaImpl?,
    placeholder: ComposableLambdaImpl?,
    trailingIcon: ComposableLambdaImpl?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    interactionSource: MutableInteractionSource,
    shape: CornerBasedShape,
    colors: TextFieldColors,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    val restartComposer = composer.startRestartGroup(-449244960)
    // Changed-flag bookkeeping; constant slots are marked as static.
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changed(value)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onValueChange)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 2048 else 1024)
    }
    // The field at bits 13–15 and, via 0x6000000, the field at bits 25–27 get the static pattern,
    // and bits 16–18 get the unchanged pattern, all without asking the composer. These fields
    // therefore never block skipping, and textStyle is never passed to changed.
    var dirtyStyle = dirty or 0x6000
    if ((changed and 0x30000) == 0) {
        dirtyStyle = 0x16000 or dirty
    }
    if ((changed and 0x180000) == 0) {
        dirtyStyle = dirtyStyle or (if (restartComposer.changedInstance(label)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirtyStyle = dirtyStyle or (if (restartComposer.changedInstance(placeholder)) 8388608 else 4194304)
    }
    var dirtyIcons = dirtyStyle or 0x6000000
    if ((changed and 0x30000000) == 0) {
        dirtyIcons = dirtyIcons or (if (restartComposer.changedInstance(trailingIcon)) 536870912 else 268435456)
    }
    // The second flag word covers isError onward with the same layout, starting from changed1.
    var dirty1 = if ((changed1 and 6) == 0) {
        (if (restartComposer.changed(isError)) 4 else 2) or changed1
    } else {
        changed1
    }
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(visualTransformation)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(keyboardOptions)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(keyboardActions)) 2048 else 1024)
    }
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changed(singleLine)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or 0x10000
    }
    // Fields at bits 19–21 and 22–24 become static, and bits 25–27 become unchanged when the
    // caller left them empty. As a result, the composer is never asked about maxLines, minLines,
    // interactionSource or shape.
    var dirty2 = 0xd80000 or dirty1
    if ((changed1 and 0x6000000) == 0) {
        dirty2 = 0x2d80000 or dirty1
    }
    val dirty3 = if ((changed1 and 0x30000000) == 0) {
        dirty2 or (if (restartComposer.changed(colors)) 536870912 else 268435456)
    } else {
        dirty2
    }
    val actualInteractionSource: MutableInteractionSource
    val actualShape: CornerBasedShape
    var currentTextStyle = textStyle
    var currentMaxLines = maxLines
    var currentMinLines = minLines
    // Both words must pass the same mask. dirtyIcons keeps bit 0 of changed, so a restart call
    // never skips here.
    if ((dirtyIcons and 0x12492493) == 306783378 && (dirty3 and 0x12492493) == 306783378 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
        // A skipped call keeps the given values, so the restart block below passes them back
        // unchanged.
        actualInteractionSource = interactionSource
        actualShape = shape
    } else {
        restartComposer.startDefaults()
        val dirtyAfterDefaults: Int
        val dirty1AfterDefaults: Int
        var actualMinLines = 1
        // A restart (bit 0 set) with defaults not invalidated keeps the argument values. The
        // previous run already filled these with the settled defaults through the restart block.
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
            // Both branches clear the same fields before repacking: bits 16–18 and 25–27 of the
            // second word, and bits 16–18 of the first.
            dirty1AfterDefaults = dirty3 and 0xf1f8ffff.toInt()
            actualMinLines = minLines
            actualInteractionSource = interactionSource
            actualShape = shape
            dirtyAfterDefaults = dirtyIcons and 0x70000.inv()
        } else {
            // On first composition or after invalidated defaults, the style from LocalTextStyle
            // replaces the textStyle argument. maxLines becomes 1 for singleLine and Int.MAX_VALUE
            // otherwise, while minLines becomes 1.
            val localTextStyle = restartComposer.consume(TextLocals.LocalTextStyle)
            dirtyAfterDefaults = dirtyIcons and 0x70000.inv()
            currentMaxLines = if (singleLine) 1 else Int.MAX_VALUE
            // The interaction source is created once and remembered, so later compositions get the
            // same instance back.
            restartComposer.startReplaceableGroup(1398609109)
            var source = restartComposer.rememberedValue()
            currentTextStyle = localTextStyle
            if (source === Composer.Companion.Empty) {
                source = MutableInteractionSourceImpl()
                restartComposer.updateRememberedValue(source)
            }
            actualInteractionSource = source as MutableInteractionSource
            restartComposer.end(false)
            val smallShape = restartComposer.consume(ShapeLocals.LocalShapes).small
            val zeroCorner = CornerSizes.ZeroCornerSize
            // Small shape with square bottom corners.
            actualShape = CornerBasedShape.copyWithDefaults(smallShape, null, zeroCorner, zeroCorner, 3)
            dirty1AfterDefaults = dirty3 and 0xf1f8ffff.toInt()
        }
        restartComposer.endDefaults()
        restartComposer.startReplaceableGroup(1398620264)
        val styleColor = currentTextStyle.color
        // A color set on the style wins. Only Color.Unspecified falls back to
        // colors.textColor(enabled), which is read inside its own group.
        val textColor = if (styleColor != Color.Unspecified) styleColor else colors.textColor(enabled, restartComposer).value.value
        restartComposer.end(false)
        // Merges a TextStyle built from the resolved color over the current style. This merged
        // style is what coreTextField receives.
        val mergedTextStyle = currentTextStyle.merge(TextStyle(textColor, 0L, null, null, 0L, 0, 0L, 16777214))
        // The indicator line depends on enabled, isError and the resolved interaction source. Its
        // inner modifier is built from modifier, the background color and actualShape.
        val indicatorModifier = TextFieldDefaults.indicatorLine(
            androidx.compose.foundation.a_2.c(modifier, colors.backgroundColor(restartComposer).value.value, actualShape),
            enabled,
            isError,
            actualInteractionSource,
            colors
        )
        // The string resource is fetched on every pass but attached as semantics only when
        // isError. The result then goes to g_2.a together with MinWidth and MinHeight.
        val errorText = StringResources.stringResource(restartComposer, 2132017481)
        val sizedModifier = androidx.compose.foundation.layout.g_2.a(
            if (isError) SemanticsModifiers.semantics(indicatorModifier, false, ErrorSemanticsLambda(errorText, 0)) else indicatorModifier,
            TextFieldDefaults.MinWidth,
            TextFieldDefaults.MinHeight
        )
        // The cursor color depends on isError only, not on enabled.
        val cursorBrush = SolidColor(colors.cursorColor(isError, restartComposer).value.value)
        // The decoration lambda captures the original value and visualTransformation together with
        // the resolved interaction source.
        val decorationBox = ComposableLambdas.composableLambda(
            -752463229,
            restartComposer,
            DecorationBoxLambda(value, label, visualTransformation, placeholder, trailingIcon, singleLine, enabled, isError, actualInteractionSource, colors)
        )
        // Repacks the caller's flags into the slots coreTextField expects. The first word keeps
        // bits 1–6 and 10–15 and drops bits 7–9 (modifier), because sizedModifier is passed
        // instead. Second-word fields move up 12 bits; for example, keyboardOptions at bits 7–9
        // lands at bits 19–21.
        val shifted = dirty1AfterDefaults shl 12
        // In the next flag word, second-word bits 19–21 shift down to bits 1–3. Bits 4–6
        // (visualTransformation) stay where they are, bits 22–24 move to 10–12, and 0x30000 is a
        // fixed value.
        CoreTextFields.coreTextField(
            value,
            onValueChange,
            sizedModifier,
            enabled,
            mergedTextStyle,
            keyboardOptions,
            keyboardActions,
            singleLine,
            currentMaxLines,
            actualMinLines,
            visualTransformation,
            null,
            actualInteractionSource,
            cursorBrush,
            decorationBox,
            restartComposer,
            (dirtyAfterDefaults and 0xfc7e) or (0x380000 and shifted) or (0x1c00000 and shifted) or (shifted and 0xe000000),
            ((dirty1AfterDefaults shr 18) and 0xe) or 0x30000 or (dirty1AfterDefaults and 0x70) or ((dirty1AfterDefaults shr 12) and 0x1c00),
            4096
        )
        // Stored so that a restart passes back the minLines that was actually used.
        currentMinLines = actualMinLines
    }

    // The block captures the settled style, line limits, interaction source and shape. With
    // changed or 1, the next run takes the keep-arguments branch unless defaults are invalid.
    restartComposer.endRestartGroup()?.block = { nextComposer, _ ->
        BasicTextField(value, onValueChange, modifier, enabled, currentTextStyle, label, placeholder, trailingIcon, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, currentMaxLines, currentMinLines, actualInteractionSource, actualShape, colors, nextComposer, changed or 1, changed1)
    }
}

/**
 * Builds a content wrapper from color and content, and provides textStyle around it only when a
 * style is given. defaults bit 2 marks textStyle as omitted, which forces it to null. Bit 4 covers
 * a third slot that is always null here.
 */
fun ProvideTextStyle(
    color: Long,
    textStyle: TextStyle?,
    content: ComposableContent,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.startRestartGroup(-1020207716)
    // Color is always compared through the composer; the caller's bits for it are only ORed in.
    var dirty = (if (restartComposer.changed(color)) 4 else 2) or changed
    val styleDefaulted = defaults and 2
    if (styleDefaulted != 0) {
        dirty = dirty or 0x30
    } else {
        dirty = dirty or (if (restartComposer.changed(textStyle)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(null)) 256 else 128)
    }
    dirty = dirty or (if (restartComposer.changedInstance(content)) 2048 else 1024)

    var style = textStyle
    // The skip test over bits 0, 1, 4, 7 and 10 checks color, textStyle, the null slot and
    // content.
    if ((dirty and 0x493) == 1170 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (styleDefaulted != 0) {
            style = null
        }
        val decoratedContent = ComposableLambdas.composableLambda(
            832511270,
            restartComposer,
            DecorationContentLambda(color, null, content)
        )
        // The two branches use different group keys. Switching between providing and not providing
        // a style therefore replaces the group instead of reusing its state.
        if (style != null) {
            restartComposer.startReplaceableGroup(286938075)
            // Moves textStyle's field from bits 4–6 down to bits 1–3, and marks the next slot
            // static with 0x30.
            TextLocals.provideTextStyle(style, decoratedContent, restartComposer, ((dirty shr 3) and 0xe) or 0x30)
        } else {
            restartComposer.startReplaceableGroup(286939711)
            decoratedContent.invoke(restartComposer, 6)
        }
        restartComposer.end(false)
    }
    // Captures style after defaulting, so a defaulted call restarts with null and the same
    // defaults mask.
    val finalStyle = style

    restartComposer.endRestartGroup()?.block = { nextComposer, _ ->
        ProvideTextStyle(color, finalStyle, content, nextComposer, changed or 1, defaults)
    }
}
