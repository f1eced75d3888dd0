/*
 * Implements the b_2 logging interface by turning every logging call, at any level and with or
 * without a throwable, into one LogEventRecord appended to eventQueue. The level checks d, e, h, i
 * and k all return true, so callers that check first always go on to log. The record carries only
 * the shared context field, and the message and throwable arguments do not reach it.
 */
package logging3;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

import mh.b_2;

import oh.e_2;

public final class QueueLogger implements b_2, Serializable {
    /**
     * Read at publish time, so each record keeps whatever context was set when it was created.
     */
    public e_2 context;
    /**
     * Must be non-null before the first logging call, because publishEvent adds to it directly.
     */
    public LinkedBlockingQueue eventQueue;

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final void debug(String msg) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final void error(String msg) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final boolean h() {
        return true;
    }

    @Override
    public final boolean i() {
        return true;
    }

    @Override
    public final void info(String msg) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final boolean k() {
        return true;
    }

    @Override
    public final void l(String msg, Throwable t) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final void m(String msg, Throwable t) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final void p(String msg, Throwable t) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final void q(String msg) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    /**
     * Every logging method leads here, and each call adds exactly one new record, so from a single
     * thread n logging calls leave n records queued in call order.
     */
    public final void publishEvent() {
        LogEventRecord event = new LogEventRecord();
        System.currentTimeMillis();
        event.context = context;
        Thread.currentThread().getName();
        eventQueue.add(event);
    }

    @Override
    public final void warn(String msg) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final void error(String msg, Throwable t) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }

    @Override
    public final void warn(String msg, Throwable t) {
        LogLevel level = LogLevel.ERROR;
        publishEvent();
    }
}
