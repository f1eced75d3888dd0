/*
 * OkHttp interceptor that adds an X-environment-key header with a fixed value to each request
 * passing through it. addHeader appends, so an existing header of that name is kept alongside the
 * new one.
 */
package app.net.interceptors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class EnvironmentKeyInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        builder.addHeader("X-environment-key", "YOUR_ENVIRONMENT_KEY");

        return chain.proceed(builder.build());
    }
}
