package probe;

/**
 * A handler held by the hook states (Probe, Monitor, ...). Callers pass an arrayOf(1), a
 * single code or a spread array; the method names are the ones they call.
 */
public interface ProbeHandler {
    void dispatch(Object... args);
    void handle(Object... args);
    void hit(Object... args);
    void mark(Object... args);
    void notifyEvent(Object... args);
    void onCall(Object... args);
    void onEvent(Object... args);
    void onHit(Object... args);
    void onInvoke(Object... args);
    void onProbe(Object... args);
    void onProgress(Object... args);
    void onResult(Object... args);
    void publish(Object... args);
    void receive(Object... args);
    void record(Object... args);
    void report(Object... args);
    void signal(Object... args);
    void submit(Object... args);
    void track(Object... args);
    void update(Object... args);
}
