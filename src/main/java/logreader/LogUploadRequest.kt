package logreader

import com.bravirix.localinterface.DEFAULT_TIMEOUT_MS
import com.bravirix.localinterface.XealRequest

/**
 * A local-interface log request: the source component is the action, the charger id the serial
 * number and the target identifier the payload; a long request waits six times the default.
 */
class LogUploadRequest(
    sourceComponent: String,
    isLongRequest: Boolean,
    chargerId: String,
    targetIdentifier: String?,
) : XealRequest(
    action = sourceComponent,
    reply = true,
    serialNumber = chargerId,
    payload = targetIdentifier,
    timeout = if (isLongRequest) DEFAULT_TIMEOUT_MS * 6 else DEFAULT_TIMEOUT_MS,
)
