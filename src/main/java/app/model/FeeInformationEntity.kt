/*
 * Holds a session's fine amount; with no equals override, instances compare by identity.
 */
package app.model

class FeeInformationEntity(
    val sessionId: String,
    val id: Int,
    val fineAmount: Double
) {
    override fun toString(): String {
        return "FeeInformationEntity(" +
                "id=$id, " +
                "sessionId='$sessionId', " +
                "fineAmount=$fineAmount)"
    }

}
