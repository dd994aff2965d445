/*
 * Injects the GoldluckApi into a GoldluckMainActivityPresenter. The Provider given at construction
 * is asked for a value on each injectMembers call, and the static setter assigns that value to the
 * presenter's field.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import per.goldluck.ama.goldluck_api.GoldluckApi;

public final class GoldluckMainActivityPresenter_MembersInjector implements MembersInjector<GoldluckMainActivityPresenter> {
  private final Provider<GoldluckApi> goldluckApiProvider;

  public GoldluckMainActivityPresenter_MembersInjector(Provider<GoldluckApi> goldluckApiProvider) {
    this.goldluckApiProvider = goldluckApiProvider;
  }

  public static MembersInjector<GoldluckMainActivityPresenter> create(
      Provider<GoldluckApi> goldluckApiProvider) {
    return new GoldluckMainActivityPresenter_MembersInjector(goldluckApiProvider);
  }

  @Override
  public void injectMembers(GoldluckMainActivityPresenter instance) {
    injectGoldluckApi(instance, goldluckApiProvider.get());
  }

  public static void injectGoldluckApi(GoldluckMainActivityPresenter instance, GoldluckApi goldluckApi) {
    // The direct assignment needs a non-private field visible in this package. Calling this method
    // on its own skips the provider and stores whatever value is passed in.
    instance.goldluckApi = goldluckApi;
  }
}
