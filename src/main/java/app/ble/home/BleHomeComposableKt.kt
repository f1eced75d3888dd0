/*
 * Builds the Compose UI of the BLE home screen. DriverBleHomeComposable collects the view model's
 * UI state, scanned devices, charging session and price preview, then picks what to draw from the
 * StartChargeUiState: the tap-to-start screen, scan results, connection progress, the activation
 * message, the live charging screen or the end-session confirmation. Each user action launches an
 * action object in the view model's coroutine scope, so the view model drives every state change
 * and these composables only draw. Many pieces stage their entrance with remembered flags flipped
 * after LaunchedEffect delays. GradientText draws a pulsing gradient behind empty values as a
 * loading placeholder.
 */
package app.ble.home

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import permissions.PermissionDisclosures
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.platform.LocalView
import androidx.navigation.findNavController
import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import xeal.ble.XealAdvertisement as ChargerAdvertisement
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import components.BleHomeEffect
import components.ConnectingEffect
import app.panel.status.LottieSpinnerPrimary
import components.ScanningEffect

import kotlinx.coroutines.delay

import scan.ConnectionProgress
import scan.ScanResultList

import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import app.ui.theme.AppTypography as WelTextStyles

/**
 * primaryColor and secondaryColor are the two ends of GradientText's shimmer. startColor runs from
 * primary to secondary while endColor runs the other way, so the horizontal gradient flips
 * direction on each cycle.
 */
private val primaryColor = Color(0xFFDFDFDF)

private val secondaryColor = Color(0xFFF1F1F1)

/**
 * Hands the view model straight to DriverBleHomeComposable and holds no state of its own.
 */
@Composable
fun ViewModelContent(viewModel: BleHomeViewModel) {
    DriverBleHomeComposable(viewModel)
}

/**
 * Shown for CHARGING_STARTED. The spinner is drawn at once, and the activation text fades in over
 * 580 ms starting about 10 ms after first composition. The flag starts false, so
 * AnimatedVisibility sees a false-to-true change and plays its enter animation instead of showing
 * the text at once.
 */
@Composable
private fun ChargerActivatedState() {
    val activated = remember { mutableStateOf(false) }
    LottieSpinnerPrimary(Modifier)

    // LaunchedEffect(Unit) runs once per entry into composition. Re-entering this state remembers
    // a fresh false flag, so the fade plays again.
    LaunchedEffect(Unit) {
        delay(10)
        activated.value = true
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        AnimatedVisibility(
            visible = activated.value,
            enter = fadeIn(animationSpec = tween(durationMillis = 580)),
            exit = fadeOut()
        ) {
            Text(text = "Charger activated")
        }
    }
}

/**
 * The testTags come from description, so description "power" gives "power_label" and
 * "power_value". While title is null both texts are empty. With enabled true, GradientText then
 * draws its shimmer in place of the value. Once title is non-null, the label shows description and
 * the value shows title.
 */
@Composable
fun StatusCard(
    modifier: Modifier,
    description: String,
    title: String?,
    enabled: Boolean = true
) {
    Column(modifier = modifier) {
        // The label is tied to title being non-null rather than to description, so label and value
        // appear together.
        Text(
            text = when (title) {
                is String -> description
                else -> ""
            },
            modifier = Modifier.semantics { testTag = "${description}_label" },
            color = AppColors.label,
            textAlign = TextAlign.Start,
            lineHeight = 19.sp,
            style = AppTypography.labelSmall,
        )
        // An empty text with enabled true is what makes GradientText draw its shimmer. color1 is
        // passed on and used as the line height.
        GradientText(
            modifier = Modifier.semantics { testTag = "${description}_value" },
            text = when (title) {
                is String -> title
                else -> ""
            },
            color = AppColors.value,
            style = AppTypography.bodyLarge,
            color1 = 19.sp,
            enabled = enabled,
        )
    }
}

/**
 * The testTags are built from unit, so a null unit yields "null_label" and "null_value". Both rows
 * pass enabled false, so an empty or null label or value renders as blank text with no shimmer.
 */
