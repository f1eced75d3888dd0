package app.profile;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import network.AppConfig;
import network.UserTokenApi;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceSupplier implements Function0 {
    public final /* synthetic */ int kind;

    public ServiceSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            // case 1: a library factory lambda (library copy, left out)
            // case 2: androidx.sqlite's reflective beginTransaction lookup (library copy, left out)
            // cases 3-5: library-internal constants and holders (library copies, left out)
            // case 6: BleProtocolTransport.unplugCharacteristic's lazy initializer, inlined there (left out)
            case 7:
                return Unit.INSTANCE;
            case 8:
                OkHttpClient client = (OkHttpClient) AppConfig.INSTANCE.getApiLazy().getValue();
                Converter.Factory converterFactory = (Converter.Factory) AppConfig.INSTANCE.getClientLazy().getValue();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(AppConfig.INSTANCE.getSessionToken());
                Objects.requireNonNull(client, "client == null");
                builder.client(client);
                return builder.addConverterFactory(converterFactory).build().create(UserTokenApi.class);
            default:
                return Unit.INSTANCE;
        }
    }
}
