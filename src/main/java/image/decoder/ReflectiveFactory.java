/*
 * Creates instances of a stored class by reflectively calling its no-argument constructor on each
 * create call; reflection failures propagate as checked exceptions.
 */
package image.decoder;

import androidx.annotation.NonNull;

/**
 * 利用反射工厂类
 *
 */
public class ReflectiveFactory<T> implements Factory2<T> {

    public Class<? extends T> type;

    public ReflectiveFactory(@NonNull Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
