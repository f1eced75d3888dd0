/*
 * Creates a new LinkRouter on every get() call from the arguments the injected provider returns at
 * that time.
 */
package app.link.di;

import Xe.d_2;
import Xe.h_2;

public final class LinkRouterFactory implements d_2 {
  public final h_2 argsProvider;

  public LinkRouterFactory(h_2 argsProvider) {
    this.argsProvider = argsProvider;
  }

  @Override
  public final Object get() {
    qa.c_2.a_2 args = (qa.c_2.a_2) argsProvider.get();
    return new LinkRouter(args);
  }
}
