/*
 * Hands messages to the activity's main looper and shows the String carried by any message whose
 * what is 10000 as a long toast, ignoring all other messages.
 */
package com.selladex.CSResidentEvil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	private Activity context;

	public IAPHandler(Activity context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			//显示初始化结果
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
