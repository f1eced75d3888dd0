// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.storage.s3

import com.amplifyframework.storage.s3.configuration.AWSS3StoragePluginConfiguration

class AWSS3StoragePlugin(val configuration: AWSS3StoragePluginConfiguration)
