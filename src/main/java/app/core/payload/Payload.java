/*
 * Immutable result carrier that pairs an int code with a data object and optional extra and detail
 * objects. The shorter constructors set the slots they don't take to null.
 */
package app.core.payload;

public class Payload {

    public final int code;
    public final Object data;
    public final Object extra;
    public final Object detail;

    public Payload(int code, Object data) {
        this.code = code;
        this.data = data;
        this.extra = null;
        this.detail = null;
    }

    public Payload(int code, Object data, Object extra) {
        this.code = code;
        this.data = data;
        this.extra = extra;
        this.detail = null;
    }

    public Payload(int code, Object data, Object extra, Object detail) {
        this.code = code;
        this.data = data;
        this.extra = extra;
        this.detail = detail;
    }

}
