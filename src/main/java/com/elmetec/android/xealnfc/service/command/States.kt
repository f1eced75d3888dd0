package com.elmetec.android.xealnfc.service.command

/**
 * The upload states of XealOTA4.
 */
internal enum class States {
    InResetCommandExecute,
    InIgnoreEvents,
    InChunkSending,
    InFirstChunkSending,
}
