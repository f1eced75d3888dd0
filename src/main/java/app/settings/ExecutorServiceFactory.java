/*
 * Builds ChargerInfoViewModel from the scenario executor, failure-message use case, charger use
 * case, event bus and log helper.
 */
package app.settings;

import app.scenario.failure.GetScenarioFailureUserErrorUseCase;
import logging.LogHelper;

import com.elmetec.android.xealnfc.service.ScenarioExecutor;
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus;

public final class ExecutorServiceFactory implements inject.InstanceFactory<ChargerInfoViewModel> {
    /**
     * The arguments reach the constructor in the same order they are received.
     */
    public static ChargerInfoViewModel create(final ScenarioExecutor scenarioExecutor, final GetScenarioFailureUserErrorUseCase getScenarioFailureUserErrorUseCase, final charger.ChargerUseCase chargerUseCase, final ExecutorEventBus executorEventBus, final LogHelper logHelper) {
        return new ChargerInfoViewModel(scenarioExecutor, getScenarioFailureUserErrorUseCase, chargerUseCase, executorEventBus, logHelper);
    }
}
