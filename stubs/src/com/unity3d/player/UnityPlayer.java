// Stand-in for Unity's engine class (the engine is not rebuilt here): UnitySendMessage logs one
// line per message under the tag "Unity" instead of calling into a game object.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
