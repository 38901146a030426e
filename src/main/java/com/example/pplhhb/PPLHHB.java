/*
 * Turns a requested point string into a price, product code and image, then either opens a
 * confirmation screen or pays at once through PayAgent, and reports the result to
 * AEEJNIBridge.sendMessage by reflection. State passes through static fields: doPay sets mContext,
 * mprice, resId and pointNum, and PayDialogActivity and pay read them later. So doPay must run
 * before the dialog or pay uses these values.
 */
package com.example.pplhhb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.main.gm31.R;
import com.qy.pay.listener.PayAgent;

import java.lang.reflect.Method;

public class PPLHHB {
	public static PPLHHB m_Instance = null;
	/**
	 * Activity from the latest doPay call, used to start the dialog and to run the payment on its
	 * UI thread.
	 */
	public static Activity mContext;
	/**
	 * Price sent to PayAgent.pay; pay sends this field rather than its own argument, and every
	 * caller passes this same value.
	 */
	public static int mprice = 0;
	/**
	 * Dialog background image; only dialog branches set it, so direct-pay branches leave the
	 * previous value.
	 */
	public static int resId = 0;
	public static String pointNum;

	public static PPLHHB getInstance() {
		if (m_Instance == null) {
			m_Instance = new PPLHHB();
		}
		return m_Instance;
	}

	public static void init(Activity context) {
		PayAgent.init(context);
	}

	public static void Pay(Activity context, String point) {
		PPLHHB.getInstance().doPay(context, point);
	}

	public void doPay(Activity context, String point) {
		mContext = context;
		Log.e("aee", point);
		Log.e("aee", "mContext=" + mContext);
		// Checks run in order and use contains, so the first match wins; a string matching none,
		// such as the "" Test passes, takes the last branch with price 600.
		if (point.contains("112201")) {
			mprice = 200;
			resId = R.drawable.ppl_zhadan;
			pointNum = "QY00001AI001";
			showDialog();// 炸弹
		} else if (point.contains("112202")) {
			mprice = 400;
			resId = R.drawable.ppl_jiliu;
			pointNum = "QY00001AI002";
			showDialog();
		} else if (point.contains("112203")) {
			mprice = 800;
			pointNum = "QY00001AI003";
			resId = R.drawable.ppl_jiguang;
			showDialog();
		} else if (point.contains("112204")) {
			mprice = 600;
			pointNum = "QY00001AI004";// 立即支付
			pay(mprice);
		} else if (point.contains("112205")) {
			mprice = 1000;
			pointNum = "QY00001AI005";
			pay(mprice);
		} else if (point.contains("112206")) {
			mprice = 2000;
			pointNum = "QY00001AI006";
			pay(mprice);
		} else if (point.contains("112208")) {
			mprice = 1000;
			pointNum = "QY00001AI008";
			resId = R.drawable.ppl_revive;
			showDialog();// 复活
		} else {
			mprice = 600;
			pointNum = "QY00001AI007";
			resId = R.drawable.ppl_libao;
			showDialog();// 礼包
		}
	}

	/**
	 * PayDialogActivity reads resId and mprice when it is created, so they must already be set.
	 */
	public void showDialog() {
		Intent i = new Intent(mContext, PayDialogActivity.class);
		mContext.startActivity(i);
	}

	public void pay(final int price) {
		// The Handler is created inside run, so it binds to the main looper and handleMessage runs
		// on the UI thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayAgent.pay(mContext, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						Bundle b = msg.getData();
						if (b != null) {
							// Only code 0 counts as success; a missing code defaults to -1 and is
							// reported as failure.
							int code = b.getInt("code", -1);
							Log.e("luxihe", b.getString("msg"));
							if (code == 0) {
								success();
							} else {
								fail();
							}
						}
					}
				}, pointNum, mprice);
			}
		});
	}

	public static void success() {
		PPLHHB.getInstance().suc();
	}

	public static void fail() {
		PPLHHB.getInstance().doFail();
	}

	private void suc() {
		Log.e("tangtang", "pay success!");
		Class c;
		// Report the result to the engine through its JNI bridge
		try {
			// The bridge's static sendMessage is looked up at runtime; any lookup or invoke error
			// is only printed. The second argument is 0 here and -1 in doFail.
			c = Class.forName("com.zm.aee.AEEJNIBridge");
			Method function = c.getMethod("sendMessage", int.class, int.class,
					Object.class);
			function.invoke(c, 26, 0, "0");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void doFail() {
		Log.e("tangtang", "pay fail!");
		Class c;
		// Report the result to the engine through its JNI bridge
		try {
			c = Class.forName("com.zm.aee.AEEJNIBridge");
			Method function = c.getMethod("sendMessage", int.class, int.class,
					Object.class);
			function.invoke(c, 26, -1, "0");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
