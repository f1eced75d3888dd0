// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.auth

class AuthProvider private constructor(val providerKey: String) {
    companion object {
        @JvmStatic
        fun custom(providerKey: String): AuthProvider = AuthProvider(providerKey)
    }
}
