// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.logging

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, NONE }
