/*
 * Wires dependencies into one presenter and two activities, drawing each value from a single
 * GoldluckModule supplied through the nested Builder. A caller must set the module with
 * Builder.goldluckModule before build. Each inject call then hands its target to a private helper.
 * The helper asks the matching factory's static method for a value from that module and passes it
 * to the target's members injector. Nothing is cached here, so every injection calls the module's
 * provider method again.
 */
package per.goldluck.ama.goldluck_di;

import dagger.internal.Preconditions;

import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckMainActivity;
import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckMainActivity_MembersInjector;
import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckShowActivity;
import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckShowActivity_MembersInjector;
import per.goldluck.ama.goldluck_mvp.goldluck_presenters.GoldluckMainActivityPresenter;
import per.goldluck.ama.goldluck_mvp.goldluck_presenters.GoldluckMainActivityPresenter_MembersInjector;

public final class DaggerGoldluckComponent implements GoldluckComponent {
  /**
   * Set once at construction and read by every injection; the Builder makes sure it is non-null.
   */
  private final GoldluckModule goldluckModule;

  private DaggerGoldluckComponent(GoldluckModule goldluckModuleParam) {
    this.goldluckModule = goldluckModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(GoldluckMainActivityPresenter goldluckMainActivityPresenter) {
    injectGoldluckMainActivityPresenter(goldluckMainActivityPresenter);
  }

  @Override
  public void inject(GoldluckMainActivity mainActivity) {
    injectGoldluckMainActivity(mainActivity);
  }

  @Override
  public void inject(GoldluckShowActivity showActivity) {
    injectGoldluckShowActivity(showActivity);
  }

  private GoldluckMainActivityPresenter injectGoldluckMainActivityPresenter(GoldluckMainActivityPresenter instance) {
    // The API value is obtained afresh from the module on each call, and the factory throws if the
    // module returns null.
    GoldluckMainActivityPresenter_MembersInjector.injectGoldluckApi(instance, GoldluckModule_GoldluckApiProviderFactory.goldluckApiProvider(goldluckModule));
    return instance;
  }

  private GoldluckMainActivity injectGoldluckMainActivity(GoldluckMainActivity instance) {
    // Both activities get the wrapper through the same module method, so whether they share one
    // instance depends on that method, not on this class.
    GoldluckMainActivity_MembersInjector.injectGoldluckSharedPreferencesWrapper(instance, GoldluckModule_GoldluckSharedPreferencesWrapperProviderFactory.goldluckSharedPreferencesWrapperProvider(goldluckModule));
    return instance;
  }

  private GoldluckShowActivity injectGoldluckShowActivity(GoldluckShowActivity instance) {
    GoldluckShowActivity_MembersInjector.injectGoldluckSharedPreferencesWrapper(instance, GoldluckModule_GoldluckSharedPreferencesWrapperProviderFactory.goldluckSharedPreferencesWrapperProvider(goldluckModule));
    return instance;
  }

  public static final class Builder {
    private GoldluckModule goldluckModule;

    private Builder() {
    }

    public Builder goldluckModule(GoldluckModule goldluckModule) {
      // Rejects null at once, so a null module fails here rather than later in build.
      this.goldluckModule = Preconditions.checkNotNull(goldluckModule);
      return this;
    }

    public GoldluckComponent build() {
      // Throws if goldluckModule was never set, since this component has no default module to fall
      // back on.
      Preconditions.checkBuilderRequirement(goldluckModule, GoldluckModule.class);
      return new DaggerGoldluckComponent(goldluckModule);
    }
  }
}
