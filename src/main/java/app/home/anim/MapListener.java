/*
 * Callbacks for a loaded T3Map and for a change in the loading state.
 */
package app.home.anim;

import com.t3.common.map.T3Map;

public interface MapListener {

  void onMapLoaded(T3Map map);

  void onLoadingChanged(boolean show);

}
