/*
 * On every get call, fetches a logger and then an execution context from the two providers and
 * builds a new ApiRequestExecutor from them. The field named repositoryProvider supplies the
 * execution context, not a repository.
 */
package app.provider;

public final class ServicePairProvider implements factory.InstanceFactory {
    public final inject.ValueProvider<logging.AppLogger> loggerProvider;
    public final inject.ValueProvider<context.ExecutionContext> repositoryProvider;

    public ServicePairProvider(inject.ValueProvider<logging.AppLogger> loggerProvider, inject.ValueProvider<context.ExecutionContext> repositoryProvider) {
        this.loggerProvider = loggerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Creates a new instance of the object described by this method.
     */
    @Override
    public final Object get() {
        logging.AppLogger loggerObj = loggerProvider.get();
        context.ExecutionContext repoObj = repositoryProvider.get();
        ApiRequestExecutor instance = new ApiRequestExecutor(loggerObj, repoObj);
        return instance;
    }

}
