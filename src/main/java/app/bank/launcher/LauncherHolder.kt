/*
 * Holds one shared LauncherHolder, created once and exposed to Java callers as a static field.
 */
package app.bank.launcher

class LauncherHolder { companion object { @JvmField val instance = LauncherHolder() } }
