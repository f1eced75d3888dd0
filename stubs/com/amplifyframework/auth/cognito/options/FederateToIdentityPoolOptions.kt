// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.auth.cognito.options

class FederateToIdentityPoolOptions private constructor(val developerProvidedIdentityId: String?) {
    class Builder {
        private var identityId: String? = null

        fun developerProvidedIdentityId(identityId: String): Builder = apply { this.identityId = identityId }

        fun build(): FederateToIdentityPoolOptions = FederateToIdentityPoolOptions(identityId)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
