package logreader

import com.bravirix.localinterface.XealRequest

/**
 * Passes every argument unchanged and in the same order to XealRequest, adding no fields or
 * behaviour.
 */
class LogUploadRequest(
    messageType: Short,
    flags: Byte,
    commandId: Int,
    data: String,
    useAsync: Boolean,
    targetId: String,
    targetName: String,
    xTimeoutMs: Long,
    xRetries: Int,
) : XealRequest(
    messageType,
    flags,
    commandId,
    data,
    useAsync,
    targetId,
    targetName,
    xTimeoutMs,
    xRetries,
)
