/*
 * Pairs a BrandKey identifier with a SimpleTextController as an element that always reports itself
 * interactive.
 */
package app.ui.dropdown

public data class SimpleTextElement(
    override val identifier: BrandKey,
    override val controller: SimpleTextController
) : IdentifiedElement(identifier) {
    override val isInteractive: Boolean = true
}
