/*
 * Robolectric tests that drive OkSdkManager end to end against a local SdkServer. The test class
 * itself is every listener, recording each callback as a short string in events, and each test
 * waits on those strings or on UI state. setUp resets the shared singletons and static flags
 * before every test, because OkSdkManager and its helpers keep state between tests, and tearDown
 * stops the server. The helpers pump the main looper so that posted results get delivered.
 */
package com.EldaLio.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.*;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.EditText;

import com.EldaLio.common.*;
import com.EldaLio.config.SdkConfig;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.point.PointTracker;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.user.*;
import com.EldaLio.util.AlertHelper;
import com.EldaLio.util.ResourceHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class OkSdkManagerTest implements InitListener, LoginListener, ExitListener, IPaymentCallback {
	/**
	 * This permission is granted in setUp and denied by the permission test, where init waits
	 * until it is granted.
	 */
	static final String PHONE = "android.permission.READ_PHONE_STATE";
	/**
	 * Callbacks in arrival order; tests match exact strings such as "login player2".
	 */
	final List<String> events = new ArrayList<>();
	final OkSdkManager sdk = OkSdkManager.getInstance();
	SdkServer server;
	Activity activity;

	public void initSuccess(String msg) { on("init"); }
	/**
	 * Casts the payload to LoginMessageInfo, so any other payload type makes the test fail with
	 * ClassCastException.
	 */
	public void loginSuccess(Object info) { on("login " + ((LoginMessageInfo) info).getUserName()); }
	public void exitSuccess(String msg) { on("exit"); }
	public void fail(String msg) { on("fail " + msg); }
	public void onPayment(String orderId, boolean paid) { on("order " + orderId + " paid " + paid); }

	/**
	 * GameExample overrides this to print events instead of recording them.
	 */
	void on(String event) {
		events.add(event);
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port; the notice and interval given here are what the
		// init test expects back, "公告" and 60.
		server = new SdkServer(0, "10001", "key", "公告", 60);
		SdkConfig.baseUrl = server.url();
		// Clears state held by the shared singleton and statics, so one test's exit dialog, alert
		// or login cannot leak into the next.
		sdk.exitDialog = null;
		AlertHelper.release();
		OkSdkManager.isLoggedIn = SdkConfig.switchAccount = false;
		UserManager.getInstance().cleanUser();
		PointTracker.getInstance().hide();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(PHONE);
		sdk.setUserApiListener(obj -> on("logout"));
		// Set directly, so logins started without a listener argument still report here.
		OkSdkManager.loginListener = this;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void await(BooleanSupplier condition) {
		// Polls up to 250 times at 20 ms, about 5 seconds, then asserts with the event list as the
		// failure message.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			settle(20);
		}
		assertTrue(events.toString(), condition.getAsBoolean());
	}

	void await(String event) {
		await(() -> events.contains(event));
	}

	void settle(int ms) {
		// Parks the test thread so that background requests can finish, then runs everything
		// queued on the main looper so posted callbacks fire.
		LockSupport.parkNanos(ms * 1000000L);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void login() {
		sdk.initSdk(activity, "10001", "key", this);
		await("init");
		sdk.fastLogin(activity);
		// Waits on the manager's login state, since fastLogin reports through the static listener.
		await(sdk::isLogin2);
	}

	List<View> shown(String text) {
		ArrayList<View> found = new ArrayList<>();
		// Searches only the activity's own view tree, so views in dialog windows are not found.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	boolean pointShown() {
		// Treats any view showing the text OK as the floating point.
		return !shown("OK").isEmpty();
	}

	View find(Window window, String id) {
		return window.findViewById(ResourceHelper.getIdentifier(activity, id, "id"));
	}

	String alert() {
		// Returns the message of the most recent alert dialog, even if it has already been
		// dismissed.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Fills every role field except power; amount and product name are left for the payment test
	 * to set.
	 */
	PaymentInfo role(String roleId) {
		PaymentInfo info = new PaymentInfo();
		info.setScene_Id("enterServer");
		info.setUserCode("U1");
		info.setRoleId(roleId);
		info.setRoleName("r");
		info.setServerId("s1");
		info.setServerName("s");
		info.setLevel("1");
		info.setVip("0");
		info.setCurrency("0");
		info.setBalance("0");
		return info;
	}

	BooleanSupplier reported(String roleId) {
		// Checks the server's stored role data for the current uid; the trailing comma keeps
		// roleId=r1 from matching r10.
		return () -> String.valueOf(server.roles.get(SdkConfig.uid)).contains("roleId=" + roleId + ",");
	}

	String onlineRole() {
		return activity.getSharedPreferences("ok_online_role", Activity.MODE_PRIVATE).getString("roleId", "");
	}

	Activity open(Class<? extends Activity> screen) {
		// Builds the screen from the next intent the main activity started, which uses up that
		// recorded start.
		return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void initWaitsForPermissionAndTakesServerSettings() {
		// With the phone permission denied, init waits, and nothing is reported until the grant is
		// passed back.
		shadowOf(activity.getApplication()).denyPermissions(PHONE);
		SdkConfig.appId = "10001";
		SdkConfig.appKey = "key";
		sdk.initSdkWithDefaults(activity, this);
		settle(300);
		assertTrue(events.isEmpty());
		// Passes back the request code the activity recorded, so the helper's code check matches.
		sdk.onRequestPermissionsResult(activity, shadowOf(activity).getLastRequestedPermission().requestCode, null, new int[]{PackageManager.PERMISSION_GRANTED});
		await("init");
		// On success, the server's notice and interval are copied into SdkConfig.
		assertEquals("公告 60", SdkConfig.noticeMessage + " " + SdkConfig.onlineInterval);
	}

	@Test
	public void initFailsOnEmptyOrWrongKey() {
		// An empty key fails locally before any request; a wrong key passes that check but gets
		// the server's failure message.
		sdk.initSdk(activity, "10001", "", this);
		await("fail appId 或 appKey 不能为空");
		sdk.initSdk(activity, "10001", "wrong", this);
		await("fail 数据解析失败");
	}

	@Test
	public void guestAndPhoneLoginsKeepOneAccountEach() {
		sdk.setDebugEnabled(true);
		login();
		// Debug mode makes LoginLog write its line under the OkSdk tag.
		assertEquals("登录成功", ShadowLog.getLogsForTag("OkSdk").get(0).msg);
		String guest = SdkConfig.account, uid = SdkConfig.uid;
		// A repeated fast login must come back as the same guest account and uid.
		sdk.fastLogin(activity);
		await("login " + guest);
		assertEquals(uid, SdkConfig.uid);
		// A phone login reports the mobile number as the user name.
		sdk.phoneCodeLogin(activity, "13800000000", "1234");
		await("login 13800000000");
	}

	@Test
	public void accountLoginRegistersRefusesWrongPasswordAndIsRepeatedByLogin() {
		sdk.initSdk(activity, "10001", "key", this);
		await("init");
		sdk.login(activity, this);
		// The first automatic login is a guest, matched loosely because the name comes from the
		// server.
		await(() -> events.toString().contains("login guest"));
		sdk.accountLogin(activity, "player2", "pw2");
		await("login player2");
		// The same account with a wrong password fails and leaves the user logged out.
		sdk.accountLogin(activity, "player2", "other");
		await("fail 密码错误");
		assertFalse(sdk.isLogin2());
		events.clear();
		// The failed attempt is not saved, so login replays player2 with its working password.
		sdk.login(activity, this);
		await("login player2");
	}

	@Test
	public void exitDialogConfirmsOrCancels() {
		login();
		// A dialog check with no dialog open brings up the floating point.
		sdk.sendMessage(OkSdkManager.MSG_CHECK_DIALOG);
		await(this::pointShown);
		sdk.exit(activity, this);
		// The point stays hidden while the exit dialog shows, and reappears after confirm closes
		// it.
		assertTrue(sdk.exitDialog.isShowing() && !pointShown());
		find(sdk.exitDialog.getWindow(), "ok_exit_confirm").performClick();
		assertTrue(events.contains("exit"));
		await(this::pointShown);
		sdk.exit(activity, this);
		find(sdk.exitDialog.getWindow(), "ok_exit_cancel").performClick();
		await("fail 取消退出");
	}

	@Test
	public void welcomeShowsOnceForThreeSeconds() {
		// The welcome text shows once; after 3.5 s of looper time it is gone, and a second
		// showWelcome does not bring it back.
		sdk.setShowWelcome(true);
		sdk.showWelcome(activity);
		assertEquals(1, shown("欢迎来到游戏").size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		sdk.showWelcome(activity);
		assertTrue(shown("欢迎来到游戏").isEmpty());
	}

	@Test
	public void noticeShowsAfterAccountLoginOnly() {
		login();
		// A fast login shows no notice, while an account login shows the server's notice text.
		assertFalse(AlertHelper.isShowing());
		sdk.accountLogin(activity, "player3", "pw");
		await(AlertHelper::isShowing);
		assertEquals("公告", alert());
		AlertHelper.dismissDialog();
		await(this::pointShown);
		// With an empty notice, the account login reports straight away, and login then replays
		// player5.
		SdkConfig.noticeMessage = "";
		sdk.accountLogin(activity, "player5", "pw");
		await("login player5");
		events.clear();
		sdk.login(activity, this);
		await("login player5");
	}

	@Test
	public void accountCentreLogsOutOrIsForcedOutAndSwitchesAccount() {
		// Before login, opening the account center only toasts a not-logged-in message.
		sdk.openAccountCenter(activity, "1");
		assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
		login();
		sdk.sendMessage(OkSdkManager.MSG_CHECK_DIALOG);
		await(this::pointShown);
		// Clicking the point launches BaseAccountActivity, which open then builds.
		shown("OK").get(0).performClick();
		Activity centre = open(BaseAccountActivity.class);
		// The switch button logs out, reaches the user API listener and finishes the center.
		find(centre.getWindow(), "ok_switch").performClick();
		await("logout");
		assertTrue(!sdk.isLogin2() && centre.isFinishing());
		// Here login starts SwitchAccountActivity, which open builds from that intent.
		sdk.login(activity, this);
		Window switcher = open(SwitchAccountActivity.class).getWindow();
		// With both fields empty, the click toasts a message and sends nothing.
		find(switcher, "ok_login").performClick();
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) find(switcher, "ok_account")).setText("player4");
		((EditText) find(switcher, "ok_password")).setText("pw4");
		find(switcher, "ok_login").performClick();
		await("login player4");
		centre = open(BaseAccountActivity.class);
		events.clear();
		// A forced logout closes the open account center, toasts the reason and reports logout.
		sdk.sendMessageWithObject(OkSdkManager.MSG_FORCE_LOGOUT, "账号在别处登录");
		await("logout");
		assertTrue(centre.isFinishing() && "账号在别处登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shakeShowsThePoint() {
		login();
		// Registers a shadow accelerometer so that onStart can attach the shake listener to it.
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		sdk.onStart(activity);
		// 30 on the first axis is above the threshold of 15, so the point is requested.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
		await(this::pointShown);
		sdk.onStop(activity);
		// onStop must unregister the listener again.
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void payStoresAnUnpaidOrderAndQueryReportsItsState() {
		login();
		// A null PaymentInfo is refused with a toast, and no request is sent.
		sdk.pay(activity, null);
		assertEquals("充值接口 PaymentInfo 对象不能为null ", ShadowToast.getTextOfLatestToast());
		PaymentInfo pay = role("r1");
		pay.setAmount("6");
		pay.setProductName("g");
		sdk.pay(activity, pay);
		await(AlertHelper::isShowing);
		Map<String, String> order = server.orders.get(0);
		// The server stored the uid, amount and product name it decrypted from the body.
		assertEquals(SdkConfig.uid + " 6 g", order.get("uid") + " " + order.get("amount") + " " + order.get("productName"));
		assertEquals("订单号：" + order.get("orderId") + "\n订单未支付", alert());
		sdk.setPaymentCallback(this);
		sdk.queryPayments();
		// The query reports the order unpaid, and then paid once the server marks it.
		await(() -> events.toString().contains("paid false"));
		server.markPaid(order.get("orderId"));
		sdk.queryPayments();
		await(() -> events.toString().contains("paid true"));
		// An unreachable base URL makes the query fail with the retry message.
		SdkConfig.baseUrl = "http://127.0.0.1:1/";
		sdk.queryPayments();
		await("fail 查询失败，请稍后重试");
	}

	@Test
	public void missingFieldsAlertAndSendNothing() {
		login();
		// An empty PaymentInfo raises the missing role id alert, and a missing server id blocks a
		// report the same way.
		sdk.pay(activity, new PaymentInfo());
		assertTrue(alert().contains("请传入角色id(RoleId)"));
		PaymentInfo info = role("r1");
		info.setServerId(null);
		sdk.submitExtraData(activity, info);
		assertTrue(alert().contains("请传入区服id(ServerId)"));
		settle(300);
		// Neither refused call reached the server.
		assertTrue(server.orders.isEmpty() && server.roles.isEmpty());
	}

	@Test
	public void roleDataIsReportedAndOnlineRoleKeptOnce() {
		login();
		sdk.submitExtraData(activity, role("r1"));
		await(reported("r1"));
		sdk.submitExtraData(activity, role("r2"));
		// The online role stays r1 after r2, because OnLineUser saves once per reset while every
		// report is still sent.
		assertEquals("r1", onlineRole());
		await(reported("r2"));
		sdk.resetOnLineSave();
		sdk.submitExtraData(activity, role("r3"));
		assertEquals("r3", onlineRole());
		await(reported("r3"));
		sdk.sendMessage(OkSdkManager.MSG_LOGOUT);
		// settle(0) only drains the looper, so the logout is handled before r4 is submitted.
		settle(0);
		sdk.submitExtraData(activity, role("r4"));
		settle(300);
		// After logout, the server's role data for the uid must still contain r3.
		assertTrue(reported("r3").getAsBoolean());
	}

	@Test
	public void shareCallsBackOnceForItsRequest() {
		sdk.share(activity, () -> on("share"));
		int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		// Two results for one request fire the callback only once, because ShareManager clears it.
		sdk.onActivityResult(activity, request, 0, null);
		sdk.onActivityResult(activity, request, 0, null);
		assertEquals("[share]", events.toString());
		sdk.startShare(activity);
		// startShare alone still opens a chooser.
		assertEquals("android.intent.action.CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void lifecycleReachesGdtAndTeaClosesAlertsAndReadsMetaData() {
		// Puts meta-data into the package info, so the GDT keys now and okAgent later can be read.
		Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = new Bundle();
		meta.putString("UserActionSetId", "1");
		meta.putString("AppSecretKey", "s");
		sdk.onStart(activity);
		login();
		// The third GDTAction log is the LOGIN action written by LoginStatistics.
		assertEquals("logAction LOGIN", ShadowLog.getLogsForTag("GDTAction").get(2).msg);
		// With tea enabled, resume and pause each log under TeaAgent, and pause also dismisses the
		// open alert.
		SdkConfig.teaEnabled = true;
		sdk.onResume(activity);
		AlertHelper.showAlert(activity, "提示", null, "确定");
		sdk.onPause(activity);
		assertTrue(ShadowLog.getLogsForTag("TeaAgent").size() == 2 && !AlertHelper.isShowing());
		AlertHelper.showAlert(activity, "提示", null, "确定");
		// onDestroy also dismisses an alert that is showing.
		sdk.onDestroy(activity);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		meta.putString("okAgent", "a7");
		assertEquals("a7", sdk.getMetaData(activity, "okAgent"));
		// An empty name returns an empty string and shows a prompt toast.
		assertEquals("", sdk.getMetaData(activity, ""));
		assertEquals("请传入要获取的参数名", ShadowToast.getTextOfLatestToast());
	}
}
