/*
 * Initializes PayAgent and at once requests the empty point, which takes PPLHHB's default branch
 * and opens the dialog.
 */
package com.example.pplhhb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Test extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PPLHHB.init(this);
		PPLHHB.Pay(this, "");
	}

	public static void logInt(int i) {
		Log.e("qmkp", "int=" + i);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
