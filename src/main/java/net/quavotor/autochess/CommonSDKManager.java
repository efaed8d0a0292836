/*
 * Connects game-side calls to Android and QuickSDK actions. Most public entry methods store their
 * arguments in fields and post a Message whose what code is one of the MSG_ constants. The
 * handler's handleMessage switch then runs the matching action, such as login, a restart, an exit
 * prompt or opening a URL. Because each message is queued, the caller returns before the action
 * runs. Many actions use activy, so setActivy must be called before they are posted. setInfo fills
 * the server and role fields, and openWeixin later reads roleID from them.
 */
package net.quavotor.autochess;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;

import com.quicksdk.User;

public class CommonSDKManager {	
	/**
	 * Receives sdk_not_init when MSG_SDK_NOT_INIT is handled, so it must be set through
	 * setSDKHandlerListener before that message is posted.
	 */
	public SDKHandlerListener	sdkHandlerListener = null;
	public boolean				sdkIsInit = false;
	/**
	 * Activity used as the context for login, dialogs, restarts and started intents.
	 */
	public UnityPlayerActivity activy = null;
	
	public String orderInfo;
	public String payID;
	public int amount;

	/**
	 * Message.what codes dispatched by handler. Each value must stay distinct, or the switch would
	 * not compile. Codes 8, 9 and 10 all reach setUserInfo, which gets true only for a new role.
	 */
	public static final int MSG_CREATE_ROLE			= 8;
	public static final int MSG_ENTER_GAME			= 9;
	public static final int MSG_UPDATE_LEVEL		= 10;
	public static final int MSG_TO_OPEN_REALNAME	= 11;
	
	public static final int MSG_TO_GO_RESTART		= 12;
	public static final int MSG_TO_OPEN_IM			= 13;
	public static final int MSG_TO_EXIT_GAME		= 14;
	public static final int MSG_TO_OPEN_WEIXIN		= 15;

	public static final int MSG_TO_OPEN_FLOAT		= 16;
	public static final int MSG_TO_HIDE_FLOAT		= 17;


	public static final int MSG_TO_LOGIN			= 1;
	public static final int MSG_TO_PAY				= 2;
	public static final int MSG_TO_EXIT				= 3;
	public static final int MSG_SDK_NOT_INIT		= 4;
	public static final int MSG_TO_LOGOUT			= 5;
	public static final int MSG_TO_OPEN_KEFU		= 6;
	public static final int MSG_TO_UPDATE_INFO		= 7;
	
	/**
	 * Server and role details, filled positionally by setInfo's fallback branch. roleID is also
	 * appended to openWeixin URLs.
	 */
	public String serverID,serverName;
	public String roleID,roleName,roleCreateTime;
	public String rolePartyID,rolePartyName,rolePartyRoleID,rolePartyOwnerName;
	public String roleProfessionID,roleProfessionName, roleLevel,roleVipLevel,roleGold, roleFightPower;
	public String roleSex;
	public String friendList;

