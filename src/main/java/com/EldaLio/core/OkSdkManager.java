/*
 * Acts as the single entry point a game calls for init, login, payment, role-data reporting,
 * sharing and activity lifecycle hooks, and hands the actual work to helper classes. Results are
 * not returned to the game directly. They are posted as message codes to a main-looper handler
 * (SdkMessageHandler), which reads the static listeners and instance fields set here and calls the
 * game back on the main thread. Login state lives in the static isLoggedIn flag and in SdkConfig's
 * static fields, which onLoginResult fills in. submitExtraData reports nothing until a login has
 * set isLoggedIn, and openAccountCenter needs a saved user uid.
 */
package com.EldaLio.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.EldaLio.config.SdkConfig;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.net.params.RequestParams;
import com.EldaLio.net.http.callback.RequestCallback;
import com.EldaLio.net.http.client.CryptoUtil;
import com.EldaLio.net.http.client.HttpClient;
import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.ShakeSensorEventListener;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.util.AlertHelper;
import com.EldaLio.util.DigestUtil;
import com.EldaLio.util.LoginHistory;
import com.EldaLio.util.LoginLog;
import com.EldaLio.util.LoginStatistics;
import com.EldaLio.util.MetaDataReader;
import com.EldaLio.util.PaymentManager;
import com.EldaLio.util.PermissionHelper;
import com.EldaLio.util.ResourceHelper;
import com.EldaLio.util.ShareManager;
import com.EldaLio.util.ToastUtil;
import com.EldaLio.module.base.ExtraDataReporter;
import com.EldaLio.module.base.InitTask;
import com.EldaLio.module.pay.PaymentProcessor;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.point.PointTracker;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.user.LoginUser;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.wight.SdkDialog;
import com.qq.gdt.action.GDTAction;
import com.ss.android.common.applog.TeaAgent;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: 外来调用接口。对于SDK管理的具体工作，
 *               委托给UserManager和PaymentManager等分管
 */
public class OkSdkManager {
	
	/**
	 * Kept static so SdkMessageHandler can read them; each init or login call overwrites the
	 * previous listener, so only the most recent caller is notified.
	 */
	static InitListener initListener;
	static LoginListener loginListener;
	public static UserApiListenerInfo userApiListener;
	
	/**
	 * Last activity passed to initSdk, initSdkWithDefaults, login or pay; the login notice alert,
	 * the forced-logout toast and setPaymentCallback use it.
	 */
	public Activity activity;
	/**
	 * Bound to the main looper, so every posted message is handled on the UI thread whichever
	 * thread posted it.
	 */
	public Handler handler = new SdkMessageHandler(this, Looper.getMainLooper());
	
	/**
	 * Message codes dispatched by SdkMessageHandler; codes 4 and 5 have no case there, so messages
	 * carrying them are ignored.
	 */
	public static final int MSG_INIT_SUCCESS = 0;
	public static final int MSG_INIT_FAIL = 1;
	public static final int MSG_LOGIN_SUCCESS = 2;
	public static final int MSG_LOGIN_FAIL = 3;
	public static final int MSG_RESERVED_4 = 4;
	public static final int MSG_RESERVED_5 = 5;
	public static final int MSG_LOGOUT = 6;
	
    public static final int MSG_CHECK_DIALOG = 7;
    public static final int MSG_FORCE_LOGOUT = 8;
    
    /**
     * The handler routes these to onLoginResult when obj is a LoginResult, or to onLoginError with
     * a String.
     */
    public static final int MSG_LOGIN_RESULT = 1001;
    public static final int MSG_LOGIN_ERROR = 1002;

	private static OkSdkManager instance = null;
	/**
	 * Set true only by onLoginResult and cleared by the handler on login failure, logout and
	 * forced logout; it gates submitExtraData and showing the floating point.
	 */
	static boolean isLoggedIn = false;
	
