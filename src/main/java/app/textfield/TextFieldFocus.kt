/*
 * Three display states of a text field, combining focus and emptiness.
 */
package app.textfield

enum class TextFieldFocus { Focused, UnfocusedEmpty, UnfocusedNotEmpty }
