package app.resources

import android.app.Application

/**
 * Gives response checks the application, so a failed check can report its message from the app's
 * string resources.
 */
class ResponseChecker(val app: Application)
