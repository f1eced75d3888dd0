package app.profile;

import lambdas.LambdaUtil;

import dropdown.DropdownHolder;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport;

import java.lang.reflect.Method;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import lang.Lazy;
import kotlin.Unit;

import defaults.DefaultTokens;

import holders.Sentinels;

import network.AppConfig;
import network.UserTokenApi;

import converter.JsonConverter;

import http.HttpClient;

import rest.Retrofit;

import integration.ApiBuilder;

import reflection.ReflectionCache;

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
            case 1:
                return LambdaUtil.create();
            case 2:
                try {
                    Method sessionMethod = (Method) ((Lazy) ReflectionCache.sessionMethod).getValue();
                    Class<?> sessionClass = sessionMethod != null ? sessionMethod.getReturnType() : null;
                    if (sessionClass != null) {
                        return sessionClass.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                    }
                } catch (Throwable unused) {
                }
                return null;
            case 3:
                return DefaultTokens.TOKEN;
            case 4:
                return Sentinels.valueD;
            case 5:
                return DropdownHolder.get();
            case 6:
                return BleProtocolTransport.createUnplugCharacteristic();
            case 7:
                return Unit.INSTANCE;
            case 8:
                HttpClient client = (HttpClient) AppConfig.apiLazy.getValue();
                JsonConverter converterFactory = (JsonConverter) AppConfig.clientLazy.getValue();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(AppConfig.sessionToken);
                Objects.requireNonNull(client, "client == null");
                builder.client = client;
                return (UserTokenApi) ApiBuilder.create(builder, converterFactory, UserTokenApi.class, "create(...)");
            default:
                return Unit.INSTANCE;
        }
    }
}
