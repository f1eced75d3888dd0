/*
 * One listener contract combining the player, media source, bandwidth and DRM listener types with
 * playback, decoder and load callbacks. No method has a default body, so an implementer must
 * supply every method here plus those it inherits.
 */
package app.integration;

import android.os.Looper;

import app.callbacks4.DecoderReuse;
import app.callbacks4.DecoderStats;
import app.callbacks4.ErrorKind;

import bandwidth.BandwidthEstimator;
import collect.ArrayFrozenList;
import drm.DrmEventListener;
import media.Format;
import media.MediaPlayer;
import mediasource.MediaSource;
import mediasource.SourceEventListener;

public interface PlaybackEventListener extends MediaPlayer.Listener, SourceEventListener, BandwidthEstimator.Listener, DrmEventListener {
        /**
         * Same parameters as onVideoFramesDropped, yet a separate method; callers choose one by
         * name.
         */
        void onDroppedFrames(int count, long elapsedMs);
        void onLoadCompleted(Format format, DecoderReuse reuse);
        void onLoadError(ArrayFrozenList queue, MediaSource.PeriodId periodId);
        /**
         * Overloaded by the three-argument form below; both are abstract and both must be
         * implemented.
         */
        void onAudioDecoderInitialized(String decoderName);
        void onAudioCodecError(Exception error);
        void onAudioPositionAdvancing(long positionMs);
        void onVideoInputFormatChanged(PlaybackEvent event);
        void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
        void  onVideoReleased();
        void  onAudioDecoderReleased(DecoderStats counters);
        void  onSessionStarted(ErrorKind player, Looper looper);
        void  onVideoDisabled(DecoderStats counters);
        void  onVideoCodecError(Exception error);
        void  onAudioEnabled(DecoderStats counters);
        void  onRelease();
        void  onAudioDisabled(DecoderStats counters);
        void  onVideoDecoderReleased(String decoderName);
        void  onAudioSinkError(Exception error);
        /**
         * The output is typed Object, so an implementer must check its type before use.
         */
        void onRenderedFirstFrame(Object output, long renderTimeMs);
        void  onVideoFramesDropped(int count, long elapsedMs);
        void  onLoadStarted(Format format, DecoderReuse reuse);
        void  onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
        void  onVideoSizeChanged(int value, long firstMs, long secondMs);
}
