package bindings

/** Layout fragment_admin_installation (serial inputs, view model NfcInstallationViewModel): the binding class is app.ui.binding.BaseFormBinding2. */
typealias BaseFormBinding = app.ui.binding.BaseFormBinding2
