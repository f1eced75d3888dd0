/*
 * Compose UI for the troubleshooting screen. showSetupScreen takes state, title and options from
 * the TroubleshootUiState obtained from viewModel.uiState, builds back and submit callbacks bound
 * to the view model and passes them to showSetupContent. showSetupContent draws a top bar above a
 * scrolling, weighted column, then shows showSubmitForm while the state is PENDING_SUBMISSION and
 * showDoneScreen otherwise. Each function packs per-argument change bits into a dirty mask, may
 * skip its body when the mask shows no change, and caches its lambdas across passes. At the end it
 * stores a restart object holding its own arguments.
 */
package app.dpo

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier

// Confirmation shown after the troubleshooting report has been submitted.
fun showDoneScreen(onBackClick: of.a_2<Ze.F_2>, composer: Z.i_2, changed: Int) {
    val restartComposer = composer.q(-2136207241)
    // Bits 4 or 2 record onBackClick only when the caller left that slot empty. For example,
    // changed 0 with restartComposer.l false gives dirty 2, while showSetupContent passes the slot
    // already filled.
    val dirty = if ((changed and 6) == 0) {
        (if (restartComposer.l(onBackClick)) 4 else 2) or changed
    } else {
        changed
    }
    // Skipping needs the onBackClick slot to read 2 with bit 1 clear, plus restartComposer.u();
    // otherwise the title, both texts and the done button are drawn.
    if ((dirty and 3) == 2 && restartComposer.u()) {
        restartComposer.y()
    } else {
        val modifier = Modifier
        app.panel.status.CommonComponents.ScreenTitle(
            0,
            restartComposer,
            f_2.j(g_2.d(modifier, 1.0f), 0.0f, 0.0f, 0.0f, rc.Dimens.spacingSmall, 7),
            C.Z_2.y(restartComposer, 2132017672)
        )
        val spacing = rc.Dimens.spacingLarge
        qg.d_2.a(restartComposer, g_2.f(modifier, spacing))
        val confirmationText = C.Z_2.y(restartComposer, 2132017539)
        val textStyle = rc.AppTypography.body
        W.O0_2.b(confirmationText, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, restartComposer, 0, 0, 65534)
        qg.d_2.a(restartComposer, g_2.f(modifier, spacing))
        W.O0_2.b(C.Z_2.y(restartComposer, 2132017540), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, restartComposer, 0, 0, 65534)
        // The flag expression ((dirty shl 9) and 0x1c00) moves onBackClick's bits 2 and 4 up to
        // 1024 and 2048 for the button.
        app.panel.status.Buttons.PrimaryButton(
            FormComponents.buttonModifier(g_2.d(modifier, 1.0f)),
            C.Z_2.y(restartComposer, 2132017524),
            "doneButton",
            onBackClick,
            false,
            null,
            restartComposer,
            ((dirty shl 9) and 0x1c00) or 0x180,
            48
        )
    }
    // When a scope is returned, RestartWithCallback is stored on it, holding onBackClick and the
    // caller's original changed value.
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = RestartWithCallback(onBackClick, changed, 0)
    }
}

