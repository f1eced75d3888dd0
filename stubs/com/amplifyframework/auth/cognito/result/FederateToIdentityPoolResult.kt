// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.auth.cognito.result

class FederateToIdentityPoolResult(val credentials: String, val identityId: String?)
