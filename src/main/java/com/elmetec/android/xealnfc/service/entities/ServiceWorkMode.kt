/*
 * The three work modes a service can run in: user, admin and storage.
 */
package com.elmetec.android.xealnfc.service.entities

enum class ServiceWorkMode {
    USER,
    ADMIN,
    STORAGE
}
