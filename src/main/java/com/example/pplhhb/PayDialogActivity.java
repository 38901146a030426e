/*
 * Confirmation screen for purchases that need a dialog: it shows PPLHHB.resId as its background,
 * confirm starts the payment, and any other exit reports failure.
 */
package com.example.pplhhb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.main.gm31.R;

public class PayDialogActivity extends Activity {
	RelativeLayout rl_bg;
	ImageButton ib_cancel;
	ImageButton ib_confirm;
	/**
	 * Starts true so that back or system closing reports failure; only confirm clears it.
	 */
	boolean isFail = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paydialog);
		rl_bg = findViewById(R.id.ppl_bg);
		ib_cancel = findViewById(R.id.ppl_cancel);
		ib_confirm = findViewById(R.id.ppl_confirm);
		rl_bg.setBackgroundResource(PPLHHB.resId);

		ib_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("aee", "confirm");
				PPLHHB.getInstance().pay(PPLHHB.mprice);
				// Cleared so onDestroy reports nothing, because the payment result arrives later
				// through pay's handler.
				isFail = false;
				finish();
			}
		});

		ib_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("aee", "cancel");
				isFail = true;
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFail) {
			Log.e("aee", "destroy");
			PPLHHB.fail();
		}
	}

}