@Composable
fun InfoRow(
    label: String?,
    value: String?,
    unit: String?
) {
    Column {
        GradientText(
            modifier = Modifier.semantics { testTag = "${unit}_label" },
            text = label,
            color = AppColors.label,
            style = AppTypography.labelSmall,
            color1 = 19.sp,
            enabled = false,
        )
        GradientText(
            modifier = Modifier.semantics { testTag = "${unit}_value" },
            text = value ?: "",
            color = AppColors.value,
            style = AppTypography.labelMedium,
            color1 = 19.sp,
            enabled = false,
        )
    }
}

/**
 * Both effects start on the same frame. At 300 ms the "energy" text expands in. At 900 ms (300 +
 * 600) it is hidden again, and in the same moment the card begins to fade in. Both sit centered in
 * one Box, so the text and the card occupy the same spot in turn.
 */
@Composable
private fun CurrentlyChargingCard(chargingSession: CurrentlyChargingUiState?) {
    val durationVisible = remember { mutableStateOf(false) }
    val blinkEnergy = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        delay(900)
        durationVisible.value = true
    }

    LaunchedEffect(Unit) {
        delay(300)
        blinkEnergy.value = true

        delay(600)
        blinkEnergy.value = false
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = durationVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Container and content colors are all AppColors.accent in both the enabled and
            // disabled states, so the card looks the same either way.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.spacingL, vertical = AppDimens.spacingL),
                colors = CardDefaults.cardColors(
                    containerColor = AppColors.accent,
                    contentColor = AppColors.accent,
                    disabledContainerColor = AppColors.accent,
                    disabledContentColor = AppColors.accent
                )
            ) {
                CurrentlyChargingCardContent(chargingSession)
            }
        }

        // initialWidth { it / 2 } starts the expansion at half the full width. A 200 px wide text
        // begins at 100 px and grows out from the center.
        AnimatedVisibility(
            visible = blinkEnergy.value,
            enter = expandHorizontally(
                expandFrom = Alignment.CenterHorizontally,
                initialWidth = { it / 2 }
            ),
            exit = fadeOut()
        ) {
            Text(
                text = "energy",
            )
        }
    }
}

/**
 * The header (icon, title, message) and the stop button fade in together after 1200 ms via
 * ratesVisible. CurrentlyChargingCard runs its own 900 ms timeline from first composition, so the
 * card shows up before the header does.
 */
@Composable
fun CurrentlyChargingState(
    chargingSession: CurrentlyChargingUiState?,
    onStopChargeClick: Function0<Unit>
) {
    // Remembered per entry into this state, so returning to CURRENTLY_CHARGING replays the 1200 ms
    // delay.
    val ratesVisible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(1200)
        ratesVisible.value = true
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimens.screenTopPadding),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(
                visible = ratesVisible.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The statusMessage null check is repeated for the icon and the title, so a
                    // message arriving switches both to their alternate resources in the same
                    // recomposition.
                    Image(
                        painter = if (chargingSession?.statusMessage == null) {
                            painterResource(id = 2131231115)
                        } else {
                            painterResource(id = 2131231067)
                        },
                        contentDescription = stringResource(id = 2132017276),
                        modifier = Modifier
                            .size(48.dp)
                            .semantics { testTag = "charging_icon" },
                        alignment = Alignment.Center,
                        colorFilter = ColorFilter.tint(AppColors.accent)
                    )
                    Spacer(modifier = Modifier.height(AppDimens.spacingM))
                    Text(
                        text = if (chargingSession?.statusMessage == null) {
                            stringResource(id = 2132017321)
                        } else {
                            stringResource(id = 2132018402)
                        },
                        modifier = Modifier.semantics { testTag = "charging_title" },
                        color = AppColors.title,
                        textAlign = TextAlign.Center,
                        style = AppTypography.headlineLarge
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The message is resolved with the current Context through asString. A null
                    // session or message gives empty text, which keeps the slot in the layout.
                    Text(
                        text = chargingSession?.statusMessage?.asString(LocalContext.current) ?: "",
                        modifier = Modifier.semantics { testTag = "charging_message" },
                        color = AppColors.body,
                        textAlign = TextAlign.Center,
                        style = AppTypography.labelMedium
                    )
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            // The card sits outside the ratesVisible AnimatedVisibility and follows only its own
            // delays.
            CurrentlyChargingCard(chargingSession)
        }
        Column {
            AnimatedVisibility(
                visible = ratesVisible.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = AppDimens.spacingL),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button calls onStopChargeClick directly. DriverBleHomeComposable passes
                    // a lambda that launches ReturnHomeInCurrentlyChargingAction.
                    Button(
                        onClick = onStopChargeClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimens.buttonHorizontalPadding,
                                vertical = AppDimens.buttonVerticalPadding
                            )
                            .semantics { testTag = "stop_charging_button" },
                        shape = RoundedCornerShape(6),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = AppColors.accent,
                            disabledContainerColor = Color.Transparent,
                            disabledContentColor = Color.Transparent
                        ),
                        border = BorderStroke(AppDimens.borderWidth, AppColors.stopButtonBorder)
                    ) {
                        Text("Stop Charging")
                    }
                }
            }
        }
    }
}

