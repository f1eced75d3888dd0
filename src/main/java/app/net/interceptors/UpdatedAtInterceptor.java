package app.net.interceptors;

import android.util.Log;

import bg.G_2;
import bg.w_2;

import flags.identity.FlagsmithClient;

import gg.f_2;

import xf.o_2;

/**
 * Records the server's document timestamp on the client after each response.
 */
public final class UpdatedAtInterceptor implements w_2 {

    public final FlagsmithClient cache;

    public UpdatedAtInterceptor(FlagsmithClient cache) {
        this.cache = cache;
    }

    @Override
    public final G_2 a(f_2 chain) {
        FlagsmithClient client = cache;
        // The request goes out first; the header can only be read from the response.
        G_2 response = chain.b(chain.e);

        String updatedAt = G_2.l(response, "x-flagsmith-document-updated-at");

        Log.i("Flagsmith", "updatedAt: " + updatedAt);

        Double d = null;
        if (updatedAt != null) {
            d = o_2.A(updatedAt);
        }
        double time;
        if (d != null) {
            time = d;
        } else {
            // A missing or unparsable header keeps the previous sync time instead of clearing it.
            time = client.lastSyncTime;
        }
        client.lastSyncTime = time;

        return response;
    }
}
