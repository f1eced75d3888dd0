/*
 * Builds a new LinkActivityContract on every get() call, reading the configuration from the
 * injected provider at that moment rather than caching it.
 */
package app.link.di;

import La.P_2;
import La.S_2;

import com.stripe.android.link.LinkActivityContract;

public final class LinkActivityContractFactory implements Xe.d_2 {
  public final P_2 configProvider;

  public LinkActivityContractFactory(P_2 configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    S_2 config = (S_2) configProvider.get();
    return new LinkActivityContract(config);
  }
}
