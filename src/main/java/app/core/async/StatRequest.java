/*
 * A schedulable task holding one stat, a name with an optional map, plus a concurrent parameter
 * map. reportStat stores a stat and fires the "stat" callback; ResultForwarder relays another
 * request's stat this way.
 */
package app.core.async;

import android.content.Context;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class StatRequest<RETURN_TYPE extends StatRequest<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends StatRequest<RETURN_TYPE, CALLBACK_TYPE>> extends ScheduledTask<RETURN_TYPE, CALLBACK_TYPE> {
  public LibraryFile settings;
  public Pair<String, HashMap<String, String>> statData;
  public ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();

  /**
   * As an inner class it reports on the enclosing request, copying the incoming request's
   * statData.
   */
  public final class ResultForwarder<CB_TYPE extends StatRequest<CB_TYPE, CB_TYPE>> implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
      CB_TYPE request = (CB_TYPE) value;
      reportStat(request.statData);
    }
  }

  public final void reportStat(Pair<String, HashMap<String, String>> statData) {
    // Stored before firing so the "stat" callback can read it here.
    this.statData = statData;
    invokeCallback("stat");
  }

  public StatRequest() {
    super(null);
  }

  public final Context getContext() {
    // Null when no "CONTEXT" entry exists; a non-Context entry throws ClassCastException.
    return (Context)params.get("CONTEXT");
  }
}
