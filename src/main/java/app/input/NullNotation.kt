package app.input

class NullNotation {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is NullNotation) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // All instances are equal, so they share one hash.
    return Character.hashCode('\u0000')
  }

  override fun toString(): String =
    "Notation(character=\u0000, characterSet=null, isOptional=false)"
}
