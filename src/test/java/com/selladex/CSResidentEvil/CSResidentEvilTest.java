/*
 * Robolectric tests that start the game activity against the billing and engine stubs and check
 * what it shows, prints and does with dialogs. Each test gets a fresh activity from start before
 * it runs. Billing results are read from standard output through run, which captures System.out
 * while the main looper drains, so work posted to the UI thread also prints into the capture.
 * PaidPurchase replaces the static purchase so that the paid path can be driven with a known order
 * id.
 */
package com.selladex.CSResidentEvil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CSResidentEvilTest {

	private CSResidentEvil activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CSResidentEvil.class).setup().get();
	}

	@Test
	public void startShowsTheGameView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, CSResidentEvil.getActivity());
		assertSame(activity, CSResidentEvil.getContext());
	}

	@Test
	public void startShowsTheBillingInitResult() {
		String shown = ShadowToast.getTextOfLatestToast();
		// The prefix is six characters long, so a length above 6 proves that some reason text
		// follows it.
		assertTrue(shown.startsWith("初始化结果：") && shown.length() > 6);
	}

	@Test
	public void buyingOrdersThePaycodeAndTellsTheResult() {
		// The stub Purchase answers every order with 401, so the printed text must name a result
		// without reporting success.
		String unpaid = run(() -> ((CSResidentEvil) CSResidentEvil.getActivity()).showPayDialog(3));
		assertTrue(unpaid.contains("订购结果：") && !unpaid.contains("订购成功"));

		PaidPurchase paid = new PaidPurchase();
		// From here on, orders go to PaidPurchase, which records the paycode it was given and
		// answers 102.
		CSResidentEvil.purchase = paid;
		String result = run(() -> activity.showPayDialog(3));
		// Item 3 must become the zero-padded paycode ending in 03.
		assertEquals("YOUR_PAYCODE_03", paid.paycode);
		assertTrue(result, result.contains("订购结果：订购成功,OrderID ： 42\n"));
	}

	@Test
	public void queryResultTellsBoughtOrReason() {
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> info = new HashMap<>();
		info.put("OrderId", "7");
		info.put("Paycode", " ");
		// Code 101 reads as already bought; any other code prints the stub's reason text for that
		// code.
		assertEquals("查询成功,该商品已购买,OrderID ： 7\n", run(() -> listener.onQueryFinish(101, info)));
		assertEquals("查询结果：" + Purchase.getReason(5) + "\n", run(() -> listener.onQueryFinish(5, info)));
	}

	@Test
	public void exitDialogShowsAndItsButtonsWork() {
		// The dialog is posted to the main looper, so the looper has to idle before the dialog can
		// be found and shown.
		CSResidentEvil.sayHello(new String[] {"退出", "确定退出游戏？"});
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("确定退出游戏？", shadowOf(dialog).getMessage());
		// The negative button only dismisses the dialog, and the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		CSResidentEvil.sayHello(new String[] {"退出", "确定退出游戏？"});
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/** Runs the call on the UI thread and gives what it printed. */
	private static String run(Runnable call) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			call.run();
			// Idling runs callbacks posted to the main looper while output is still being
			// captured.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// The stream is restored in finally even if the call throws, so later tests print
			// normally.
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/** A paid order: billing answers 102 with an order id and an empty paycode. */
	private static class PaidPurchase extends Purchase {
		String paycode;

		@Override
		public void order(Context context, String paycode, OnPurchaseListener listener) {
			this.paycode = paycode;
			HashMap<String, String> info = new HashMap<>();
			info.put("OrderId", "42");
			// An empty paycode leaves the result text holding only the order id, which is what
			// buyingOrdersThePaycodeAndTellsTheResult expects.
			info.put("Paycode", "");
			listener.onBillingFinish(102, info);
		}
	}
}
