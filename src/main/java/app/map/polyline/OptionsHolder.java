/*
 * Holds one Options instance, created with the holder and replaceable through the public field.
 */
package app.map.polyline;

public class OptionsHolder {

    public Options options = new Options();

}
