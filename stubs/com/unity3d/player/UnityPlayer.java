/*
 * Stand-in for the Unity engine's UnityPlayer, which no registry serves. It holds the current
 * activity and logs each message meant for the game's scripts, which are not here.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
