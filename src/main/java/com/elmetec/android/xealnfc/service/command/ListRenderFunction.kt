/*
 * Holds two callbacks behind one class, selected by `kind`, which here is the last constructor
 * parameter rather than the first. Kind 0 passes the captured firmware version info, TLV response
 * and bytes, together with the incoming DefaultScenarioContext, to GetFirmwareVersion. Any other
 * kind registers lazy list items whose content receives the screen mode and a callback.
 */
package com.elmetec.android.xealnfc.service.command

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.accesscodes.ItemLookupLambda
import app.accesscodes.LazyItemContentLambda
import app.accesscodes.LocationsScreenMode
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse

// Shared one-argument callback; `kind` selects which body runs
class ListRenderFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val context = value as DefaultScenarioContext
                GetFirmwareVersion.handleFirmwareVersionResponse(
                    first as ServiceFWVersionInfo,
                    second as TLVWithResponse,
                    third as ByteArray,
                    context
                )
            }

            else -> {
                val scope = value as LazyListScope
                val items = first as List<*>
                val size = items.size
                val contentType = ItemLookupLambda(items)
                val content = LazyItemContentLambda(
                    items,
                    second as LocationsScreenMode,
                    third as (Any?) -> Any?
                )
                // A null key makes the lazy list key items by position, so reordering the list
                // does not move per-item state along with the items.
                scope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(-1091073711, true, content) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
        }
    }
}
