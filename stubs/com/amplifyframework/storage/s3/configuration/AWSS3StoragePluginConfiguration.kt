// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.storage.s3.configuration

class AWSS3StoragePluginConfiguration(configure: () -> Unit = {}) {
    init {
        configure()
    }
}
