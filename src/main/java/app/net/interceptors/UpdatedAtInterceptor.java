/*
 * After each response arrives, reads its x-flagsmith-document-updated-at header, logs it, and
 * stores it as a double in the client's last sync time.
 */
package app.net.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import flags.identity.FlagsmithClient;

import kotlin.text.StringsKt;

public final class UpdatedAtInterceptor implements Interceptor {

    public final FlagsmithClient cache;

    public UpdatedAtInterceptor(FlagsmithClient cache) {
        this.cache = cache;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        FlagsmithClient client = cache;
        Response response = chain.proceed(chain.request());

        String updatedAt = response.header("x-flagsmith-document-updated-at");

        Log.i("Flagsmith", "updatedAt: " + updatedAt);

        Double d = null;
        if (updatedAt != null) {
            d = StringsKt.toDoubleOrNull(updatedAt);
        }
        // A missing or non-numeric header falls back to the current value. So "12.5" stores 12.5,
        // while "abc" writes the old time back unchanged.
        double time;
        if (d != null) {
            time = d;
        } else {
            time = client.getLastSyncTime();
        }
        client.setLastSyncTime(time);

        return response;
    }
}
