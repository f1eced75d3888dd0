/*
 * A single function object whose behaviour is fixed by the integer kind given at construction. On
 * each call, target and the invocation argument are cast to the types that kind expects, and a
 * mismatch raises ClassCastException. Most branches return Unit. Kind 5 returns an Int, kind 7 a
 * Pair, kind 8 a Boolean, kind 14 the string "*", and kind 11 whatever
 * SetWorkMode.applyModeAndSucceed returns. Any kind outside 0 to 20 falls through to the
 * BindingAdapter branch.
 */
package app.wrappers.card

import app.recycler.BindingAdapter

import analytics.events.AnalyticsEvent

import app.model.FeeInformationEntity
import app.model.LocationEntity
import app.paymentsheet.edit.EditAction
import app.paymentsheet.edit.EditInteractor
import app.paymentsheet.edit.ErrorKind

import brands.BrandResult

import callbacks.StatementQuery

import cardbrand.BrandResultMapper

import cards.BrandEnum
import cards.CardDetails

import app.ui.dropdown.ChargeStatusUiEvent

import app.analytics.AnalyticsDispatcher

import compat.PermissionChecks

import composition.ComposableLambda

import descriptors.SerialDescriptor
import descriptors.SerialDescriptorBuilder
import descriptors.SerialDescriptors
import descriptors.SerialKind

import directions.ActionDirections

import jobs.Cancellable

import lazyitems.LazyItems

import lazylist.LazyListScope

import locations.LocationTappedAction
import app.accesscodes.LocationsV2ViewModel

import logging.LogHelper

import navigation.NavigationHelper

import permissions.BluetoothDisclosureAction
import permissions.PermissionItem
import permissions.PermissionTappedAction
import permissions.PermissionsViewModel

import primitives.StringSerializer

import reporting.EventReporter

import rows.IconRow

import selectors.KeySelector

import semantics.SemanticsProperties
import semantics.SemanticsScope

import serializers.SemanticsNodeWrapper

import snapshots.MutableStateHolder

import sqlite.SQLiteStatement

import com.stripe.android.view.CardMultilineWidget
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.command.SetWorkMode
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.exception.TransportCancelledException
import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment
import com.elmetec.android.xealnfc.ui.admin.settime.SetTimeFragment
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment
import com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment

import androidx.lifecycle.viewModelScope

import android.Manifest
import android.os.Build

import kotlinx.coroutines.launch

/*
    Runs one of several callbacks, selected by kind, on the given target
 */

