package app.accesscodes

import C.Z_2
import F.S_2
import W.O0_2
import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import buttonactions.ViewModelCallbacks
import clickactions.ViewModelAction
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.domain.models.PriceModel
import com.elmetec.android.xealnfc.service.command.LocationListContent
import app.panel.status.ButtonsKt
import app.panel.status.CommonComposeKt
import app.panel.status.IconMessageDialogKt
import deleteactions.ViewModelItemAction
import app.model.LocationEntity
import app.ui.dropdown.FaqLambda
import app.ui.dropdown.ScreenDispatchLambda
import inputactions.ViewModelValueAction
import itemactions.LocationDeleteAction
import listscopes.BacsUpdateLambda
import noopactions.NoOpAction
import pricing.PriceFormatter
import app.firmware.ui.ComposeCallbackAdapter
import spacers.SpacerComposables
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import titlescopes.NextButtonUpdate
import app.dpo.ScreenActionHandler
import uilambdas.CodeSemantics
import uilambdas.FieldSemantics
import uilambdas.NextButtonSemantics
import uilambdas.PriceSemantics
import uilambdas.ScenarioCallbackC
import uilambdas.ScreenSemantics
import uilambdas.ScreenSwitchFunction
import y.O_2

fun addCodesTitle(composer: Z.i_2, changed: Int) {
    val composer = composer.q(-963992436)

    if (changed == 0 && composer.u()) {
        composer.y()
    } else {
        val titlePadding = AppDimens.titlePadding
        CommonComposeKt.TitleWithDescription(
            androidx.compose.foundation.layout.f_2.j(Modifier.a_2.a, titlePadding, 0.0f, titlePadding, 0.0f, 10),
            Z_2.y(composer, R.string.add_location_add_codes_title),
            "accessCodesAddCodesTitle",
            composer,
            384
        )
    }

    // Restart block that re-runs this function on recomposition
    composer.V()?.let { it.d = ScreenActionHandler(changed, 2) }
}

fun addCodeButton(
    locationMode: LocationsScreenMode?,
    onAddCodeClick: () -> Unit,
    composer: Z.i_2,
    changed: Int
) {
    val composer = composer.q(1292270185)

    // The bits are only computed when the caller left the 6-mask empty, meaning the state is
    // unknown. An ordinal of -1 stands in for a null mode, so going from null to a mode counts as
    // a change.
    var dirty = if (changed and 6 == 0) {
        (if (composer.i(locationMode?.ordinal ?: -1)) 4 else 2) or changed
    } else {
        changed
    }

    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.l(onAddCodeClick)) 32 else 16)
    }

    // 0x13 == 18 means both parameters were checked and unchanged, and the force bit is clear.
    // Only then may the body be skipped.
    if (dirty and 0x13 == 18 && composer.u()) {
        composer.y()
    } else {
        // The button is visible only in VIEW_LOCATIONS and animates in and out when the mode
        // changes.
        androidx.compose.animation.d_2.b(
            locationMode == LocationsScreenMode.VIEW_LOCATIONS,
            null,
            O_2.c(null, 3),
            O_2.d(null, 3),
            null,
            h0.c_2.c(407891089, composer, { _: y.z_2, contentComposer: Z.i_2, _: Int ->
                ButtonsKt.button(
                    androidx.compose.foundation.layout.f_2.j(
                        CommonComposeKt.contentPadding(
                            androidx.compose.foundation.layout.g_2.d(Modifier.a_2.a, 1.0f)
                        ),
                        0.0f,
                        0.0f,
                        0.0f,
                        AppDimens.bottomPadding,
                        7
                    ),
                    Z_2.y(contentComposer, R.string.add_location_add_codes_add_code_button),
                    "accessCodesAddCodeButton",
                    onAddCodeClick,
                    false,
                    null,
                    contentComposer,
                    384,
                    48
                )
            }),
            composer,
            200064,
            18
        )
    }

    // The restart block keeps the original changed value, so a standalone recomposition re-checks
    // the parameters.
    composer.V()?.let {
        it.d = AddCodeButtonUpdate(
            locationMode,
            onAddCodeClick,
            changed
        )
    }
}

