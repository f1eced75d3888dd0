/*
 * Immutable record pairing an unsigned id and protocol byte with string data.
 */
package com.bravirix.localinterface

data class XealData(val id: UShort,
                    val protocol: UByte,
                    val data: String)
