/*
 * Receives the billing SDK's callbacks for CSResidentEvil and turns them into log text and native
 * callbacks. Only onBillingFinish reaches the game. It sends -1 through CSResidentEvil.callC on
 * failure and 1 on success, after building a result string from the order details map.
 * onInitFinish forwards its status text to the shared IAPHandler as message 10000. Query and
 * unsubscribe results are only printed, and the apply and download hooks do nothing.
 */
package com.selladex.CSResidentEvil;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

    private final String TAG = "IAPListener";
    private CSResidentEvil context;
    private IAPHandler iapHandler;
    public IAPListener(Context context, IAPHandler iapHandler) {  
        // The cast means the context passed in must be a CSResidentEvil, otherwise construction
        // throws ClassCastException.
        this.context = (CSResidentEvil)context;
        this.iapHandler = iapHandler;
    }  
    public void onBillingFinish(int code, @SuppressWarnings("rawtypes") HashMap map) {  
        
        Log.d(TAG, "billing finish, status code = " + code);  
        String result = "订购结果：订购成功";  
        iapHandler.obtainMessage(10001);
        // 102, 104 and 1001 count as a successful order
        if(code != 102 && code != 104 && code != 1001){
            // Any other code swaps the success text for the SDK's reason and reports -1 to native
            // code; for example, code 102 skips this branch entirely.
            result = "订购结果：" + Purchase.getReason(code); 
            CSResidentEvil.callC(-1);
        } else if(map!=null){  
            String tmpStr;  
            tmpStr = (String)map.get("LeftDay");                  
            // Each value is added only if it is non-null and not blank after trimming. Values are
            // cast to String, so a value of another type throws ClassCastException.
            if(tmpStr != null && tmpStr.trim().length() != 0){  
                result += ",剩余时间 ： " + tmpStr;  
            }  
            tmpStr = (String)map.get("OrderId");                  
            if(tmpStr != null && tmpStr.trim().length() != 0){  
                result += ",OrderID ： " + tmpStr;  
            }  
            tmpStr = (String)map.get("Paycode");  
            if(tmpStr != null && tmpStr.trim().length() != 0){  
                result += ",Paycode:" + tmpStr;  
            }  
            tmpStr = (String)map.get("TradeID");  
            if(tmpStr != null && tmpStr.trim().length() != 0){  
                result += ",tradeID:" + tmpStr;  
            }  
            tmpStr = (String)map.get("OrderType");  
            if(tmpStr != null && tmpStr.trim().length() != 0){  
                result += ",ORDERTYPE:" + tmpStr;  
            }  
            // Native code is told of success only after all the fields are read; the text itself
            // is only printed.
            CSResidentEvil.callC(1);
        }  
        System.out.println(result);    
    }  
    public void onInitFinish(int code) { 
    	
        String result = null;
        Log.d(TAG, "Init finish, status code = " + code);  
        result = "初始化结果：" + Purchase.getReason(code);
        
        // obtainMessage ties the message to iapHandler, so sendToTarget delivers the status text
        // there with what set to 10000.
        Message message = iapHandler.obtainMessage(10000);  
        message.obj = result;
        message.sendToTarget();  
    }  
    public void onQueryFinish(int code, @SuppressWarnings("rawtypes") HashMap map) {  
        Log.d(TAG, "license finish, status code = " + code);  
        iapHandler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
 
        // Only code 101 counts as already purchased; any other code becomes the SDK's reason text.
        // Query results never reach native code.
        if(code != 101){
            result = "查询结果：" + Purchase.getReason(code);
        }else{
            if(map!=null){  
                // Uses the same blank check as onBillingFinish, but reads only LeftDay, OrderId
                // and Paycode.
                String tmpStr = (String)map.get("LeftDay");                  
                if(tmpStr != null && tmpStr.trim().length() != 0){ 
                    result += ",剩余时间 ： " + tmpStr;  
                }  
                tmpStr = (String)map.get("OrderId");                  
                if(tmpStr != null && tmpStr.trim().length() != 0){  
                    result += ",OrderID ： " + tmpStr; 
                }  
             
                tmpStr = (String)map.get("Paycode");  
                if(tmpStr != null && tmpStr.trim().length() != 0){  
                    result += ",Paycode:" + tmpStr;  
                }  
            }  
        }  
        System.out.println(result);                     
    }  
    public void onUnsubscribeFinish(int code) {  
		String result = "退订结果：" + Purchase.getReason(code);  
        System.out.println(result);                     
    }  
    /**
     * These four hooks are required by OnPurchaseListener and are left empty.
     */
    public void onBeforeApply() {  
    }  
    public void onAfterApply() {  
    }  
    public void onBeforeDownload() {  
    }  
    public void onAfterDownload() {  
    }  
}
