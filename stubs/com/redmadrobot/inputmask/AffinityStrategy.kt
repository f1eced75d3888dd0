// Stand-in for the input-mask library's affinity strategy (the library is served by no registry here).
package com.redmadrobot.inputmask

/** How a watcher picks among its formats: WHOLE_STRING scores each format against the whole text typed. */
enum class AffinityStrategy {
    WHOLE_STRING,
}
