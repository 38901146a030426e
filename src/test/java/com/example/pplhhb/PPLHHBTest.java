/*
 * Robolectric tests of PPLHHB.Pay, each starting from a fresh Test activity. They check which
 * codes open PayDialogActivity with which picture, which codes pay at once, and what is logged
 * under luxihe and reported through the AEEJNIBridge stub. dialog() builds the dialog from the
 * last started intent, and logs() idles the main looper first, so that handler answers have been
 * handled. Because the PayAgent stub always answers with a non-zero code, every pay reports -1,
 * unless a test rewrites the queued answer.
 */
package com.example.pplhhb;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.main.gm31.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PPLHHBTest {
	private Activity game;

	@Before
	public void setUp() {
		// setup runs create, start and resume, and launcherOpensGiftPackDialog shows that this
		// alone asks for a gift-pack dialog.
		game = Robolectric.buildActivity(Test.class).setup().get();
	}

	/** The dialog asked for last, built with its intent as the host would. */
	private ActivityController<PayDialogActivity> dialog() {
		Intent asked = null;
		for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null;) {
			asked = next;
		}
		// If no intent was started, asked stays null and this line throws NullPointerException.
		assertEquals(PayDialogActivity.class.getName(), asked.getComponent().getClassName());
		return Robolectric.buildActivity(PayDialogActivity.class, asked).setup();
	}

	private static int picture(Activity dialog) {
		return shadowOf(dialog.findViewById(R.id.ppl_bg).getBackground()).getCreatedFromResId();
	}

	/** What was logged under tag, after the main looper has run. */
	private static List<String> logs(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	private static void assertReports(String... reports) {
		// The whole list is compared in order, so a second or missing report fails the test, which
		// is what "once" in the test names relies on.
		assertEquals(Arrays.asList(reports), logs("AEEJNIBridge"));
	}

	@org.junit.Test
	public void launcherOpensGiftPackDialog() {
		assertEquals(R.drawable.ppl_libao, picture(dialog().get()));
		Test.logInt(7);
		assertEquals("int=7", ShadowLog.getLogsForTag("qmkp").get(0).msg);
	}

	@org.junit.Test
	public void dialogCodesShowTheirPictureAndPayOnConfirm() {
		// Each row holds a code, the picture expected for it, and the stub's price text. The row
		// "a112202b" shows that extra characters around a code still select point AI002.
		Object[][] table = { { "112201", R.drawable.ppl_zhadan, "QY00001AI001 at 200" },
				{ "a112202b", R.drawable.ppl_jiliu, "QY00001AI002 at 400" },
				{ "112203", R.drawable.ppl_jiguang, "QY00001AI003 at 800" },
				{ "112208", R.drawable.ppl_revive, "QY00001AI008 at 1000" },
				{ "112207", R.drawable.ppl_libao, "QY00001AI007 at 600" } };
		for (Object[] row : table) {
			ShadowLog.clear();
			PPLHHB.Pay(game, (String) row[0]);
			ActivityController<PayDialogActivity> dialog = dialog();
			assertEquals((String) row[0], (int) (Integer) row[1], picture(dialog.get()));
			// Nothing is logged before the confirm press, so the pay only starts on confirm.
			assertEquals(0, logs("luxihe").size());
			dialog.get().findViewById(R.id.ppl_confirm).performClick();
			dialog.pause().stop().destroy();
			// The stub's msg is logged as it is; for example, 112201 gives "unpaid: QY00001AI001
			// at 200".
			assertEquals(singletonList("unpaid: " + row[2]), logs("luxihe"));
			// 26 is the message sent, and -1 follows from the stub's code of 1.
			assertReports("sendMessage(26, -1, 0)");
		}
	}

	@org.junit.Test
	public void directCodesPayAtOnce() {
		String[][] table = { { "112204", "QY00001AI004 at 600" }, { "112205", "QY00001AI005 at 1000" },
				{ "x112206", "QY00001AI006 at 2000" } };
		for (String[] row : table) {
			ShadowLog.clear();
			// Clearing first means that the assertNull below only sees what this Pay asked for.
			shadowOf(game).clearNextStartedActivities();
			PPLHHB.Pay(game, row[0]);
			assertNull(shadowOf(game).getNextStartedActivity());
			assertEquals(singletonList("unpaid: " + row[1]), logs("luxihe"));
			assertReports("sendMessage(26, -1, 0)");
		}
	}

	@org.junit.Test
	public void paidAnswerReportsSuccessOnce() {
		PPLHHB.Pay(game, "112201");
		ActivityController<PayDialogActivity> dialog = dialog();
		dialog.get().findViewById(R.id.ppl_confirm).performClick();
		// The looper has not run yet, so the stub's answer is still at the head of the main queue.
		// Setting its code to 0 makes it read as paid, and the report becomes 0.
		Message answer = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		answer.getData().putInt("code", 0);
		dialog.pause().stop().destroy();
		assertReports("sendMessage(26, 0, 0)");
	}

	@org.junit.Test
	public void cancelAndBackReportFailureOnce() {
		// Pass 0 presses cancel and pass 1 presses back, and both must end the same way.
		for (int press = 0; press < 2; press++) {
			ShadowLog.clear();
			PPLHHB.Pay(game, "112203");
			ActivityController<PayDialogActivity> dialog = dialog();
			if (press == 0) {
				dialog.get().findViewById(R.id.ppl_cancel).performClick();
			} else {
				dialog.get().onBackPressed();
			}
			assertTrue(dialog.get().isFinishing());
			dialog.pause().stop().destroy();
			// No pay answer was logged, so cancel and back never reach PayAgent.pay, yet failure
			// is still reported once.
			assertEquals(0, logs("luxihe").size());
			assertReports("sendMessage(26, -1, 0)");
		}
	}
}
