/*
 * Stand-in for Unity's player, which is not to be had here: a plain view where the game would
 * render, and a UnitySendMessage that logs what the game object would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", "UnitySendMessage " + gameObject + "." + method + "(\"" + message + "\")");
    }
}
