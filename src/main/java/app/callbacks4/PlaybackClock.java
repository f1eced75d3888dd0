/*
 * Tracks a media position that, once started, advances with elapsed real time from a stored base
 * position, at the speed set by the current playback parameters. setBasePosition re-anchors the
 * base and, while started, the real-time start point. setPlaybackParameters folds elapsed progress
 * into the base before switching speed, so the reported position does not jump.
 */
package app.callbacks4;

import android.os.SystemClock;

import media.PlaybackParameters;
import util.Clock;
import util.PlayerVersion;

/**
 * A {@link PlaybackClockApi} whose position advances in real time from a base position while
 * started, scaled by the current {@link PlaybackParameters}.
 */
public final class PlaybackClock implements PlaybackClockApi {

  public final Clock clock;
  public boolean started;
  public long basePositionMs;
  /**
   * This value only matters while started, because getPositionMs measures elapsed time from it.
   */
  public long startRealtimeMs;
  public PlaybackParameters playbackParameters;

  /**
   * @param clock The clock this playback clock belongs to.
   */
  public PlaybackClock(Clock clock) {
    this.clock = clock;
    this.playbackParameters = PlaybackParameters.DEFAULT;
  }

  /**
   * @param positionMs The position to set in milliseconds.
   */
  public void setBasePosition(long positionMs) {
    this.basePositionMs = positionMs;
    if (started) {
      // Re-anchoring the start time means time that passed before this call is not added on top of
      // the new base.
      this.startRealtimeMs = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    if (started) {
      // Store the current base position to ensure the update doesn't affect it.
      setBasePosition(getPositionMs());
    }
    this.playbackParameters = playbackParameters;
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    return playbackParameters;
  }

  @Override
  public long getPositionMs() {
    // When not started, the base is returned unchanged, so the position stays frozen.
    long positionMs = basePositionMs;
    if (started) {
      long elapsedSinceBasePositionMs = SystemClock.elapsedRealtime() - startRealtimeMs;
      if (playbackParameters.speed == 1.0f) {
        positionMs += elapsedSinceBasePositionMs;
      } else {
        positionMs += PlayerVersion.usToMs(elapsedSinceBasePositionMs * playbackParameters.scaledUsPerMs);
      }
    }
    return positionMs;
  }
}
