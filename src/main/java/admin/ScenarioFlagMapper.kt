package admin

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.isStopChargeRequired

/**
 * Single-argument lambdas that capture one flag; [kind] selects which one runs.
 */
class ScenarioFlagMapper(private val kind: Int, private val returnTrue: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The captured flag is passed through as the first argument, ahead of the context.
        0 -> !returnTrue
        1 -> !returnTrue
        2 -> (p1 as DefaultScenarioContext).let {
            !it.isStopChargeRequired && returnTrue && it.fota.shouldAttemptOta5FwUpgrade(it.fwVersion.versionString)
        }
        // Left out: an obfuscated library's own internal lambda (bc.v_2; library not identified, not the app's).
        else -> null
    }
}
