/*
 * Same mesh config command with isRoot() true, so the node is sent as root and saved active.
 */
package com.elmetec.android.xealnfc.service.command

import app.data.dao.MiscDao
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import logging.LogHelper

class SetWifiMeshConfigRoot(
    adminMeshNetworkConfigDao: MiscDao,
    userTokensForChargerDao: UserTokensForChargerDao,
    userDao: UserDao,
    logHelper: LogHelper
) : SetWifiMeshConfig(
    adminMeshNetworkConfigDao = adminMeshNetworkConfigDao,
    userTokensForChargerDao = userTokensForChargerDao,
    userDao = userDao,
    logHelper = logHelper
) {

    init {
        // Runs after the base init block, so this tag replaces the base tag.
        logHelper.setTag("[SetWifiMeshConfigRoot]")
    }

    override fun isRoot() = true
}
