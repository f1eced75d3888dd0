package app.onboarding

import ui.base.BaseFragment

/**
 * Base of the onboarding screens (the tutorial video): a plain app fragment with the shared
 * BaseFragment services.
 */
abstract class BaseOnboardingFragment : BaseFragment()
