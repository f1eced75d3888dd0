package app.callback

/**
 * Marks a screen (fragment) that analytics can map to its screen-view event.
 */
interface ScreenView
