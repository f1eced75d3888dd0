/*
 * Error callback that discards the reported command error and throws the exception given at
 * construction instead.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.command.CommandResult

@Suppress("ObjectPropertyName")
internal class ErrorRethrower(private val exception: Exception) : suspend (CommandResult.Error) -> Unit {
  override suspend operator fun invoke(value: CommandResult.Error) {
    throw exception
  }
}
