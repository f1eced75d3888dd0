package databinding

/** Layout fragment_manage_charger (root, divider, list view): the binding class is app.ui.binding.ListScreenBinding2. */
typealias ListScreenBinding = app.ui.binding.ListScreenBinding2
