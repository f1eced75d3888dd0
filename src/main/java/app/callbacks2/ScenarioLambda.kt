/*
 * Packs many one-argument callbacks into one function object. kind picks the branch, target is
 * cast to that branch's receiver, and p1 is cast to its expected argument type. Most branches
 * cause a side effect and return Unit. Kind 4 returns whatever the transport setup returns, and
 * kind 9 returns a list of transaction entities read through a SQLite connection. If kind, target
 * and argument type do not match, the cast throws ClassCastException.
 */
package app.callbacks2

import androidx.lifecycle.viewModelScope
import app.dpo.InstallConfigViewModel
import app.dpo.NetworkSetupViewModel
import app.dpo.OnDeleteNetworkCoroutine
import app.dpo.StartInstallationCoroutine
import app.panel.model.NetworkForInstall
import app.vehicleinfo.VehicleInfoViewModel
import com.google.android.material.snackbar.Snackbar
import com.elmetec.android.xealnfc.ui.admin.disconnectnfc.DisconnectNfcModuleFragment
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment
import kotlinx.coroutines.launch
/* Imports of the left-out kinds below:
import androidx.sqlite.SQLiteConnection
import app.action.ItemEvent
import app.callbacks.ConnectionHolder
import app.lambdas2.ScenarioEvent
import app.lambdas2.ScenarioHandler
import app.model.TransactionAddress
import app.model.TransactionEntity
import app.model.TransactionLocation
import app.model.TransactionPayment
import app.model.TransactionPaymentDetails
import app.model.TransactionSession
import app.state.MutableStateHolder
import com.stripe.android.payments.bankaccount.navigation.a_2
import com.stripe.android.customersheet.f_2
import com.stripe.android.customersheet.j_2
import com.stripe.android.paymentsheet.addresselement.m_2
import com.elmetec.android.xealnfc.service.command.UseBleTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.coroutines.CoroutineScope
*/

