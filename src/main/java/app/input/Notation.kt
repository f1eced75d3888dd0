/*
 * Holds a notation state with an optional character, a character set and an optionality flag.
 */
package app.input

import builders.NotationState

class Notation(
  val state: NotationState,
  val character: Char?,
  val isOptional: Boolean,
  val characterSet: Char?,
)
