/*
 * Decides, for one form field at a time, whether it appears, and returns a new field object or
 * null. Name, email, phone and both billing address variants follow one rule: forced on by the
 * configuration, or listed as required and not forbidden. The SEPA mandate follows only the
 * activeSepa flag.
 */
package payment.form

import app.action.FieldConfiguration
import app.lambdas.BillingAddressField
import app.lambdas.CurrentMap
import app.lambdas.EmailField
import app.lambdas.FormField
import app.lambdas.NameField
import app.lambdas.PhoneField
import app.lambdas.SepaMandateField

object FieldVisibilityRules {
    fun resolveField(
        field: FormField,
        requiredFields: List<String>,
        activeSepa: Boolean,
        configuration: FieldConfiguration,
    ): CurrentMap? = when (field) {
        FormField.Name -> {
            val c = NameField()
            // Example: when nameOption is neither Always nor Never, the field appears only if
            // requiredFields contains its id, and Never hides it even when it is required.
            if (configuration.nameOption == FieldConfiguration.Option.Always 
                || (requiredFields.contains(c.id) && configuration.nameOption != FieldConfiguration.Option.Never)) {
                c
            } else null
        }
        FormField.Email -> {
            val c = EmailField()
            if (configuration.emailOption == FieldConfiguration.Option.Always 
                || (requiredFields.contains(c.id) && configuration.emailOption != FieldConfiguration.Option.Never)) {
                c
            } else null
        }
        FormField.Phone -> {
            val c = PhoneField()
            if (configuration.phoneOption == FieldConfiguration.Option.Always 
                || (requiredFields.contains(c.id) && configuration.phoneOption != FieldConfiguration.Option.Never)) {
                c
            } else null
        }
        FormField.BillingAddress -> {
            val c = BillingAddressField()
            // For the address, Full acts as Always, and Never hides the field even when its id is
            // required.
            if (configuration.addressMode == FieldConfiguration.AddressMode.Full
                || (requiredFields.contains(c.id) && configuration.addressMode != FieldConfiguration.AddressMode.Never)) {
                c
            } else null
        }
        FormField.BillingAddressWithoutCountry -> {
            val c = BillingAddressField(includeZip = false, includeCountry = false)
            if (configuration.addressMode == FieldConfiguration.AddressMode.Full
                || (requiredFields.contains(c.id) && configuration.addressMode != FieldConfiguration.AddressMode.Never)) {
                c
            } else null
        }
        // Here requiredFields and configuration are ignored, and any FormField not matched above
        // also yields null.
        FormField.SepaMandate -> if (activeSepa) {
            SepaMandateField()
        } else null
        else -> null
    }
}
