/*
 * Supplies a GoldluckShowActivity with its GoldluckSharedPreferencesWrapper through Dagger's
 * MembersInjector contract. The stored Provider is queried once per injectMembers call, and the
 * result goes through the static setter into the activity's field.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_activitys;

import dagger.MembersInjector;

import javax.inject.Provider;

import per.goldluck.ama.goldluck_utils.GoldluckSharedPreferencesWrapper;

public final class GoldluckShowActivity_MembersInjector implements MembersInjector<GoldluckShowActivity> {
  private final Provider<GoldluckSharedPreferencesWrapper> goldluckSharedPreferencesWrapperProvider;

  public GoldluckShowActivity_MembersInjector(
      Provider<GoldluckSharedPreferencesWrapper> goldluckSharedPreferencesWrapperProvider) {
    this.goldluckSharedPreferencesWrapperProvider = goldluckSharedPreferencesWrapperProvider;
  }

  public static MembersInjector<GoldluckShowActivity> create(
      Provider<GoldluckSharedPreferencesWrapper> goldluckSharedPreferencesWrapperProvider) {
    // Static factory that does the same as the constructor but returns the MembersInjector
    // interface type.
    return new GoldluckShowActivity_MembersInjector(goldluckSharedPreferencesWrapperProvider);
  }

  @Override
  public void injectMembers(GoldluckShowActivity instance) {
    injectGoldluckSharedPreferencesWrapper(instance, goldluckSharedPreferencesWrapperProvider.get());
  }

  public static void injectGoldluckSharedPreferencesWrapper(
      GoldluckShowActivity instance,
      GoldluckSharedPreferencesWrapper goldluckSharedPreferencesWrapper) {
    // This overwrites any earlier value, so injecting the same activity twice replaces its
    // wrapper.
    instance.goldluckSharedPreferencesWrapper = goldluckSharedPreferencesWrapper;
  }
}
