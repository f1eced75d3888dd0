/*
 * Builds a breaker panel from composable functions. BreakerPanel nests two column layouts, the
 * outer one with an empty modifier and the inner one with the caller's. Inside them it stacks the
 * panelIdLabel title, then a breakerStatusCard around the caller's content, then a showError line
 * with brandName's text, only when brandName is non-null. Each function first folds the changed
 * mask into dirty, which gives every parameter its own three-bit slot above bit 0. It skips its
 * body when every slot reads unchanged and the composer allows it. Finally it registers a restart
 * object holding its arguments, so it can be run again on its own.
 */
package app.ui.dropdown

import R.m3_2
import R.u3_2
import admin.ListQueryRouter
import admin.SemanticsBlock
import app.callbacks4.SchemaMismatchMessages
import app.integration.NodeUtils
import app.integration.WorkInfoMapper
import app.ui.theme.AppTheme
import app.util.CommonUtils
import androidx.compose.ui.Modifier

// Column holding an optional title, the card with the content and an optional error line.
public fun BreakerPanel(panelId: Int?, brandName: String?, modifier: Modifier, content: h0.b_2, composer: Z.i_2, changed: Int, defaults: Int): Unit {
    // dirty starts from the caller's mask. A slot the caller left at 0 is filled by asking the
    // composer whether the argument differs from the stored one: 4 means changed and 2 means same,
    // shifted up three bits per parameter.
    val restartComposer = composer.q(2107156289)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.K(panelId)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.K(brandName)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.K(modifier)) 256 else 128)
    }
    // Slot 3 tracks a fixed false flag that is later handed to breakerStatusCard as its enabled
    // argument; with defaults bit 8 set it is marked 0xc00 without any comparison.
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.c(false)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.l(content)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 and the low "same" bit of all five slots. Equality with 9362 (0x2492)
    // means bit 0 is clear and the slots read 2, 16, 128, 1024 and 8192, so nothing changed and
    // the body is skipped when u() permits.
    if ((dirty and 0x2493) == 9362 && restartComposer.u()) {
        restartComposer.y()
    } else {
        // The outer column uses arrangement F.b_2.c and alignment m0.c_2.a_2.m with an empty
        // modifier, so the caller's modifier reaches only the inner column built below.
        restartComposer.f(-483455358)
        val empty = Modifier
        val arrangement = F.b_2.c
        val alignment = m0.c_2.a_2.m
        val outerPolicy = F.n_2.a(arrangement, alignment, restartComposer, 0)
        restartComposer.f(-1323940314)
        val outerKey: Int = restartComposer.P
        val outerLocals = restartComposer.P()
        val nodeFactory = L0.e_2.a_2.b_5
        val outerMaterializer = J0.z_2.a(empty)
        restartComposer.t()
        // O picks between creating a node from nodeFactory and taking the B() path.
        if (restartComposer.O) {
            restartComposer.x(nodeFactory)
        } else {
            restartComposer.B()
        }
        val setMeasurePolicy = L0.e_2.a_2.e
        // The measure policy and the composition locals are written into the node through the same
        // helper, each with its own setter.
        io.sentry.config.b_2.u(restartComposer, outerPolicy, setMeasurePolicy)
        val setLocals = L0.e_2.a_2.d_4
        io.sentry.config.b_2.u(restartComposer, outerLocals, setLocals)
        val setCompoundKey = L0.e_2.a_2.f
        // The compound key is written only on first insertion or when the key stored at the
        // current slot differs from outerKey.
        if (restartComposer.O || restartComposer.g() != outerKey) {
            NodeUtils.applyCompoundKey(outerKey, restartComposer, outerKey, setCompoundKey)
        }
        WorkInfoMapper.materialize(0, outerMaterializer, Z.P0_2(restartComposer), restartComposer, 2058660585)

        // The inner column reuses the same arrangement and alignment but takes the caller's
        // modifier.
        restartComposer.f(-483455358)
        val innerPolicy = F.n_2.a(arrangement, alignment, restartComposer, 0)
        restartComposer.f(-1323940314)
        val innerKey: Int = restartComposer.P
        val innerLocals = restartComposer.P()
        val innerMaterializer = J0.z_2.a(modifier)
        restartComposer.t()
        if (restartComposer.O) {
            restartComposer.x(nodeFactory)
        } else {
            restartComposer.B()
        }
        io.sentry.config.b_2.u(restartComposer, innerPolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(restartComposer, innerLocals, setLocals)
        if (restartComposer.O || restartComposer.g() != innerKey) {
            NodeUtils.applyCompoundKey(innerKey, restartComposer, innerKey, setCompoundKey)
        }
        WorkInfoMapper.materialize(0, innerMaterializer, Z.P0_2(restartComposer), restartComposer, 2058660585)

        // Children run in the order title, card, optional error; panelIdLabel receives only
        // panelId's slot, bits 1 to 3.
        panelIdLabel(panelId, restartComposer, dirty and 0xe)
        val shifted = dirty shr 3
        // defaults 27 (bits 1, 2, 8 and 16) lets the card resolve modifier, colors, tint and
        // border itself, while enabled is passed as false. dirty shr 3 moves slot 3 (0x1c00) to
        // 0x380, the card's enabled slot. dirty shl 3 moves content's slot 0x6000 to 0x70000, the
        // card's sixth slot.
        breakerStatusCard(null, null, false, 0L, null, content, restartComposer, (shifted and 0x380) or (0x70000 and (dirty shl 3)), 27)
        SchemaMismatchMessages.finishGroups(restartComposer, false, true, false, false)
        // The conditional error line sits in its own group keyed 597002675, which is opened
        // whether or not brandName is null.
        restartComposer.f(597002675)
        if (brandName != null) {
            // brandName is shown as the error text; shifted and 0xe is brandName's slot 0x70 moved
            // down into showError's first slot.
            showError(brandName, restartComposer, shifted and 0xe)
        }
        SchemaMismatchMessages.finishGroups(restartComposer, false, false, true, false)
        restartComposer.T(false)
    }
    // V() may return null, in which case nothing is registered. Otherwise scope.d receives a
    // BreakerPanelRestart carrying the same arguments and both masks.
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = BreakerPanelRestart(panelId, brandName, modifier, content, changed, defaults)
    }
}

