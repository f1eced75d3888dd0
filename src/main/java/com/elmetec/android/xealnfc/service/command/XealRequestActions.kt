/*
 * Request action names kept as shared string constants, so callers use one spelling per action.
 */
package com.elmetec.android.xealnfc.service.command

const val LI_ACTION_READ_MEMFAULT_CHUNKS = "mflt"

const val LI_ACTION_QUICK_REPORT = "quick_report"

const val LI_ACTION_DPO_CONFIG = "dpo_config"

const val LI_ACTION_WIFI_MESH_CONFIG = "wifi_mesh_config"

const val LI_ACTION_WIFI_MESH_TEST = "wifi_mesh_test"

const val LI_ACTION_READ_RAVEN_LOG = "raven_log"
