/*
 * Lays out the placeholder slot. It takes a modifier, applies alpha to it, and emits a top-start
 * box layout node whose child draws the content in the placeholder color with the subtitle1 style.
 * The box is built inline with composer calls in a fixed order: start a reusable node, create it
 * when inserting or reuse it otherwise, set the measure policy, composition locals and key hash,
 * materialize the modifier, and then emit the child. TextFieldContent builds this only when a
 * placeholder exists, the text is empty and the alpha is above zero.
 */
package app.textfield

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.material.DefaultTextFieldColors
import androidx.compose.material.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import composenode.NodeGroups
import composeutil.CompositeKeyHashes
import composeutil.Materializers

class ModifierContentLambda(val alpha: Float, val colors: DefaultTextFieldColors, val enabled: Boolean, val content: ComposableLambda) : Function3<Modifier, Composer, Int, Unit> {
    override fun invoke(obj: Modifier, composer: Composer, num: Int): Unit {
        val modifier: Modifier = obj
        var changed: Int = num
        // If the caller left the modifier's change state unknown, it is recorded here: 4 for
        // changed, 2 for the same.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(modifier)) 4 else 2
        }
        if ((changed and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val alphaModifier: Modifier = modifier.alpha(alpha)
            // Box layout, expanded inline
            composer.startReplaceableGroup(733328855)
            val measurePolicy: MeasurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash: Int = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(alphaModifier)
            // Layout nodes cannot be emitted without an applier, so this throws before any node is
            // started.
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insert, and again whenever it differs from the
            // remembered value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashes.apply(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Materializers.materialize(0, materializer, SkippableUpdater(composer), composer, 2058660585)
            TextFieldImpl.decoration(colors.placeholderColor(enabled, composer).value, composer.consume(LocalTypography).subtitle1, content, composer, 0, 4)
            NodeGroups.end(composer)
        }
    }
}
