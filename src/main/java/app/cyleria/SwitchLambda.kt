/*
 * Bundles several unrelated one-argument callbacks into a single Function1, with operation
 * choosing the branch. Each branch casts rhs, target and extra to the types it expects, so an
 * operation paired with the wrong objects throws ClassCastException when invoked. Most branches
 * return Unit. Branch 1 returns its call's result, and branch 3 returns the inflated view.
 */
package app.cyleria

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.ui.binding.BaseDropdownBinding
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.paymentsheet.addresselement.u_2
import com.stripe.android.view.CountryTextInputLayout
import app.data.dao.AdminMeshNetworkDaoImpl
import app.data.dao.ChargerUnavailableReasonDaoImpl
import app.data.dao.LastKnownLocationDaoImpl
import dropdown.DropdownAdapter
import app.model.LastKnownLocationEntity
import app.model.NetworkLocationEntity

// Several small callbacks in one class; operation picks the one that runs.
internal class SwitchLambda(
    val operation: Int,
    val target: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {
    override fun invoke(rhs: Any?): Any? {
        return when (operation) {
            0 -> {
                val list: List<String> = rhs as List<String>
                val adapter: ArrayAdapter<String> = target as DropdownAdapter
                // Clearing first means the dropdown shows only the new list.
                adapter.clear()
                adapter.addAll(list)
                val holder: BaseDropdownBinding = extra as BaseDropdownBinding
                holder.dropdownView.adapter = adapter
                Unit
            }
            1 -> {
                val host: gc.c_2 = rhs as gc.c_2
                val launcher: h.d_2<PaymentBrowserAuthContract.a_2>? =
                    ((target as Ne.a_2<*>).get() as Ua.b_2).g
                if (launcher != null) {
                    J9.j_2.b_2(launcher)
                } else {
                    J9.j_2.a_2(host, extra as Ma.a_2)
                }
            }
            2 -> {
                rhs as Boolean
                // The stored state is the negation of extra's current value. The Boolean argument
                // is only cast.
                val state = !(extra as Z.g0_2<Boolean>).value
                val viewModel: u_2 = target as u_2
                viewModel.z.value = state
                Unit
            }
            3 -> {
                val parent: ViewGroup = rhs as ViewGroup
                // The view is inflated with parent for layout parameters but not attached (false),
                // and the caller receives it.
                val view: TextView = LayoutInflater.from(target as Context)
                    .inflate(
                        (extra as CountryTextInputLayout).R0,
                        parent,
                        false
                    ) as TextView
                view
            }
            4 -> {
                val _connection: M3.a_2 = rhs as M3.a_2
                (target as AdminMeshNetworkDaoImpl).networkInsertAdapter.j0(_connection, extra as NetworkLocationEntity?)
                Unit
            }
            5 -> {
                val _connection: M3.a_2 = rhs as M3.a_2
                (target as ChargerUnavailableReasonDaoImpl).insertionAdapter.i0(_connection, extra as ArrayList<Int>)
                Unit
            }
            else -> {
                val _connection: M3.a_2 = rhs as M3.a_2
                (target as LastKnownLocationDaoImpl).insertAdapter.j0(_connection, extra as LastKnownLocationEntity)
                Unit
            }
        }
    }
}
