// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.core

fun interface Consumer<T> {
    fun accept(value: T)
}
