/*
 * Holds three fields whose meaning depends on use. As a task-completion listener, uri is a
 * PendingTasks, action is a key and mimetype is a ScheduledFuture timeout. With kind 1, which the
 * Intent constructor sets, they are a Uri, an action and a MIME type that toString prints.
 */
package app.navigation2

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

class NavDeepLinkRequest(
    val uri: Any?,
    val action: String?,
    val mimetype: Comparable<*>?,
    var kind: Int
) : OnCompleteListener<Any?> {

    /**
     * Always sets kind 1, so toString prints the fields.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 1)

    // Drops the pending entry for this key and cancels its scheduled timeout
    override fun onComplete(task: Task<Any?>) {
        val pending = uri as PendingTasks
        val key = action
        val timeout: Future<*> = mimetype as ScheduledFuture<*>
        synchronized(pending.tasks) {
            pending.tasks.remove(key)
        }
        // Called outside the lock, and with false, so a timeout that is already running is not
        // interrupted.
        timeout.cancel(false)
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uriItem = uri as Uri?
                if (uriItem != null) builder.append(" uri=").append(uriItem.toString())
                val item = action
                if (item != null) builder.append(" action=").append(item)
                // For example, uri a/b with action VIEW and no type gives "NavDeepLinkRequest{
                // uri=a/b action=VIEW }".
                val typeItem = mimetype as String?
                if (typeItem != null) builder.append(" mimetype=").append(typeItem)

                builder.append(" }")
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
}
