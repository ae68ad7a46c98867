// Stand-in for the China Mobile MM billing SDK (a billing service, not rebuilt): the callbacks that the game's listener implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(int code, @SuppressWarnings("rawtypes") HashMap info);
	void onInitFinish(int code);
	void onQueryFinish(int code, @SuppressWarnings("rawtypes") HashMap info);
	void onUnsubscribeFinish(int code);
	void onBeforeApply();
	void onAfterApply();
	void onBeforeDownload();
	void onAfterDownload();
}
