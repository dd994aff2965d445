/*
 * Turns a GoldluckModule into a Factory of GoldluckSharedPreferencesWrapper. The constructor,
 * create and get give the instance form, while the static goldluckSharedPreferencesWrapperProvider
 * does the work without one and is what the component calls.
 */
package per.goldluck.ama.goldluck_di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import per.goldluck.ama.goldluck_utils.GoldluckSharedPreferencesWrapper;

public final class GoldluckModule_GoldluckSharedPreferencesWrapperProviderFactory implements Factory<GoldluckSharedPreferencesWrapper> {
  private final GoldluckModule module;

  public GoldluckModule_GoldluckSharedPreferencesWrapperProviderFactory(GoldluckModule module) {
    this.module = module;
  }

  @Override
  public GoldluckSharedPreferencesWrapper get() {
    return goldluckSharedPreferencesWrapperProvider(module);
  }

  public static GoldluckModule_GoldluckSharedPreferencesWrapperProviderFactory create(GoldluckModule module) {
    return new GoldluckModule_GoldluckSharedPreferencesWrapperProviderFactory(module);
  }

  public static GoldluckSharedPreferencesWrapper goldluckSharedPreferencesWrapperProvider(GoldluckModule instance) {
    // Calls the module's method on each request, so no value is kept between calls. A null result
    // throws a NullPointerException with this message rather than reaching an activity.
    return Preconditions.checkNotNull(instance.goldluckSharedPreferencesWrapperProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
