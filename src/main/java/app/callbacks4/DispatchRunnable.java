/*
 * Runnable whose mode picks one of three jobs. Mode 0 applies a batched playback update to a
 * player state object, mode 1 hands an envelope to a dispatcher together with Unit, and any other
 * value passes a rollouts state to a subscriptions handler. The playback branch gathers
 * discontinuity and play-when-ready changes across updates and applies them only once the
 * pending-operation count reaches zero.
 */
package app.callbacks4;

import app.core2.Dispatcher;
import app.handler.Envelope;
import lang.Unit;
import media.MediaPeriodId;
import media.Timeline;
import util.Assertions;

import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.Arrays;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int mode;

    public DispatchRunnable(final int mode, final Object target, final Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    public @Override void run() {
        switch (mode) {
            case 0: {
                final ErrorKind q = (ErrorKind) target;
                final PlaybackUpdates.Update update = (PlaybackUpdates.Update) payload;
                // Each update removes its own operations from the pending count. Updates that
                // leave the count above zero only record their flags and leave the switch without
                // applying anything.
                q.pendingOperations -= update.operationCountDelta;
                final boolean hasDiscontinuity = update.hasDiscontinuity;
                boolean isDiscontinuity = true;
                // A later update's discontinuity overwrites the stored position, but the pending
                // flag stays set until the batch is applied.
                if (hasDiscontinuity) {
                    q.discontinuityPositionMs = update.discontinuityPositionMs;
                    q.hasPendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChange) {
                    q.playWhenReady = update.playWhenReady;
                }
                if (q.pendingOperations == 0) {
                    final Timeline newTimeline = update.info.timeline;
                    // Moving from a non-empty timeline to an empty one drops the masked window,
                    // which resets the index to -1 and the position to 0.
                    if (!q.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        q.maskingWindowIndex = -1;
                        q.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List<Timeline> childTimelines = Arrays.asList(((PlaylistTimeline) newTimeline).windows);
                        // The new playlist must have exactly one child window per queue entry,
                        // because children are copied onto entries by index.
                        Assertions.check(childTimelines.size() == q.queue.size());
                        for (int i = 0; i < childTimelines.size(); i++) {
                            ((ErrorKind.QueueEntry) q.queue.get(i)).timeline = childTimelines.get(i);
                        }
                    }
                    // Unset time value.
                    long positionUs = -9223372036854775807L;
                    if (q.hasPendingDiscontinuity) {
                        isDiscontinuity = false;
                        // A pending discontinuity is reported only if the period changed or its
                        // start position differs from the current position; otherwise it is
                        // dropped.
                        if (!update.info.mediaPeriodId.equals(q.playbackInfo.mediaPeriodId)
                                || update.info.discontinuityStartPositionUs != q.playbackInfo.positionUs) {
                            isDiscontinuity = true;
                        }
                        if (isDiscontinuity) {
                            // Empty timelines and ad periods use the start position unchanged.
                            // Otherwise the period's offset in its window is added, so a start of
                            // 2,000,000 us in a period at 500,000 us gives 2,500,000 us.
                            if (newTimeline.isEmpty() || update.info.mediaPeriodId.isAd()) {
                                positionUs = update.info.discontinuityStartPositionUs;
                            } else {
                                final MapConfigViewModel info2 = update.info;
                                final MediaPeriodId periodId = info2.mediaPeriodId;
                                final long startPositionUs = info2.discontinuityStartPositionUs;
                                final Timeline.Period period = q.period;
                                newTimeline.getPeriodByUid(periodId.periodUid, period);
                                positionUs = startPositionUs + period.positionInWindowUs;
                            }
                        }
                    } else {
                        isDiscontinuity = false;
                    }
                    // The flag is cleared before applying, so the next batch starts fresh.
                    q.hasPendingDiscontinuity = false;
                    q.applyPlaybackUpdate(update.info, 1, q.playWhenReady, isDiscontinuity, q.discontinuityPositionMs, positionUs, -1, false);
                    return;
                }
                break;
            }
            case 1: {
                Unit unit = Unit.INSTANCE;
                ((Dispatcher) target).dispatch((Envelope) payload, unit);
                break;
            }
            default: RolloutsStateSubscriptionsHandler.b((RolloutsStateSubscriber) target, (RolloutsState) payload);
        }
    }
}
