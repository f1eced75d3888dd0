/*
 * Marks a screen that checks the required permissions again each time it becomes visible.
 */
package ui.base

interface PermissionAwareFragment
