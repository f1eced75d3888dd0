package screens

/**
 * Marks a screen built from a data-binding layout (the counterpart of ui.base.ComposeHost for
 * screens drawn by Compose).
 */
interface ScreenBehavior
