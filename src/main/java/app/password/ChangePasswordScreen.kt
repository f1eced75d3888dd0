package app.password

import alignment.Alignments
import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.createaccount.CreateAccountPasswordKt
import app.createaccount.CreateAccountPasswordState
import permissions.SwitchedAction
import permissions.SwitchedRunnable
import callbacks.IconClickAction
import app.panel.status.ButtonsKt
import app.panel.status.CommonComposeKt
import app.panel.status.IconMessageDialog
import components.NavigationIconKt
import groups.GroupOutlines
import insets.InsetsPadding
import keyboard.KeyboardConfig
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxLayouts
import layout.ColumnLayouts
import lifecycle.FlowStates
import material.FieldActions
import material.TextFields
import material.Texts
import node.UiNode
import outlines.KeyHashOutlines
import outlines.NodeOutlines
import outlines.SpacerOutlines
import outlines.TagOutlines
import app.dpo.FormComponents
import resources.StringResources
import restart.SwitchedRestart
import runtime.Composer
import runtime.MutableValue
import shapes.Shapes
import spacing.SpacerComposables
import state.States
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import transform.MaskedTransform
import transform.TextTransform
import app.password.PasswordVisibilityIcon

@Suppress("UNCHECKED_CAST")
fun ChangePasswordRoute(viewModel: PasswordViewModel, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-1096495975)
    // Bits 1-2 carry the viewModel comparison: 4 for a new instance, 2 for the same one; the body
    // is skipped only when the result is 2 and the composer allows skipping.
    if ((((if (restartComposer.changedInstance(viewModel)) 4 else 2) or changed) and 3) == 2 && restartComposer.shouldSkip()) {
        restartComposer.skipToGroupEnd()
    } else {
        val uiState = FlowStates.collectAsState(viewModel.uiState, restartComposer, 0)
        val errorMessage = (uiState.value as CreateAccountPasswordState).error
        val loading = (uiState.value as CreateAccountPasswordState).loading
        restartComposer.startReplaceGroup(5004770)
        val backChanged = restartComposer.changedInstance(viewModel)
        var backRemembered = restartComposer.rememberedValue()
        val empty = Composer.Companion.Empty
        // Rebuilt when the view model instance changes so the back action never holds a stale view
        // model; otherwise the remembered one is reused across recompositions.
        if (backChanged || backRemembered === empty) {
            backRemembered = SwitchedAction(viewModel, 9)
            restartComposer.updateRememberedValue(backRemembered)
        }
        val onBackClick = backRemembered as () -> Unit
        restartComposer.endGroup(false)
        restartComposer.startReplaceGroup(5004770)
        val continueChanged = restartComposer.changedInstance(viewModel)
        var continueRemembered = restartComposer.rememberedValue()
        if (continueChanged || continueRemembered === empty) {
            // Same rule as the back action: a new view model yields a new continue handler taking
            // the three entered passwords.
            continueRemembered = ViewModelContinueHandler(viewModel)
            restartComposer.updateRememberedValue(continueRemembered)
        }
        val onContinueClick = continueRemembered as (String, String, String) -> Unit
        restartComposer.endGroup(false)
        restartComposer.startReplaceGroup(5004770)
        val errorOkChanged = restartComposer.changedInstance(viewModel)
        var errorOkRemembered = restartComposer.rememberedValue()
        if (errorOkChanged || errorOkRemembered === empty) {
            errorOkRemembered = SwitchedRunnable(viewModel, 14)
            restartComposer.updateRememberedValue(errorOkRemembered)
        }
        val onErrorOkClick = errorOkRemembered as () -> Unit
        restartComposer.endGroup(false)
        ChangePasswordContent(errorMessage, loading, onBackClick, onContinueClick, onErrorOkClick, restartComposer, 0)
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // Lets the runtime restart this route alone with the same view model and flags.
        scope.updateScope = SwitchedRestart(viewModel, changed, 1)
    }
}

