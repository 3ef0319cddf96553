/*
 * Gets the path of a captured image and returns a boolean result.
 */
package app.business.shot;

public interface ShotListener {
    boolean onShot(String imgPath);
}
