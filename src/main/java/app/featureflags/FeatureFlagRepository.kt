/*
 * Keeps an in-memory map of feature flags, keyed by feature name, in step with the local flag DAO,
 * and reloads that DAO from a remote flag service. The init block collects the DAO's observable
 * flags for the repository's lifetime, rebuilds the map on each non-null emission and restarts the
 * app when the stored OVERRIDE_BASE_URL flag changes. refreshFeatureFlags bridges the
 * callback-based remote call into a coroutine, converts the result to entities and replaces the
 * stored flags. The observer then republishes them, so flagsState is the state shared by the
 * collector and getFeatureFlags.
 */
package app.featureflags

import app.config.AppCoroutineDispatchers
import app.data.dao.FeatureFlagDao
import app.data.dao.UserDao
import app.di3.BaseApplication
import app.model.FeatureFlagEntity
import app.net.interceptors.RetrofitCallback
import restart.AppRestarter
import com.flagsmith.entities.Flag
import flags.identity.FlagsListHandler
import flags.identity.FlagsmithClient
import flags.identity.IdentityFlagsHandler
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHelper

/**
 * flagApi is a UserDao used only to read the current user id, and appRestarter is the application
 * object handed to AppRestarter.restart.
 */
class FeatureFlagRepository(
    private val dispatcherProvider: AppCoroutineDispatchers,
    private val apiProvider: FlagsmithClient,
    private val logger: LogHelper,
    private val flagStore: FeatureFlagDao,
    private val flagApi: UserDao,
    private val appRestarter: BaseApplication
) : FeatureFlagSource {

    /**
     * SupervisorJob keeps one failed child, such as a refresh, from cancelling the long-running
     * DAO collector.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    private val flagsState = MutableStateFlow<Map<String, FeatureFlagEntity>>(emptyMap())
    /**
     * The mutable flow itself is exposed, so consumers can also write values into it.
     */
    override val flagsFlow: MutableStateFlow<Map<String, FeatureFlagEntity>> = flagsState

    init {
        logger.setTag("[FeatureFlagRepo]")

        scope.launch {
            launch {
                flagStore.observeFeatureFlags()
                    .flowOn(dispatcherProvider.io)
                    .collect { flags ->
                        if (flags != null) {
                            // Reborn Trigger Logic
                            try {
                                // This read must happen before flagsState is replaced below,
                                // because it compares against the previous map. On the first
                                // emission the map is empty, so current is null and no restart
                                // happens.
                                val current = flagsState.value["OVERRIDE_BASE_URL"]
                                val updated = flags.find { it.featureName == "OVERRIDE_BASE_URL" }

                                // A restart happens only when the flag exists both before and
                                // after and the entities differ by equals. Adding or removing the
                                // flag never triggers one.
                                if (current != null && updated != null && current != updated) {
                                    LogHelper.debugFormatted(
                                        logger,
                                        "Triggering rebirth " + current + " vs " + updated
                                    )
                                    AppRestarter.restart(appRestarter)
                                }
                            } catch (e: Exception) {
                                // A failure in the check is only logged, and the map is still
                                // rebuilt below.
                                LogHelper.errorFormatted(
                                    logger,
                                    "Error checking base url " + e.message
                                )
                            }

                            // Build map and update state
                            val map = hashMapOf<String, FeatureFlagEntity>()
                            // With duplicate feature names, the last entity in the list wins.
                            flags.forEach { flag ->
                                map[flag.featureName] = flag
                            }
                            // Null emissions skip this block, so the previous map stays published.
                            flagsState.value = map
                        }
                    }
            }
        }
    }

    override suspend fun getFeatureFlags(): List<FeatureFlagEntity> {
        val flags = flagStore.getAllFeatureFlags()
        // A null result from the DAO clears the published map and returns an empty list.
        if (flags == null) {
            flagsState.value = emptyMap()
            return emptyList()
        }

        val map = hashMapOf<String, FeatureFlagEntity>()
        flags.forEach { flag ->
            map[flag.featureName] = flag
        }

        flagsState.value = map
        // The raw list is returned, so it may hold duplicate names that the map collapsed.
        return flags
    }

    override fun refreshFeatureFlagsAsync() {
        // This is fire-and-forget: any exception from the refresh is logged and not rethrown.
        scope.launch {
            try {
                refreshFeatureFlags()
            } catch (e: Exception) {
                LogHelper.errorFormatted(logger, "Error refreshing feature flags " + e.message)
            }
        }
    }

    override suspend fun refreshFeatureFlags(): List<FeatureFlagEntity> {
        // With no stored user the id is null, and the default, non-identity call is used.
        val userId = flagApi.getUser()?.userId

        val flags = fetchFeatureFlags(userId)

        withContext(dispatcherProvider.io) {
            // An empty result leaves the stored flags untouched. flagsState is not set here; it
            // updates through the DAO observer.
            if (flags.isNotEmpty()) {
                flagStore.deleteAndSaveFeatureFlags(flags)
            }
        }

        return flags
    }

    private suspend fun fetchFeatureFlags(identity: String?): List<FeatureFlagEntity> {
        // Suspends until the handler calls onResult exactly once, turning a failed result into an
        // exception thrown from this point.
        val flags = suspendCoroutine<List<Flag>> { continuation ->

            val onResult: (Result<List<Flag>>) -> Unit = { result ->
                result.exceptionOrNull()?.let { error ->
                    LogHelper.errorFormatted(
                        logger,
                        "Error getting feature flags: " + error.message
                    )
                    // The error propagates to the caller of refreshFeatureFlags.
                    continuation.resumeWithException(error)
                } ?: continuation.resume(result.getOrThrow())
            }

            val api = apiProvider.api

            if (identity != null) {
                api.callFor(identity)
                    .enqueue(RetrofitCallback(IdentityFlagsHandler(apiProvider, onResult), null))
            } else {
                // The default call passes apiProvider.flags to RetrofitCallback, while the
                // identity call above passes null.
                api.defaultCall()
                    .enqueue(
                        RetrofitCallback(
                            FlagsListHandler(apiProvider, onResult),
                            apiProvider.flags
                        )
                    )
            }
        }

        return withContext(dispatcherProvider.io) {
            // Ids are positions in the fetched list, so a dropped entry leaves a gap; if entry 1
            // fails, the ids kept are 0 and 2.
            flags.mapIndexedNotNull { index, flag ->
                try {
                    FeatureFlagEntity(
                        id = index,
                        featureName = flag.feature.name,
                        featureEnabled = flag.enabled,
                        featureState = flag.value.toString(),
                    )
                } catch (e: Exception) {
                    LogHelper.errorFormatted(
                        logger,
                        "Error parsing " + flag.feature.name + " - " + e.message
                    )

                    // mapIndexedNotNull drops this null, so one bad flag does not fail the whole
                    // fetch.
                    null
                }
            }
        }
    }
}