fun accessCodeFields(
    index: Int,
    onAccessCodeValueChanged: (Int, String) -> Unit,
    composer: Z.i_2,
    changed: Int
) {
    val composer = composer.q(956736851)

    // Both parameters are always re-checked here, because the caller passes 0 for changed. Bit 4/2
    // records whether the index differs and bit 32/16 whether the callback differs.
    val dirty = (if (composer.i(index)) 4 else 2) or changed or
        (if (composer.l(onAccessCodeValueChanged)) 32 else 16)

    if (dirty and 0x13 == 18 && composer.u()) {
        composer.y()
    } else {
        val modifierCompanion = Modifier.a_2.a
        val fieldPadding = AppDimens.fieldPadding
        val labelPadding = androidx.compose.foundation.layout.f_2.h(modifierCompanion, fieldPadding, 0.0f, 2)

        composer.L(1849434622)
        // This semantics lambda captures nothing, so it is created once and kept in the slot
        // table, never rebuilt.
        var labelSemantics = composer.g()
        val empty = Z.i_2.a_2.a
        if (labelSemantics === empty) {
            labelSemantics = FieldSemantics(18)
            composer.E(labelSemantics)
        }
        composer.T(false)

        val labelModifier = T0.q_2.a(labelPadding, false, labelSemantics as (Any?) -> Unit)
        val label = Z_2.y(composer, R.string.add_location_add_codes_access_code_label)
        val textStyle = AppTypography.bodyText
        O0_2.b(label, labelModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65532)

        val hintPadding = androidx.compose.foundation.layout.f_2.i(
            modifierCompanion,
            fieldPadding,
            4.0f,
            fieldPadding,
            AppDimens.bottomPadding
        )

        composer.L(1849434622)
        var hintSemantics = composer.g()
        if (hintSemantics === empty) {
            hintSemantics = FieldSemantics(17)
            composer.E(hintSemantics)
        }
        composer.T(false)

        val hintModifier = T0.q_2.a(hintPadding, false, hintSemantics as (Any?) -> Unit)
        O0_2.b(
            Z_2.y(composer, R.string.add_location_add_codes_access_code_hint),
            hintModifier,
            0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            textStyle,
            composer,
            0,
            0,
            65532
        )

        HostValidator.accessCodeField(
            index,
            onAccessCodeValueChanged,
            composer,
            dirty and 0x7e
        )
    }

    composer.V()?.let {
        it.d = FaqLambda(
            index,
            changed,
            onAccessCodeValueChanged
        )
    }
}

fun accessCodesContent(
    locationMode: LocationsScreenMode?,
    viewModel: LocationsV2ViewModel,
    composer: Z.i_2,
    changed: Int
) {
    val composer = composer.q(1311148526)

    var dirty = if (changed and 6 == 0) {
        (if (composer.i(locationMode?.ordinal ?: -1)) 4 else 2) or changed
    } else {
        changed
    }

    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.l(viewModel)) 32 else 16)
    }

    if (dirty and 0x13 == 18 && composer.u()) {
        composer.y()
    } else if (locationMode == LocationsScreenMode.ADD_LOCATION) {
        composer.L(1993274383)
        // The view model's bits sit in 0x70. Shifting right by 3 moves them into the 0xe slot of
        // nextButton's first parameter.
        nextButton(viewModel, composer, dirty shr 3 and 0xe)
        composer.T(false)
    } else {
        composer.L(1993318155)
        composer.L(5004770)

        val changedViewModel = composer.l(viewModel)
        var expression = composer.g()

        // The click action is rebuilt when the view model instance differs, so it never calls into
        // a replaced view model.
        if (changedViewModel || expression === Z.i_2.a_2.a) {
            expression = ViewModelAction(viewModel, 13)
            composer.E(expression)
        }
        val onClick = expression as () -> Unit

        composer.T(false)
        addCodeButton(locationMode, onClick, composer, dirty and 0xe)
        composer.T(false)
    }

    composer.V()?.let {
        it.d = ScreenDispatchLambda(
            locationMode,
            changed,
            1,
            viewModel
        )
    }
}

