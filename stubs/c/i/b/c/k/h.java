// Stand-in for Google Play services' Task: a finished task with its result or its exception.
// Listeners are called on the main looper.
package c.i.b.c.k;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class h<T> {
    public final T result;
    public final Exception exception;

    public h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean s() {
        return exception == null;
    }

    public Exception n() {
        return exception;
    }

    public <X extends Throwable> T p(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public h<T> b(Activity activity, d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public h<T> i(f_2<T> listener) {
        if (s()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }
}
