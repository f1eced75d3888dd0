/*
 * Builds a MessageState with a thread-safe queue and empty prefix and suffix, and keeps the DAO
 * alongside it.
 */
package logging

import app.data.dao.AdminChargerTestingDao
import messaging.MessageState
import java.util.concurrent.ConcurrentLinkedQueue

class MessageQueueHolder(val session: AdminChargerTestingDao) {
    val state = MessageState().apply {
        queue = ConcurrentLinkedQueue()
        prefix = ""
        suffix = ""
    }
}
