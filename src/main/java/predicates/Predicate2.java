package predicates;

/**
 * Interface used for working with conditionals.
 */
public interface Predicate2<T> {
    boolean test(T t);
}
