package app.di3;

import components.GeneratedComponent;
import lifecycle.HiltViewModelFactory;

/**
 * Service component contract that exposes view model factory entry points.
 */
public abstract class ServiceComponentBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
