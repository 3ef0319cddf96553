/*
 * Options class with no fields or methods; each OptionsHolder creates one.
 */
package app.map.polyline;

public class Options {

}
