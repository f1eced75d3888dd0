/*
 * Wraps a setup response and a location name into a navigation action, so that navigating with it
 * opens the setup result destination with both values in its arguments.
 */
package app.cyleria

import android.os.Bundle
import android.os.Parcelable
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.entities.ServiceInitialSetupDataResponse
import java.io.Serializable
import androidx.navigation.NavDirections

data class CyleRiaResultAction(
    val setupResponse: ServiceInitialSetupDataResponse,
    val locationName: String
) : NavDirections {
    /**
     * Builds a fresh Bundle on every read. The destination must read the response from
     * "cyleRiaResults" and the name from "locationName".
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // The type check decides which Bundle method is used; the receiving screen must read
        // "cyleRiaResults" the same way.
        if (Parcelable::class.java.isAssignableFrom(ServiceInitialSetupDataResponse::class.java)) {
            // If the response type implements both interfaces, this branch wins and the value is
            // stored as a Parcelable.
            result.putParcelable("cyleRiaResults", setupResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ServiceInitialSetupDataResponse::class.java)) {
            result.putSerializable("cyleRiaResults", setupResponse as Serializable)
        } else {
            throw UnsupportedOperationException("${ServiceInitialSetupDataResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("locationName", locationName)
        return result
    }

    override val actionId: Int = R.id.action_nfcModuleSetupFragment_to_nfcModuleSetupResultFragment

    override fun toString(): String =
        "ActionNfcModuleSetupFragmentToNfcModuleSetupResultFragment(cyleRiaResults=$setupResponse, locationName=$locationName)"
}
