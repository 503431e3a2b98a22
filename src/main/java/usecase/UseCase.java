package usecase;

import java.util.function.Function;
import java.util.function.Supplier;

/** A job on the bookmarks: UseCaseExecutor runs it with a parameter and posts its completed event. */
public abstract class UseCase<P, R> {
    final Supplier<? extends Event<R>> events;
    final Function<P, R> job;

    /**
     * events is called once per run, so a posted event is never changed by a later run.
     */
    UseCase(Supplier<? extends Event<R>> events, Function<P, R> job) {
        this.events = events;
        this.job = job;
    }

    /**
     * Overridden when the event has to carry the parameter, as UpdateFaviconsUseCase does.
     */
    Event<R> event(P param) {
        return events.get();
    }

    /** The result, or the error that the job threw. Each use case posts its own subclass. */
    public static class Event<R> {
        public R result;
        public Throwable error;

        /**
         * True also when the job returned null.
         */
        public boolean isSuccessful() {
            return error == null;
        }
    }
}
