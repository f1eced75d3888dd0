/*
 * Rebuilds one track-list group from a Bundle. It requires the nested track-group bundle and
 * defaults the support and selection arrays to zeroed arrays of the group's length. It also offers
 * two size-summing helpers built on different protobuf packages and a helper that builds a request
 * and dispatches it. The kind tag is fixed at 2 or 3 or passed in, and only invoke reads it.
 */
package app.integration;

import android.os.Bundle;

import java.util.Objects;

public final class TrackStateCodec
  implements mediautil.ListenerRegistry.Event, media.BundleValue.Factory
{
  public final int kind;

  public TrackStateCodec() {
    kind = 3;
  }

  public static int tinkSizeSum(int value, int first, int second, int third) {
    // The three ints are added to the helper's result for value, and int addition wraps on
    // overflow.
    return com.google.crypto.tink.shaded.protobuf.k_2.v0(value) + first + second + third;
  }

  public static request.Reply.Result buildAndHandle(request.Request.Builder builder, dispatch.RequestHandler handler) {
    return handler.handle(new request.Request(builder));
  }

  public static int protobufSizeSum(int value, int first, int second, int third) {
    return com.google.protobuf.k_2.v0(value) + first + second + third;
  }

  @Override
  public media.BundleValue fromBundle(Bundle bundle) {
    // A missing track-group bundle throws NullPointerException from requireNonNull.
    media.TrackGroupInfo trackGroup = (media.TrackGroupInfo)media.TrackGroupInfo.FACTORY.fromBundle(Objects.requireNonNull(bundle.getBundle(media.TrackList.Group.FIELD_TRACK_GROUP)));
    int[] supportedTypeArray = bundle.getIntArray(media.TrackList.Group.FIELD_TRACK_SUPPORT);
    int i = trackGroup.length;
    // Fallback arrays are sized from the group, so a group of 3 with no stored arrays gets {0,0,0}
    // and {false,false,false}. These arrays are allocated even when stored arrays exist.
    supportedTypeArray = (int[])shared.Helpers.firstNonNull(supportedTypeArray, new int[i]);
    boolean[] trackSelected = (boolean[])shared.Helpers.firstNonNull(bundle.getBooleanArray(media.TrackList.Group.FIELD_TRACK_SELECTED), new boolean[i]);
    // Adaptive support defaults to false when the key is absent.
    return new media.TrackList.Group(trackGroup, bundle.getBoolean(media.TrackList.Group.FIELD_ADAPTIVE_SUPPORTED, false), supportedTypeArray, trackSelected);
  }

  @Override
  public void invoke(Object listener) {
    int kind = this.kind;
    ChargerInfo chargerInfo = (ChargerInfo) listener;
    switch (kind) {
      case 0:
        chargerInfo.getClass();
        return;
      case 1:
        chargerInfo.getClass();
        return;
      default:
        chargerInfo.getClass();
        return;
    }
  }

  public TrackStateCodec(ChargerInfo.EventInfo eventInfo) {
    kind = 2;
  }

  /**
   * The index argument is not stored. Only the passed kind is kept.
   */
  public TrackStateCodec(ChargerInfo.EventInfo eventInfo, int index, int kind) {
    this.kind = kind;
  }
}
