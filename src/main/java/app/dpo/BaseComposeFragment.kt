// The Compose-host base the power-grid fragments name: the app's fragment base (ui.base.BaseFragment) under this name.
package app.dpo

typealias BaseComposeFragment = ui.base.BaseFragment
