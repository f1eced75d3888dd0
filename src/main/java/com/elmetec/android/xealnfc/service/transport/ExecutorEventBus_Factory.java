/*
 * Hands out ExecutorEventBus objects through Dagger's Factory contract: one stateless factory is
 * shared, and each get() builds a new bus.
 */
package com.elmetec.android.xealnfc.service.transport;

import dagger.internal.Factory;

public final class ExecutorEventBus_Factory implements Factory<ExecutorEventBus> {
  @Override
  public ExecutorEventBus get() {
    return newInstance();
  }

  public static ExecutorEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorEventBus newInstance() {
    return new ExecutorEventBus();
  }

  /**
   * JVM class initialization builds INSTANCE once, on the first create() call.
   */
  public static final class InstanceHolder {
    static final ExecutorEventBus_Factory INSTANCE = new ExecutorEventBus_Factory();

    private InstanceHolder() {}
  }
}
