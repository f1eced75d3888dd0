/*
 * Defines a string semantics property and a receiver extension that sets it.
 */
package app.bootstrap

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * When nodes merge, the parent's value is kept and the child's is dropped.
 */
val testMetadataKey: SemanticsPropertyKey<String> =
    SemanticsPropertyKey("TestMetadata", mergePolicy = { parentValue, _ -> parentValue })

var SemanticsPropertyReceiver.testMetadata: String by testMetadataKey
