/*
 * Lists the three access types a charger token's accessType may hold.
 */
package app.model

enum class ChargerAccessType {
    SHARE_OPEN,

    SHARE_CLOSED,

    ASSIGNED
}