	/**
	 * One-shot flag: showWelcome clears it after displaying the overlay, so setShowWelcome(true)
	 * must be called again before each display.
	 */
	private static boolean showWelcome = false;
	private LoginStatistics loginStatistics;
	
	private ShareManager shareHelper;
	private PaymentManager paymentManager;
	
	/**
	 * Lazily creates the singleton with double-checked locking. A call from a non-main thread only
	 * prints a stack trace as a warning and still returns the instance.
	 */
	public static OkSdkManager getInstance() {
		if(Looper.myLooper()!=Looper.getMainLooper()){
			try {
				throw new Exception("The OkGameSDK 必须在主线程调用");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (instance == null) {
			synchronized (OkSdkManager.class) {
				if (instance == null) {
					instance = new OkSdkManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Queues a bare message code; the handler processes it after the current main-thread work,
	 * never synchronously inside this call.
	 */
	public  void sendMessage(int message) {
		Message msg = handler.obtainMessage();
		msg.what = message;
		handler.sendMessage(msg);
	}

	public  void sendMessageWithObject(int message, Object object) {
		Message msg = handler.obtainMessage();
		msg.what = message;
		msg.obj = object;
		handler.sendMessage(msg);
	}

	/**
	 * time goes to Handler.sendMessageAtTime as an absolute uptimeMillis value, not a delay, so a
	 * time already past is delivered as soon as possible.
	 */
	public  void sendMessageAtTime(int message, Object object, int time) {
		Message msg = handler.obtainMessage();
		msg.what = message;
		msg.obj = object;
		handler.sendMessageAtTime(msg, time);
	}

    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException. On devices
     * needing runtime permissions without READ_PHONE_STATE granted, initTask starts only from the
     * onGranted callback.
     */
    public void initSdk(Context context, String appId, String appKey,
                        InitListener listener) {
        activity = (Activity) context;
        initListener = listener;

        InitTask initTask = new InitTask(context, appId, appKey);
        // 请求运行时权限
        if (PermissionHelper.needsRuntimePermission(activity)) {
            if (!PermissionHelper.hasPermission(activity,
                    Manifest.permission.READ_PHONE_STATE)) {
                PermissionHelper.requestPermission(activity,
                        Manifest.permission.READ_PHONE_STATE,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                initTask.start();
                            }
                        });
            } else {
                initTask.start();
            }
        } else {
            initTask.start();
        }
    }

    // 默认初始化
    public void initSdkWithDefaults(Context context, InitListener listener) {
        activity = (Activity) context;
        initListener = listener;

        InitTask initTask = new InitTask(context, SdkConfig.appId,
                SdkConfig.appKey);
        // 请求运行时权限
        if (PermissionHelper.needsRuntimePermission(activity)) {
            if (!PermissionHelper.hasPermission(activity,
                    Manifest.permission.READ_PHONE_STATE)) {
                PermissionHelper.requestPermission(activity,
                        Manifest.permission.READ_PHONE_STATE,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                initTask.start();
                            }
                        });
            } else {
                initTask.start();
            }
        } else {
            initTask.start();
        }
    }

	/**
	 * Picks a login path. When SdkConfig.switchAccount is set, the switch-account screen opens.
	 * Otherwise the last entry of the login history decides: a last entry of type PHONE_CODE, for
	 * example, replays phoneCodeLogin with its stored name and psw. A null or empty history falls
	 * back to guest fastLogin.
	 */
	public void login(Activity activity, LoginListener loginListener) {
		this.activity = activity;
		OkSdkManager.loginListener = loginListener;
		if (SdkConfig.switchAccount) {
			openSwitchAccount(activity);
		} else {
			List<LoginUser> list = LoginHistory.getUsers();
			if (list != null && list.size() > 0) {
				LoginUser lastUser = list.get(list.size() - 1);
				switch (lastUser.getType()) {
				case FAST_LOGIN:
					// 游客登录
					fastLogin(activity);
					break;
				case PHONE_CODE:
					// 手机号快捷登录
					phoneCodeLogin(activity, lastUser.getName(), lastUser.getPsw());
					break;
				case ACCOUNT_PWD:
					// 账号登录
					accountLogin(activity, lastUser.getName(), lastUser.getPsw());
					break;
				default:
					fastLogin(activity);
					break;
					
				}
			} else {
				fastLogin(activity);
			}
		}
	}

	/**
	 * Zero enter and exit animations make the switch screen appear without a transition.
	 */
	final void openSwitchAccount(Activity activity) {
		Intent intent = new Intent(activity, SwitchAccountActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
	}

	/**
	 * Encrypts the guest-login params with signKey concatenated to appKey, and the callback hands
	 * the parsed result to onLoginResult.
	 */
	public void fastLogin(final Activity context) {
		final Subscription loginSubscription =
				HttpClient.getInstance().fastLogin(CryptoUtil.encrypt(
						RequestParams.fastLogin(context),
						SdkConfig.signKey + SdkConfig.appKey),
						new RequestCallback(
								false,context,
								new RequestCallback.HttpResultCallback() {
									@Override
									public void onCallback(LoginResult result) {
										onLoginResult(result);
									}
								}));
		CompositeSubscription subscription= new CompositeSubscription();
		subscription.add(loginSubscription);
	}

	/**
	 * Only the digest of psw + signKey + psw is sent, while the callback copies the raw psw and
	 * userName onto the result before onLoginResult.
	 */
	public void accountLogin(final Activity activity, final String userName,final String psw) {

		String logpsw= DigestUtil.digest(psw + SdkConfig.signKey + psw);
		
		final Subscription loginSubscription = HttpClient.getInstance().accountLogin(CryptoUtil.encrypt(RequestParams.accountLogin(activity, userName,logpsw),
				SdkConfig.signKey + SdkConfig.appKey),
				new RequestCallback(false, activity,
						new RequestCallback.HttpResultCallback() {
							@Override
							public void onCallback(LoginResult result) {
								result.setName(userName);
								result.setPsw(psw);
								
								onLoginResult(result);
							}
						}));
		CompositeSubscription subscription= new CompositeSubscription();
		subscription.add(loginSubscription);
	}

	/**
	 * Passes the extra "1" argument to the request params unchanged and, unlike the other two
	 * logins, gives true as RequestCallback's first argument; the number and code are copied onto
	 * the result as name and psw.
	 */
	public void phoneCodeLogin(final Activity activity, final String mobileNumber,final String code) {

		final Subscription loginSubscription = HttpClient.getInstance().phoneLogin(CryptoUtil.encrypt(RequestParams.phoneLogin(activity, mobileNumber,code,"1"),
				SdkConfig.signKey + SdkConfig.appKey),
				new RequestCallback(true, activity,
						new RequestCallback.HttpResultCallback() {
							@Override
							public void onCallback(LoginResult result) {
								result.setName(mobileNumber);
								result.setPsw(code);
								onLoginResult(result);
							}
						}));
		CompositeSubscription subscription= new CompositeSubscription();
		subscription.add(loginSubscription);
	}

	/**
	 * Each status flag treats 0 as enabled. For example, getCurrencyPayStatus() == 0 sets
	 * currencyPay true and copies the pay info, while any other value sets it false and leaves the
	 * previous currencyPayInfo in place. A null result is ignored before anything is recorded.
	 */
	void onLoginResult(LoginResult loginResult) {
		if (loginResult == null)
			return;
		LoginLog.record();

		if(loginResult.getGuestRegisterStatus()==0){
            SdkConfig.guestRegister=true;
		}else {
            SdkConfig.guestRegister=false;
		}
		if(loginResult.getCoinDetailStatus()==0){
            SdkConfig.coinDetail = true;
		}else {
            SdkConfig.coinDetail = false;
		}

		if (loginResult.getCurrencyPayStatus() == 0) {
			SdkConfig.currencyPay = true;
            SdkConfig.currencyPayInfo = loginResult.getCurrencyPayInfo();
		} else {
			SdkConfig.currencyPay = false;
		}
		// Saves the user under the user name when present, otherwise under the account; the same
		// fallback picks the display name sent to the game below.
		if(!TextUtils.isEmpty(loginResult.getUserName())){
			UserManager.getInstance().saveUser(loginResult.getUserName(),loginResult.getUid(), loginResult.getUserCode());
		}else{
			UserManager.getInstance().saveUser(loginResult.getAccount(),loginResult.getUid(), loginResult.getUserCode());
		}

		// Session values are written to SdkConfig before MSG_LOGIN_SUCCESS is posted, so the
		// game's loginSuccess callback, which runs later on the handler, already sees them.
		SdkConfig.account = loginResult.getAccount();
		SdkConfig.userCode=loginResult.getUserCode();
		SdkConfig.uid=loginResult.getUid();
		SdkConfig.authKey = loginResult.getAuthKey();
		LoginMessageInfo loginMessageInfo = new LoginMessageInfo();
		loginMessageInfo.setUserCode(loginResult.getUserCode());
		if(TextUtils.isEmpty(loginResult.getUserName())){
            loginMessageInfo.setUserName(loginResult.getAccount());
		}else{
			loginMessageInfo.setUserName(loginResult.getUserName());
		}
		loginMessageInfo.setLoginToken(loginResult.getLoginToken());
		isLoggedIn = true;
		// Clearing switchAccount makes the next login() replay the history instead of opening the
		// switch screen.
		SdkConfig.switchAccount = false;
		sendMessageWithObject(MSG_LOGIN_SUCCESS, loginMessageInfo);

		// The notice appears only for a session that is not a guest registration, with a notice
		// text and a known activity; its dismiss callback does nothing.
		if(loginResult.getNoticeStatus()==0&&!SdkConfig.guestRegister&&activity!=null&&!TextUtils.isEmpty(SdkConfig.noticeMessage)){
			AlertHelper.showAlertCancelable(activity,SdkConfig.noticeMessage,new AlertHelper.DismissListener() {
				@Override
				public void eventAfterDismiss() {

				}
			},"确定",false);
		}

		// Created on the first successful login and reused for later ones.
		if (loginStatistics == null) {
			loginStatistics = new LoginStatistics();
		}

		loginStatistics.onLogin(loginResult);
	}

	void onLoginError(String error) {
	}

	/**
	 * Registers the open account screen so a forced logout can close it.
	 */
	public void setAccountActivity(BaseAccountActivity accountActivity) {
		this.accountActivity = accountActivity;
	}

	/**
	 * A null PaymentInfo only shows a toast; otherwise payment starts only when checkPaymentParams
	 * returns false, meaning no required field was missing.
	 */
	public void pay(Activity activity, PaymentInfo paymentInfo) {
		this.activity = activity;
		if (paymentInfo == null) {
			ToastUtil.show(activity, "充值接口 PaymentInfo 对象不能为null ");
		} else {
			if (!checkPaymentParams(activity, paymentInfo)) {
				PaymentProcessor paymentProcessor = new PaymentProcessor(
						activity);
				paymentProcessor.pay(activity, paymentInfo);
			}
		}

	}
	
	/**
	 * Collects every missing field into one alert rather than stopping at the first, and returns
	 * true when any was missing. Numeric fields such as Level travel as strings: "0" passes, while
	 * a null or empty string fails.
	 */
	private boolean checkPaymentParams(Activity activity,
			PaymentInfo paymentInfo) {
		boolean hasErr = false;
		StringBuffer err = new StringBuffer();
		err.append("充值接口参数缺失:\n ");
		if (TextUtils.isEmpty(paymentInfo.getUserCode())) {
			err.append("请传入用户ID(UserCode)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(paymentInfo.getRoleId())) {
			err.append("请传入角色id(RoleId)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(paymentInfo.getRoleName())) {
			err.append("请传入角色名(RoleName)");
			err.append("\n");
			hasErr = true;
		}

		if (TextUtils.isEmpty(paymentInfo.getServerId())) {
			err.append("请传入区服id(ServerId)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(paymentInfo.getServerName())) {
			err.append("请传入区服名称(ServerName)");
			err.append("\n");
			hasErr = true;
		}

		if (TextUtils.isEmpty(paymentInfo.getLevel())) {
			err.append("请传入角色等级(Level),无则传入默认值 0");
			err.append("\n");
			hasErr = true;
		}

		if (TextUtils.isEmpty(paymentInfo.getVip())) {
			err.append("请传入vip等级(Vip),无则传入默认值 0");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(paymentInfo.getCurrency())) {
			err.append("请传入元宝余额(Currency),无则传入默认值 0");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(paymentInfo.getBalance())) {
			err.append("请传入游戏币余额(Balance),无则传入默认值 0");
			err.append("\n");
			hasErr = true;

		}
		if (hasErr) {
			if (!TextUtils.isEmpty(err.toString())) {
				AlertHelper.showAlert(activity, err.append("请补全参数后重试").toString(), null, "确定");
			}
		}
		return hasErr;
	}

	/**
	 * Hides the floating point during the exit dialog unless it is already marked hidden. The
	 * dismiss listener shows it again and clears the flag whichever way the dialog closes.
	 */
	public void exit(Activity activity, ExitListener exitListener) {
		
		if(!AlertHelper.pointHidden){
			PointTracker.getInstance().hide();
		}

		exitDialog = new SdkDialog(activity, ResourceHelper.getIdentifier(
				activity, "OkGame_Dialog_theme", "style"), new OnDialogBtnClick(this, activity,
				exitListener));
		exitDialog.show();

		exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				PointTracker.getInstance().show();
				AlertHelper.pointHidden = false;
			}
		});

	}

	public void setUserApiListener(UserApiListenerInfo userApi) {
		OkSdkManager.userApiListener = userApi;
	}

	/**
	 * Does nothing when activity is null or no login has set isLoggedIn. Only the enterServer,
	 * createRole and levelUp scenes are checked field by field; other scenes are reported as
	 * given. An empty power is sent as "0".
	 */
	public void submitExtraData(Activity activity, ExtraDataInfo dataInfo) {
		if (activity != null) {
			if (dataInfo == null) {
				ToastUtil.show(activity, "玩家信息接口 ExtraDataInfo 对象不能为null ");
                return;
			}
            if (isLoggedIn) {
				if (TextUtils.isEmpty(dataInfo.getScene_Id())) {
					AlertHelper.showAlert(activity, "玩家信息接口未传入 scene_id，请确保传入正确的场景。", null, "确定");
					return;
				}
				boolean needsCheck = false;
				if (dataInfo.getScene_Id().equals("enterServer")
						|| dataInfo.getScene_Id().equals("createRole")
						|| dataInfo.getScene_Id().equals("levelUp")) {
					needsCheck = true;
				}
				if (!needsCheck || !checkExtraDataParams(activity, dataInfo)) {
					if(TextUtils.isEmpty(dataInfo.getPower())){
						dataInfo.setPower("0");
					}
					ExtraDataReporter dataReporter = new ExtraDataReporter();
					dataReporter.report(activity, dataInfo);


					// Online-role saving runs only on enterServer and only when
					// SdkConfig.onlineInterval is positive.
					if(dataInfo.getScene_Id().equals("enterServer")&&SdkConfig.onlineInterval>0){
						OnLineUser.getInstance().setContext(activity);
						OnLineUser.getInstance().saveOnLineRoleInfo(dataInfo.getServerId(),dataInfo.getServerName(),dataInfo.getRoleId(),dataInfo.getRoleName(), UserManager.getInstance().getUser().getUserName());
					}
				}
			}
		}
	}

	/**
	 * Same collect-then-alert pattern as checkPaymentParams, with the scene id also checked;
	 * returning true blocks the report in submitExtraData.
	 */
	private boolean checkExtraDataParams(Activity activity,
			ExtraDataInfo dataInfo) {
		boolean hasErr = false;
		StringBuffer err = new StringBuffer();
		err.append("玩家信息接口参数缺失:\n");
		if (TextUtils.isEmpty(dataInfo.getUserCode())) {
			err.append("请传入用户ID(UserCode)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getScene_Id())) {
			err.append("请传入场景id(Scene_Id)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getRoleId())) {
			err.append("请传入角色id(RoleId)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getRoleName())) {
			err.append("请传入角色名(RoleName)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getServerId())) {
			err.append("请传入区服id(ServerId)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getServerName())) {
			err.append("请传入区服名称(ServerName)");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getLevel())) {
			err.append("请传入角色等级(Level),无则传入默认值 0");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getVip())) {
			err.append("请传入vip等级(Vip),无则传入默认值 0");
			err.append("\n");
			hasErr = true;

		}
		if (TextUtils.isEmpty(dataInfo.getCurrency())) {
			err.append("请传入元宝余额(Currency),无则传入默认值 0");
			err.append("\n");
			hasErr = true;
		}
		if (TextUtils.isEmpty(dataInfo.getBalance())) {
			err.append("请传入游戏币余额(Balance),无则传入默认值 0");
			err.append("\n");
			hasErr = true;
		}
		if (hasErr) {
			if (!TextUtils.isEmpty(err.toString())) {
				AlertHelper.showAlert(activity, err.append("请补全参数后重试").toString(),
						null, "确定");
			}
		}
		return hasErr;
	}

	/**
	 * Clears the online-role save state so the next enterServer report saves the role again.
	 */
	public void resetOnLineSave(){
		OnLineUser.getInstance().resetAlreadySave();
	}

	/**
	 * The handler reads this so it does not show the floating point over an open exit dialog.
	 */
	SdkDialog exitDialog;

	/**
	 * Set by the handler when MSG_LOGOUT is processed.
	 */
	boolean logoutFlag;
	BaseAccountActivity accountActivity;

	public void setShowWelcome(boolean showWelcome) {
		OkSdkManager.showWelcome = showWelcome;
	}

	/**
	 * Adds the welcome layout on top of the window's decor view. The AlphaAnimation from 1 to 1
	 * keeps the layout fully opaque and acts only as a 3000 ms timer whose end removes it. The
	 * empty click listener makes the layout clickable, so taps do not reach views underneath.
	 */
	public void showWelcome(Activity activity) {
		if (showWelcome) {
			ViewGroup view = (ViewGroup) activity.getWindow().getDecorView();
			View layout = activity.getLayoutInflater().inflate(
					ResourceHelper.getIdentifier(activity, "l_wecome", "layout"),
					null);
			view.addView(layout);

			layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 可以在此写点击事件
				}
			});

			Animation animation = new AlphaAnimation(1, 1);
			animation.setDuration(3000);
			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					ViewGroup parent = (ViewGroup) layout.getParent();
					if (parent != null) {
						parent.removeView(layout);
					}
				}
			});
			layout.startAnimation(animation);
			showWelcome = false;
		}
	}