fun locationItem(
    locationMode: LocationsScreenMode?,
    onDeleteClick: (LocationEntity) -> Unit,
    item: LocationEntity,
    composer: Z.i_2,
    changed: Int
) {
    val composer = composer.q(-1246151303)

    val dirty = changed or (if (composer.i(locationMode?.ordinal ?: -1)) 4 else 2) or
        (if (composer.l(onDeleteClick)) 32 else 16) or
        (if (composer.K(item)) 256 else 128)

    // The mask 0x93 keeps the low force bit plus the "checked" bit of the second and third
    // parameters. A result of 146 means both were checked and found equal. Together with a
    // skippable composer, the whole row is skipped. The mode's own bits are left out of the mask.
    if (dirty and 0x93 == 146 && composer.u()) {
        composer.y()
    } else {
        val modifierCompanion = Modifier.a_2.a
        val element = androidx.compose.foundation.layout.g_2.d(
            CommonComposeKt.contentPadding(modifierCompanion),
            1.0f
        )

        val topArrangement = F.b_2.c
        val startAlignment = m0.c_2.a_2.m

        // Outer column node
        val columnMeasurePolicy = F.n_2.a(topArrangement, startAlignment, composer, 0)
        val currentCompositeKeyHash = composer.P
        val currentCompositionLocalMap = composer.P()
        val materialisedModifier = androidx.compose.ui.c_2.c(composer, element)
        val constructor = L0.e_2.a_2.b_5

        composer.t()
        // While inserting, a new layout node is created; otherwise the existing node is reused.
        if (composer.O) {
            composer.x(constructor)
        } else {
            composer.B()
        }

        val setMeasurePolicy = L0.e_2.a_2.e
        io.sentry.config.b_2.u(composer, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = L0.e_2.a_2.d_4
        io.sentry.config.b_2.u(composer, currentCompositionLocalMap, setCompositionLocalMap)

        val setCompositeKeyHash = L0.e_2.a_2.f

        // The key hash is written when the node is new, or when the stored value differs from the
        // current one.
        if (composer.O || composer.g() != currentCompositeKeyHash) {
            B2.c_2.g(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }

        val setModifier = L0.e_2.a_2.c_4
        io.sentry.config.b_2.u(composer, materialisedModifier, setModifier)

        // Row node holding the details column and the trailing action
        val element3 = androidx.compose.foundation.layout.f_2.h(
            androidx.compose.foundation.layout.g_2.d(modifierCompanion, 1.0f),
            0.0f,
            AppDimens.itemVerticalPadding,
            1
        )

        val centerVertically = m0.c_2.a_2.k
        val rowMeasurePolicy = S_2.a(F.b_2.f, centerVertically, composer, 54)
        val currentCompositeKeyHash3 = composer.P
        val currentCompositionLocalMap3 = composer.P()
        val materialisedModifier3 = androidx.compose.ui.c_2.c(composer, element3)

        composer.t()
        if (composer.O) {
            composer.x(constructor)
        } else {
            composer.B()
        }

        io.sentry.config.b_2.u(composer, rowMeasurePolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(composer, currentCompositionLocalMap3, setCompositionLocalMap)

        if (composer.O || composer.g() != currentCompositeKeyHash3) {
            B2.c_2.g(currentCompositeKeyHash3, composer, currentCompositeKeyHash3, setCompositeKeyHash)
        }

        io.sentry.config.b_2.u(composer, materialisedModifier3, setModifier)

        // Details column with name and price
        val detailsMeasurePolicy = F.n_2.a(topArrangement, startAlignment, composer, 0)
        val currentCompositeKeyHash5 = composer.P
        val currentCompositionLocalMap5 = composer.P()
        val materialisedModifier5 = androidx.compose.ui.c_2.c(composer, modifierCompanion)

        composer.t()
        if (composer.O) {
            composer.x(constructor)
        } else {
            composer.B()
        }

        io.sentry.config.b_2.u(composer, detailsMeasurePolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(composer, currentCompositionLocalMap5, setCompositionLocalMap)

        if (composer.O || composer.g() != currentCompositeKeyHash5) {
            B2.c_2.g(currentCompositeKeyHash5, composer, currentCompositeKeyHash5, setCompositeKeyHash)
        }

        io.sentry.config.b_2.u(composer, materialisedModifier5, setModifier)

        composer.L(1849434622)
        var nameSemantics = composer.g()
        val empty = Z.i_2.a_2.a
        if (nameSemantics === empty) {
            nameSemantics = ScreenSwitchFunction(18)
            composer.E(nameSemantics)
        }
        composer.T(false)

        val nameModifier = T0.q_2.a(modifierCompanion, false, nameSemantics as (Any?) -> Unit)
        // A null name shows as empty text rather than failing.
        val locationName = item.name ?: ""
        val textStyle = AppTypography.bodyText

        O0_2.b(locationName, nameModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65532)

        SpacerComposables.spacer(composer, androidx.compose.foundation.layout.g_2.f(modifierCompanion, AppDimens.itemSpacing))

        composer.L(1849434622)
        var priceSemantics = composer.g()
        if (priceSemantics === empty) {
            priceSemantics = PriceSemantics(25)
            composer.E(priceSemantics)
        }
        composer.T(false)

        val priceModifier = T0.q_2.a(modifierCompanion, false, priceSemantics as (Any?) -> Unit)

        // A null price is formatted as 0.0 in the item's currency, not hidden.
        O0_2.b(
            PriceFormatter.format(
                composer.e(AndroidCompositionLocals_androidKt.b_5) as Context,
                PriceModel(item.price?.toDouble() ?: 0.0, item.currencyCode),
                4
            ),
            priceModifier,
            AppColors.priceTextColor,
            0L, null, 0L, null, 0L, 0, false, 0, 0,
            textStyle,
            composer,
            0,
            0,
            65528
        )

        // This closes the details column node opened above. The row stays open for the trailing
        // delete button or code.
        composer.T(true)

        if (locationMode == LocationsScreenMode.EDIT_LOCATIONS) {
            composer.L(-629128378)

            composer.L(1849434622)
            var deleteSemantics = composer.g()
            if (deleteSemantics === empty) {
                deleteSemantics = ScenarioCallbackC(15)
                composer.E(deleteSemantics)
            }
            composer.T(false)

            val modifier11 = T0.q_2.a(modifierCompanion, false, deleteSemantics as (Any?) -> Unit)

            composer.L(-1633490746)
            // The delete action captures both the item and the callback. It is rebuilt when the
            // item bits (0x380 == 256) or the callback bits (0x70 == 32) show a change, so a click
            // never deletes a stale item.
            val invalid7 = (dirty and 0x380 == 256) or (dirty and 0x70 == 32)
            var expression10 = composer.g()

            if (invalid7 || expression10 === empty) {
                expression10 = LocationDeleteAction(5, onDeleteClick, item)
                composer.E(expression10)
            }
            val deleteLambda = expression10 as () -> Unit

            composer.T(false)

            W.o_2.b(
                deleteLambda,
                modifier11,
                false,
                null,
                null,
                null,
                ButtonComposables.textButtonContent,
                composer,
                805306368
            )

            composer.T(false)
        } else if (locationMode == LocationsScreenMode.VIEW_LOCATIONS) {
            val lowestCode = item.code

            // The code box is drawn only for a non-empty code. A null or empty code takes the
            // empty group below, which keeps the group structure the same on each branch.
            if (lowestCode != null && lowestCode.length != 0) {
                composer.L(-628378271)

                val codeModifier = androidx.compose.foundation.layout.f_2.f(
                    A.q_2.a(
                        modifierCompanion,
                        1.0f,
                        AppColors.codeBorderColor,
                        L.g_2.a(AppDimens.codeCornerRadius)
                    ),
                    8.0f
                )

                composer.L(1849434622)
                var codeSemantics = composer.g()
                if (codeSemantics === empty) {
                    codeSemantics = CodeSemantics(19)
                    composer.E(codeSemantics)
                }
                composer.T(false)

                O0_2.b(
                    lowestCode,
                    T0.q_2.a(codeModifier, false, codeSemantics as (Any?) -> Unit),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    textStyle,
                    composer,
                    0,
                    0,
                    65532
                )

                composer.T(false)
            } else {
                // An empty group is still opened and closed, so the slot table stays aligned
                // whichever branch ran before.
                composer.L(-627842033)
                composer.T(false)
            }
        } else {
            composer.L(-627842033)
            composer.T(false)
        }

        // These close the row and then the outer column, in the reverse of the order they were
        // opened.
        composer.T(true)
        composer.T(true)
    }

    composer.V()?.let {
        it.d = LocationItemUpdate(
            locationMode,
            onDeleteClick,
            item,
            changed
        )
    }
}

fun accessCodesScreen(viewModel: LocationsV2ViewModel, composer: Z.i_2, changed: Int) {
    val composer = composer.q(1087433454)

    val dirty = changed or (if (composer.l(viewModel)) 4 else 2)

    if (dirty and 3 == 2 && composer.u()) {
        composer.y()
    } else {
        // A null state yields a null mode, which matches no branch below. The screen then shows
        // only the header without title, an empty body, and the back action.
        val locationMode = (Ef.h_2.w(viewModel.uiState, composer, 0).value as UiState?)?.mode

        val modifierCompanion = Modifier.a_2.a
        val size = androidx.compose.foundation.layout.g_2.c

        composer.L(1849434622)
        var screenSemantics = composer.g()
        if (screenSemantics === Z.i_2.a_2.a) {
            screenSemantics = ScreenSemantics(20)
            composer.E(screenSemantics)
        }
        composer.T(false)

        val modifier = T0.q_2.a(size, false, screenSemantics as (Any?) -> Unit)

        // Root box node
        val boxMeasurePolicy = F.f_2.d(m0.c_2.a_2.a, false)
        val currentCompositeKeyHash = composer.P
        val currentCompositionLocalMap = composer.P()
        val materialisedModifier = androidx.compose.ui.c_2.c(composer, modifier)
        val constructor = L0.e_2.a_2.b_5

        composer.t()
        if (composer.O) {
            composer.x(constructor)
        } else {
            composer.B()
        }

        val setMeasurePolicy = L0.e_2.a_2.e
        io.sentry.config.b_2.u(composer, boxMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = L0.e_2.a_2.d_4
        io.sentry.config.b_2.u(composer, currentCompositionLocalMap, setCompositionLocalMap)

        val setCompositeKeyHash = L0.e_2.a_2.f

        if (composer.O || composer.g() != currentCompositeKeyHash) {
            B2.c_2.g(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }

        val setModifier = L0.e_2.a_2.c_4
        io.sentry.config.b_2.u(composer, materialisedModifier, setModifier)

        // Main column node
        val modifier3 = androidx.compose.foundation.layout.f_2.j(
            CommonComposeKt.screenPadding(modifierCompanion),
            0.0f,
            0.0f,
            0.0f,
            AppDimens.bottomPadding,
            7
        )

        val expression = F.b_2.f
        val startAlignment = m0.c_2.a_2.m

        val columnMeasurePolicy = F.n_2.a(expression, startAlignment, composer, 6)
        val currentCompositeKeyHash2 = composer.P
        val currentCompositionLocalMap2 = composer.P()
        val materialisedModifier2 = androidx.compose.ui.c_2.c(composer, modifier3)

        composer.t()
        if (composer.O) {
            composer.x(constructor)
        } else {
            composer.B()
        }

        io.sentry.config.b_2.u(composer, columnMeasurePolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(composer, currentCompositionLocalMap2, setCompositionLocalMap)

        if (composer.O || composer.g() != currentCompositeKeyHash2) {
            B2.c_2.g(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
        }

        io.sentry.config.b_2.u(composer, materialisedModifier2, setModifier)

        // Header column node
        val headerModifier = androidx.compose.foundation.layout.g_2.r(modifierCompanion, null, 3)
        val headerMeasurePolicy = F.n_2.a(F.b_2.c, startAlignment, composer, 0)
        val currentCompositeKeyHash3 = composer.P
        val currentCompositionLocalMap3 = composer.P()
        val materialisedModifier3 = androidx.compose.ui.c_2.c(composer, headerModifier)

        composer.t()
        if (composer.O) {
            composer.x(constructor)
        } else {
            composer.B()
        }

        io.sentry.config.b_2.u(composer, headerMeasurePolicy, setMeasurePolicy)
        io.sentry.config.b_2.u(composer, currentCompositionLocalMap3, setCompositionLocalMap)

        if (composer.O || composer.g() != currentCompositeKeyHash3) {
            B2.c_2.g(currentCompositeKeyHash3, composer, currentCompositeKeyHash3, setCompositeKeyHash)
        }

        io.sentry.config.b_2.u(composer, materialisedModifier3, setModifier)

        val icon = 2131231062

        // A title exists only in the edit and view modes; any other mode passes null.
        val title = when (locationMode) {
            LocationsScreenMode.EDIT_LOCATIONS -> 2132017526
            LocationsScreenMode.VIEW_LOCATIONS -> 2132017543
            else -> null
        }

        val onBackClicked2 = viewModel::onViewLocationsBackClicked

        // The trailing action toggles the mode: Done in edit, Edit in view, and nothing otherwise.
        val received: () -> Unit = if (locationMode == LocationsScreenMode.EDIT_LOCATIONS) {
            viewModel::onEditLocationsDoneClicked
        } else if (locationMode == LocationsScreenMode.VIEW_LOCATIONS) {
            viewModel::onViewLocationsEditClicked
        } else NoOpAction(5)

        // In modes without a trailing action, the test tag is empty.
        val parameters2 = if (locationMode == LocationsScreenMode.EDIT_LOCATIONS) {
            "AccessCodesDoneTextButton"
        } else {
            if (locationMode == LocationsScreenMode.VIEW_LOCATIONS) "AccessCodesEditTextButton"
            else ""
        }

        IconMessageDialogKt.topBar(
            icon,
            title,
            onBackClicked2,
            received,
            "locationsBackButton",
            parameters2,
            null,
            composer,
            1573296,
            768
        )

        addCodesTitle(composer, 0)

        // The view model's bits occupy 0x6 here but are the second parameter (0x70) of modeBody
        // and accessCodesContent. Shifting left by 3 and masking moves them into that slot.
        val changed2 = dirty shl 3 and 0x70

        modeBody(
            locationMode,
            viewModel,
            composer,
            changed2
        )

        // This closes the header column, so the content below sits in the main column under it.
        composer.T(true)

        accessCodesContent(
            locationMode,
            viewModel,
            composer,
            changed2
        )

        composer.T(true)
        composer.L(1954251913)

        // The loading indicator is drawn inside the root box after the main column, so it lies on
        // top of the content.
        if (locationMode == LocationsScreenMode.LOADING) {
            CommonComposeKt.loadingIndicator(composer, 0)
        }

        composer.T(false)
        composer.T(true)
    }

    composer.V()?.let {
        it.d = ComposeCallbackAdapter(
            viewModel,
            changed,
            3
        )
    }
}

fun locationList(
    locationMode: LocationsScreenMode?,
    locations: List<LocationEntity>,
    onDeleteClick: (LocationEntity) -> Unit,
    composer: Z.i_2,
    changed: Int
) {
    val composer = composer.q(410666896)

    var dirty = if (changed and 6 == 0) {
        (if (composer.i(locationMode?.ordinal ?: -1)) 4 else 2) or changed
    } else {
        changed
    }

    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.l(locations)) 32 else 16)
    }

    if (changed and 0x180 == 0) {
        dirty = dirty or (if (composer.l(onDeleteClick)) 256 else 128)
    }

    if (dirty and 0x93 == 146 && composer.u()) {
        composer.y()
    } else {
        val element = androidx.compose.foundation.layout.g_2.d(Modifier.a_2.a, 1.0f)

        composer.L(-1746271574)

        // The item lambda is rebuilt when the mode's bits show a change (0xe == 4), when the list
        // instance differs, or when the delete callback's bits show a change (0x380 == 256). The
        // list is rechecked directly, so a new list still rebuilds the rows even if the caller
        // passed "unchanged" bits.
        val invalid = (dirty and 0xe == 4) or composer.l(locations) or (dirty and 0x380 == 256)
        var expression = composer.g()

        if (invalid || expression === Z.i_2.a_2.a) {
            expression = LocationListContent(
                locations,
                locationMode,
                onDeleteClick,
                1
            )
            composer.E(expression)
        }

        composer.T(false)

        H.e_2.a(
            element,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            expression as (Any?) -> Unit,
            composer,
            6,
            510
        )
    }

    composer.V()?.let {
        it.d = BacsUpdateLambda(
            locationMode,
            locations,
            onDeleteClick,
            changed,
            1
        )
    }
}

fun nextButton(viewModel: LocationsV2ViewModel, composer: Z.i_2, changed: Int) {
    val composer = composer.q(917396465)

    val dirty = if (changed and 6 == 0) {
        (if (composer.l(viewModel)) 4 else 2) or changed
    } else {
        changed
    }

    if (dirty and 3 == 2 && composer.u()) {
        composer.y()
    } else {
        val buttonEnabledState =
            (Ef.h_2.w(viewModel.nextButtonState, composer, 0).value as NextButtonState?)?.buttonState

        val modifierCompanion = Modifier.a_2.a
        val sidePadding = 22.0f

        val modifier = androidx.compose.foundation.layout.g_2.d(
            androidx.compose.foundation.layout.f_2.j(modifierCompanion, sidePadding, 0.0f, sidePadding, 30.0f, 2),
            1.0f
        )

        composer.L(1849434622)
        var buttonSemantics = composer.g()
        val empty = Z.i_2.a_2.a
        if (buttonSemantics === empty) {
            buttonSemantics = NextButtonSemantics(25)
            composer.E(buttonSemantics)
        }
        composer.T(false)

        val modifier2 = T0.q_2.a(modifier, false, buttonSemantics as (Any?) -> Unit)
        val text = Z_2.y(composer, R.string.add_location_add_codes_next_button)

        composer.L(5004770)
        val changedViewModel = composer.l(viewModel)
        var parameters = composer.g()
        // The click action is rebuilt only when the view model instance changes.
        if (changedViewModel || parameters === empty) {
            parameters = ViewModelCallbacks(viewModel, 20)
            composer.E(parameters)
        }
        val onClick = parameters as () -> Unit
        composer.T(false)

        // The button is enabled only when the state is ENABLED; a null state disables it.
        ButtonsKt.button(
            modifier2,
            text,
            "accessCodesNextButtonText",
            onClick,
            buttonEnabledState == ButtonEnabledState.ENABLED,
            null,
            composer,
            384,
            32
        )
    }

    composer.V()?.let {
        it.d = NextButtonUpdate(viewModel, changed, 1)
    }
}

fun modeBody(locationMode: LocationsScreenMode?, viewModel: LocationsV2ViewModel, composer: Z.i_2, changed: Int) {
    val composer = composer.q(-739403662)

    var dirty = if (changed and 6 == 0) {
        (if (composer.i(locationMode?.ordinal ?: -1)) 4 else 2) or changed
    } else {
        changed
    }

    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.l(viewModel)) 32 else 16)
    }

    if (dirty and 0x13 == 18 && composer.u()) {
        composer.y()
    } else {
        // The list starts as empty until the flow emits, so the list renders empty rather than
        // null.
        val stateFlow = Ef.h_2.v(
            viewModel.locations,
            emptyList<LocationEntity>(),
            null,
            composer,
            48,
            2
        )

        val empty = Z.i_2.a_2.a

        when (locationMode) {
            LocationsScreenMode.EDIT_LOCATIONS, LocationsScreenMode.VIEW_LOCATIONS -> {
                composer.L(1313237000)
                // Both edit and view share one list; the mode decides per row whether a delete
                // button or the code is drawn.
                val value = stateFlow.value as List<LocationEntity>
                composer.L(5004770)

                val invalid3 = composer.l(viewModel)
                var expression = composer.g()

                // The delete callback is kept across recompositions and rebuilt only for a new
                // view model.
                if (invalid3 || expression === empty) {
                    expression = ViewModelItemAction(viewModel, 19)
                    composer.E(expression)
                }

                val expression18 = expression as (LocationEntity) -> Unit
                composer.T(false)
                locationList(locationMode, value, expression18, composer, dirty and 0xe)
                composer.T(false)
            }

            LocationsScreenMode.ADD_LOCATION -> {
                composer.L(1313016528)
                composer.L(5004770)

                val invalid3 = composer.l(viewModel)
                var expression = composer.g()

                if (invalid3 || expression === empty) {
                    expression = ViewModelValueAction(viewModel, 5)
                    composer.E(expression)
                }

                val onValueChanged = expression as (Int, String) -> Unit
                composer.T(false)
                // 0 forces accessCodeFields to check its own parameters, because the index is read
                // fresh from the view model on each run.
                accessCodeFields(viewModel.accessCodeIndex, onValueChanged, composer, 0)
                composer.T(false)
            }

            else -> {
                composer.L(1313355761)
                composer.T(false)
            }
        }
    }

    composer.V()?.let {
        it.d = ModeBodyUpdate(locationMode, viewModel, changed)
    }
}
