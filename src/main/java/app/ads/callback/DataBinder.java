/*
 * Generic binding contract: make a BIND for an id and ad type, then push DATA.
 */
package app.ads.callback;

public interface DataBinder<DATA, BIND> {
    BIND createBinding(String commonId, String adType);
    void onBindData(String commonId, String adType, DATA data);
}
