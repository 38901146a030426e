/*
 * Stand-in for the game engine's JNI bridge, which the engine that hosts this code provides. It
 * logs each message it is sent, so that the pay results can be seen.
 */
package com.zm.aee;

import android.util.Log;

public class AEEJNIBridge {

	public static void sendMessage(int what, int code, Object data) {
		Log.i("AEEJNIBridge", "sendMessage(" + what + ", " + code + ", " + data + ")");
	}
}
