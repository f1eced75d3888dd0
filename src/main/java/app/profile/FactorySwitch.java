package app.profile;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FactorySwitch implements Function0 {
    public final /* synthetic */ int kind;

    public FactorySwitch(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            // case 1: stripe-android's own OTPSpec serializer lambda (library copy, left out)
            // cases 2-4: library-internal constant/factory lambdas (kotlinx / play-services copies, left out)
            // case 5: BleProtocolTransport.readCharacteristic's lazy initializer, inlined there (left out)
            // case 6: a SetReadyToReadRVNLogs initializer, inlined in that command (left out)
            case 7:
                Gson gson = new Gson();
                return GsonConverterFactory.create(gson);
            case 8:
                return Unit.INSTANCE;
            // case 9: a library object singleton (library copy, left out)
            default:
                return Unit.INSTANCE;
        }
    }
}
