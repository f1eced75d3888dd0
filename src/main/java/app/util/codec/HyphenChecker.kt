/*
 * Adds a String extension that throws IllegalArgumentException unless the character at a given
 * index is a hyphen.
 */
package app.util.codec

open class HyphenChecker : ByteEncoder() {

    companion object {

        @JvmStatic
        fun String.checkHyphen(index: Int) {
            if (this[index] != '-') {
                throw IllegalArgumentException("Expected '-' (hyphen) at index $index," +
                        " but was '${this[index]}'")
            }
        }
    }
}
