// Stand-in for the Unity engine's player view: the engine is not rebuilt here. It is a plain
// focusable view that logs each call it gets under the tag "Unity"; no scene, no rendering.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    /**
     * This stub's UnitySendMessage is an instance method that only logs, unlike Unity's player,
     * where it is static and delivers the message to the named object.
     */
    public void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }
}
