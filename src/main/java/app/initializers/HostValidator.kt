package app.initializers

/**
 * The start-up work the application runs once in its main process, in list order.
 */
class HostValidator(val initializers: List<AppInitializer>)
