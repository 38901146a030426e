/*
 * Stand-in for the billing SDK's PayAgent, which no registry serves. It takes no payment: every
 * pay is answered unpaid, with a non-zero code and a msg that names the point and the price.
 */
package com.qy.pay.listener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class PayAgent {

	public static void init(Activity context) {
	}

	public static void pay(Activity context, Handler handler, String pointNum, int price) {
		Bundle b = new Bundle();
		b.putInt("code", 1);
		b.putString("msg", "unpaid: " + pointNum + " at " + price);
		Message msg = handler.obtainMessage();
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
