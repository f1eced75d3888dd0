// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.auth

import com.amplifyframework.AmplifyException

open class AuthException(message: String?, cause: Throwable? = null) : AmplifyException(message, cause)
