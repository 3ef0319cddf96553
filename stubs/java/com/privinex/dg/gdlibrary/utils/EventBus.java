// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events by tag (for example "CALL_TO_BACK"): post sends an object to the subscribers of its tag.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(String tag, Object event) {
        bus.onNext(new Object[]{tag, event});
    }

    public Observable<Object> toObservable(final String tag) {
        return bus.filter(pair -> tag.equals(pair[0])).map(pair -> pair[1]);
    }
}
