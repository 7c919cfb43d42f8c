// Small working replacement for the outside anti-addiction kit, which no registry serves: it keeps
// the game's configuration, counts the user's online time, and runs a real-name dialog, reporting
// each result to the game's callback. No payment or chat checks, no logout, no server.
package com.antiaddiction.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AntiAddictionKit {

    public static final int CALLBACK_CODE_LOGIN_SUCCESS = 500;
    public static final int CALLBACK_CODE_REAL_NAME_SUCCESS = 1010;
    public static final int CALLBACK_CODE_REAL_NAME_FAIL = 1015;
    public static final int CALLBACK_CODE_TIME_LIMIT = 1030;
    public static final int CALLBACK_CODE_OPEN_REAL_NAME = 1060;
    public static final int CALLBACK_CODE_USER_TYPE_CHANGED = 1500;
    public static final int CALLBACK_CODE_AAK_WINDOW_SHOWN = 2000;
    public static final int CALLBACK_CODE_AAK_WINDOW_DISMISS = 2500;

    public static final int USER_TYPE_GUEST = 0;
    public static final int USER_TYPE_MINOR = 1;
    public static final int USER_TYPE_ADULT = 2;

    public interface AntiAddictionCallback {
        void onAntiAddictionResult(int code, String msg);
    }

    public static class CommonConfig {
        int gusterTime, childCommonTime, childHolidayTime, youngMonthPayLimit, teenMonthPayLimit, nightStrictStart;
        String dialogBackground = "#ffffff";

        public CommonConfig gusterTime(int seconds) { gusterTime = seconds; return this; }
        public CommonConfig childCommonTime(int seconds) { childCommonTime = seconds; return this; }
        public CommonConfig childHolidayTime(int seconds) { childHolidayTime = seconds; return this; }
        public CommonConfig youngMonthPayLimit(int cents) { youngMonthPayLimit = cents; return this; }
        public CommonConfig teenMonthPayLimit(int cents) { teenMonthPayLimit = cents; return this; }
        public CommonConfig dialogBackground(String colour) { dialogBackground = colour; return this; }
        public CommonConfig nightStrictStart(int seconds) { nightStrictStart = seconds; return this; }
    }

    public static class FunctionConfig {
        boolean useSdkRealName, useSdkPaymentLimit, useSdkOnlineTimeLimit, showSwitchAccountButton;

        public FunctionConfig useSdkRealName(boolean on) { useSdkRealName = on; return this; }
        public FunctionConfig useSdkOnlineTimeLimit(boolean on) { useSdkOnlineTimeLimit = on; return this; }
        public FunctionConfig showSwitchAccountButton(boolean show) { showSwitchAccountButton = show; return this; }
    }

    private static final CommonConfig commonConfig = new CommonConfig();
    private static FunctionConfig functionConfig = new FunctionConfig();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable timeUp = AntiAddictionKit::onTimeUp;

    private static Activity activity;
    private static AntiAddictionCallback callback;
    private static String userId;
    private static int userType;

    public static CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static void resetFunctionConfig(boolean useSdkRealName, boolean useSdkPaymentLimit, boolean useSdkOnlineTimeLimit) {
        functionConfig = new FunctionConfig();
        functionConfig.useSdkRealName = useSdkRealName;
        functionConfig.useSdkPaymentLimit = useSdkPaymentLimit;
        functionConfig.useSdkOnlineTimeLimit = useSdkOnlineTimeLimit;
    }

    public static void init(Activity gameActivity, AntiAddictionCallback gameCallback) {
        activity = gameActivity;
        callback = gameCallback;
    }

    public static void login(String id, int type) {
        userId = id;
        userType = type;
        report(CALLBACK_CODE_LOGIN_SUCCESS, "login " + id);
        countOnlineTime();
    }

    public static void updateUserType(int type) {
        if (type == userType) {
            return;
        }
        userType = type;
        report(CALLBACK_CODE_USER_TYPE_CHANGED, "user " + userId + " type " + type);
        countOnlineTime();
    }

    public static void openRealName() {
        final Dialog dialog = new Dialog(activity);
        final EditText name = new EditText(activity);
        name.setHint("name");
        final EditText identify = new EditText(activity);
        identify.setHint("ID number");
        Button submit = new Button(activity);
        submit.setText("submit");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor(commonConfig.dialogBackground));
        layout.addView(name);
        layout.addView(identify);
        layout.addView(submit);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> report(CALLBACK_CODE_AAK_WINDOW_SHOWN, "real name shown"));
        dialog.setOnDismissListener(d -> report(CALLBACK_CODE_AAK_WINDOW_DISMISS, "real name dismissed"));
        submit.setOnClickListener(v -> {
            int age = age(identify.getText().toString().trim());
            if (name.getText().toString().trim().isEmpty() || age < 0) {
                report(CALLBACK_CODE_REAL_NAME_FAIL, "bad name or ID number");
                return;
            }
            report(CALLBACK_CODE_REAL_NAME_SUCCESS, "real name " + userId);
            dialog.dismiss();
            updateUserType(age >= 18 ? USER_TYPE_ADULT : USER_TYPE_MINOR);
        });
        dialog.show();
    }

    // Age in whole years from the birth date in an 18-character ID number, or -1 if it has none.
    private static int age(String id) {
        if (id.length() != 18) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(id.substring(6, 14)));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static void countOnlineTime() {
        handler.removeCallbacks(timeUp);
        int seconds = userType == USER_TYPE_GUEST ? commonConfig.gusterTime
                : userType == USER_TYPE_MINOR ? commonConfig.childCommonTime : 0;
        if (functionConfig.useSdkOnlineTimeLimit && seconds > 0) {
            handler.postDelayed(timeUp, seconds * 1000L);
        }
    }

    private static void onTimeUp() {
        report(CALLBACK_CODE_TIME_LIMIT, "online time of user " + userId + " is up");
        if (userType == USER_TYPE_GUEST) {
            report(CALLBACK_CODE_OPEN_REAL_NAME, "real name needed");
        }
    }

    private static void report(int code, String msg) {
        if (callback != null) {
            callback.onAntiAddictionResult(code, msg);
        }
    }
}
