/*
 * Holds one shared default Gson instance, created when the class loads.
 */
package app.json;

import com.google.gson.Gson;

public class GsonHolder {
    public final static Gson gson = new Gson();
}
