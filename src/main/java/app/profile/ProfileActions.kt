/*
 * Packs four different two-argument actions into one function object: the kind fixed at
 * construction picks which one each invoke runs. Kinds 0 and 2, and every other value, render a
 * composable from target and extra, using the first argument as the Composer. Kind 1 re-applies
 * form values to a list of fields. The secondary constructor builds kind 1, with a Logger2 state
 * as target and a defaults map as extra.
 */
package app.profile

import androidx.compose.runtime.Composer
import app.core.ChargerDao
import app.device.Device
import app.dpo.FormComponents
import app.dropdown.FormFieldKey
import app.ui.dropdown.ListItemSource
import app.dropdown.Logger2
import app.filechooser.ActionItem
import app.filechooser.Filechooser
import app.panel.status.LoadingStatus

class ProfileActions(
    val target: Any?,
    tag: Int,
    val kind: Int,
    val extra: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Tag 0 and kind 1. Each call compares the Boolean flag in the second argument against
     * state.lastUseDefaults.
     */
    constructor(state: Logger2, defaults: Map<*, *>?) : this(state, 0, 1, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                LogoutDialog(
                    target as () -> Unit,
                    extra as () -> Unit,
                    p1 as Composer,
                    ChargerDao.changedFlags(1)
                )
                Unit
            }

            // Re-applies field values only when the defaults toggle changes.
            1 -> {
                val currentFields = p1 as List<ListItemSource>
                var useDefaults = p2 as Boolean?
                val state = target as Logger2
                var result: Unit? = null
                // A repeated flag becomes null, so nothing is applied. For example, passing true
                // twice applies the defaults only on the first call, while true and then false
                // applies values on both calls.
                if (useDefaults != state.lastUseDefaults) {
                    state.lastUseDefaults = useDefaults
                } else {
                    useDefaults = null
                }

                // The extra field is appended only while it is not hidden, and listOfNotNull drops
                // it when it is null.
                val flatFields = currentFields +
                    listOfNotNull(if (!state.extraFieldHidden) state.extraField else null)

                if (useDefaults != null) {
                    // True takes the defaults map, or an empty map when extra is null. False
                    // rebuilds a map over the keys of initialValues, and a missing current value
                    // becomes an empty string.
                    val values: Map<*, *> = if (useDefaults) {
                        (extra as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                    } else {
                        // The kept key retains its own value, all others take the current one.
                        state.initialValues.mapValues { entry ->
                            if (entry.key == FormFieldKey.KEPT_VALUE) {
                                entry.value
                            } else {
                                state.currentValues[entry.key] ?: ""
                            }
                        }
                    }

                    for (field in flatFields) {
                        field.applyValues(values)
                    }
                    result = Unit
                }
                // Returns Unit when values were applied and null when the flag was unchanged, so a
                // caller can tell the two cases apart.
                result
            }

            2 -> {
                FormComponents.LoadingContent(
                    target as String,
                    extra as LoadingStatus,
                    p1 as Composer,
                    ChargerDao.changedFlags(1)
                )
                Unit
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val actionItem = target as ActionItem
                val device = extra as Device
                Filechooser.ActionContent(
                    actionItem,
                    device,
                    p1 as Composer,
                    ChargerDao.changedFlags(1)
                )
                Unit
            }
        }
    }
}
