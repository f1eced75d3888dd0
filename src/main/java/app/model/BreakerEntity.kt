/*
 * Names a breaker on a panel; plain class with reference equality.
 */
package app.model

class BreakerEntity(

    val breakerId: String,

    val panelId: String,

    val breakerName: String,

    val breakerIndex: Int
)
