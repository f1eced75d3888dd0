/*
 * Rebuilds a track format from a Bundle field by field, with each absent key taking its value from
 * TrackFormat.DEFAULT. It also looks up, by reflection, an optional FLAC extractor constructor for
 * an extractor registry. Nested values are handed off: colour details go through
 * ColorDetails.FACTORY, while metadata and DRM data are read as parcelables. The kind tag is read
 * only by invoke. The remaining static helpers build a request builder, a spaced Compose modifier,
 * a concatenated string and one written map entry.
 */
package app.integration;

import android.os.Bundle;

import androidx.compose.ui.Modifier;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import media.TrackFormat;

public final class FormatCodec
  implements mediautil.ListenerRegistry.Event, extractor.ExtractorRegistry.Loader.ConstructorSource, media.BundleValue.Factory
{
  /**
   * Holds 0 or 1 depending on which event constructor ran, or any value passed to the int
   * constructor.
   */
  public final int kind;

  public FormatCodec(int kind) {
    this.kind = kind;
  }

  public static request.Request.Builder builderWith(request.RequestPart part) {
    request.Request.Builder builder = new request.Request.Builder();
    // The part is added before the builder is returned, so callers can keep adding parts.
    builder.add(part);
    return builder;
  }

  public static Modifier spacedModifier(Modifier.a_2 spacerScope, float spacerSize, runtime.ComposeContext composer, Modifier.a_2 scope, float size) {
    // The spacer is emitted into the composer first, built from spacerScope and spacerSize. The
    // returned modifier comes from the separate scope and size, so the two results do not depend
    // on each other.
    shared.Helpers.spacer(composer, androidx.compose.foundation.layout.g_2.f(spacerScope, spacerSize));
    return androidx.compose.foundation.layout.g_2.d(scope, size);
  }

  public static String concat(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third).toString();
  }

  public static void writeEntry(ConcurrentHashMap map, String key, io.sentry.S_2 writer, String name, io.sentry.B_2 logger)
      throws IOException {
    // The value is read before the name is written. A missing key gives null, and that null is
    // still passed on to the writer.
    Object value = map.get(key);
    writer.i0(name);
    writer.l0(logger, value);
  }

  @Override
  public Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    // Boolean.TRUE.equals also treats a null return as not available. A missing class or method
    // throws out of this method instead of returning null.
    if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
        .invoke(null))) {
      // Needs a public constructor that takes a single int. When the library reports itself
      // unavailable, the method returns null.
      return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(extractor.MediaExtractor.class)
          .getConstructor(int.class);
    }
    return null;
  }

  @Override
  public media.BundleValue fromBundle(Bundle bundle) {
    TrackFormat.Builder builder = new TrackFormat.Builder();
    if (bundle != null)
    {
      // The class loader is set before any parcelable is read, so the metadata and DRM parcelables
      // can be resolved.
      bundle.setClassLoader(mediautil.BundleHelper.class.getClassLoader());
    }
    // Each string field uses a null check instead of a default argument, so a missing key and an
    // explicit null both yield the DEFAULT value.
    String str = bundle.getString(TrackFormat.FIELD_ID);
    TrackFormat format = TrackFormat.DEFAULT;
    String str2 = format.id;
    if (str == null) {
      str = str2;
    }
    builder.id = str;
    str = bundle.getString(TrackFormat.FIELD_LABEL);
    str2 = format.label;
    if (str == null) {
      str = str2;
    }
    builder.label = str;
    str = bundle.getString(TrackFormat.FIELD_LANGUAGE);
    String str3 = format.language;
    if (str == null) {
      str = str3;
    }
    builder.language = str;
    builder.selectionFlags = bundle.getInt(TrackFormat.FIELD_SELECTION_FLAGS, format.selectionFlags);
    builder.roleFlags = bundle.getInt(TrackFormat.FIELD_ROLE_FLAGS, format.roleFlags);
    builder.averageBitrate = bundle.getInt(TrackFormat.FIELD_AVERAGE_BITRATE, format.averageBitrate);
    builder.peakBitrate = bundle.getInt(TrackFormat.FIELD_PEAK_BITRATE, format.peakBitrate);
    str = bundle.getString(TrackFormat.FIELD_CODECS);
    str3 = format.codecs;
    if (str == null) {
      str = str3;
    }
    builder.codecs = str;
    media.TrackMetadata parcelable = (media.TrackMetadata) bundle.getParcelable(TrackFormat.FIELD_METADATA);
    media.TrackMetadata defaultMetadata = format.metadata;
    if (parcelable == null) {
      parcelable = defaultMetadata;
    }
    builder.metadata = parcelable;
    str = bundle.getString(TrackFormat.FIELD_CONTAINER_MIME_TYPE);
    str3 = format.containerMimeType;
    if (str == null) {
      str = str3;
    }
    builder.containerMimeType = str;
    str = bundle.getString(TrackFormat.FIELD_SAMPLE_MIME_TYPE);
    str3 = format.sampleMimeType;
    if (str == null) {
      str = str3;
    }
    builder.sampleMimeType = str;
    builder.maxInputSize = bundle.getInt(TrackFormat.FIELD_MAX_INPUT_SIZE, format.maxInputSize);
    // initialization data is stored under indexed keys until the first missing one
    ArrayList arrayList = new ArrayList();
    // Keys carry a base-36 index suffix: index 0 reads FIELD_INITIALIZATION_DATA + "_0", and index
    // 10 reads "_a". The first gap stops the loop, so entries after a missing index are never
    // read.
    int j = 0;
    while (true)
    {
      byte[] initData = bundle.getByteArray(TrackFormat.FIELD_INITIALIZATION_DATA + "_" + Integer.toString(j, 36));
      if (initData == null) {
        break;
      }
      arrayList.add(initData);
      j++;
    }
    builder.initializationData = arrayList;
    // No default is applied here, so a missing key leaves the DRM data null.
    builder.drmInitData = ((media.DrmData)bundle.getParcelable(TrackFormat.FIELD_DRM_INIT_DATA));
    builder.subsampleOffsetUs = bundle.getLong(TrackFormat.FIELD_SUBSAMPLE_OFFSET_US, format.subsampleOffsetUs);
    builder.width = bundle.getInt(TrackFormat.FIELD_WIDTH, format.width);
    builder.height = bundle.getInt(TrackFormat.FIELD_HEIGHT, format.height);
    builder.frameRate = bundle.getFloat(TrackFormat.FIELD_FRAME_RATE, format.frameRate);
    builder.rotationDegrees = bundle.getInt(TrackFormat.FIELD_ROTATION_DEGREES, format.rotationDegrees);
    builder.pixelWidthHeightRatio = bundle.getFloat(TrackFormat.FIELD_PIXEL_WIDTH_HEIGHT_RATIO, format.pixelWidthHeightRatio);
    // Projection data also has no default, so an absent key means null.
    builder.projectionData = bundle.getByteArray(TrackFormat.FIELD_PROJECTION_DATA);
    builder.stereoMode = bundle.getInt(TrackFormat.FIELD_STEREO_MODE, format.stereoMode);
    Bundle bundle2 = bundle.getBundle(TrackFormat.FIELD_COLOR_INFO);
    // Colour info is set only when its nested bundle exists. Otherwise the builder keeps whatever
    // value it started with.
    if (bundle2 != null) {
      builder.colorInfo = ((media.ColorDetails)media.ColorDetails.FACTORY.fromBundle(bundle2));
    }
    builder.channelCount = bundle.getInt(TrackFormat.FIELD_CHANNEL_COUNT, format.channelCount);
    builder.sampleRate = bundle.getInt(TrackFormat.FIELD_SAMPLE_RATE, format.sampleRate);
    builder.pcmEncoding = bundle.getInt(TrackFormat.FIELD_PCM_ENCODING, format.pcmEncoding);
    builder.encoderDelay = bundle.getInt(TrackFormat.FIELD_ENCODER_DELAY, format.encoderDelay);
    builder.encoderPadding = bundle.getInt(TrackFormat.FIELD_ENCODER_PADDING, format.encoderPadding);
    builder.accessibilityChannel = bundle.getInt(TrackFormat.FIELD_ACCESSIBILITY_CHANNEL, format.accessibilityChannel);
    builder.tileCountHorizontal = bundle.getInt(TrackFormat.FIELD_TILE_COUNT_HORIZONTAL, format.tileCountHorizontal);
    builder.tileCountVertical = bundle.getInt(TrackFormat.FIELD_TILE_COUNT_VERTICAL, format.tileCountVertical);
    builder.cryptoType = bundle.getInt(TrackFormat.FIELD_CRYPTO_TYPE, format.cryptoType);
    return new TrackFormat(builder);
  }

  @Override
  public void invoke(Object listener) {
    int kind = this.kind;
    // The cast rejects any other listener type, and getClass throws NullPointerException on null.
    // Both branches behave the same.
    ChargerInfo chargerInfo = (ChargerInfo) listener;
    switch (kind) {
      case 0:
        chargerInfo.getClass();
        return;
      default:
        chargerInfo.getClass();
        return;
    }
  }

  /**
   * Only the kind tag survives construction. The format, stats and event info are not stored.
   */
  public FormatCodec(ChargerInfo.EventInfo eventInfo, TrackFormat format, player.DecoderStats stats) {
    kind = 1;
  }

  public FormatCodec(ChargerInfo.EventInfo eventInfo, media.PlaybackItem item, int reason) {
    kind = 0;
  }
}
