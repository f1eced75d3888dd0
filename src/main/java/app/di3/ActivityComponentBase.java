package app.di3;

import app.bugreport.BugReportInjector;
import components.GeneratedComponent;
import lifecycle.DefaultViewModelFactories;
import managers.FragmentComponentManager;
import app.main.MainActivityInjector;

/**
 * Contract for activity components: bug report and main activity injection, view model factories,
 * and fragment builders.
 */
public abstract class ActivityComponentBase implements BugReportInjector, MainActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
