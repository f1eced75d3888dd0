package app.main

import kotlinx.coroutines.flow.Flow

/** The screen events the main activity collects while resumed (see SubscribeUiCoroutine). */
class UiEventHolder(val events: Flow<Any?>)
