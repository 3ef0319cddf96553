package image.decoder;

/**
 * Interface for classes that can instantiate objects.
 *
 *
 */
public interface Factory2<T> {

    /**
     * Create a new instance of [T].
     * @return A new instance of [T].
     */
     T create() throws IllegalAccessException, InstantiationException;
}
