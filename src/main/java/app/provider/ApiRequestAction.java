/*
 * Runs one of two actions, chosen by index. Index 0 creates a connection for an ApiRequest through
 * the executor's connection factory, executes it, logs the response and returns it. On failure it
 * logs the error and rethrows it, first turning an IOException into a ConnectionException that
 * carries the request URL. Any other index wraps the item's value in a ScreenEvent.Selected and
 * sends it to the event sink.
 */
package app.provider;

import java.io.IOException;

import events.ScreenEvent;

public final class ApiRequestAction implements function.Thunk {
    public final int index;
    public final Object target;
    public final Object argument;

    public ApiRequestAction(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        try {
            if (index == 0) {
                Object targetObj = target;
                ConnectionRequestExecutor executor = (ConnectionRequestExecutor) targetObj;
                ConnectionFactory connectionFactory = executor.connectionFactory;
                Object requestObj = argument;
                RequestConnection call = connectionFactory.create((ApiRequest) requestObj);
                // The URL is read before execution, so it is at hand if an IOException has to be
                // converted.
                String url = ((ApiRequest) requestObj).getUrl();
                logging.AppLogger logger = executor.logger;
                Object callSafe;
                try {
                    ApiResponse response = call.execute();
                    callSafe = response;
                    // This log call sits inside the try, so a throwable from logging is also
                    // captured and treated as a failed request.
                    logger.info(response.toString());
                } catch (Throwable th) {
                    // The failure becomes a result value instead of propagating, so success and
                    // failure meet at exceptionOf below.
                    callSafe = core.ResultFailures.wrap(th);
                }
                Throwable excession = core.ResultValues.exceptionOf(callSafe);
                if (excession == null) {
                    return (ApiResponse) callSafe;
                } else {
                    logger.error("Exception while making Stripe API request", excession);
                    // Only IOException is converted; any other throwable, runtime exceptions
                    // included, is rethrown unchanged.
                    if (excession instanceof IOException) {
                        int defaultCode = errors.ConnectionException.DEFAULT_CODE;
                        excession = errors.ConnectionException.Companion.create((IOException) excession, url);
                    }
                    throw excession;
                }
            } else {
                Object targetObj = target;
                events.EventSink sink = (events.EventSink) targetObj;
                Object itemObj = argument;
                ScreenEvent.Selected builderObj = new ScreenEvent.Selected(((model.Item) itemObj).value);
                sink.accept(builderObj);
                return core.Unit.INSTANCE;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged; the RuntimeException
     * return type lets callers write throw sneakyThrow(th), although the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
