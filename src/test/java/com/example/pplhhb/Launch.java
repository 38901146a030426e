/*
 * Drives the game by hand under Robolectric: it creates the Test activity, optionally asks
 * PPLHHB.Pay for the code given in the point property, and then launches the last activity the
 * game asked for from that same intent. It prints which drawable that dialog shows and performs
 * the press given in the press property. It then runs the rest of the dialog's lifecycle if the
 * dialog is finishing, and finally drains the main looper so that queued answers and reports get
 * logged.
 */
package com.example.pplhhb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.main.gm31.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, doing the host's part: mvn -q test -Dtest=Launch
 * [-Dpoint=CODE] [-Dpress=confirm|cancel|back]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@org.junit.Test
	public void launch() {
		// Sends every Log call to the console, so the stubs' reports can be seen while the test
		// runs.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Test.class).setup().get();
		String point = System.getProperty("point");
		if (point != null) {
			PPLHHB.Pay(game, point);
		}
		Intent asked = null;
		// Robolectric only records started intents, so this loop drains them all and keeps the
		// last one. That makes a dialog asked for by Pay win over the one that setup already asked
		// for.
		for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null;) {
			asked = next;
		}
		if (asked != null) {
			ActivityController<PayDialogActivity> dialog = Robolectric.buildActivity(PayDialogActivity.class, asked)
					.setup();
			Activity shown = dialog.get();
			// getCreatedFromResId gives the drawable resource the background was loaded from,
			// which is printed by its entry name.
			int picture = shadowOf(shown.findViewById(R.id.ppl_bg).getBackground()).getCreatedFromResId();
			System.out.println("dialog shows " + shown.getResources().getResourceEntryName(picture));
			// The default of "" matches no branch, so the dialog is left open with no press.
			String press = System.getProperty("press", "");
			if (press.equals("confirm")) {
				shown.findViewById(R.id.ppl_confirm).performClick();
			} else if (press.equals("cancel")) {
				shown.findViewById(R.id.ppl_cancel).performClick();
			} else if (press.equals("back")) {
				shown.onBackPressed();
			}
			if (shown.isFinishing()) {
				dialog.pause().stop().destroy();
			}
		}
		// Without this, handler messages such as the pay answer would never be handled, and their
		// logs would not appear.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
