/*
 * Carries the failed scenario, its context and the thrown exception into
 * RecordScenarioFailureUseCase. Hand-written equals, hashCode and toString give it value semantics
 * over these three properties.
 */
package app.scenario.failure

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class ScenarioFailureInfo(
    val serviceScenario: ServiceScenario,
    val context: DefaultScenarioContext,
    val e: Exception,
) {
    /**
     * Equality holds only when all three properties compare equal, so the exception's own equals
     * decides whether two failures match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScenarioFailureInfo) return false

        if (this.serviceScenario != other.serviceScenario) {
            return false
        }

        if (this.context != other.context) {
            return false
        }

        if (this.e != other.e) {
            return false
        }

        return true
    }

    /**
     * Combines the same three properties as equals, using the usual 31 multiplier, so equal
     * instances share a hash.
     */
    override fun hashCode(): Int {
        var result = serviceScenario.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + e.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScenarioFailureInfo(serviceScenario=$serviceScenario, context=$context, e=$e)"
    }
}
