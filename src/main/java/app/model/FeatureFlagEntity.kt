/*
 * Holds one stored feature flag, with value equality over all four fields.
 */
package app.model

class FeatureFlagEntity(
    val featureName: String,
    val id: Int,
    val featureState: String?,
    val featureEnabled: Boolean
) {
    /**
     * Equal only when id, name, enabled state and the nullable state string all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureFlagEntity) return false

        if (id != other.id) return false
        if (featureName != other.featureName) return false
        if (featureEnabled != other.featureEnabled) return false
        if (featureState != other.featureState) return false

        return true
    }

    /**
     * Combines the same four fields in 31-multiplied steps, with a null featureState adding 0, so
     * equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + featureName.hashCode()
        result = 31 * result + featureEnabled.hashCode()
        result = 31 * result + (featureState?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "FeatureFlagEntity(" +
                "id=$id, " +
                "featureName='$featureName', " +
                "featureEnabled=$featureEnabled, " +
                "featureState=$featureState)"
    }

}
