/*
 * Analytics callbacks whose default bodies are empty, so an implementer overrides only what it
 * needs. EventSet pairs a set of event flags with a recorded EventTime for each flag, and
 * EventTime is an immutable snapshot of timing and timeline position that compares by value.
 */
package app.integration;

import app.callbacks4.DecoderStats;
import app.callbacks4.ErrorKind;

import app.util.CommonUtils;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.Objects;

import media.FlagSet;
import media.PlaybackState;
import media.PlayerError;
import media.Timeline;
import mediasource.LoadData;
import mediasource.MediaSource;

public interface AnalyticsEventListener {

    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onPlayerError(PlayerError error) {
    }

    default void onUpstreamDiscarded(LoadData mediaLoadData) {
    }

    default void onPositionDiscontinuity(int reason, long positionMs, EventTime eventTime) {
    }
    default void onPlaybackStateChanged(PlaybackState state){

    }
    default void onEvents(ErrorKind player, EventSet events) {
    }
    default void onDecoderDisabled(DecoderStats decoderCounters){

    }


    default void onMediaLoaded(EventTime eventTime, LoadData mediaLoadData){

    }



    final class EventSet {
        public final FlagSet events;
        public final SparseArray<EventTime> eventTimes;

        /**
         * Copies from eventTimes only the ids present in flags, in flag order: extra entries are
         * dropped, and a flag with no time makes requireNonNull throw NullPointerException.
         * Example: flags 2 and 5 with times for 2, 5 and 9 gives a map holding 2 and 5.
         */
        public EventSet(FlagSet flags, SparseArray<EventTime> eventTimes) {
            this.events = flags;
            SparseArray<EventTime> array = new SparseArray<>(flags.flags.size());
            int i = 0;
            while (i < flags.flags.size()) {
                int eventId = flags.get(i);
                EventTime eventTime = Objects.requireNonNull(eventTimes.get(eventId));
                // SparseArray.append is cheapest when keys arrive in rising order and still places
                // a smaller key correctly.
                array.append(eventId, eventTime);
                i++;
            }
            this.eventTimes = array;
        }
        /**
         * Reads the flags, not eventTimes; since the constructor stores a time for every flag, the
         * two agree.
         */
        public boolean contains(int eventFlag) {
            return this.events.flags.get(eventFlag);
        }

    }

    /**
     * All ten fields are final and set once, so an instance never changes; it holds a plain and a
     * current timeline, window index, period id and position.
     */
    final class EventTime {
        public final long eventPositionMs;
        public final long realtimeMs;
        public final Timeline timeline;
        public final int windowIndex;
        public final MediaSource.PeriodId mediaPeriodId;
        public final Timeline currentTimeline;
        public final int currentWindowIndex;
        public final MediaSource.PeriodId currentMediaPeriodId;
        public final long currentPositionMs;
        public final long totalBufferedDurationMs;

        /**
         * eventPositionMs comes fifth here, after mediaPeriodId, which differs from the field
         * declaration order; callers must follow this order.
         */
        public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaSource.PeriodId mediaPeriodId, long eventPositionMs, Timeline currentTimeline, int currentWindowIndex, MediaSource.PeriodId currentMediaPeriodId, long currentPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || EventTime.class != obj.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) obj;
            return this.realtimeMs == eventTime.realtimeMs && this.windowIndex == eventTime.windowIndex && this.eventPositionMs == eventTime.eventPositionMs && this.currentWindowIndex == eventTime.currentWindowIndex && this.currentPositionMs == eventTime.currentPositionMs && this.totalBufferedDurationMs == eventTime.totalBufferedDurationMs && CommonUtils.equalsNullSafe(this.timeline, eventTime.timeline) && CommonUtils.equalsNullSafe(this.mediaPeriodId, eventTime.mediaPeriodId) && CommonUtils.equalsNullSafe(this.currentTimeline, eventTime.currentTimeline) && CommonUtils.equalsNullSafe(this.currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }
        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so equal instances give equal
            // hashes; realtimeMs is autoboxed rather than wrapped explicitly.
            return Arrays.hashCode(new Object[]{this.realtimeMs, this.timeline, Integer.valueOf(this.windowIndex), this.mediaPeriodId, Long.valueOf(this.eventPositionMs), this.currentTimeline, Integer.valueOf(this.currentWindowIndex), this.currentMediaPeriodId, Long.valueOf(this.currentPositionMs), Long.valueOf(this.totalBufferedDurationMs)});
        }
    }


}
