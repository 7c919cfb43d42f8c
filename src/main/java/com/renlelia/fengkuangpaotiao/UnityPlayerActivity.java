/*
 * Runs a Unity player as the full screen of an Android activity and wires in an anti-addiction kit
 * and an analytics agent. onCreate builds the player, sets the kit's common and function settings,
 * and creates the result callback. It then calls init_shiming, which passes that callback to the
 * kit, so the callback must be assigned first. Lifecycle, focus, configuration and memory events
 * are forwarded to mUnityPlayer, and key, touch and motion input is injected into it. Public
 * no-argument methods either only log or relay a call to a Unity object named "Canvas".
 */
package com.renlelia.fengkuangpaotiao;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.antiaddiction.sdk.AntiAddictionKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity  {

    /**
     * Used as the log tag for most messages here. The guest login in init_shiming uses its own
     * literal "zzz", so changing this public, non-final field does not change the login id.
     */
    public static String TAG="zzz";

    /**
     * Created once in onCreate. Every lifecycle and input override below dereferences it, so they
     * rely on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Passed by value to AntiAddictionKit.init in init_shiming. If init ran before this was
     * assigned, the kit would receive null.
     */
    AntiAddictionKit.AntiAddictionCallback protectCallBack;

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        // The player view is the activity's only content, and requestFocus lets it take input
        // focus.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        AntiAddictionKit.resetFunctionConfig(true,true,true);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "tap", UMConfigure.DEVICE_TYPE_PHONE, null);
         //中国版通用设置
    AntiAddictionKit.getCommonConfig()
        .gusterTime(18 * 60)            //修改游客累计在线时间
        .childCommonTime(16 * 60)       //修改普通未成年平时最大在线时间
        .childHolidayTime(20 * 60)      //修改普通未成年寒暑假期间最大在线时间
        .youngMonthPayLimit(20000)    //修改消费限制上限
        .teenMonthPayLimit(15000)     //修改消费限制上限
        .dialogBackground("#fffff0")           //对话框背景
        .nightStrictStart(23 * 3600);   //修改严格模式的夜间起始时间，起始时间为23点
        // useSdkOnlineTimeLimit(true) is set here and again in init_shiming, so the second call
        // leaves the same value.
        AntiAddictionKit.getFunctionConfig()
        .showSwitchAccountButton(false)  //不显示切换账号按钮
            .useSdkOnlineTimeLimit(true);    //SDK控制在线时长逻辑
        // Some cases use bare numbers and others use named constants. Java rejects duplicate case
        // labels, so none of these numbers equals any of the named constants.
        protectCallBack = new AntiAddictionKit.AntiAddictionCallback() {
            @Override
            public void onAntiAddictionResult(int code, String msg) {
                // Every code only toasts or logs, except CALLBACK_CODE_OPEN_REAL_NAME, which opens
                // the kit's real-name dialog. Codes not listed fall to default and are ignored.
                switch (code) {
                    // 防沉迷系统登录成功
                    case AntiAddictionKit.CALLBACK_CODE_LOGIN_SUCCESS:
                        UnityPlayerActivity.this.toast("login success msg = "+msg);
                        Log.d("antiAddiction", "-----login success----");
                        break;
                    // 防沉迷系统登出成功
                    case 1000:
                        UnityPlayerActivity.this.toast("logout success");
                        break;

                    // 防沉迷中实名认证登录成功回调
                    case AntiAddictionKit.CALLBACK_CODE_REAL_NAME_SUCCESS:
                        UnityPlayerActivity.this.toast("realName success");
                        Log.d(TAG, "------real name success-----");
                        break;
                    // 实名认证失败
                    case AntiAddictionKit.CALLBACK_CODE_REAL_NAME_FAIL:
                        UnityPlayerActivity.this.toast("realName fail");
                        break;

                    // 防沉迷中功能提示类回调
                // 无支付限额
                    case 1020:
                        UnityPlayerActivity.this.toast(" pay no limit");
                        break;
                    // 存在支付限额
                    case 1025:
                        UnityPlayerActivity.this.toast("pay limit");
                        break;
                    // 存在在线时间限制
                    case AntiAddictionKit.CALLBACK_CODE_TIME_LIMIT:
                        UnityPlayerActivity.this.toast("time limit ");
                        Log.d(TAG, "------time limit-----");
                        break;
                    // 打开实名认证
                    case AntiAddictionKit.CALLBACK_CODE_OPEN_REAL_NAME:
                        UnityPlayerActivity.this.toast("open realName");
                        Log.e(TAG, "CALLBACK_CODE_OPEN_REAL_NAME: ");
                        AntiAddictionKit.openRealName();
                        break;
                    // 无聊天限制
                    case 1080:
                        UnityPlayerActivity.this.toast("chat no limit");
                        break;
                    // 存在聊天限制
                    case 1090:
                        UnityPlayerActivity.this.toast("chat limit");
                        break;
                    // 用户类型变化
                    case AntiAddictionKit.CALLBACK_CODE_USER_TYPE_CHANGED:
                        UnityPlayerActivity.this.toast("USER TYPE CHANGE");
                        break;
                    // 防沉迷窗口显示
                    case AntiAddictionKit.CALLBACK_CODE_AAK_WINDOW_SHOWN:
                        // The window-shown and window-dismissed codes are only logged under the
                        // tag "config", and no toast is shown.
                        Log.d("config","AAK WINDOW SHOW");

                        break;
                    // 防沉迷窗口关闭
                    case AntiAddictionKit.CALLBACK_CODE_AAK_WINDOW_DISMISS:
                        Log.d("config","AAK WINDOW DISMISS");

                        break;
                    default:
                        break;
                }
            }
        };

        init_shiming();
    }

    /**
     * Uses the activity as context with LENGTH_LONG. Several callback codes arriving in a row
     * queue their toasts one after another.
     */
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void init_shiming(){
        // Runs once, at the end of onCreate. The function settings are set before init, and login
        // comes only after init has received protectCallBack.
        AntiAddictionKit.getFunctionConfig().useSdkRealName(true).useSdkOnlineTimeLimit(true);

        AntiAddictionKit.init(this, protectCallBack); // 初始化并设置回调
        // Login follows init and uses the fixed id "zzz" as a guest. updateUserType then sets the
        // guest type again.
        AntiAddictionKit.login("zzz", AntiAddictionKit.USER_TYPE_GUEST); // 用户登录
        AntiAddictionKit.updateUserType(AntiAddictionKit.USER_TYPE_GUEST);
    }
    //退出
    public void GameExit(){
        // System.exit(0) ends the process at once, so onDestroy, and with it mUnityPlayer.destroy,
        // may not run after finish.
        this.finish();
        System.exit(0);
    }
    //暂停
    public void GamePause(){
        // Like GameStart, GameWin and GameLose, this only logs and sends nothing to Unity or the
        // kit.
        Log.e(TAG,"GamePause: ");
    }
    //开始
    public void GameStart(){
        Log.e(TAG,"GameStart: ");
    }
    public void UnlockAirplane(){
        Log.e(TAG,"UnlockAirplane: ");
        // Calls the method UnlockAirplane on the scene object named "Canvas" with an empty string
        // argument. Both names must match the Unity scene for the call to land.
        mUnityPlayer.UnitySendMessage("Canvas","UnlockAirplane","");
    }
    public void UnlockFreedom(){
        Log.e(TAG,"UnlockFreedom: ");
        mUnityPlayer.UnitySendMessage("Canvas","UnlockFreedom","");
    }
    public void UnlockLevel(){
        Log.e(TAG,"UnlockLevel: ");
        mUnityPlayer.UnitySendMessage("Canvas","UnlockLevel","");
    }
    //通关成功
    public void GameWin(){
        Log.e(TAG,"GameWin: ");
    }
    //挑战失败
    public void GameLose(){
        Log.e(TAG,"GameLose: ");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replace the launch intent with the most recent one.
        setIntent(intent);
    }

    @Override
    protected void onDestroy ()
    {
        // The player is destroyed before super.onDestroy, while the activity is still valid.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause()
    {

        super.onPause();
        // MobclickAgent.onPause here and MobclickAgent.onResume in onResume are kept as a matching
        // pair across the two callbacks.
        mUnityPlayer.pause();

        MobclickAgent.onPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Callback for configuration changes made to the app
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player as lowMemory. Other levels, such as
        // TRIM_MEMORY_UI_HIDDEN, go only to the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Multiple-action key events go straight to Unity; the rest take the normal path.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

         // super.dispatchKeyEvent calls onKeyDown and onKeyUp below, which inject into Unity as
         // well. So every key event ends up in the player by one path or the other.
         return super.dispatchKeyEvent(event);
    }

    // Pass key, touch and motion events to Unity.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // super.onKeyUp is never called, so the Activity's default key handling, such as Back
        // finishing the activity, does not run. Whether the event counts as consumed is decided
        // only by Unity's return value.
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touch events reach this method only when no view in the hierarchy consumed them first.
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
}
