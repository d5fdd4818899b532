package app.data.prefs;

/**
 * Closed set of outcomes: Success carries data, Empty is a shared value with nothing in it, and
 * Failure carries a throwable. Empty and Failure extend the raw Result, so either can stand for
 * any Result<T>.
 */
public abstract class Result<T> {

        public static final class Success<T> extends Result<T> {
            public final T data;

            public Success(T data) {
                this.data = data;
            }
        }

        public static final class Empty extends Result {
            public static final Empty INSTANCE = new Empty();

            public Empty() {
            }
        }

        public static final class Failure extends Result {
            public final Throwable error;

            public Failure(Throwable error) {
                this.error = error;
            }
        }
}
