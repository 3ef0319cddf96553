package guard;

/**
 * A hook handler held by {@link GuardState} and {@link PendingRequestHolder}. Callers pass an
 * arrayOf(1), a single code or a spread array; the method names are the ones they call.
 */
public interface GuardCallback {
    /** No handler. Holder fields start from it, so Kotlin sees them with a platform type. */
    GuardCallback NONE = null;

    void c(Object... args);
    void call(Object... args);
    void check(Object... args);
    void checkLoginStatus(Object... args);
    void complete(Object... args);
    void consume(Object... args);
    void dispatch(Object... args);
    void emit(Object... args);
    void execute(Object... args);
    void fire(Object... args);
    void guardCheck(Object... args);
    void handle(Object... args);
    void hit(Object... args);
    void invokeGuardResult(Object... args);
    void mark(Object... args);
    void markTry(Object... args);
    void notify(Object... args);
    void notifyGuard(Object... args);
    void notifyState(Object... args);
    void onCall(Object... args);
    void onCheck(Object... args);
    void onEvent(Object... args);
    void onFail(Object... args);
    void onGuard(Object... args);
    void onGuardChanged(Object... args);
    void onGuarded(Object... args);
    void onGuardEvent(Object... args);
    void onGuardPassed(Object... args);
    void onGuardTriggered(Object... args);
    void onHint(Object... args);
    void onHit(Object... args);
    void onInvoke(Object... args);
    void onRequest(Object... args);
    void onResult(Object... args);
    void onStateChanged(Object... args);
    void onTrigger(Object... args);
    void onTriggered(Object... args);
    void onValues(Object... args);
    void post(Object... args);
    void publish(Object... args);
    void receive(Object... args);
    void record(Object... args);
    void release(Object... args);
    void report(Object... args);
    void sample(Object... args);
    void send(Object... args);
    void signal(Object... args);
    void submit(Object... args);
    void supportAccountCross(Object... args);
    void track(Object... args);
    void trigger(Object... args);
    void update(Object... args);
}
