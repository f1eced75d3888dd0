/*
 * Pairs text with a caret position and a forward or backward gravity that carries a flag.
 */
package app.input

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

  sealed class CaretGravity {

    class Forward(val flag: Boolean) : CaretGravity()

    class Backward(val flag: Boolean) : CaretGravity()

  }

}
