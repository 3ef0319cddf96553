/*
 * Shared static flag. While it is true, location results only fill a missing ad code and never
 * replace the origin.
 */
package elderly.home.address;

public class LocationState {
    public static boolean locating = false;
}
