/*
 * Wraps one untyped value that serves as an event parameter map, as a Gson constructor that makes
 * an EnumMap from a stored parameterized Type, or as an AppBarLayout insets listener. Each method
 * casts the value to the kind it needs, so a target of any other kind makes the cast throw.
 */
package app.compat

import analytics.events.AnalyticsEvent
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import component.Component
import initializer.Initializers
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.Objects

// Holds a single value that each interface method reads in its own way.
class WrappedTarget(val target: Any?) : OnApplyWindowInsetsListener, ObjectConstructor<Any>, AnalyticsEvent {

  constructor(component: Component) : this(Preconditions.checkNotNull(component) as Any)

  constructor(initializers: Initializers) : this(initializers as Any)

  /**
   * Builds a one-entry parameter map whose key starts with "success" or "invalid" by the flag, for
   * example "success locationCode" mapped to the given code.
   */
  constructor(success: Boolean, locationCode: String?) :
    this(mapOf((if (success) "success" else "invalid") + " locationCode" to locationCode))

  override fun parameters(): Map<*, *> =
    target as Map<*, *>

  override fun construct(): Any {
    val type = target as Type
    if (type !is ParameterizedType) {
      throw JsonIOException("Invalid EnumMap type: $type")
    }

    val keyType = type.actualTypeArguments[0]
    // A key argument that is not a plain Class, such as a type variable, is rejected.
    if (keyType !is Class<*>) {
      throw JsonIOException("Invalid EnumMap type: $type")
    }

    // The key type is only known at runtime; the type argument is erased.
    @Suppress("UNCHECKED_CAST")
    return EnumMap<Nothing, Any>(keyType as Class<Nothing>)
  }

  override fun getEventName(): String =
    "Touch Next on Voltix Location Screen"

  override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
    val appBarLayout = target as AppBarLayout
    val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
    // Updates and relayouts only when the stored insets change, so repeated equal dispatches do
    // nothing.
    if (!Objects.equals(appBarLayout.u, newInsets)) {
      appBarLayout.u = newInsets
      appBarLayout.setWillNotDraw(!(appBarLayout.I != null && appBarLayout.topInset > 0))
      appBarLayout.requestLayout()
    }

    return insets
  }

}
