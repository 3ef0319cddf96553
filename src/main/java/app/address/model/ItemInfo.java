/*
 * Mutable list entry with a name, numeric code and level; the tag starts as null and selected
 * starts as false.
 */
package app.address.model;

public class ItemInfo {

    public String name;
    public int code;
    public int level;
    public boolean selected;
    public Object tag;

    public ItemInfo(String name, int code, int level) {
        this.name = name;
        this.code = code;
        this.level = level;
        this.tag = null;
    }
}
