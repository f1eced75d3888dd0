/*
 * Declares a type that can render itself as string key-value pairs.
 */
package app.tags

import java.util.HashMap

interface Tag {

    fun asMap(): HashMap<String, String>
}
