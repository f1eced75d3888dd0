/*
 * Marks a screen whose content is drawn by Compose inside a ComposeView.
 */
package ui.base

interface ComposeHost
