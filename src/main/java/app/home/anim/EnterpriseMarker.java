/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package app.home.anim;

public interface EnterpriseMarker {
}
