/*
 * Bundles four zero-argument actions, selected by kind. Kind 0 hands the payload to a
 * UiActionHandler. Kind 2 forwards to NfcProcessor.applyReadResult and returns its result. Any
 * other kind reads a State's current value as a String and passes it to a callback. Kind 1 builds
 * a lookup from every alternative name declared on a descriptor's elements to that element's
 * index.
 */
package app.profile

import androidx.compose.runtime.State
import app.content.ProfileItemModel
import permissions.UiActionHandler
import app.json.AlternativeNames
import app.json.JsonFormat
import app.json.descriptors.DescriptorKind
import app.json.descriptors.ElementDescriptor
import app.json.internal.JsonChecks
import app.json.internal.JsonFormatException
import com.elmetec.android.xealnfc.service.transport.NfcProcessor

class ProfileCallback(
    val kind: Int,
    val source: Any?,
    val payload: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (source as UiActionHandler).invoke(payload as ProfileItemModel)
                Unit
            }

            // Maps every alternative element name to its index, rejecting duplicates.
            1 -> {
                // LinkedHashMap keeps names in element order, then in declaration order within an
                // element.
                val nameToIndex = LinkedHashMap<String, Int>()
                val json = payload as JsonFormat
                val configuration = json.configuration
                val descriptor = source as ElementDescriptor
                // Validation runs before any names are collected.
                JsonChecks.validate(descriptor, json)
                val elementsCount = descriptor.elementCount
                for (index in 0 until elementsCount) {
                    // An element with no AlternativeNames annotation, or with several, contributes
                    // nothing, because singleOrNull yields null in both cases.
                    val names = descriptor.annotationsOf(index)
                        .filterIsInstance<AlternativeNames>()
                        .singleOrNull()
                        ?.names
                    if (names != null) {
                        for (name in names) {
                            val kindName = if (descriptor.kind == DescriptorKind.Enum) {
                                "enum value"
                            } else {
                                "property"
                            }
                            // A name claimed twice throws, whether two elements claim it or one
                            // element lists it twice. For example, index 3 reusing a name already
                            // mapped to index 1 produces a message naming both elements.
                            if (nameToIndex.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + kindName + " " +
                                    descriptor.nameOf(index) + " is already one of the names for " +
                                    kindName + " " + descriptor.nameOf(nameToIndex.getValue(name)) +
                                    " in " + descriptor
                                throw JsonFormatException(message)
                            }
                            nameToIndex[name] = index
                        }
                    }
                }
                // When no element declares alternative names, the shared emptyMap() is returned
                // instead of the empty LinkedHashMap.
                if (nameToIndex.isEmpty()) emptyMap<String, Int>() else nameToIndex
            }

            2 -> {
                NfcProcessor.applyReadResult(
                    source as NfcProcessor,
                    payload as kotlin.jvm.internal.E_2
                )
            }

            else -> {
                // Throws if the state's value is not a non-null String.
                val value = (payload as State<*>).value as String
                (source as (String) -> Unit).invoke(value)
                Unit
            }
        }
    }
}
