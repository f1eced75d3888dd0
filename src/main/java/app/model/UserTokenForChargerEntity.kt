/*
 * Holds a user's token for one charger with the chosen charging option's price, amperage, rate
 * multiplier and boost flags. Because payload is a ByteArray, equals, hashCode and toString are
 * overridden: the first two compare and hash the bytes by content, and toString renders them as
 * hex through toUByteArray and the imported toHexString. equals and hashCode cover the same fields
 * and both skip optionSortOrder, so instances differing only in sort order are equal and hash
 * alike.
 */
package app.model

import com.elmetec.android.xealnfc.service.tlv.toHexString

/**
 * Only primaryKey, userId and chargerId are required; every other field has a default, so a token
 * can be built from those three alone.
 */
data class UserTokenForChargerEntity(
    val primaryKey: Int,
    val userId: String,
    val chargerId: String,

    val expiresAt: Long? = null,

    @Suppress("ArrayInDataClass")
    val payload: ByteArray? = null,
    val accessType: ChargerAccessType? = null,

    val manufacturer: Boolean = false,

    val optionId: String = "",
    val optionAmperage: Double = 0.0,

    val optionName: String = "",
    val optionPrice: Double = 0.0,
    val optionSpeedInfo: String = "",
    val optionTooltip: String = "",
    val optionTooltip2: String = "",

    val optionSelected: Boolean = false,

    val rateMultiplier: Double = 0.0,
    val optionBoost: Boolean = false,
    val optionBoostAvailable: Boolean = false,
    val optionDisabledBoostSelected: Boolean = false,

    val optionSortOrder: Int? = null
) {
    // Payload is compared by content; optionSortOrder is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also rejects null, because other?.javaClass is then null and never equals this
        // class.
        if (javaClass != other?.javaClass) return false

        // The class check above ensures this cast succeeds.
        other as UserTokenForChargerEntity

        if (primaryKey != other.primaryKey) return false
        if (userId != other.userId) return false
        if (chargerId != other.chargerId) return false
        if (expiresAt != other.expiresAt) return false
        // On a ByteArray, != would compare references, so contentEquals is used. Two null payloads
        // count as equal; one null and one present do not.
        if (payload != null) {
            if (other.payload == null) return false
            if (!payload.contentEquals(other.payload)) return false
        } else if (other.payload != null) return false
        if (accessType != other.accessType) return false
        if (manufacturer != other.manufacturer) return false
        if (optionId != other.optionId) return false
        // Double comparison follows IEEE rules, so a NaN value never equals another NaN; only the
        // identity check above lets such an instance equal itself.
        if (optionAmperage != other.optionAmperage) return false
        if (optionName != other.optionName) return false
        if (optionPrice != other.optionPrice) return false
        if (optionSpeedInfo != other.optionSpeedInfo) return false
        if (optionTooltip != other.optionTooltip) return false
        if (optionTooltip2 != other.optionTooltip2) return false
        if (optionSelected != other.optionSelected) return false
        if (rateMultiplier != other.rateMultiplier) return false
        if (optionBoost != other.optionBoost) return false
        if (optionBoostAvailable != other.optionBoostAvailable) return false
        if (optionDisabledBoostSelected != other.optionDisabledBoostSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from primaryKey and folds in each field as result = 31 * result + fieldHash, in
        // the same field order as equals. For primaryKey 2 and a userId hash h, the second step
        // gives 62 + h, and Int overflow simply wraps.
        var result = primaryKey
        result = 31 * result + userId.hashCode()
        result = 31 * result + chargerId.hashCode()
        // Null fields add 0, matching equals, where two nulls compare equal.
        result = 31 * result + (expiresAt?.hashCode() ?: 0)
        // contentHashCode agrees with contentEquals, so payloads with equal bytes hash the same
        // whatever the array instance.
        result = 31 * result + (payload?.contentHashCode() ?: 0)
        result = 31 * result + (accessType?.hashCode() ?: 0)
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + optionId.hashCode()
        result = 31 * result + optionAmperage.hashCode()
        result = 31 * result + optionName.hashCode()
        result = 31 * result + optionPrice.hashCode()
        result = 31 * result + optionSpeedInfo.hashCode()
        result = 31 * result + optionTooltip.hashCode()
        result = 31 * result + optionTooltip2.hashCode()
        result = 31 * result + optionSelected.hashCode()
        result = 31 * result + rateMultiplier.hashCode()
        result = 31 * result + optionBoost.hashCode()
        result = 31 * result + optionBoostAvailable.hashCode()
        result = 31 * result + optionDisabledBoostSelected.hashCode()
        return result
    }

    // The payload is printed as a hex string.
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun toString(): String {
        // A null payload yields null and prints as the word null. Otherwise the bytes become
        // unsigned, the receiver type the imported toHexString extension is called on.
        val payloadHex = payload?.toUByteArray()?.toHexString()
        // String fields are single-quoted, and optionSortOrder is not printed.
        return "UserTokenForChargerEntity(pk=$primaryKey, userId='$userId', chargerId='$chargerId', " +
            "expiresAt=$expiresAt, payload=$payloadHex, accessType=$accessType, " +
            "manufacturer=$manufacturer, option_id='$optionId', option_amperage=$optionAmperage, " +
            "option_name='$optionName', option_price=$optionPrice, option_speedInfo='$optionSpeedInfo', " +
            "option_tooltip='$optionTooltip', option_tooltip2='$optionTooltip2', " +
            "option_selected=$optionSelected, rate_multiplier=$rateMultiplier, option_boost=$optionBoost, " +
            "option_boost_available=$optionBoostAvailable, " +
            "option_disabled_boost_selected=$optionDisabledBoostSelected)"
    }
}
