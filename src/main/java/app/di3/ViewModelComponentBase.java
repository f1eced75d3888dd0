package app.di3;

import components.GeneratedComponent;
import flags.FragmentGetContextFix;
import managers.ActivityRetainedComponentManager;
import managers.ServiceComponentManager;

/**
 * Top-level contract covering application injection and the builders for retained and service
 * components.
 */
public abstract class ViewModelComponentBase implements ApplicationInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