/**
 * The flows are collected with collectAsStateWithLifecycle, so collection pauses while the
 * lifecycle is below STARTED. The last values are kept for drawing.
 */
@Composable
fun DriverBleHomeComposable(viewModel: BleHomeViewModel) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The scan publishes its devices by address; the advertisements behind them are kept in
    // xealDevices.
    val scannedDevices by viewModel.devicesState.collectAsStateWithLifecycle()
    // The list is rebuilt from xealDevices only when devicesState emits a new value. An
    // advertisement stored in xealDevices without a matching devicesState emission stays off
    // screen until the next emission.
    val scanResults = remember(scannedDevices) { viewModel.xealDevices.values.toList() }
    val chargingSession by viewModel.chargingSession.collectAsStateWithLifecycle()
    val pricePreview by viewModel.priceState.collectAsStateWithLifecycle()
    // viewModelScope is used so that launched actions are not cancelled when this composition
    // leaves. They stop only when the view model is cleared.
    val scope = viewModel.viewModelScope
    // The result callback is empty, so the outcome of the background location request is not
    // passed back through this launcher.
    val backgroundLocationRequest = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

    Box(
        modifier = Modifier
            .semantics { testTag = "ble_home" }
            .fillMaxSize()
            .background(Brush.verticalGradient(*AppColors.backgroundGradient)),
        contentAlignment = Alignment.Center
    ) {
        // BleHomeEffect is composed in every state, ahead of the per-state content.
        BleHomeEffect()
        when (uiState.uiState) {
            // TAP_TO_START and ERROR share one screen. Each callback launches a coroutine in the
            // view model scope that builds and invokes its action object.
            StartChargeUiState.TAP_TO_START, StartChargeUiState.ERROR -> {
                ChargingScreen(
                    showHint = uiState.showScanningHint,
                    hasActivePromocode = uiState.showFixPermissions,
                    showTapAndCharge = uiState.showBackgroundLocationDisclosure,
                    pricePreview = pricePreview,
                    onScreenTouched = { scope.launch { viewModel.startScanningForConnectableDevices(viewModel) } },
                    onNeedHelpClick = { scope.launch { HintClickedAction(viewModel)() } },
                    onCloseHintClick = { scope.launch { CloseHintClickedAction(viewModel)() } },
                    // The tutorial screen creates its own player (TutorialViewModel); nothing to prepare here.
                    createExoPlayerInAdvance = {},
                    onFixPermissionClicked = { scope.launch { FixPermissionsAction(viewModel)() } },
                    onDismissEnableBackgroundLocationClick = { scope.launch { DismissBackgroundLocationDisclosureAction(viewModel)() } },
                    onEnablePermissionClick = { scope.launch { EnableBackgroundLocationAction(viewModel)() }; backgroundLocationRequest.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION) },
                    // ChargingScreen shows no rates disclaimer, so this is never called.
                    onRatesMayVaryClick = {},
                )
            }

            // STOPPING and STOPPED draw nothing beyond the background, BleHomeEffect and, never
            // here, the Locations button.
            StartChargeUiState.STOPPING, StartChargeUiState.STOPPED -> {}

            StartChargeUiState.SCANNING -> {
                // scanResults is always a non-null list at this point, possibly empty.
                ScanResults(scanResults)
            }

            StartChargeUiState.CONNECTING -> {
                ConnectingContent(uiState.deviceData)
            }

            StartChargeUiState.CHARGING_STARTED -> {
                ChargerActivatedState()
            }

            StartChargeUiState.CURRENTLY_CHARGING -> {
                // The stop button on the charging screen launches
                // ReturnHomeInCurrentlyChargingAction.
                CurrentlyChargingState(chargingSession) { scope.launch { ReturnHomeInCurrentlyChargingAction(viewModel)() } }
            }

            StartChargeUiState.DISMISS_SESSION_CONFIRMATION -> {
                // The flag is remembered only while this branch is composed. Leaving and
                // re-entering DISMISS_SESSION_CONFIRMATION starts it at false again.
                val dismissConfirmed = remember { mutableStateOf(false) }
                // Keep the confirmation visible for a moment before the session is dismissed
                LaunchedEffect(dismissConfirmed.value) {
                    // The effect is keyed on the flag, so it restarts when the dialog sets the
                    // flag true. It waits 1000 ms while PlaceholderContent shows, clears the flag,
                    // then runs EndSessionCoroutine for the view model. While the flag is false
                    // the effect does nothing.
                    if (dismissConfirmed.value) {
                        delay(1000)
                        dismissConfirmed.value = false
                        EndSessionCoroutine(viewModel).run()
                    }
                }
                // The dialog's first lambda launches DismissEndSessionAction. Its trailing lambda
                // only sets the flag, which starts the delayed end of session above.
                if (!dismissConfirmed.value) {
                    ChargeEndSessionDialog({ scope.launch { DismissEndSessionAction(viewModel)() } }) {
                        dismissConfirmed.value = true
                    }
                } else {
                    // Covers the one-second wait with a spinner in a dialog that cannot be
                    // dismissed.
                    PlaceholderContent()
                }
            }

            else -> {}
        }
        // The home's way to the driver's locations and access codes ("Touch Locations on the Home Screen").
        if (uiState.uiState in listOf(StartChargeUiState.TAP_TO_START, StartChargeUiState.ERROR, StartChargeUiState.SCANNING)) { // no charge under way
            // The hosting View is read so the Navigation component can find the NavController for
            // this screen.
            val view = LocalView.current
            // A LocationsTouchEvent is sent to analytics before navigating to the locations
            // destination. The button is aligned TopEnd in the Box, so it lies over whatever the
            // current state draws.
            TextButton({ AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.LocationsTouchEvent()); view.findNavController().navigate(com.elmetec.android.xealnfc.R.id.locationsV2Fragment) },
                Modifier.align(Alignment.TopEnd).semantics { testTag = "home_locations" }) { Text("Locations") }
        }
    }
}

