/*
 * Class with only a no-argument constructor and no state.
 */
package app.order.cache;

public class EmptyHolder {

    public EmptyHolder(){

    }
}