	/**
	 * Returns the okAgent value from the manifest meta-data.
	 */
	public String getAgentName(Activity activity) {
		return MetaDataReader.getValue(activity, "okAgent");
	}

	/**
	 * An empty name shows a toast and returns "" without reading the manifest.
	 */
	public String getMetaData(Activity activity, String meta_name) {
		String meta_value = "";
		if (TextUtils.isEmpty(meta_name)) {
			ToastUtil.show(activity, "请传入要获取的参数名");
			return meta_value;
		} else {
			meta_value = MetaDataReader.getValue(activity, meta_name);
			return meta_value;
		}
	}

	public String getSdkVersion() {
		return "4.3";
	}

	/**
	 * Both fields are assigned only in onStart, so onStop relies on onStart having run first.
	 */
	private static SensorManager sensorManager;
	private ShakeSensorEventListener shakeListener;

	/**
	 * Registers a new shake listener on the accelerometer at UI rate each time; onStop unregisters
	 * only the latest one. Action reporting starts only when both UserActionSetId and AppSecretKey
	 * meta-data are non-empty, which also sets SdkConfig.gdtEnabled.
	 */
	public void onStart(Activity activity) {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shakeListener = new ShakeSensorEventListener();
		sensorManager.registerListener(shakeListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		// 广点通行为上报，需在 meta-data 中配置 UserActionSetId 与 AppSecretKey
		String userActionSetId = MetaDataReader.getValue(activity, "UserActionSetId");
		if (!TextUtils.isEmpty(userActionSetId)) {
			String appSecretKey = MetaDataReader.getValue(activity, "AppSecretKey");
			if (!TextUtils.isEmpty(appSecretKey)) {
				GDTAction.init(activity, userActionSetId, appSecretKey);
				GDTAction.logAction("START_APP");
				SdkConfig.gdtEnabled = true;
			}
		}
	}

	public void onStop(Activity activity) {
		sensorManager.unregisterListener(shakeListener);
	}

	/**
	 * Dismisses and releases any alert held by AlertHelper.
	 */
	public void onDestroy(Activity activity) {
		AlertHelper.dismissDialog();
		AlertHelper.release();
	}

	public void onRestart(Activity activity) {
	}

	/**
	 * The analytics resume and pause hooks are forwarded only while SdkConfig.teaEnabled is set.
	 */
	public void onResume(Activity activity) {
		if (SdkConfig.teaEnabled) {
			TeaAgent.onResume(activity);
		}
	}

	/**
	 * Alerts are dismissed and released on pause as well as on destroy.
	 */
	public void onPause(Activity activity) {
		AlertHelper.dismissDialog();
		AlertHelper.release();
		if (SdkConfig.teaEnabled) {
			TeaAgent.onPause(activity);
		}
	}

	public void onBackPressed(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	/**
	 * Forwards only the request code to the share helper, which is created lazily here as in share
	 * and startShare.
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent) {
		if (shareHelper == null) {
			shareHelper = new ShareManager();
		}
		shareHelper.onActivityResult(activity, requestCode);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void setDebugEnabled(boolean debugEnabled) {
		SdkConfig.debugEnabled = debugEnabled;
	}

	/**
	 * Reads the login state from UserManager's user instead of the static isLoggedIn flag.
	 */
	public boolean isLogin2() {
		return UserManager.getInstance().getUser().isLogin();
	}

	public void queryPayments() {
		if (paymentManager == null) {
			paymentManager = new PaymentManager();
		}
		paymentManager.query();
	}

	/**
	 * Passes the current activity field, which stays null until initSdk, initSdkWithDefaults,
	 * login or pay has set it.
	 */
	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		if (paymentManager == null) {
			paymentManager = new PaymentManager();
		}
		paymentManager.setCallback(activity, paymentCallback);
	}

	/**
	 * 分享
	 * 
	 */
	public void share(Activity activity, IShareCallback shareCallback) {
		if (shareHelper == null) {
			shareHelper = new ShareManager();
		}
		shareHelper.share(activity, shareCallback);
	}

	public void startShare(Activity activity) {
		if (shareHelper == null) {
			shareHelper = new ShareManager();
		}
		shareHelper.startShare(activity);
	}

	/**
	 * 动态权限
	 * 
	 */
	public void onRequestPermissionsResult(Activity activity,
			int requestCode, String[] permissions, int[] grantResults) {
		PermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions,
				grantResults);
	}

	/**
	 *  account center
	 * 
	 */
	public void openAccountCenter(Activity activity, String uid) {
		String account = UserManager.getInstance().getUser().getUid();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.show(activity, "还未登录");
		} else if (account.equals(uid)) {
			Intent intent = new Intent(activity, BaseAccountActivity.class);
			intent.putExtra("showingType", 10);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}

}
