// Stand-in for the China Mobile MM billing SDK (a billing service, not rebuilt): it answers at once, and every order unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

	private static final int INIT_OK = 100;
	private static final int NOT_PAID = 401;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		return code == INIT_OK ? "billing stand-in ready" : "not paid (billing stand-in), code " + code;
	}
}