// Checkbox list plus a comment field; the submit button is enabled once a comment is entered.
fun showSubmitForm(
    list: List<TroubleshootOption>,
    onSubmitClick: of.o_2<in String, in List<TroubleshootOption>, Ze.F_2>,
    composer: Z.i_2,
    changed: Int
) {
    val restartComposer = composer.q(1322761144)
    // Bits 4 or 2 track list and bits 32 or 16 track onSubmitClick; each pair is filled in only
    // when the caller's flags leave that slot empty.
    var dirty = if ((changed and 6) == 0) {
        changed or (if (restartComposer.l(list)) 4 else 2)
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.l(onSubmitClick)) 32 else 16)
    }
    // The mask 0x13 covers bit 1 and the low bit of each slot, so 18 means both slots hold their
    // unchanged values, 2 and 16.
    if ((dirty and 0x13) == 18 && restartComposer.u()) {
        restartComposer.y()
    } else {
        restartComposer.L(1849434622)
        // The comment state is created once, as an empty string, and reused on later passes;
        // nothing here rebuilds it when list changes.
        var rememberedComment = restartComposer.g()
        val empty = Z.i_2.a_2.a
        if (rememberedComment === empty) {
            rememberedComment = Ef.h_2.W("")
            restartComposer.E(rememberedComment)
        }
        val comment = rememberedComment as Z.g0_2
        restartComposer.T(false)
        val modifier = Modifier
        app.panel.status.CommonComponents.ScreenTitle(6, restartComposer, g_2.d(modifier, 1.0f), C.Z_2.y(restartComposer, 2132018888))
        val spacing = rc.Dimens.spacingLarge
        qg.d_2.a(restartComposer, g_2.f(modifier, spacing))
        W.O0_2.b(C.Z_2.y(restartComposer, 2132018375), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, rc.AppTypography.body, restartComposer, 0, 0, 65534)
        qg.d_2.a(restartComposer, g_2.f(modifier, spacing))
        restartComposer.L(-136841944)
        // Each option becomes a row with a checkbox and its label, followed by a small spacer.
        for (option in list) {
            val rowModifier = g_2.d(modifier, 1.0f)
            val centerVertically = m0.c_2.a_2.k
            val rowPolicy = F.S_2.a(F.b_2.a, centerVertically, restartComposer, 48)
            val rowHash = restartComposer.P
            val rowLocals = restartComposer.P()
            val rowMaterialized = androidx.compose.ui.c_2.c(restartComposer, rowModifier)
            val nodeFactory = L0.e_2.a_2.b_5
            restartComposer.t()
            if (restartComposer.O) {
                restartComposer.x(nodeFactory)
            } else {
                restartComposer.B()
            }
            io.sentry.config.b_2.u(restartComposer, rowPolicy, L0.e_2.a_2.e)
            io.sentry.config.b_2.u(restartComposer, rowLocals, L0.e_2.a_2.d_4)
            val setCompositeHash = L0.e_2.a_2.f
            if (restartComposer.O || restartComposer.g() != rowHash) {
                B2.c_2.g(rowHash, restartComposer, rowHash, setCompositeHash)
            }
            io.sentry.config.b_2.u(restartComposer, rowMaterialized, L0.e_2.a_2.c_4)
            restartComposer.L(1849434622)
            var rememberedChecked = restartComposer.g()
            // The checked state starts from option.isChecked and is cached without a key, so once
            // it is cached it is not read again from option.isChecked.
            if (rememberedChecked === empty) {
                rememberedChecked = Ef.h_2.W(option.isChecked)
                restartComposer.E(rememberedChecked)
            }
            val checkedState: Z.i1_2 = rememberedChecked as Z.g0_2
            restartComposer.T(false)
            val checked = checkedState.getValue() as Boolean
            restartComposer.L(-1633490746)
            val optionChanged = restartComposer.l(option)
            var rememberedOnChecked = restartComposer.g()
            // The checkbox handler is rebuilt when restartComposer.l(option) is true;
            // Za.CheckedStateUpdater receives both the option and its checkedState.
            if (optionChanged || rememberedOnChecked === empty) {
                rememberedOnChecked = Za.CheckedStateUpdater(4, option, checkedState)
                restartComposer.E(rememberedOnChecked)
            }
            @Suppress("UNCHECKED_CAST")
            val onCheckedChange = rememberedOnChecked as (Boolean) -> Ze.F_2
            restartComposer.T(false)
            W.z_2.a(checked, onCheckedChange, null, false, rc.AppColors.checkboxColors(restartComposer), restartComposer, 0)
            W.O0_2.b(option.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, rc.AppTypography.bodySmall, restartComposer, 0, 0, 65534)
            restartComposer.T(true)
            qg.d_2.a(restartComposer, g_2.f(modifier, rc.Dimens.spacingSmall))
        }
        restartComposer.T(false)
        val smallSpacing = rc.Dimens.spacingSmall
        qg.d_2.a(restartComposer, g_2.f(modifier, smallSpacing))
        val fieldModifier = g_2.q(g_2.d(modifier, 1.0f))
        val fieldLabel = C.Z_2.y(restartComposer, 2132017254)
        val fieldPlaceholder = C.Z_2.y(restartComposer, 2132018922)
        val commentText = comment.getValue() as String
        restartComposer.L(5004770)
        var rememberedOnValueChange = restartComposer.g()
        // This handler is created once, which matches comment itself being cached and never
        // replaced.
        if (rememberedOnValueChange === empty) {
            rememberedOnValueChange = Ce.StateValueSetter(comment, 8)
            restartComposer.E(rememberedOnValueChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChange = rememberedOnValueChange as (String) -> Ze.F_2
        restartComposer.T(false)
        FormComponents.InputField(
            fieldModifier, fieldLabel, fieldPlaceholder, commentText, onValueChange, r0.E_2(),
            null, false, 5, false, restartComposer, 805330950, 6, 448
        )
        qg.d_2.a(restartComposer, g_2.f(modifier, smallSpacing))
        val buttonModifier = FormComponents.buttonModifier(g_2.d(modifier, 1.0f))
        val buttonText = C.Z_2.y(restartComposer, 2132018810)
        restartComposer.L(-1746271574)
        // The 0x70 slot reads 32 when onSubmitClick was flagged; for example, dirty 0x24 masks to
        // 0x20, so the submit handler is rebuilt.
        val callbackChanged = (dirty and 0x70) == 32
        val invalid = restartComposer.l(list) or callbackChanged
        var rememberedOnSubmit = restartComposer.g()
        if (invalid || rememberedOnSubmit === empty) {
            // SubmitClickAction captures onSubmitClick, list and the comment state, which is why a
            // change to either argument forces a new instance.
            rememberedOnSubmit = SubmitClickAction(onSubmitClick, list, comment)
            restartComposer.E(rememberedOnSubmit)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = rememberedOnSubmit as of.a_2<Ze.F_2>
        restartComposer.T(false)
        // The submit button is disabled while the comment is null or empty. Only length is
        // checked, so a comment of just spaces enables it.
        val currentComment = comment.getValue() as String?
        app.panel.status.Buttons.PrimaryButton(
            buttonModifier,
            buttonText,
            "submitButton",
            onClick,
            !(currentComment == null || currentComment.length == 0),
            null,
            restartComposer,
            384,
            32
        )
    }
    // RestartWithListAndCallback stores list, onSubmitClick and the caller's changed flags.
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = RestartWithListAndCallback(list, changed, 1, onSubmitClick)
    }
}

/**
 * Draws the top bar and a weighted, scrolling content column whose body depends on state.
 */
fun showSetupContent(
    state: SubmissionState,
    title: String?,
    list: List<TroubleshootOption>,
    onBackClick: of.a_2<Ze.F_2>,
    onSubmitClick: of.o_2<in String, in List<TroubleshootOption>, Ze.F_2>,
    composer: Z.i_2,
    changed: Int
) {
    val restartComposer = composer.q(-699682518)
    // Unlike in the child functions, every slot is filled whatever changed holds: 4/2 for the
    // state ordinal, 32/16 for title, 256/128 for list, 2048/1024 for onBackClick and 16384/8192
    // for onSubmitClick.
    val dirty = changed or
        (if (restartComposer.i(state.ordinal)) 4 else 2) or
        (if (restartComposer.K(title)) 32 else 16) or
        (if (restartComposer.l(list)) 256 else 128) or
        (if (restartComposer.l(onBackClick)) 2048 else 1024) or
        (if (restartComposer.l(onSubmitClick)) 16384 else 8192)
    // 0x2493 is 9363. The result 9362 is reached only when all five checks return false and bit 1
    // is clear; for example, changed 0 gives 2 or 16 or 128 or 1024 or 8192.
    if ((dirty and 0x2493) == 9362 && restartComposer.u()) {
        restartComposer.y()
    } else {
        val modifier = Modifier
        val screenModifier = app.panel.status.CommonComponents.screenModifier(modifier)
        val verticalArrangement = F.b_2.c
        val horizontalAlignment = m0.c_2.a_2.m
        val columnPolicy = F.n_2.a(verticalArrangement, horizontalAlignment, restartComposer, 0)
        val columnHash = restartComposer.P
        val columnLocals = restartComposer.P()
        val columnMaterialized = androidx.compose.ui.c_2.c(restartComposer, screenModifier)
        val nodeFactory = L0.e_2.a_2.b_5
        restartComposer.t()
        if (restartComposer.O) {
            restartComposer.x(nodeFactory)
        } else {
            restartComposer.B()
        }
        val setMeasurePolicy = L0.e_2.a_2.e
        io.sentry.config.b_2.u(restartComposer, columnPolicy, setMeasurePolicy)
        val setLocals = L0.e_2.a_2.d_4
        io.sentry.config.b_2.u(restartComposer, columnLocals, setLocals)
        val setCompositeHash = L0.e_2.a_2.f
        if (restartComposer.O || restartComposer.g() != columnHash) {
            B2.c_2.g(columnHash, restartComposer, columnHash, setCompositeHash)
        }
        val setModifier = L0.e_2.a_2.c_4
        val backIcon = B2.k_2.d(restartComposer, columnMaterialized, setModifier, 2131231062, 1849434622)
        var rememberedAction = restartComposer.g()
        // The secondary top-bar action, Fe.IndexedCallback(6), is created once and depends on no
        // argument.
        if (rememberedAction === Z.i_2.a_2.a) {
            rememberedAction = Fe.IndexedCallback(6)
            restartComposer.E(rememberedAction)
        }
        @Suppress("UNCHECKED_CAST")
        val secondaryAction = rememberedAction as of.a_2<Ze.F_2>
        restartComposer.T(false)
        // In the TopBar flags, (dirty shl 3) and 0xe000 moves onBackClick's 1024/2048 to
        // 8192/16384, and (dirty shl 21) and 0xe000000 moves title's 16/32 to 0x2000000/0x4000000;
        // the remaining bits are constant.
        app.panel.status.TopBars.TopBar(
            backIcon,
            null,
            onBackClick,
            secondaryAction,
            "troubleShootBackArrow",
            "",
            title,
            restartComposer,
            ((dirty shl 3) and 0xe000) or 0xdb0db0 or ((dirty shl 21) and 0xe000000),
            512
        )
        // The content area has medium padding, scrolls, and takes the remaining height through
        // LayoutWeightElement with weight 1 and fill true.
        val scrollModifier = A.C0_2.r(f_2.f(modifier, rc.Dimens.spacingMedium), A.C0_2.j(restartComposer), 14)
        if (!(1.0f > 0.0)) {
            G.a_2.a("invalid weight; must be greater than zero")
        }
        val weightedModifier = scrollModifier.then(LayoutWeightElement(1.0f, true))
        val contentPolicy = F.n_2.a(verticalArrangement, horizontalAlignment, restartComposer, 0)
        val contentHash = restartComposer.P
        val contentLocals = restartComposer.P()
        val contentMaterialized = androidx.compose.ui.c_2.c(restartComposer, weightedModifier)
        restartComposer.t()
        if (restartComposer.O) {
            restartComposer.x(nodeFactory)
        } else {
            restartComposer.B()
        }
        io.sentry.config.b_2.u(restartComposer, contentPolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(restartComposer, contentLocals, setLocals)
        if (restartComposer.O || restartComposer.g() != contentHash) {
            B2.c_2.g(contentHash, restartComposer, contentHash, setCompositeHash)
        }
        io.sentry.config.b_2.u(restartComposer, contentMaterialized, setModifier)
        // Every other state, which in SubmissionState is only SUBMITTED, shows the done screen.
        if (state == SubmissionState.PENDING_SUBMISSION) {
            restartComposer.L(-462161047)
            // The shifts remap the slots: list's 128/256 shifted right by 6 becomes 2/4, and
            // onSubmitClick's 8192/16384 shifted right by 9 becomes 16/32. The masks drop the
            // other parameters.
            showSubmitForm(list, onSubmitClick, restartComposer, ((dirty shr 6) and 0xe) or ((dirty shr 9) and 0x70))
            restartComposer.T(false)
        } else {
            restartComposer.L(-462065722)
            // onBackClick's 1024/2048 shifted right by 9 becomes 2/4, the slot that showDoneScreen
            // reads.
            showDoneScreen(onBackClick, restartComposer, (dirty shr 9) and 0xe)
            restartComposer.T(false)
        }
        restartComposer.T(true)
        restartComposer.T(true)
    }
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = SetupContentRestart(state, title, list, onBackClick, onSubmitClick, changed)
    }
}

/**
 * Entry point that reads TroubleshootUiState and wires callbacks bound to the view model into
 * showSetupContent.
 */
fun showSetupScreen(viewModel: TroubleshootViewModel, composer: Z.i_2, changed: Int) {
    val restartComposer = composer.q(1409031766)
    // Only viewModel is tracked. With changed 0 and restartComposer.l false, the value 2 leads
    // into the skip check.
    if ((((if (restartComposer.l(viewModel)) 4 else 2) or changed) and 3) == 2 && restartComposer.u()) {
        restartComposer.y()
    } else {
        // state, title and options are each read from the same uiState value.
        val uiState = m2.b_2.c(viewModel.uiState, restartComposer, 0)
        val state = (uiState.getValue() as TroubleshootUiState).state
        val title = (uiState.getValue() as TroubleshootUiState).title
        val options = (uiState.getValue() as TroubleshootUiState).options
        restartComposer.L(5004770)
        val backChanged = restartComposer.l(viewModel)
        var rememberedBack = restartComposer.g()
        val empty = Z.i_2.a_2.a
        // Both callbacks are rebuilt whenever restartComposer.l(viewModel) is true, so each stays
        // bound to the view model passed in.
        if (backChanged || rememberedBack === empty) {
            rememberedBack = De.ViewModelCallback(viewModel, 15)
            restartComposer.E(rememberedBack)
        }
        @Suppress("UNCHECKED_CAST")
        val onBackClick = rememberedBack as of.a_2<Ze.F_2>
        restartComposer.T(false)
        restartComposer.L(5004770)
        val submitChanged = restartComposer.l(viewModel)
        var rememberedSubmit = restartComposer.g()
        if (submitChanged || rememberedSubmit === empty) {
            rememberedSubmit = Nb.ViewModelSubmitCallback(viewModel, 3)
            restartComposer.E(rememberedSubmit)
        }
        @Suppress("UNCHECKED_CAST")
        val onSubmitClick = rememberedSubmit as of.o_2<String, List<TroubleshootOption>, Ze.F_2>
        restartComposer.T(false)
        // Passing 0 leaves showSetupContent to compute every change bit itself.
        showSetupContent(state, title, options, onBackClick, onSubmitClick, restartComposer, 0)
    }
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = RestartWithViewModel(viewModel, changed, 0)
    }
}
