/*
 * Groups small string and map helpers with stateless callback implementations. fromBundle checks
 * that the bundle's type field is 3 before reading anything. A set flag restores its stored
 * boolean, and an unset one gives an empty FlagValue. The frame filter never skips, and the
 * registrar processor returns the registrar's own component list.
 */
package app.integration;

import app.util.UrlParser;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.HashMap;
import java.util.List;

public final class ComponentHelper implements common.Listeners.Callback, common.Listeners.Event, frames.FrameReader.Filter, ComponentRegistrarProcessor, model.Bundled.Creator {

    /**
     * Hands a fresh builder to the parser, which fills it, then builds the state from whatever the
     * parser set.
     */
    public static url.UrlState buildWith(UrlParser urlParser) {
        url.UrlBuilder urlBuilder = new url.UrlBuilder();
        urlParser.invoke(urlBuilder);
        return urlBuilder.build();
    }

    public static String appendUri(Uri uri, String str) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(uri);
        return sb2.toString();
    }

    public static String concat(String str, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(str2);
        return sb2.toString();
    }

    public static String appendList(StringBuilder sb2, List list, String str) {
        sb2.append(list);
        sb2.append(str);
        return sb2.toString();
    }

    /**
     * Makes two puts in order, so if str equals str2 the second replaces the first and the key
     * maps to i2.
     */
    public static void putPair(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    @Override
    public final boolean shouldSkip(int headerSize, int totalLength, int position, int numTransferred, int tileSizeInBytes) {
        return false;
    }

    @Override
    public void onEvent(Object obj, model.EventFlags flags) {
        ChargerInfo listener = (ChargerInfo) obj;
    }

    @Override
    public model.Bundled fromBundle(Bundle bundle) {
        // A bundle of another type, or one without the type key (read as -1), fails the check
        // before any field is read.
        common.Checks.check(bundle.getInt(model.Typed.FIELD_TYPE, -1) == 3);
        if (bundle.getBoolean(model.FlagValue.FIELD_SET, false)) {
            return new model.FlagValue(bundle.getBoolean(model.FlagValue.FIELD_VALUE, false));
        }
        return new model.FlagValue();
    }

    @Override
    public void invoke(Object obj) {
        ChargerInfo listener = (ChargerInfo) obj;
        listener.getClass();
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
