package payment.form

import app.pairing.PairResult
import app.ui.dropdown.BrandKey
import java.util.LinkedHashMap

/**
 * Filters the values of this form, using [fieldValues] as defaults for blank fields
 */
class FormValueFilter(
    stage: CommissioningViewModel.Stage,
    stepForm: PairResult,
    screen: CommissioningViewModel.Screen,
    val fieldValues: LinkedHashMap<BrandKey, String?>,
)
