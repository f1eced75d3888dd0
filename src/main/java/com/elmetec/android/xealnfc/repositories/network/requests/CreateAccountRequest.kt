/*
 * Carries sign-up fields sent as JSON under the SerializedName keys, and can round-trip itself
 * through a file with Java object serialization, so what save writes, read later restores.
 */
package com.elmetec.android.xealnfc.repositories.network.requests

import com.google.gson.annotations.SerializedName

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class CreateAccountRequest(@SerializedName("email") var email: String = "",
                                @SerializedName("firstName") var firstName: String = "First",
                                @SerializedName("lastName") var lastName: String = "Last",
                                @SerializedName("password") var password: String = "",
                                @SerializedName("deviceID") var deviceID: String = "") : Serializable {

    /**
     * Returns a newly deserialized object, not this one; a file holding another type fails the
     * cast, and the stream closes either way.
     */
    fun read(file: File): CreateAccountRequest {
        val userLoginRequestFileReader = ObjectInputStream(file.inputStream())
        val userLoginRequest = try {
            userLoginRequestFileReader.readObject() as CreateAccountRequest
        } finally {
            userLoginRequestFileReader.close()
        }
        return userLoginRequest
    }

    fun save(file: File) {
        file.createNewFile()
        // outputStream truncates, so each save replaces any earlier contents.
        val currentCredentialFileWriter = ObjectOutputStream(file.outputStream())
        try {
            currentCredentialFileWriter.writeObject(this)
        } finally {
            currentCredentialFileWriter.close()
        }
    }
}
