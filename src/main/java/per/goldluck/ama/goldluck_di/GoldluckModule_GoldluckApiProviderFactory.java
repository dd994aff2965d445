/*
 * Adapts a GoldluckModule into a Factory of GoldluckApi. Both get and the static
 * goldluckApiProvider call the module's provider method on each request and reject a null result
 * with a NullPointerException carrying a fixed message. The component uses the static form
 * directly, without building a factory instance.
 */
package per.goldluck.ama.goldluck_di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import per.goldluck.ama.goldluck_api.GoldluckApi;

public final class GoldluckModule_GoldluckApiProviderFactory implements Factory<GoldluckApi> {
    private final GoldluckModule module;


    @Override
    public GoldluckApi get() {
        return goldluckApiProvider(module);
    }

    public GoldluckModule_GoldluckApiProviderFactory(GoldluckModule module) {
        this.module = module;

    }

    public static GoldluckModule_GoldluckApiProviderFactory create(GoldluckModule module) {
        return new
                GoldluckModule_GoldluckApiProviderFactory(module);
    }

    public static GoldluckApi goldluckApiProvider(GoldluckModule instance) {
        return Preconditions.checkNotNull(instance.goldluckApiProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
