/*
 * Declares a Unit-to-Unit use case that adds nothing to UseCaseCoroutine.
 */
package firmware.sync

import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SynchronyFirmwaresInStoreWithServerUseCase(eventBus: EventBus) : UseCaseCoroutine<Unit, Unit>(eventBus) {

}