/**
 * When hidden, a Spacer carrying the caller's modifier is emitted instead. This keeps an item in
 * ChargingScreen's SpaceEvenly column so the other items hold their spacing. During the fade-out,
 * the Spacer and the fading banner are both present for a moment.
 */
@Composable
fun FixPermissionBanner(
    modifier: Modifier,
    visible: Boolean,
    onFixClicked: () -> Unit
) {
    if (!visible) {
        Spacer(modifier = modifier)
    }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The clickable sits on the whole row, so a tap on the icon or the text both call
        // onFixClicked.
        Row(
            modifier = modifier
                .border(AppDimens.borderWidth, AppColors.hintBorder, RoundedCornerShape(AppDimens.cornerRadius))
                .background(Color(0x1AF6F5F1), RoundedCornerShape(AppDimens.spacingS))
                .padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingS)
                .clickable { onFixClicked() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = 2131231112),
                contentDescription = stringResource(id = 2132017350),
                modifier = Modifier
                    .semantics { testTag = "fix_permission_icon" }
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(AppColors.accent)
            )
            Spacer(modifier = Modifier.width(AppDimens.spacingXs))
            Text(
                text = stringResource(id = 2132017695),
                modifier = Modifier.semantics { testTag = "fix_permission_text" },
                color = AppColors.accent,
                fontSize = 14.sp,
                style = WelTextStyles.caption
            )
        }
    }
}

/**
 * createExoPlayerInAdvance runs on every composition of this button, not once. Any callback passed
 * here must therefore handle repeated calls; DriverBleHomeComposable passes an empty lambda.
 */
