/*
 * Runs the preferences flow through MappingCollector into NorviRiaCollector, suspending for as
 * long as the flow is collected.
 */
package app.profile

class CollectNorviRiaContinuation(private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        viewModel.preferences.observeAll()
            .collect(MappingCollector(NorviRiaCollector(viewModel), viewModel))
    }
}