	/**
	 * The no-argument constructor binds this Handler to the Looper of the thread that builds the
	 * manager. Every action below therefore runs on that thread, whichever thread posted the
	 * message.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_TO_LOGIN:
					handlerGoLogin();
					break;			
				case MSG_TO_PAY:
					pay();
					break;
				case MSG_SDK_NOT_INIT:
					sdkHandlerListener.sdk_not_init();
					break;
				case MSG_TO_EXIT:
					exitSDK();
					break;
				case MSG_TO_LOGOUT:
					toGoSDKLogoout();
					break;
				case MSG_TO_OPEN_KEFU:
					toOpenKefu();
					break;	
				case MSG_CREATE_ROLE:
					setUserInfo(true);
					break;		
				case MSG_ENTER_GAME:
					setUserInfo(false);
					break;		
				case MSG_UPDATE_LEVEL:
					setUserInfo(false);
					break;	
				case MSG_TO_OPEN_REALNAME:
					verifyRealName();
					break;
				case MSG_TO_GO_RESTART:
					// 50ms后通过闹钟重新拉起应用，然后结束当前进程
					Intent intent = activy.getPackageManager().getLaunchIntentForPackage(activy.getPackageName());
					PendingIntent restartIntent = PendingIntent.getActivity(activy, 0 , intent , Intent.FLAG_ACTIVITY_CLEAR_TOP);
					AlarmManager mgr = (AlarmManager) activy.getSystemService(Context.ALARM_SERVICE);
					// The alarm must be set before the kill below, because nothing in this process
					// runs after it. RTC counts wall-clock time and does not wake the device.
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50 , restartIntent); 
					activy.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case MSG_TO_OPEN_IM:
					openIM();
					break;
				case MSG_TO_EXIT_GAME:
					// Ends the app without relaunching: the same finish-then-kill as the restart
					// case, but with no alarm.
					activy.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case MSG_TO_OPEN_WEIXIN:
					// The URL arrives in msg.obj, put there by setInfo's OpenWeixin branch.
					String weixinPageConfig = (String)msg.obj;
					openWeixin(weixinPageConfig);
					break;
				case MSG_TO_OPEN_FLOAT:
					showFloatMenu();
					break;
				case MSG_TO_HIDE_FLOAT:
					closeFloatMenu();
					break;
			}
		}
	};
	
	public void setActivy(UnityPlayerActivity Activy){
		this.activy = Activy;
	}
	
	public void setSDKHandlerListener(SDKHandlerListener sdkHandlerListener){
		this.sdkHandlerListener=sdkHandlerListener;
	}
	
	public void initQkNotifiers() {
		// Only sets the flag and makes no SDK call.
		sdkIsInit=true;
	}
	
	// 前往登录
	public void goLogin() {
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_TO_LOGIN;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	/**
	 * Runs on the handler's thread after goLogin posts MSG_TO_LOGIN, and passes activy to the
	 * QuickSDK login.
	 */
	public void handlerGoLogin(){
		User.getInstance().login(activy);
	}

	
	public void pay(){
	
	}
	