@Composable
fun NeedHelpButton(
    modifier: Modifier,
    onNeedHelpClick: () -> Unit,
    createExoPlayerInAdvance: () -> Unit
) {
    createExoPlayerInAdvance()
    // The whole row is clickable and calls onNeedHelpClick. The text comes before the icon, the
    // reverse of FixPermissionBanner.
    Row(
        modifier = modifier
            .border(AppDimens.borderWidth, AppColors.hintBorder, RoundedCornerShape(AppDimens.cornerRadius))
            .background(Color(0x1AF6F5F1), RoundedCornerShape(AppDimens.spacingS))
            .padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingS)
            .clickable { onNeedHelpClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = 2132018128),
            modifier = Modifier.semantics { testTag = "need_help_text" },
            color = AppColors.accent,
            fontSize = 14.sp,
            style = WelTextStyles.caption
        )
        Spacer(modifier = Modifier.width(AppDimens.spacingXs))
        Image(
            painter = painterResource(id = 2131231057),
            contentDescription = stringResource(id = 2132017342),
            modifier = Modifier
                .semantics { testTag = "need_help_icon" }
                .height(16.dp),
            colorFilter = ColorFilter.tint(AppColors.accent)
        )
    }
}

/**
 * Starts ConnectingEffect and pins ConnectionProgress to the bottom of the screen. deviceData is
 * passed on even when null.
 */
@Composable
private fun ConnectingContent(deviceData: DeviceData?) {
    ConnectingEffect()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom
    ) {
        ConnectionProgress(deviceData)
    }
}

/**
 * Shown only when both fee and price are non-null. The unit and note are optional: nulls are
 * dropped before joining with spaces. For example, price "0.30", unit "/kWh" and note null give
 * "0.30 /kWh". It fades in and out as the values appear or vanish.
 */
@Composable
fun RatesDisclaimer(
    price: String?,
    priceUnit: String?,
    priceNote: String?,
    fee: String?,
    feeUnit: String?,
    onRatesMayVaryClick: Function0<Unit>
) {
    val visible = fee != null && price != null
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = listOfNotNull(price, priceUnit, priceNote).joinToString(" "))
            Text(text = listOfNotNull(fee, feeUnit).joinToString(" "))
            Text(
                text = "Rates may vary",
                modifier = Modifier.clickable { onRatesMayVaryClick() },
                textDecoration = TextDecoration.Underline
            )
        }
    }
}

/**
 * onDismissRequest is empty, so back presses and taps outside do not close the dialog. It
 * disappears only when the caller stops composing it.
 */
@Composable
private fun PlaceholderContent() {
    Dialog(onDismissRequest = {}) {
        CircularProgressIndicator()
    }
}

/**
 * The weights split the height left after the top padding. A 1000 dp column gives 300 dp of
 * header, a 400 dp gap and 300 dp for the list. A null list leaves the bottom third empty, while
 * an empty list is still handed to ScanResultList.
 */
@Composable
fun ScanResults(items: List<ChargerAdvertisement>?) {
    // ScanningEffect runs for as long as this list is composed.
    ScanningEffect()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = AppDimens.screenTopPadding),
        verticalArrangement = Arrangement.Center,
    ) {
        Column(
            modifier = Modifier.weight(0.3f),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Image(
                painter = painterResource(id = 2131231184),
                contentDescription = stringResource(id = 2132017885),
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center
            )
            Column(verticalArrangement = Arrangement.Bottom) {
                Text(
                    text = stringResource(id = 2132018860),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.title,
                    textAlign = TextAlign.Center,
                    style = AppTypography.labelLarge
                )
                Text(
                    text = stringResource(id = 2132017737),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    color = AppColors.title,
                    textAlign = TextAlign.Center,
                    style = AppTypography.headlineLarge
                )
                Text(
                    text = stringResource(id = 2132017332),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.title,
                    textAlign = TextAlign.Center,
                    style = AppTypography.headlineLarge
                )
            }
        }
        Spacer(modifier = Modifier.weight(0.4f))
        Column(
            modifier = Modifier.weight(0.3f),
            verticalArrangement = Arrangement.Bottom
        ) {
            if (items != null) {
                ScanResultList(items)
            }
        }
    }
}

