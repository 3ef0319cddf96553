/*
 * Mutable x/y pair that starts at the origin unless both coordinates are given.
 */
package app.ui.wheel.listener;

public class WheelPoint {
    public int x = 0;
    public int y = 0;

    public WheelPoint() {

    }

    public WheelPoint(int mX, int mY) {
        x = mX;
        y = mY;
    }
}
