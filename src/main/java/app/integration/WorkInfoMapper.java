/*
 * Converts stored work records into work-status objects and decodes a full playback item from a
 * Bundle, handing each nested section to its own factory. It also ranks codecs by name and
 * continues a remote-config task. The class carries no state: both constructors are empty and
 * every method works only on its arguments. Static helpers wrap a component provider in a caching
 * provider, run Compose content and append strings.
 */
package app.integration;

import android.os.Bundle;

import app.di3.AppComponent;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import media.ItemMetadata;
import media.PlaybackItem;
import runtime.BreakerGroupLayout;

public final class WorkInfoMapper
  implements mediautil.ListenerRegistry.Event, video.FrameNotifier.Listener, codec.CodecSelector.Ranker, SuccessContinuation, function.MapFunction, media.BundleValue.Factory
{

  public WorkInfoMapper(wiring.Module module) {
    }

	public static inject.InstanceProvider provider(AppComponent application, int index) {
        // The index is passed unchanged to the switching provider, and the result is wrapped by
        // CachingProvider.
        return inject.CachingProvider.wrap(new AppComponent.SwitchingProvider<>(application, index));
    }

    public static void invokeContent(int changed, lambdas.ContentLambda content, BreakerGroupLayout scope, runtime.ComposeContext composer, int groupFlags) {
        // finishGroup runs only after content returns normally.
        content.invoke(scope, composer, Integer.valueOf(changed));
        composer.finishGroup(groupFlags);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

   @Override
   public void onReady() {
   }

    @Override
    public Object apply(Object p) {
		List list = (List) p;
        // A null list maps to null, not to an empty list.
        if (list == null) {
            return null;
        }
        // The initial capacity comes from sizeOrDefault, which receives 10 as its fallback.
        ArrayList result = new ArrayList(collect.CollectionUtils.sizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            workdb.WorkRecord.ViewData workInfoPojo = (workdb.WorkRecord.ViewData) it.next();
        	// UUID.fromString throws IllegalArgumentException on a malformed id. Only the first
        	// progress entry is used, and an empty progress list takes a fixed fallback value
        	// instead.
        	work.WorkStatus wi = new work.WorkStatus(
            		UUID.fromString(workInfoPojo.id),
            		workInfoPojo.state, workInfoPojo.output,
            		workInfoPojo.tags,
            		workInfoPojo.progress.isEmpty() ?
            		androidx.work.b_2.c :
            		(androidx.work.b_2) workInfoPojo.progress.get(0),
            		workInfoPojo.runAttemptCount,
            		workInfoPojo.generation);
        	result.add(wi);
        }
       return result;
    }

   @Override
   public int score(Object codecInfo) {
            // Codecs whose name starts with "OMX.google" score 1, and all others score 0.
            return ((codec.CodecDetails) codecInfo).name.startsWith("OMX.google") ? 1 : 0;
   }

	@Override
	public media.BundleValue fromBundle(Bundle bundle) {
        // A missing media id becomes the empty string, so the following null check does not fail
        // for an absent key.
        String mediaId = bundle.getString(PlaybackItem.FIELD_MEDIA_ID, "");
        Objects.requireNonNull(mediaId);
        Bundle liveBundle = bundle.getBundle(PlaybackItem.FIELD_LIVE_SETTINGS);
        // Each optional section is decoded only when its nested bundle exists. Absent sections
        // take UNSET or EMPTY, except local settings, which stay null.
        PlaybackItem.LiveSettings liveSettings = liveBundle == null ? PlaybackItem.LiveSettings.UNSET
                : (PlaybackItem.LiveSettings) PlaybackItem.LiveSettings.FACTORY.fromBundle(liveBundle);
        Bundle metadataBundle = bundle.getBundle(PlaybackItem.FIELD_METADATA);
        ItemMetadata itemMetadata = metadataBundle == null ? ItemMetadata.EMPTY
                : (ItemMetadata) ItemMetadata.FACTORY.fromBundle(metadataBundle);
        Bundle clipBundle = bundle.getBundle(PlaybackItem.FIELD_CLIP_SETTINGS);
        // Clip bounds are decoded through ClipSettings.FACTORY, and its result is cast to
        // ClipBounds.
        PlaybackItem.ClipBounds clipBounds = clipBundle == null ? PlaybackItem.ClipBounds.UNSET
                : (PlaybackItem.ClipBounds) PlaybackItem.ClipSettings.FACTORY.fromBundle(clipBundle);
        Bundle requestBundle = bundle.getBundle(PlaybackItem.FIELD_REQUEST_INFO);
        PlaybackItem.RequestInfo requestInfo = requestBundle == null ? PlaybackItem.RequestInfo.EMPTY
                : (PlaybackItem.RequestInfo) PlaybackItem.RequestInfo.FACTORY.fromBundle(requestBundle);
        Bundle localBundle = bundle.getBundle(PlaybackItem.FIELD_LOCAL_SETTINGS);
        PlaybackItem.LocalSettings localSettings = localBundle == null ? null
                : (PlaybackItem.LocalSettings) PlaybackItem.LocalSettings.FACTORY.fromBundle(localBundle);
        return new PlaybackItem(mediaId, clipBounds, localSettings, liveSettings, itemMetadata, requestInfo);
    }

    @Override
    public void invoke(Object listener) {
        ((ChargerInfo) listener).getClass();
    }

   @Override
   public Task then(Object json) {
       // The argument must be a ConfigContainer, or the cast throws ClassCastException.
       return FirebaseRemoteConfig.c((ConfigContainer) json);
   }

  public WorkInfoMapper() {
    }
}
