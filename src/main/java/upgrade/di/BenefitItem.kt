/*
 * Wraps one BenefitModel as a list item whose string form is labelled BenefitItemViewModel.
 */
package upgrade.di

import com.elmetec.android.xealnfc.domain.models.BenefitModel

data class BenefitItem(val benefit: BenefitModel) {
    override fun toString(): String = "BenefitItemViewModel(benefit=$benefit)"
}
