/*
 * Marks a fragment that is one screen of a multi-step flow.
 */
package ui.base

interface UiScreen