// Card around the content; elevation and border follow the enabled flag.
public fun breakerStatusCard(modifier: Modifier?, colors: L.a_2?, enabled: Boolean, tint: Long, border: A.y_2?, content: h0.b_2, composer: Z.i_2, changed: Int, defaults: Int): Unit {
    // Defaults bits map to parameters: 1 modifier, 2 colors, 4 enabled, 8 tint, 16 border. A
    // defaulted modifier or enabled is marked static without a comparison. Defaulted colors, tint
    // and border are recorded as same (16, 1024, 8192) because their real values are resolved only
    // further down.
    val restartComposer = composer.q(-130083887)
    val defaultModifier = defaults and 1
    var dirty: Int
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.K(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if ((defaults and 2) == 0 && restartComposer.K(colors)) 32 else 16)
    }
    val defaultEnabled = defaults and 4
    if (defaultEnabled != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.c(enabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if ((defaults and 8) == 0 && restartComposer.j(tint)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if ((defaults and 0x10) == 0 && restartComposer.K(border)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.l(content)) 131072 else 65536)
    }
    var resolvedModifier = modifier
    var resolvedColors = colors
    var resolvedEnabled = enabled
    var resolvedTint = tint
    var resolvedBorder = border
    // 0x12493 covers bit 0 and the low bit of all six slots; 74898 (0x12492) means no slot changed
    // and bit 0 is clear.
    if ((dirty and 0x12493) == 74898 && restartComposer.u()) {
        restartComposer.y()
    } else {
        restartComposer.r0()
        // When bit 0 of changed is set and a0() is false, defaults are not resolved again. The
        // passed values are kept, and the slots of defaulted colors, tint and border are cleared
        // so those arguments count as unknown. This works because the restart object stores
        // resolved values.
        if ((changed and 1) != 0 && !restartComposer.a0()) {
            restartComposer.y()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            // Defaults resolve in parameter order, and enabled must be settled before border,
            // because the default border is derived from resolvedEnabled.
            if (defaultModifier != 0) {
                resolvedModifier = Modifier
            }
            if ((defaults and 2) != 0) {
                // Default colors come from field b of the value the composer returns for
                // R.b2_2.a_6.
                resolvedColors = restartComposer.e(R.b2_2.a_6).b
                dirty = dirty and 0x70.inv()
            }
            if (defaultEnabled != 0) {
                resolvedEnabled = false
            }
            if ((defaults and 8) != 0) {
                // The default tint is the background colour read from AppTheme.colorsLocal.
                resolvedTint = restartComposer.e(AppTheme.colorsLocal).background
                dirty = dirty and 0x1c00.inv()
            }
            if ((defaults and 0x10) != 0) {
                resolvedBorder = AppTheme.borderStroke(resolvedEnabled, restartComposer, (dirty shr 3) and 0x70)
                dirty = dirty and 0xe000.inv()
            }
        }
        restartComposer.U()
        // Elevation is 1.5 when enabled and 0 otherwise, so BreakerPanel, which passes false,
        // always gets a flat card.
        val elevation = if (resolvedEnabled) 1.5f else 0f
        // The content is wrapped in a composable lambda keyed 1258822772. The mask copies the
        // modifier and colors slots directly and moves the tint slot down three bits.
        R.Z_2.a(
            resolvedModifier!!,
            resolvedColors!!,
            resolvedTint,
            0L,
            resolvedBorder,
            elevation,
            h0.c_2.b(1258822772, restartComposer, BreakerStatusCardContent(content)),
            restartComposer,
            (dirty and 0xe) or 0x180000 or (dirty and 0x70) or ((dirty shr 3) and 0x380) or (0xe000 and dirty),
            8
        )
    }
    // The restart stores the resolved values rather than the original arguments, together with the
    // original changed and defaults masks.
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = BreakerStatusCardRestart(
            resolvedModifier,
            resolvedColors,
            resolvedEnabled,
            resolvedTint,
            resolvedBorder,
            content,
            changed,
            defaults
        )
    }
}

