/*
 * Holds a container's owner, context, view-model factory provider and worker factory as Object
 * fields, because the two constructors fill them with different types. One copies given Item and
 * Entry values; the other builds an application-rooted container.
 */
package di;

import android.app.Application;

import factory.ModuleFactory;

import compose.SpacerComposables;

import model.Entry;
import model.Item;

import Xe.e_2;

public final class ServiceContainer {
    public final Object owner; // ServiceContainer or Item
    public final Object context; // Application or Item
    public final Object viewModelFactoryProvider; // ContainerProvider or Entry
    public final Object workerFactory;  // ModuleFactory or Entry

    public ServiceContainer(Item context, Item owner, Entry viewModelFactoryProvider, Entry workerFactory) {
        this.context = context;
        this.owner = owner;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.workerFactory = workerFactory;
    }

    public ServiceContainer(SpacerComposables settingsModule, Application application) {
        // Being its own owner lets ContainerProvider's cast of owner to ServiceContainer succeed
        // for this root container.
        this.owner = this;
        this.context = application;
        this.viewModelFactoryProvider = new ContainerProvider(this);

        e_2 applicationHelper = e_2.a(application);
        AppDependencyProvider appDependencyProvider = new AppDependencyProvider(settingsModule, applicationHelper);
        this.workerFactory = new ModuleFactory(settingsModule, appDependencyProvider);
    }
}
