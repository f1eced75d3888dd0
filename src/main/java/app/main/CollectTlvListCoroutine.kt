/*
 * Watches fee information and selects its first entry when nothing is selected yet or the selected
 * fee belongs to another session, so a new fee from the same session keeps the current selection.
 */
package app.main

import app.model.FeeInformationEntity
import com.elmetec.android.xealnfc.service.tlv.isNull
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class CollectTlvListCoroutine(private val viewModel: MainActivityViewModel) {

    suspend operator fun invoke() {
        // listOfNotNull turns a null fee into an empty list, which NonEmptyListFilter drops, so
        // first() below always gets an entry.
        val flow = viewModel.tlvRepository.getFeeInformationFlow().map { listOfNotNull(it) }.distinctUntilChanged()
        flow.collect(NonEmptyListFilter(TlvListCollector(viewModel)))
    }

    class TlvListCollector(private val viewModel: MainActivityViewModel) : FlowCollector<List<FeeInformationEntity>> {

        override suspend fun emit(value: List<FeeInformationEntity>) {
            if (viewModel.selectedFee.value.isNull() || (viewModel.selectedFee.value as FeeInformationEntity?)?.sessionId != value.first().sessionId) {
                viewModel.selectedFee.value = value.first()
            }
        }
    }
}
