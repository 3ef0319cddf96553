/*
 * Fluent builder over the params map inherited from StatRequest. Options are set, removed or
 * replaced wholesale, and load calls pass through to the superclass. Each setter returns this cast
 * to the self type, so calls can be chained.
 */
package app.core.async;

import android.webkit.ValueCallback;

import com.uc.webview.export.annotations.Api;

import java.util.concurrent.ConcurrentHashMap;

@Api
public class LoadOptionsBuilder<RETURN_TYPE extends LoadOptionsBuilder<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends LoadOptionsBuilder<RETURN_TYPE, CALLBACK_TYPE>>
        extends StatRequest
{

    /**
     * A null value removes the key instead of storing it, because ConcurrentHashMap rejects null
     * values.
     */
    public final RETURN_TYPE setOption(String key, Object value) {
        if (value == null) {
            this.params.remove(key);
        } else {
            this.params.put(key, value);
        }
        return (RETURN_TYPE) this;
    }

    /**
     * The entries are copied into a fresh map, so later changes to the caller's map don't reach
     * these options.
     */
    public final RETURN_TYPE setOptions(ConcurrentHashMap<String, Object> newParams) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.putAll(newParams);
        this.params = map;
        return (RETURN_TYPE) this;
    }

    @Override
    public ScheduledTask load(String name, ValueCallback callback) {
        super.load(name, callback);
        return this;
    }

    public final RETURN_TYPE loadTyped(String name, ValueCallback<CALLBACK_TYPE> callback) {
        super.load(name, callback);
        return (RETURN_TYPE) this;
    }

    /**
     * Returns null when bo_init_type was never set; a non-String value throws ClassCastException.
     */
    public String getInitType() {
        return (String)this.params.get("bo_init_type");
    }

}
