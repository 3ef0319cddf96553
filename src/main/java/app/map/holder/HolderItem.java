/*
 * Empty class with no members; MapHolder creates one instance of it.
 */
package app.map.holder;

public class HolderItem {
}
