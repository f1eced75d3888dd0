package app.profile;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import okhttp3.OkHttpClient;

import network.AppConfig;
import network.ApiKeyInterceptor;
import network.HeadersInterceptor;

public final class MiscSupplier implements Function0 {
    public final /* synthetic */ int kind;

    public MiscSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            // case 2: a library factory provider lambda (library copy, left out)
            // case 3: androidx.sqlite's reflective SQLiteDatabase.getThreadSession lookup (library copy, left out)
            // cases 4-5: library-internal constants (library copies, left out)
            // case 6: BleProtocolTransport.writeCharacteristic's lazy initializer, inlined there (left out)
            // case 7: a SetReadyToReadRVNLogs initializer, inlined in that command (left out)
            // case 8: stripe-android's sheet presenter default (library copy, left out)
            case 9:
                return Unit.INSTANCE;
            case 10:
                String appVersion = AppConfig.INSTANCE.getAppVersion();
                String deviceId = AppConfig.INSTANCE.getDeviceId();
                String userLocale = AppConfig.INSTANCE.getUserLocale();
                return new OkHttpClient.Builder().addInterceptor(new ApiKeyInterceptor(appVersion)).addInterceptor(new HeadersInterceptor(userLocale, deviceId)).connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(30000L, TimeUnit.MILLISECONDS).build();
            default:
                return UUID.randomUUID().toString();
        }
    }
}
