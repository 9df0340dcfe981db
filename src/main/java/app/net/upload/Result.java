/*
 * Models a request outcome as one of two nested types: Success with the response text, or Error
 * with a DataException. Subclasses reach the private constructor through the public marker
 * constructor, passing null. Both compare by their single field using Intrinsics.areEqual, which
 * treats two nulls as equal.
 */
package app.net.upload;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result {
    private Result() {
    }

    public Result(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success extends Result {
        private final String response;

        public final String getResponse() {
            return this.response;
        }

        public Success(String response) {
            // The marker is unused; null is passed only to reach the private constructor.
            super(null);
            this.response = response;
        }

        @Override
        public String toString() {
            return "Success(response=" + this.response + ")";
        }

        @Override
        public int hashCode() {
            return this.response.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Result.Success) {
                    Result.Success other = (Result.Success)o;
                    // Equal response strings make two Successes equal even when they are distinct
                    // objects.
                    if (Intrinsics.areEqual(this.response, other.response)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Error extends Result {
        private final DataException exception;

        public final DataException getException() {
            return this.exception;
        }

        public Error(DataException exception) {
            super(null);
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Error(exception=" + this.exception + ")";
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        /**
         * DataException does not override equals, so two Errors are equal only when they wrap the
         * same exception instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Result.Error) {
                    Result.Error other = (Result.Error)o;
                    if (Intrinsics.areEqual(this.exception, other.exception)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
