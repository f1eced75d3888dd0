/*
 * Dropdown row text pair; the right-hand text may be null.
 */
package app.dpo

data class XealDropdownMenuItem(val leftText: String, val rightText: String?)