@Suppress("UNCHECKED_CAST")
fun ChangePasswordContent(
    errorMessage: String?,
    loading: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (String, String, String) -> Unit,
    onErrorOkClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(1328665786)
    // Each parameter owns a three-bit slot: errorMessage at bits 1-3, loading at 4-6, onBackClick
    // at 7-9, onContinueClick at 10-12, onErrorOkClick at 13-15; 4 in a slot marks a change, 2
    // marks no change.
    val dirty = changed or (if (restartComposer.changed(errorMessage)) 4 else 2) or
        (if (restartComposer.changed(loading)) 32 else 16) or
        (if (restartComposer.changedInstance(onBackClick)) 256 else 128) or
        (if (restartComposer.changedInstance(onContinueClick)) 2048 else 1024) or
        (if (restartComposer.changedInstance(onErrorOkClick)) 16384 else 8192)
    // Skip only when none of the parameters changed
    if ((dirty and 0x2493) == 9362 && restartComposer.shouldSkip()) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startReplaceGroup(1849434622)
        var currentRemembered = restartComposer.rememberedValue()
        val empty = Composer.Companion.Empty
        if (currentRemembered === empty) {
            currentRemembered = States.mutableStateOf("")
            restartComposer.updateRememberedValue(currentRemembered)
        }
        val currentPassword = currentRemembered as MutableValue<String>
        var newRemembered = GroupOutlines.restartReplaceGroup(restartComposer, false, 1849434622)
        if (newRemembered === empty) {
            newRemembered = States.mutableStateOf("")
            restartComposer.updateRememberedValue(newRemembered)
        }
        val newPassword = newRemembered as MutableValue<String>
        var errorRemembered = GroupOutlines.restartReplaceGroup(restartComposer, false, 1849434622)
        if (errorRemembered === empty) {
            // Seeded only on first composition from the incoming errorMessage; later changes to
            // that parameter do not reach this state, which the new and confirm handlers then
            // overwrite.
            errorRemembered = States.mutableStateOf(errorMessage)
            restartComposer.updateRememberedValue(errorRemembered)
        }
        val errorText = errorRemembered as MutableValue<String?>
        var confirmRemembered = GroupOutlines.restartReplaceGroup(restartComposer, false, 1849434622)
        if (confirmRemembered === empty) {
            confirmRemembered = States.mutableStateOf("")
            restartComposer.updateRememberedValue(confirmRemembered)
        }
        val confirmPassword = confirmRemembered as MutableValue<String>
        restartComposer.endGroup(false)
        val context = restartComposer.consume(LocalContext) as Context
        val baseModifier = Modifier
        val fillElement = androidx.compose.foundation.layout.g_2.c
        val boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.Companion.topStart, false)
        val boxKeyHash = restartComposer.compositeKeyHash
        val boxLocals = restartComposer.currentLocalMap()
        val boxModifier = androidx.compose.ui.c_2.c(restartComposer, fillElement)
        val nodeConstructor = UiNode.Companion.Constructor
        restartComposer.startNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        val setMeasurePolicy = UiNode.Companion.SetMeasurePolicy
        io.sentry.config.b_2.u(restartComposer, boxPolicy, setMeasurePolicy)
        val setLocalMap = UiNode.Companion.SetLocalMap
        io.sentry.config.b_2.u(restartComposer, boxLocals, setLocalMap)
        val setKeyHash = UiNode.Companion.SetKeyHash
        if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
            KeyHashOutlines.applyKeyHash(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
        }
        val setModifier = UiNode.Companion.SetModifier
        io.sentry.config.b_2.u(restartComposer, boxModifier, setModifier)
        restartComposer.startReplaceGroup(1849434622)
        var validRemembered = restartComposer.rememberedValue()
        if (validRemembered === empty) {
            // Computed once from the three empty fields, so the form starts invalid; afterwards
            // the input handlers recompute it as the text changes.
            validRemembered = States.mutableStateOf(isPasswordValid(currentPassword, newPassword, confirmPassword))
            restartComposer.updateRememberedValue(validRemembered)
        }
        val isValid = validRemembered as MutableValue<Boolean>
        restartComposer.endGroup(false)
        val insets = InsetsPadding.systemInsets(restartComposer)
        val outerModifier = InsetsPadding.insetsPadding(CommonComposeKt.screenModifier(), insets, 14)
        val outerArrangement = Arrangements.spaceBetween
        val start = Alignments.Companion.start
        val outerPolicy = ColumnLayouts.columnMeasurePolicy(outerArrangement, start, restartComposer, 6)
        val outerKeyHash = restartComposer.compositeKeyHash
        val outerLocals = restartComposer.currentLocalMap()
        val outerNodeModifier = androidx.compose.ui.c_2.c(restartComposer, outerModifier)
        restartComposer.startNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        io.sentry.config.b_2.u(restartComposer, outerPolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(restartComposer, outerLocals, setLocalMap)
        if (restartComposer.inserting || restartComposer.rememberedValue() != outerKeyHash) {
            KeyHashOutlines.applyKeyHash(outerKeyHash, restartComposer, outerKeyHash, setKeyHash)
        }
        io.sentry.config.b_2.u(restartComposer, outerNodeModifier, setModifier)
        val headerModifier = androidx.compose.foundation.layout.g_2.q(baseModifier)
        val headerPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, start, restartComposer, 0)
        val headerKeyHash = restartComposer.compositeKeyHash
        val headerLocals = restartComposer.currentLocalMap()
        val headerNodeModifier = androidx.compose.ui.c_2.c(restartComposer, headerModifier)
        restartComposer.startNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        io.sentry.config.b_2.u(restartComposer, headerPolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(restartComposer, headerLocals, setLocalMap)
        if (restartComposer.inserting || restartComposer.rememberedValue() != headerKeyHash) {
            KeyHashOutlines.applyKeyHash(headerKeyHash, restartComposer, headerKeyHash, setKeyHash)
        }
        val backIcon = NodeOutlines.applyModifierAndStartGroup(restartComposer, headerNodeModifier, setModifier, 2131231062, 1849434622)
        var iconClickRemembered = restartComposer.rememberedValue()
        if (iconClickRemembered === empty) {
            iconClickRemembered = IconClickAction(2)
            restartComposer.updateRememberedValue(iconClickRemembered)
        }
        val onIconClick = iconClickRemembered as () -> Unit
        restartComposer.endGroup(false)
        // Shifting dirty left by 6 moves the onBackClick slot from bits 7-9 into 13-15, the
        // position the icon expects for that argument.
        NavigationIconKt.navigationIcon(backIcon, null, onBackClick, onIconClick, "backArrow", "", null, restartComposer, ((dirty shl 6) and 0xe000) or 0xdb0db0, 768)
        CommonComposeKt.screenTitle(
            CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.d(baseModifier, 1.0f)),
            StringResources.stringResource(restartComposer, 2132017314),
            "ChangePasswordTitle",
            restartComposer,
            384
        )
        val descriptionModifier = CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.d(baseModifier, 1.0f))
        val description = StringResources.stringResource(restartComposer, 2132018210)
        val descriptionStyle = AppTypography.description
        Texts.text(description, descriptionModifier, AppColors.primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, restartComposer, 0, 0, 65528)
        restartComposer.startReplaceGroup(272982830)
        val requirements = listOf(
            StringResources.stringResource(restartComposer, 2132018211),
            StringResources.stringResource(restartComposer, 2132018213),
            StringResources.stringResource(restartComposer, 2132018212)
        )
        requirements.forEachIndexed { index, requirement ->
            FormComponents.requirementRow(
                CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.d(baseModifier, 1.0f)),
                requirement,
                TagOutlines.indexedTag(index, "passRequirementRow"),
                restartComposer,
                0
            )
        }
        restartComposer.endGroup(false)
        val sectionSpacing = AppDimens.sectionSpacing
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, sectionSpacing))
        val currentLabelModifier = CommonComposeKt.screenPadding(baseModifier)
        val currentLabel = StringResources.stringResource(restartComposer, 2132017467)
        val bodyStyle = AppTypography.body
        val textColor = AppColors.primaryText
        Texts.text(currentLabel, currentLabelModifier, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, restartComposer, 0, 0, 65528)
        val labelSpacing = AppDimens.labelSpacing
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, labelSpacing))
        restartComposer.startReplaceGroup(1849434622)
        var currentVisibleRemembered = restartComposer.rememberedValue()
        if (currentVisibleRemembered === empty) {
            currentVisibleRemembered = States.mutableStateOf(false)
            restartComposer.updateRememberedValue(currentVisibleRemembered)
        }
        val currentVisible = currentVisibleRemembered as MutableValue<Boolean>
        restartComposer.endGroup(false)
        val currentFieldModifier = CommonComposeKt.fieldModifier(CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.d(baseModifier, 1.0f)))
        val currentValue = currentPassword.value
        val cornerRadius = AppDimens.cornerRadius
        val currentShape = Shapes.rounded(cornerRadius)
        val showCurrent = currentVisible.value
        var plainTransform: TextTransform = TextTransform.Companion.none
        val currentTransform: TextTransform
        if (showCurrent) {
            currentTransform = plainTransform
        } else {
            currentTransform = MaskedTransform(0)
        }
        val currentKeyboard = KeyboardConfig(0, null, 7, 0, null, 123)
        val defaultActions = FieldActions.Default
        val currentColors = CommonComposeKt.fieldColors(restartComposer)
        restartComposer.startReplaceGroup(-1224400529)
        var currentChangeRemembered = restartComposer.rememberedValue()
        if (currentChangeRemembered === empty) {
            // Unlike the new and confirm handlers this is not keyed on the context, since it
            // receives no context and writes no error text.
            currentChangeRemembered = PasswordInputHandler(currentPassword, newPassword, confirmPassword, isValid)
            restartComposer.updateRememberedValue(currentChangeRemembered)
        }
        val onCurrentChange = currentChangeRemembered as (String) -> Unit
        restartComposer.endGroup(false)
        TextFields.outlinedField(
            currentValue, onCurrentChange, currentFieldModifier, false, bodyStyle,
            ChangePasswordSingletons.currentPasswordLabel,
            ComposableLambdas.rememberLambda(-1355836049, restartComposer, PasswordVisibilityIcon(currentVisible, 1)),
            currentTransform, currentKeyboard, null, true, 0, 0, currentShape, currentColors,
            restartComposer, 817889328, 12779520, 1916248
        )
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, sectionSpacing))
        val newLabelModifier = CommonComposeKt.screenPadding(baseModifier)
        Texts.text(StringResources.stringResource(restartComposer, 2132018143), newLabelModifier, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, restartComposer, 0, 0, 65528)
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, labelSpacing))
        restartComposer.startReplaceGroup(1849434622)
        var newVisibleRemembered = restartComposer.rememberedValue()
        if (newVisibleRemembered === empty) {
            newVisibleRemembered = States.mutableStateOf(false)
            restartComposer.updateRememberedValue(newVisibleRemembered)
        }
        val newVisible = newVisibleRemembered as MutableValue<Boolean>
        restartComposer.endGroup(false)
        val newFieldModifier = CommonComposeKt.fieldModifier(CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.d(baseModifier, 1.0f)))
        val newValue = newPassword.value
        val newShape = Shapes.rounded(cornerRadius)
        val newTransform: TextTransform = if (newVisible.value) plainTransform else MaskedTransform(0)
        val newKeyboard = KeyboardConfig(0, null, 7, 0, null, 123)
        val newColors = CommonComposeKt.fieldColors(restartComposer)
        restartComposer.startReplaceGroup(-1224400529)
        val newContextChanged = restartComposer.changedInstance(context)
        var newChangeRemembered = restartComposer.rememberedValue()
        if (newContextChanged || newChangeRemembered === empty) {
            // Rebuilt when the context changes because the handler uses it to load the mismatch
            // message text.
            newChangeRemembered = NewPasswordChangeHandler(newPassword, currentPassword, confirmPassword, isValid, context, errorText)
            restartComposer.updateRememberedValue(newChangeRemembered)
        }
        val onNewChange = newChangeRemembered as (String) -> Unit
        restartComposer.endGroup(false)
        TextFields.outlinedField(
            newValue, onNewChange, newFieldModifier, false, bodyStyle,
            ChangePasswordSingletons.newPasswordLabel,
            ComposableLambdas.rememberLambda(1658356184, restartComposer, VisibilityToggleIcon(newVisible, 0)),
            newTransform, newKeyboard, null, true, 0, 0, newShape, newColors,
            restartComposer, 817889280, 12779520, 1916248
        )
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, sectionSpacing))
        val confirmLabelModifier = CommonComposeKt.screenPadding(baseModifier)
        Texts.text(StringResources.stringResource(restartComposer, 2132018332), confirmLabelModifier, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, restartComposer, 0, 0, 65528)
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, labelSpacing))
        restartComposer.startReplaceGroup(1849434622)
        var confirmVisibleRemembered = restartComposer.rememberedValue()
        if (confirmVisibleRemembered === empty) {
            confirmVisibleRemembered = States.mutableStateOf(false)
            restartComposer.updateRememberedValue(confirmVisibleRemembered)
        }
        val confirmVisible = confirmVisibleRemembered as MutableValue<Boolean>
        restartComposer.endGroup(false)
        val confirmFieldModifier = CommonComposeKt.fieldModifier(CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.d(baseModifier, 1.0f)))
        val confirmValue = confirmPassword.value
        val confirmShape = Shapes.rounded(cornerRadius)
        val confirmColors = CommonComposeKt.fieldColors(restartComposer)
        // The plain transform variable is reused here: the confirm field keeps it unmasked only
        // when its own visibility flag is on, otherwise it is replaced by a mask, so this must
        // follow every earlier use of plainTransform.
        if (!confirmVisible.value) {
            plainTransform = MaskedTransform(0)
        }
        val confirmKeyboard = KeyboardConfig(0, null, 7, 0, null, 123)
        restartComposer.startReplaceGroup(-1224400529)
        val confirmContextChanged = restartComposer.changedInstance(context)
        var confirmChangeRemembered = restartComposer.rememberedValue()
        if (confirmContextChanged || confirmChangeRemembered === empty) {
            // Keyed on the context for the same reason as the new-password handler.
            confirmChangeRemembered = ConfirmPasswordChangeHandler(confirmPassword, currentPassword, newPassword, isValid, context, errorText)
            restartComposer.updateRememberedValue(confirmChangeRemembered)
        }
        val onConfirmChange = confirmChangeRemembered as (String) -> Unit
        restartComposer.endGroup(false)
        TextFields.outlinedField(
            confirmValue, onConfirmChange, confirmFieldModifier, false, bodyStyle,
            ChangePasswordSingletons.confirmPasswordLabel,
            ComposableLambdas.rememberLambda(540175671, restartComposer, PasswordConfirmHandler(confirmVisible)),
            plainTransform, confirmKeyboard, null, true, 0, 0, confirmShape, confirmColors,
            restartComposer, 817889280, 12779520, 1916248
        )
        val shownError = errorText.value
        // The error area is visible only while the mismatch text is non-null and non-empty.
        androidx.compose.animation.d_2.c(
            !shownError.isNullOrEmpty(), null, null, null, null,
            ComposableLambdas.rememberLambda(-1026534480, restartComposer, MatchErrorContent(errorText)),
            restartComposer, 1572870, 30
        )
        // Closes the header column that holds the title, fields and error area, before the footer
        // column starts.
        restartComposer.endGroup(true)
        val footerModifier = CommonComposeKt.screenPadding(androidx.compose.foundation.layout.g_2.q(baseModifier))
        val footerPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, start, restartComposer, 0)
        val footerKeyHash = restartComposer.currentKeyHash()
        val footerLocals = restartComposer.currentLocalMap()
        val footerNodeModifier = androidx.compose.ui.c_2.c(restartComposer, footerModifier)
        val footerConstructor = UiNode.Companion.Constructor
        restartComposer.startNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(footerConstructor)
        } else {
            restartComposer.useNode()
        }
        io.sentry.config.b_2.u(restartComposer, footerPolicy, UiNode.Companion.SetMeasurePolicy)
        io.sentry.config.b_2.u(restartComposer, footerLocals, UiNode.Companion.SetLocalMap)
        val footerSetKeyHash = UiNode.Companion.SetKeyHash
        if (restartComposer.inserting || restartComposer.rememberedValue() != footerKeyHash) {
            KeyHashOutlines.applyKeyHash(footerKeyHash, restartComposer, footerKeyHash, footerSetKeyHash)
        }
        io.sentry.config.b_2.u(restartComposer, footerNodeModifier, UiNode.Companion.SetModifier)
        val baseSpacing = AppDimens.baseSpacing
        val buttonModifier = SpacerOutlines.spacerThenFillWidth(baseModifier, labelSpacing, restartComposer, baseModifier, 1.0f)
        val continueText = StringResources.stringResource(restartComposer, 2132017443)
        restartComposer.startReplaceGroup(-1224400529)
        // Bits 10-12 hold the onContinueClick slot; 2048 there means the callback changed, so the
        // click action is rebuilt around the new callback instead of reusing the remembered one.
        val continueChanged = (dirty and 0x1c00) == 2048
        var continueRemembered = restartComposer.rememberedValue()
        if (continueChanged || continueRemembered === empty) {
            // Reads the three field states when clicked, so it sends their current values and not
            // those at creation time.
            val continueAction = ContinueClickAction(onContinueClick, currentPassword, newPassword, confirmPassword, 0)
            restartComposer.updateRememberedValue(continueAction)
            continueRemembered = continueAction
        }
        val onContinue = continueRemembered as () -> Unit
        restartComposer.endGroup(false)
        ButtonsKt.primaryButton(buttonModifier, continueText, "ContinueButton", onContinue, isValid.value, null, restartComposer, 390, 32)
        SpacerComposables.spacer(restartComposer, androidx.compose.foundation.layout.g_2.f(baseModifier, labelSpacing))
        // Closes the footer column, then the next call closes the outer column; the order must
        // mirror the node starts above.
        restartComposer.endGroup(true)
        restartComposer.endGroup(true)
        // Loading has priority: while it is set the error dialog is not shown even if an error
        // message is present.
        if (loading) {
            restartComposer.startReplaceGroup(2144286537)
            CommonComposeKt.loadingOverlay(restartComposer, 0)
            restartComposer.endGroup(false)
        } else if (errorMessage != null) {
            restartComposer.startReplaceGroup(2144355543)
            IconMessageDialog.messageDialog(
                StringResources.stringResource(restartComposer, 2132017223),
                errorMessage,
                StringResources.stringResource(restartComposer, 2132017288),
                null, null, onErrorOkClick, null, restartComposer,
                (dirty shl 3) and 0x70070, 88
            )
            restartComposer.endGroup(false)
        } else {
            // An empty group keeps the group structure equal across all three branches so that
            // switching between them recomposes correctly.
            restartComposer.startReplaceGroup(2144623662)
            restartComposer.endGroup(false)
        }
        // Closes the root box, so the loading overlay and dialog are drawn inside it on top of the
        // form.
        restartComposer.endGroup(true)
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // On recomposition the content is re-run with the same arguments and the original changed
        // flags.
        scope.updateScope = ContentRestart(errorMessage, loading, onBackClick, onContinueClick, onErrorOkClick, changed)
    }
}
