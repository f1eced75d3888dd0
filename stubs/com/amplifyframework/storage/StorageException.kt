// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.storage

import com.amplifyframework.AmplifyException

open class StorageException(message: String?, cause: Throwable? = null) : AmplifyException(message, cause)