/**
 * hasActivePromocode controls the fix-permissions banner, and showTapAndCharge controls the
 * background location disclosure. The call site fills them from showFixPermissions and
 * showBackgroundLocationDisclosure.
 */
@Composable
internal fun ChargingScreen(
    showHint: Boolean,
    hasActivePromocode: Boolean,
    showTapAndCharge: Boolean,
    pricePreview: PricePreview,
    onScreenTouched: () -> Unit,
    onNeedHelpClick: () -> Unit,
    onCloseHintClick: () -> Unit,
    createExoPlayerInAdvance: () -> Unit,
    onFixPermissionClicked: () -> Unit,
    onDismissEnableBackgroundLocationClick: () -> Unit,
    onEnablePermissionClick: () -> Unit,
    onRatesMayVaryClick: () -> Unit,
) {
    // hintVisible is overwritten from showHint on every composition, so it only mirrors the
    // parameter. Closing the hint takes effect only once onCloseHintClick leads the view model to
    // report showHint false.
    val hintVisible = remember { mutableStateOf(false) }
    hintVisible.value = showHint
    val visibleState = remember { mutableStateOf(false) }

    // visibleState starts false and flips after first composition, which gives the whole screen
    // its 580 ms fade-in.
    LaunchedEffect(Unit) {
        visibleState.value = true
    }

    AnimatedVisibility(
        visible = visibleState.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 580)),
        exit = fadeOut()
    ) {
        // Taps anywhere in the column start scanning through onScreenTouched. The banner, the help
        // row and the hint's close button use their own clickables, and those are the ones that
        // receive taps on them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onScreenTouched() },
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FixPermissionBanner(
                modifier = Modifier.padding(horizontal = AppDimens.spacingL),
                visible = hasActivePromocode,
                onFixClicked = onFixPermissionClicked
            )
            NeedHelpButton(
                modifier = Modifier.padding(horizontal = AppDimens.spacingL),
                onNeedHelpClick = onNeedHelpClick,
                createExoPlayerInAdvance = createExoPlayerInAdvance
            )
            // The scanning hint, closed by its own button.
            if (hintVisible.value) Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(com.elmetec.android.xealnfc.R.string.scanning_alert), color = AppColors.title, style = AppTypography.labelLarge)
                TextButton(onCloseHintClick) { Text(stringResource(com.elmetec.android.xealnfc.R.string.core2_common_close)) }
            }
        }
    }
    // The background location disclosure: Allow asks for the permission, Not now closes it.
    if (showTapAndCharge) PermissionDisclosures.backgroundLocationDisclosure(onEnablePermissionClick, onDismissEnableBackgroundLocationClick)
}

/**
 * One infinite transition drives the alpha and both colors. It keeps running while this text is
 * composed, even when no shimmer is drawn. The alpha waits 300 ms, moves from 1 to 0.5 over 300
 * ms, then reverses. The colors wait 300 ms and cross over 600 ms. Because the periods differ, the
 * fading and the color sweep drift against each other.
 */
@Composable
fun GradientText(modifier: Modifier, text: String?, color: Color, style: TextStyle, color1: TextUnit, enabled: Boolean) {
    val infiniteTransition = rememberInfiniteTransition()
    val progress = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 300, delayMillis = 300, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    val startColor = infiniteTransition.animateColor(
        initialValue = primaryColor,
        targetValue = secondaryColor,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, delayMillis = 300, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "color1"
    )
    val endColor = infiniteTransition.animateColor(
        initialValue = secondaryColor,
        targetValue = primaryColor,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, delayMillis = 300, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "color2"
    )

    // Shimmering placeholder background while the text is still empty
    val visible = enabled && text.isNullOrEmpty()

    // The shimmer applies only when enabled is true and the text is null or empty. InfoRow passes
    // false, so it never shimmers. StatusCard shimmers until its title arrives.
    val brush = if (visible) {
        modifier
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(listOf(startColor.value, endColor.value)),
                shape = RoundedCornerShape(6.dp),
                alpha = progress.value
            )
    } else {
        modifier
            .fillMaxWidth()
    }

    // A null text is shown as an empty string. color1 becomes the line height.
    Text(
        text = text ?: "",
        modifier = modifier.then(brush),
        color = color,
        textAlign = TextAlign.Start,
        lineHeight = color1,
        style = style,
    )
}
