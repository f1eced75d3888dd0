package app.di3;

import components.GeneratedComponent;
import managers.ActivityComponentManager;
import managers.ActivityRetainedComponentManager;

/**
 * Contract for retained components: building activity components and exposing the retained
 * lifecycle.
 */
public abstract class ActivityRetainedComponentBase implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
