package app.socket.listener;

import com.t3.socket.T3SocketClient;

/**
 * Runnable that asks the shared socket client to bind its service; despite the class name, run
 * only calls bindSocketService.
 */
public final class SocketStopTask implements Runnable {

    public static final SocketStopTask INSTANCE = new SocketStopTask();

    public SocketStopTask() {
        super();
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        // Reuses the single client instance rather than creating one, so repeated runs act on the
        // same client.
        T3SocketClient.INSTANCE.bindSocketService();
    }
}
