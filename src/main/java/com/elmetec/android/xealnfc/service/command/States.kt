package com.elmetec.android.xealnfc.service.command

/**
 * Private and unreferenced in the shown code.
 */
private enum class States {
    InResetCommandExecute,
    InIgnoreEvents,
    InChunkSending,
    InFirstChunkSending,
}
