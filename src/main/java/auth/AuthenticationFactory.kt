/*
 * Starts the Google sign-in of the sign-up and social sign-in screens; injected into those
 * fragments with the app's logger, which the sign-in coroutine logs through.
 */
package auth

import logging.LogHelper

class AuthenticationFactory(val logger: LogHelper)
