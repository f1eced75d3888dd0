/*
 * Builds ChargerTestingInterceptor for Dagger: create() wraps a MessageQueueHolder provider, and
 * each get() asks that provider for a value and passes it to newInstance().
 */
package com.elmetec.android.xealnfc.service.util;

import logging.MessageQueueHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChargerTestingInterceptor_Factory implements Factory<ChargerTestingInterceptor> {
  private final Provider<MessageQueueHolder> chargeTestLogHelperProvider;

  public ChargerTestingInterceptor_Factory(
      Provider<MessageQueueHolder> chargeTestLogHelperProvider) {
    this.chargeTestLogHelperProvider = chargeTestLogHelperProvider;
  }

  @Override
  public ChargerTestingInterceptor get() {
    // The provider is asked here, not in the constructor, so whether each call gets a fresh or a
    // shared MessageQueueHolder depends on that provider's binding.
    return newInstance(chargeTestLogHelperProvider.get());
  }

  public static ChargerTestingInterceptor_Factory create(
      Provider<MessageQueueHolder> chargeTestLogHelperProvider) {
    return new ChargerTestingInterceptor_Factory(chargeTestLogHelperProvider);
  }

  public static ChargerTestingInterceptor newInstance(MessageQueueHolder chargeTestLogHelper) {
    return new ChargerTestingInterceptor(chargeTestLogHelper);
  }
}
