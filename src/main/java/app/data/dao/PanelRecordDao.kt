package app.data.dao

import app.model.LastKnownLocationEntity

/**
 * The last known location of the device (one row), as LastKnownLocationDaoImpl implements it.
 */
interface PanelRecordDao {

    suspend fun insertPanelRecord(record: LastKnownLocationEntity)

    suspend fun getPanelRecords(): LastKnownLocationEntity?
}
