package app.profile;

import lambdas.LambdaFactories;

import android.database.sqlite.SQLiteDatabase;

import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport;
import com.elmetec.android.xealnfc.service.command.SetReadyToReadRVNLogs;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import defaults.DefaultFlags;

import holders.Sentinels;

import presenter.NoOpSheetPresenter;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import http.HttpClient;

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
            case 2:
                return LambdaFactories.Provider.get();
            case 3:
                try {
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    method.setAccessible(true);
                    return method;
                } catch (Throwable unused) {
                    return null;
                }
            case 4:
                return DefaultFlags.FLAG;
            case 5:
                return Sentinels.valueC;
            case 6:
                return BleProtocolTransport.createWriteCharacteristic();
            case 7:
                return SetReadyToReadRVNLogs.createLogsCommand();
            case 8:
                return NoOpSheetPresenter.wrap(Boolean.FALSE);
            case 9:
                return Unit.INSTANCE;
            case 10:
                String appVersion = AppConfig.appVersion;
                String deviceId = AppConfig.deviceId;
                String userLocale = AppConfig.userLocale;
                return new HttpClient(new HttpClient.Builder().addInterceptor(new ApiKeyInterceptor(appVersion)).addInterceptor(new HeadersInterceptor(userLocale, deviceId)).connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(30000L, TimeUnit.MILLISECONDS));
            default:
                return UUID.randomUUID().toString();
        }
    }
}
