/*
 * Assembles a new com.stripe.android.link.e_2 on each get() call from three sources: arguments
 * from argsProvider, a freshly built contract from LinkActivityContractFactory, and the l state
 * taken from stateLazy.
 */
package app.link.di;

import com.stripe.android.link.LinkActivityContract;

import Xe.d_2;
import Xe.h_2;

import app.di.l;

public final class LinkViewModelFactory implements d_2 {
  public final h_2 argsProvider;

  public final LinkActivityContractFactory contractFactory;

  public final Ye.a_2<l> stateLazy;

  public LinkViewModelFactory(h_2 argsProvider,
      LinkActivityContractFactory contractFactory, Ye.a_2 stateLazy) {
    this.argsProvider = argsProvider;
    this.contractFactory = contractFactory;
    this.stateLazy = stateLazy;
  }

  @Override
  public final Object get() {
    qa.b_2.a_2 args = (qa.b_2.a_2) argsProvider.get();
    // Each call goes through the contract factory, so every view model built here gets its own
    // contract instance.
    LinkActivityContract contract = (LinkActivityContract) contractFactory.get();
    l state = stateLazy.get();
    return new com.stripe.android.link.e_2(args, contract, state);
  }
}
