/*
 * Hosts the native cocos2dcpp game in an activity and connects it to the Purchase billing SDK.
 * onCreate sets up a shared confirm dialog, then gives the Purchase singleton its app info and an
 * IAPListener. sayHello(String[]) and showPayDialog are entry points that only post messages;
 * their handlers show the dialog or place an order. The activity, dialog and Purchase are held in
 * static fields, so onCreate must run before either entry point is used.
 */
package com.selladex.CSResidentEvil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CSResidentEvil extends Cocos2dxActivity {

	private static Activity thisActivity = null;
	
	public static Context STATIC_REF = null;
	
	private static AlertDialog mDialog=null;
	
	private Context context;
	private IAPListener mListener;
	
	private static final String APPID = "YOUR_APP_ID";	//应用id
	private static final String APPKEY = "YOUR_APP_KEY";		//应用公钥

	private static final String LEASE_PAYCODE = "00000000000";//租赁代码

	public static Purchase purchase ;//应用获取计算点对象
	
	static {
        // Runs once at class load, before any native method below (sayHello, callBack,
        // exitCallBack) can be called.
        System.loadLibrary("cocos2dcpp");
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		STATIC_REF = this;
		// This single dialog is reused by every sayHello(String[]) call: the confirm button exits
		// through the native exitCallBack, and the cancel button only closes the dialog.
		mDialog = new AlertDialog.Builder(this).create();       
		mDialog.setButton("确定", new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
			   callCExit(0);
		   }
		});   
		mDialog.setButton2("取消", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        return;     
		    }
		});   
		
		thisActivity = this;
		
		context = this;
		
		IAPHandler iapHandler = new IAPHandler(this);
		//设置计费结果监听器
		mListener = new IAPListener(this, iapHandler);//实现OnPurchaseListener 接口
		//获取计费点实例
		purchase = Purchase.getInstance();
		// Failures in setAppInfo or init are printed and swallowed, so the activity still starts
		// even when billing setup fails.
		try {
			//设置应用相关信息参数
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			//初始化SDK
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/*必须重载实现该方法，并且返回一个继承Cocos2dxGLSurfaceView 的对象*/
	@Override
	public Cocos2dxGLSurfaceView onCreateView(){
        Cocos2dxGLSurfaceView mGLSurfaceView=new Cocos2dxGLSurfaceView(this);
        
        // Asks for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return mGLSurfaceView;
    }
	
	//加载C++中的接口函数，供JAVA调用
	public static native void sayHello();
	
	public static native void callBack(int code);
	
	public static native void exitCallBack(int code);

	public static void sayHello(String[] test)
	{
		// The array goes to mExitDialogHandler rather than to the dialog, so the dialog is shown
		// on the handler's thread and not the caller's. test must have at least two elements,
		// title first and message second.
		Message mes = new Message();
		mes.obj=test;
		mExitDialogHandler.sendMessage(mes);
	}
	
	/**
	 * Built during class initialisation, so it is bound to the looper of the thread that first
	 * loads this class.
	 */
	private static Handler mExitDialogHandler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg) {
			
			String[] test = (String[]) msg.obj;
			
			mDialog.setTitle(test[0]);
			mDialog.setMessage(test[1]);
			
			mDialog.show();
			
			return true;
		}
		
		
	});
	
	public static Object getActivity(){
		return thisActivity;
	}
	
	public static Context getContext(){
		return STATIC_REF;
	}
	
	public static void callC(int code){
		callBack(code);
	}
	
	public void callCExit(int code){
		exitCallBack(0);
	}
	
	public void showPayDialog(int id){
		System.out.println("showwwww");
		// obj carries the 1-based product id, boxed as an Integer; mPayHandler unboxes it.
		Message mes = new Message();
		mes.obj = id;
		mPayHandler.sendMessage(mes);
		System.out.println("showPay dialog");
	}
	String payAlias = "";
	private String []payAliasStrs = {  
		    "YOUR_PAYCODE_01",  
		    "YOUR_PAYCODE_02",  
		    "YOUR_PAYCODE_03",
		    "YOUR_PAYCODE_04",
		    "YOUR_PAYCODE_05",
		    "YOUR_PAYCODE_06",
		    "YOUR_PAYCODE_07",
		    "YOUR_PAYCODE_08",
		    "YOUR_PAYCODE_09",
		    "YOUR_PAYCODE_10",
		    };  

	private Handler mPayHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			
			int pid = (Integer) msg.obj;
			// Ids are 1-based: id 1 selects payAliasStrs[0] and id 10 selects payAliasStrs[9]. Any
			// id outside 1..10 throws ArrayIndexOutOfBoundsException before order is reached.
			payAlias = payAliasStrs[pid-1];
			try {
				//应用计费接口，传入paycode和计费回调函数mListener
				purchase.order(context, payAlias, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			System.out.println("init dialog");
			return true;
		}
		
	});
}
