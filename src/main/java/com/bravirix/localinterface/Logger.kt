/*
 * Logging contract with two methods, d and e, each taking a tag and a message; callers here hold
 * it as nullable and skip logging when null.
 */
package com.bravirix.localinterface

interface Logger {
    fun d(tag: String, message: String)
    fun e(tag: String, message: String)
}
