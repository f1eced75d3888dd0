// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework

open class AmplifyException(message: String?, cause: Throwable? = null) : Exception(message, cause)