	/**
	 * Stores the order, then queues MSG_TO_PAY. payID takes the second argument: ("A1", "S2", 600)
	 * gives orderInfo "A1", payID "S2" and amount 600.
	 */
	public void setOrderInfo(String orderID,String serverID,int amount){
		this.orderInfo = orderID;
		this.amount = amount;
		this.payID = serverID;
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_TO_PAY;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	public void setUserInfo(boolean isNew){
	
    }
	
	
	public void createRole(){
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_CREATE_ROLE;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	public void enterGame(){
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_ENTER_GAME;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	public void levelUP(){
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_UPDATE_LEVEL;
		msg.obj = null;
		handler.sendMessage(msg);
	}

	public void openIM(){
	}
	
	public void openWeixin(String url){
		Intent intent = new Intent();
		// Appends the package name and the current roleID as query parameters. For example,
		// "x?a=1" with package "p" and roleID "42" becomes "x?a=1&type=p&uid=42". Only & is added,
		// never ?. If setInfo has not run, roleID is null and is appended as "null".
		url =url+"&type="+this.getPackageName()+"&uid="+roleID;
		intent.setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activy.startActivity(intent);
	}

	/**
	 * value1 doubles as a command. "OpenIM" and "OpenWeixin" (with value2 as the URL) post
	 * messages and change no fields. Any other value1 is taken as the serverID, and value1 to
	 * value16 fill the fields in order; note that value3 is the role name and value4 the role ID.
	 */
	public void setInfo(String value1, String value2, String value3, String value4,
							   String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12,
							   String value13, String value14, String value15,String value16,String value17){

		if(value1.equals("OpenIM")){
			// 发送消息
			Message msg = new Message();
			msg.what = MSG_TO_OPEN_IM;
			msg.obj = null;
			handler.sendMessage(msg);
		}else if(value1.equals("OpenWeixin")){
			// 发送消息
			Message msg = new Message();
			msg.what = MSG_TO_OPEN_WEIXIN;
			msg.obj = value2;
			handler.sendMessage(msg);
		}else{
			this.serverID = value1;
			this.serverName = value2;
			this.roleName = value3;
			this.roleID   = value4;
			this.roleLevel = value5;
			this.roleVipLevel = value6;
			this.roleGold = value7;
			this.rolePartyName = value8;
			this.rolePartyID = value9;
			this.roleCreateTime = value10;
			this.roleSex = value11;
			this.roleFightPower = value12;
			this.rolePartyOwnerName = value13;
			this.rolePartyRoleID = value14;
			this.roleProfessionID = value15;
			this.roleProfessionName = value16;
		}

    }

	public void goEndGame(){
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_TO_EXIT_GAME;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	/**
	 * Shows a confirm dialog. Confirming sends the user to the home screen and then kills the
	 * process; cancel only dismisses the dialog.
	 */
	void exitSDK() {
		new AlertDialog.Builder(activy)
		.setTitle("退出")
		.setMessage("是否退出游戏?")
		.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	Intent home = new Intent(Intent.ACTION_MAIN);  
	            	home.addCategory(Intent.CATEGORY_HOME);  
	            	home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	            	// Home is started before the kill, since no code runs after killProcess.
	            	activy.startActivity(home);
	            	android.os.Process.killProcess(android.os.Process.myPid());
	            }
	        }
		)
		.setNegativeButton("取消",null)
		.show();
	}
	
	public void openKefu() {
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_TO_OPEN_KEFU;
		msg.obj = null;
		handler.sendMessage(msg);
	}

	public void openRealName() {
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_TO_OPEN_REALNAME;
		msg.obj = null;
		handler.sendMessage(msg);
	}

	public void verifyRealName(){
	}

	public void toLogoutSDK() {
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_TO_LOGOUT;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	public void toGoSDKLogoout(){
	}

	public void toOpenKefu(){
	}
	public void setFlotPanel(int value){
		
		// Only 1 shows the float menu; any other value, such as 0 or 2, hides it.
		if(value == 1){
			// 发送消息
			Message msg = new Message();
			msg.what = MSG_TO_OPEN_FLOAT;
			msg.obj = null;
			handler.sendMessage(msg);
		}else{
			// 发送消息
			Message msg = new Message();
			msg.what = MSG_TO_HIDE_FLOAT;
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}
	
	public void showFloatMenu(){

	}
	
	public void closeFloatMenu(){

	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onRestart() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	

	/**
	 * Fixed identifiers: the project is "0", and the platform and channel type are both 0.
	 */
	public String getProjectID(){
		return "0";

	}
	
	public int getPlatform(){
		return 0;

	}
	
	public int getChannelType(){
		return 0;
	}
	/**
	 * Reads the package from UnityPlayerActivity's static context rather than from activy, so it
	 * does not depend on setActivy.
	 */
	public String getPackageName(){
		return UnityPlayerActivity.context.getPackageName();
	}
	/**
	 * Any exception from the clipboard lookup is swallowed, leaving the clipboard unchanged.
	 */
	public void setClipper(String value){
		try {
			ClipboardManager cmb = (ClipboardManager) UnityPlayerActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(value); // 复制 
		} catch (java.lang.Exception e) {
		}
	}

	/**
	 * Any exception during the lookup or the text conversion leaves the "" default as the result.
	 */
	public String getClipper(){
		String clipperString="";
		try {
			ClipboardManager cmb = (ClipboardManager) UnityPlayerActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipperString=cmb.getText().toString();
					
		} catch (java.lang.Exception e) {
		}
		return clipperString;
	}
	
	public String startClick(){
		return "";		
	}

	/**
	 * Returns "NULL" when value contains vUDID anywhere (for example "get_vUDID") and "" for any
	 * other input.
	 */
	public String getNeedString(String value){
		String noticeString="";
		if(value.contains("vUDID"))
		{
			noticeString="NULL";

		}
		return noticeString;		
	}

	/**
	 * Reads the first signing signature of this app's own package through activy and returns it as
	 * the text from toCharsString.
	 */
	public String getAppSignatures(){



		String packname = activy.getPackageName();
        Signature[] sigs = new Signature[0];
        try {
            sigs = activy.getPackageManager().getPackageInfo(packname, PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            e.printStackTrace();
        }

		return sigs[0].toCharsString();
    }

}
