// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.result.StorageUploadFileResult
import java.io.File

object Amplify {
    class AlreadyConfiguredException(message: String) : AmplifyException(message)

    private val plugins = mutableListOf<Any>()
    private var configured = false

    /** Folder the local storage stand-in copies uploaded files into. */
    @Volatile
    var storageDir: File? = null
        private set

    fun addPlugin(plugin: Any) {
        if (configured) throw AlreadyConfiguredException("Already configured")
        plugins.add(plugin)
    }

    fun configure(context: Context) {
        if (configured) throw AlreadyConfiguredException("Already configured")
        storageDir = File(context.filesDir, "uploads")
        configured = true
    }

    object Auth {
        /** Returns the added sign-in plugin whose key matches, or null. */
        fun getPlugin(key: String): Any? =
            plugins.firstOrNull { it is AWSCognitoAuthPlugin && it.pluginKey == key }
    }

    object Storage {
        /** Copies [local] to <storage folder>/<key>, then reports the key. */
        fun uploadFile(
            key: String,
            local: File,
            onSuccess: Consumer<StorageUploadFileResult>,
            onError: Consumer<StorageException>
        ) {
            val dir = storageDir
            if (dir == null) {
                onError.accept(StorageException("Storage is not configured"))
                return
            }
            try {
                local.copyTo(File(dir, key), overwrite = true)
            } catch (e: Exception) {
                onError.accept(StorageException("Upload of $key failed", e))
                return
            }
            onSuccess.accept(StorageUploadFileResult(key))
        }
    }
}
