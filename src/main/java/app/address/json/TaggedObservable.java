package app.address.json;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * description: 由一个 ObservableOnSubscribe 构成的 Observable，每次订阅都重新执行 source。
 */
public class TaggedObservable<T> extends Observable<T> {

    private final ObservableOnSubscribe<T> source;

    public TaggedObservable(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.create(source).subscribe(observer);
    }
}