class ScenarioLambda(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val message = p1 as String
                // requireView throws IllegalStateException if the fragment has no view at this
                // point, so the snackbar can only be shown while the view exists.
                Snackbar.make((target as PaymentSelectFragment).requireView(), message, Snackbar.LENGTH_SHORT).show()
                return Unit
            }
            1 -> {
                // The message may be null. The loading call below gets true only when the message
                // equals the view model's constantText.
                val message = p1 as String?
                with((target as DisconnectNfcModuleFragment).vm) { loading.value = message == constantText }
                return Unit
            }
            2 -> {
                val vehicleModel = p1 as String
                (target as VehicleInfoViewModel).onVehicleModelSelected(vehicleModel)
                return Unit
            }
            /* Left out: kinds 3 and 5 copy stripe-android internals (address element m_2, customer sheet f_2/j_2, bank-account a_2); kind 4 is a second copy of the transport setup the built UseBleTransport.doWork runs (a suspend step, no plain call).
            3 -> {
                val text = p1 as String
                val viewModel = target as m_2
                // The block from m_2.a is cast to a suspend block and launched in the view model's
                // scope, so it is cancelled when that view model is cleared.
                viewModel.viewModelScope.launch(block = m_2.a(viewModel, text, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            4 -> {
                // Unlike most branches, this returns the setup result to the caller instead of
                // Unit.
                return UseBleTransport.setUpTransport(target as UseBleTransport, p1 as DefaultScenarioContext)
            }
            5 -> {
                val state = p1 as a_2
                (target as j_2).o(f_2.f_3(state))
                return Unit
            }
            */
            6 -> {
                val network = p1 as NetworkForInstall
                val viewModel = target as InstallConfigViewModel
                // Starts installation for the chosen network in the view model's scope, so
                // clearing the view model cancels it.
                viewModel.viewModelScope.launch { StartInstallationCoroutine(viewModel, network).run() }
                return Unit
            }
            7 -> {
                // The string is only cast as a type check. The delete coroutine receives just the
                // view model.
                p1 as String
                val viewModel = target as NetworkSetupViewModel
                viewModel.viewModelScope.launch { OnDeleteNetworkCoroutine(viewModel).invokeSuspend() }
                return Unit
            }
            /* Left out: kind 8's app.state.MutableStateHolder, kind 9's ConnectionHolder and the last kind's ItemEvent/ScenarioHandler/ScenarioEvent are names no library and no file of the app holds; kind 9's TransactionEntity has other fields than the app's (the built TransactionDaoImpl reads the app's transactions).
            8 -> {
                // Overwrites the holder's current value with the given string.
                val value = p1 as String
                (target as MutableStateHolder).value = value
                return Unit
            }
            9 -> {
                // Prepares the holder's sql on this connection and hands the statement to the
                // holder's callback before the first step, so the callback's work applies to every
                // row read.
                val connection = p1 as SQLiteConnection
                with(target as ConnectionHolder) {
                    val statement = connection.prepare(sql)
                    callback.invoke(statement)
                    try {
                        val list = ArrayList<TransactionEntity>()
                        // step returns true while a row is available. Each row becomes one
                        // TransactionEntity, so a query with no rows returns an empty list.
                        while (statement.step()) {
                            // Columns 0 to 4 fill the charger location, 5 to 12 the payment and
                            // card details, 13 to 20 the session, 21 to 26 the address, and 27 to
                            // 32 the transaction's own fields. Nullable columns are checked with
                            // isNull before they are read. Column 20 becomes isCriticalPeak, true
                            // for any nonzero value such as 1 and false for 0.
                            list.add(
                                TransactionEntity(
                                    transactionId = statement.getText(27),
                                    email = statement.getText(28),
                                    sessionNumber = if (statement.isNull(29)) null else statement.getLong(29).toInt(),
                                    rating = if (statement.isNull(30)) null else statement.getDouble(30).toFloat(),
                                    requestStatus = statement.getText(31),
                                    reason = if (statement.isNull(32)) null else statement.getText(32),
                                    chargerLocation = TransactionLocation(
                                        chargerName = statement.getText(0),
                                        serialNumber = statement.getText(1),
                                        costPerKwh = statement.getDouble(2).toFloat(),
                                        connectorType = statement.getText(3),
                                        renvoTraPerMinute = statement.getDouble(4),
                                    ),
                                    initialPaymentDetails = TransactionPayment(
                                        paymentMethod = statement.getText(5),
                                        paymentDetails = TransactionPaymentDetails(
                                            cardLastFour = statement.getText(11),
                                            cardBrand = statement.getText(12),
                                        ),
                                        reason = if (statement.isNull(6)) null else statement.getText(6),
                                        total = statement.getDouble(7),
                                        renvoTra = statement.getDouble(8),
                                        energyFee = statement.getDouble(9),
                                        nseSessionFee = statement.getDouble(10),
                                    ),
                                    sessionMetadata = TransactionSession(
                                        energyConsumedKwh = statement.getDouble(13),
                                        co2Saved = if (statement.isNull(14)) null else statement.getDouble(14),
                                        chargeStartTime = statement.getLong(15),
                                        chargeEndTime = statement.getLong(16),
                                        hdoStartTime = if (statement.isNull(18)) null else statement.getText(18),
                                        hdoEndTime = statement.getLong(17),
                                        isCriticalPeak = statement.getLong(20).toInt() != 0,
                                        period = statement.getLong(19),
                                    ),
                                    addressDetails = if (
                                        statement.isNull(21) &&
                                            statement.isNull(22) &&
                                            statement.isNull(23) &&
                                            statement.isNull(24) &&
                                            statement.isNull(25) &&
                                            statement.isNull(26)
                                    ) {
                                        // The address is null only when all six columns from 21 to
                                        // 26 are NULL. If even one is set, for example only the
                                        // city, an address is built with the other parts null.
                                        null
                                    } else {
                                        TransactionAddress(
                                            country = if (statement.isNull(21)) null else statement.getText(21),
                                            addressLine1 = if (statement.isNull(22)) null else statement.getText(22),
                                            addressLine2 = if (statement.isNull(23)) null else statement.getText(23),
                                            city = if (statement.isNull(24)) null else statement.getText(24),
                                            state = if (statement.isNull(25)) null else statement.getText(25),
                                            zipCode = if (statement.isNull(26)) null else statement.getText(26),
                                        )
                                    },
                                ),
                            )
                        }
                        // The list is returned from inside the try, so the finally block still
                        // runs before control leaves.
                        return list
                    } finally {
                        // Runs both after a normal return and when stepping or reading a column
                        // throws, so the statement is released on either path.
                        statement.close()
                    }
                }
            }
            else -> {
                // Covers every kind above 9 and any negative kind. It wraps the event's item in
                // ScenarioEvent.Target for the handler.
                val event = p1 as ItemEvent
                (target as ScenarioHandler).handle(ScenarioEvent.Target(event.item))
                return Unit
            }
            */
            else -> throw IllegalArgumentException("ScenarioLambda has no kind $kind")
        }
    }
}