/**
 * Draws error as a single text in the colour and text style read from the composer, with a
 * semantics modifier whose properties block is remembered across passes.
 */
public fun showError(error: String, composer: Z.i_2, changed: Int): Unit {
    val restartComposer = composer.q(-985456758)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (restartComposer.K(error)) 4 else 2)
    } else {
        dirty = changed
    }
    // (dirty and 3) == 2 means the error slot reads same and bit 0 is clear, so drawing is skipped
    // when u() allows.
    if ((dirty and 3) == 2 && restartComposer.u()) {
        restartComposer.y()
    } else {
        val color = restartComposer.e(R.j0_2.a_6).c()
        val textStyle = restartComposer.e(u3_2.b).f
        val empty = Modifier
        restartComposer.f(1838458453)
        // g() returns the value stored at this slot, and Z.i_2.a_2.a marks an empty slot.
        // ListQueryRouter(8) is therefore created and stored with E only on the first pass and
        // reused afterwards.
        var remembered = restartComposer.g()
        if (remembered === Z.i_2.a_2.a) {
            remembered = ListQueryRouter(8)
            restartComposer.E(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val properties = remembered as T0.C_2.() -> Unit
        restartComposer.T(false)
        // dirty and 0xe forwards the error slot to the text call, whose other optional arguments
        // are left at the values given here.
        m3_2.b(
            error,
            T0.q_2.a(empty, true, properties),
            color,
            0L,
            null,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            textStyle,
            restartComposer,
            dirty and 0xe,
            0,
            65528
        )
    }
    val scope = restartComposer.V()
    if (scope != null) {
        // TextRestart receives the original changed mask and 0 as its third argument.
        scope.d = TextRestart(error, changed, 0)
    }
}

/**
 * Shows the string resource panelId as a TitleText with bottom padding and a remembered semantics
 * block. A null panelId emits nothing, but the restart is still registered.
 */
public fun panelIdLabel(panelId: Int?, composer: Z.i_2, changed: Int): Unit {
    val restartComposer = composer.q(1654170730)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.K(panelId)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((dirty and 3) == 2 && restartComposer.u()) {
        restartComposer.y()
    } else if (panelId != null) {
        val text: String = CommonUtils.resourceString(restartComposer, panelId)
        // Defaults mask 7 leaves the first three padding values defaulted, so only the fourth
        // value, 4, is applied.
        val modifier = androidx.compose.foundation.layout.f_2.j(Modifier, 0f, 0f, 0f, 4f, 7)
        restartComposer.f(1823263365)
        var remembered = restartComposer.g()
        // SemanticsBlock(10) is created once when the slot is empty and reused on later passes.
        if (remembered === Z.i_2.a_2.a) {
            remembered = SemanticsBlock(10)
            restartComposer.E(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val properties = remembered as T0.C_2.() -> Unit
        restartComposer.T(false)
        TitleText(text, T0.q_2.a(modifier, true, properties), restartComposer, 0, 0)
    }
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = PanelIdLabelRestart(panelId, changed)
    }
}
