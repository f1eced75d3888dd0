/*
 * Two unrelated static helpers: one turns event records into Bundles, the other tests whether a
 * point satisfies a prime-field curve equation.
 */
package app.util3;

import android.os.Bundle;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;
import java.util.ArrayList;
import java.util.Iterator;

import records.EventRecord;

public final class EventCurveUtils {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Keeps input order and makes one Bundle per record; an empty list yields an empty list, and
     * an element that is not an EventRecord throws ClassCastException.
     */
    public static final ArrayList toEventBundles(ArrayList events) {
        ArrayList bundles = new ArrayList();
        Iterator it = events.iterator();
        while (it.hasNext()) {
            EventRecord eventRecord = (EventRecord) it.next();
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", eventRecord.getEventType());
            bundle.putLong("event_timestamp", eventRecord.getTimestamp());
            bundles.add(bundle);
        }
        return bundles;
    }

    // Checks y^2 == x^3 + a*x + b (mod p) for a curve over a prime field.
    public static boolean isOnCurve(BigInteger x, BigInteger y, ECParameterSpec params) {
        BigInteger lhs;
        EllipticCurve curve = params.getCurve();
        BigInteger a = curve.getA();
        BigInteger b = curve.getB();
        ECField field = curve.getField();
        // Only prime-field curves work; a binary-field curve fails this cast with
        // ClassCastException.
        BigInteger p = ((ECFieldFp) field).getP();
        lhs = y.pow(2).mod(p);
        // BigInteger.mod returns a value in [0, p), so both sides compare correctly even for
        // negative inputs. With p = 7, a = 2, b = 3 and point (2, 1): the left side is 1, the
        // right side is 8 + 4 + 3 = 15, and 15 mod 7 = 1, so the result is true.
        BigInteger rhs = x.pow(3).add(a.multiply(x)).add(b).mod(p);
        return lhs.equals(rhs);
    }
}
