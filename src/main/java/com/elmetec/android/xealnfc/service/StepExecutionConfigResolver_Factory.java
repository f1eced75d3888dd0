/*
 * Supplies StepExecutionConfigResolver objects, which need no dependencies. get and newInstance
 * both call the no-argument constructor, while create returns one shared factory instance.
 */
package com.elmetec.android.xealnfc.service;

import dagger.internal.Factory;

public final class StepExecutionConfigResolver_Factory implements Factory<StepExecutionConfigResolver> {
  @Override
  public StepExecutionConfigResolver get() {
    return newInstance();
  }

  public static StepExecutionConfigResolver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StepExecutionConfigResolver newInstance() {
    return new StepExecutionConfigResolver();
  }

  /**
   * Class initialization runs once, on first use of INSTANCE, so every create call returns the
   * same factory.
   */
  public static final class InstanceHolder {
    static final StepExecutionConfigResolver_Factory INSTANCE = new StepExecutionConfigResolver_Factory();

    private InstanceHolder() {
    }
  }
}
