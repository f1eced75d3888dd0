package insets

/**
 * Marks a screen that lays itself out under the system bars and handles the window insets itself.
 */
interface InsetsHandler
