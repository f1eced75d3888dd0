package app.net.interceptors;

import bg.C_2;
import bg.G_2;
import bg.w_2;

import gg.f_2;

/**
 * Adds the environment key header to every request that passes through this interceptor.
 */
public final class EnvironmentKeyInterceptor implements w_2 {

    @Override
    public final G_2 a(f_2 chain) {
        C_2.a_2 builder = chain.e.b();

        builder.a("X-environment-key", "YOUR_ENVIRONMENT_KEY");

        // The request is rebuilt from the modified builder before the chain proceeds.
        return chain.b(new C_2(builder));
    }
}
