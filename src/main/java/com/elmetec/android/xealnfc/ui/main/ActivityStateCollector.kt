/*
 * Restyles the bottom navigation for the current destination on each emitted user.
 */
package com.elmetec.android.xealnfc.ui.main

suspend fun MainActivity.collectActivityState() {
    viewModel.currentUserFlow.collect { user ->
        navController.currentDestination?.let { styleBottomNavigation(it) }
    }
}
