package usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;
import registry.EventBusRegistry;

public final class UseCaseExecutor {
    /** One background thread, so that use cases finish in the order they were started. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Runs the use case off the main thread and posts its completed event to the subscribers. */
    public static <P, R> void execute(UseCase<P, R> useCase, P param) {
        EXECUTOR.execute(() -> {
            // Made before the job runs, so a failure still has an event to carry the error.
            UseCase.Event<R> event = useCase.event(param);
            try {
                event.result = useCase.job.apply(param);
            } catch (RuntimeException e) {
                Logger.report(e);
                event.error = e;
            }
            // Posted on the executor's thread, once result or error is set.
            EventBusRegistry.bus.post(event);
        });
    }
}
