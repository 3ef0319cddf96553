// Stand-in for the vivo push SDK, which no public repository serves; only the members the app
// calls. Plain stand-in: turning push on reports a failure state, and there is no reg id.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
