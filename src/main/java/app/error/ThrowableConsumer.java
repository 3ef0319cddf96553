/*
 * An RxJava error consumer that prints each throwable it receives to standard output with a fixed
 * prefix, then prints its stack trace.
 */
package app.error;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer<Throwable> {

    public static final ThrowableConsumer instance = new ThrowableConsumer();

    @Override
    public void accept(Throwable error) {
        ErrorHandler handler = ErrorHandler.INSTANCE;
        System.out.println("this object is not invoke: " + error);
        error.printStackTrace();
    }
}