class CallbackDispatcher2(
    val target: Any?,
    val kind: Int
    ) : (Any?) -> Any?
    {

    override fun invoke(invocation: Any?): Any? =
    when(kind) {
        // Kind 0 ignores its argument and leaves the screen only when the fragment was not opened
        // from sign-up.
        0 -> with(target as AddCardFragment)
        {
            if (!fromSignUp) {
                NavigationHelper.findNavController(this).popBackStack()
            }
            Unit
        }
        1 -> with(target as PermissionsFragment) {
            // The argument is a nullable Boolean. Null, or a detached fragment, leads to no action
            // at all.
            invocation as Boolean?
            if (activity != null) {
                if (invocation == true) {

                    val activity_ = activity
                    // From Android 12 (API S) the rationale check uses BLUETOOTH_SCAN through
                    // PermissionChecks. Older versions check BLUETOOTH_ADMIN through the
                    // fragment's own method.
                    val is_android12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
                    // The activity is read once into a local so the null check and the later use
                    // see the same value. A missing activity counts as no rationale needed.
                    val shouldShow = if (activity_ != null) {
                        if (is_android12) {

                            val flags = PermissionChecks.shouldShowRationale(
                                Manifest.permission.BLUETOOTH_SCAN,
                                activity_
                            )

                            flags

                        } else {
                            shouldShowRequestPermissionRationale(
                                Manifest.permission.BLUETOOTH_ADMIN);
                        }

                    } else false;

                    // When a rationale should be shown, the disclosure runs in the view model's
                    // scope instead of the permission request. Otherwise, and always for false,
                    // the permissions are requested directly.
                    if (shouldShow)
                    {
                        with (viewModel)
                        {

                            viewModelScope.launch(block = BluetoothDisclosureAction(this, null))
                        }
                    } else {
                        requestBluetoothPermissions()
                    }

                } else if (invocation == false){
                    requestBluetoothPermissions()
                }
            }
            Unit
        }
        2 ->
            with (target as PermissionsViewModel) {
            invocation as PermissionItem

            // The analytics event uses the tapped permission's type name and is sent before the
            // logging and the coroutine launch.
            AnalyticsDispatcher.onResult(
                AnalyticsEvent.AllowPermissionsScreenEvent.TurnOnByPermissionEvent(
                    invocation.type.name
                )
            )
            LogHelper.debugFormatted(logger, "onPermissionTapped 0 ")
            viewModelScope.launch(
                block = PermissionTappedAction(this, invocation, null)
            )
            Unit
            }

        3 ->
            with (target as IconRow.Model)
            {
                invocation as SemanticsScope;
                // Only spaces are removed, so a title of "Charge now" gives the test tag
                // "ChargenowLeftIcon".
                SemanticsProperties.setTag(invocation, "${title.replace(" ", "")}LeftIcon")
                Unit
            }

        4 ->
            with(target as List<*>) {
                (invocation as LazyListScope).items(
                    size,
                    LazyItems.ItemKey(KeySelector(6), this),
                    LazyItems.ItemContentType(LazyItems.DefaultContentType.instance, this),
                    ComposableLambda(-632812321, LazyItems.ItemContent(this), true)
                )
                Unit
            }

        5 ->
            with (target as StatementQuery) {
                invocation as SQLiteStatement;
                // The binder must fill the statement's parameters before step runs it.
                binder.invoke(invocation)

                // The result is the first column of the first row as an Int, or 0 when the query
                // returns no row.
                if (invocation.step())
                {
                    invocation.getInt(0)
                } else {
                    0
                }
            }

        6 ->
            with (target as SemanticsNodeWrapper) {
                invocation as SerialDescriptorBuilder;
                // Builds a two-element descriptor: "type" as a string and "value" as a contextual
                // descriptor named after the base class, such as
                // "kotlinx.serialization.Polymorphic<Shape>" for a simple name of Shape.
                SerialDescriptorBuilder.element(invocation, "type", StringSerializer.descriptor)
                SerialDescriptorBuilder.element(
                    invocation, "value", SerialDescriptors.build("kotlinx.serialization.Polymorphic<" + baseClass.simpleName + ">",
                    SerialKind.Contextual.instance, arrayOf<SerialDescriptor>()))
                // The wrapper's annotations are copied onto the descriptor being built.
                invocation.annotations = annotations;
                Unit
            }

        7 ->
            with(target as BrandResultMapper) {
            (this.state.selection.key) to (invocation as BrandResult)
            }

        8 ->
            (invocation as ChargeStatusUiEvent).isActive()

        9 ->
            with(target as Cancellable)
                {
                    // Kind 9 ignores its argument.
                    cancel()
                    Unit
                }

        10 ->
             {
                 // The argument must be a failure result. Only a transport cancellation closes the
                 // screen, and any other failure reason does nothing.
                 if ((invocation as ScenarioResult.Fail).reason is TransportCancelledException) {
                     NavigationHelper.findNavController(target as SetTimeFragment).popBackStack()
                 }
                 Unit
             }
        11 ->
            SetWorkMode.applyModeAndSucceed(target as SetWorkMode, invocation as DefaultScenarioContext)

        12 ->
            with (target as com.stripe.android.selmenix.j_2) {
                invocation as EditInteractor.Event
                // Shown and Hidden pass their value to w with the Edit screen. Any other event
                // subclass throws NoWhenBranchMatchedException.
                when (invocation) {
                    is EditInteractor.Event.Shown -> w.onShow(EventReporter.Screen.Edit, invocation.value)
                    is EditInteractor.Event.Hidden -> w.onHide(EventReporter.Screen.Edit, invocation.value)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

        13 ->
            with (target as CardMultilineWidget)
            {

                invocation as List<BrandEnum>

                // The previous brand is read before the possible brands are replaced, so it can be
                // checked against the new list.
                val oldStripeBrand = c.brand;
                c.possibleBrands = invocation

                // A brand that is no longer among the possibilities is reset to Unknown.
                if (!invocation.contains(oldStripeBrand)) {
                    c.brand = BrandEnum.Unknown
                }

                // The first brand in the list is passed on, or Unknown when the list is empty,
                // together with D, E and x.
                var brand = invocation.firstOrNull()
                if (brand == null)
                {
                    brand = BrandEnum.Unknown
                }

                e.e(brand, D, E, x);
                Unit
            }

        14 ->
            "*"

        15 ->
            {
                // Kinds 15 and 16 ignore their argument and only navigate. One goes back and the
                // other moves on to the map configuration screen.
                NavigationHelper.findNavController(target as MapConfigFragment).popBackStack()
                Unit
            }

        16 ->
            {
                NavigationHelper.findNavController(target as NetworkSetupFragment)
                    .navigate(ActionDirections(R.id.action_chooseChargeFragment_to_mapConfigFragment))
                Unit
            }

        17 ->
            {
                (target as ErrorKind).handle(EditAction.CardChanged(invocation as CardDetails))
                Unit
            }

        18 ->
            {
                (target as MutableStateHolder).setValue(invocation as Boolean)
                Unit
            }

        19 ->
            with (target as LocationsV2ViewModel)
            {
                invocation as LocationEntity
                // The tapped location is handled in a coroutine in the view model's scope, so this
                // call returns at once.
                viewModelScope.launch(block = LocationTappedAction(this, invocation, null))
                Unit
            }

        20 ->
            with (target as MainActivity)
            {
                invocation as FeeInformationEntity
                // Only the session id and the fine amount of the fee entity are shown.
                showFeeInformation(invocation.sessionId, invocation.fineAmount)
                Unit
            }

        else ->
            with (target as BindingAdapter) {
                // Reached for every kind not listed above, including negative ones. The argument
                // replaces the adapter's items.
                setItems(invocation as List<BindingAdapter.BindingItem>)
                Unit
            }
    }


}
