/*
 * Gson type token that keeps the generic List<String> type for JSON deserialization.
 */
package app.callback2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<String>> {

}
