package logging

/**
 * A message to show in the shell's snack bar.
 */
class SnackBarConfig(val message: String? = null)
