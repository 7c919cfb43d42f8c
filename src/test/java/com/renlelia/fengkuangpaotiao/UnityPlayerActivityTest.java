/*
 * Launches UnityPlayerActivity from the manifest under Robolectric and checks the log lines,
 * toasts and dialogs it leaves behind. The stub player logs each call it gets under "Unity". The
 * stub anti-addiction kit runs its guest timer on the main looper, so tests move time forward by
 * idling that looper. launch() clears the log before each test but not the toasts, so the login
 * toast still counts.
 */
package com.renlelia.fengkuangpaotiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    // Starts the app as the launcher does: the launch intent of the app's package, from the manifest.
    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With no launcher activity in the manifest, launch is null and this line throws; a
        // launcher of the wrong class only fails at controller.get() below.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        controller = Robolectric.buildActivity((Class<UnityPlayerActivity>) launcher, launch).setup();
        activity = controller.get();
        // Drops the log entries written during setup, so log() shows only the calls the test
        // itself causes.
        ShadowLog.clear();
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Runs every main-looper task that falls due within time, such as the kit's time-up runnable.
     */
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void launchShowsUnityAndLogsTheGuestIn() {
        assertFalse(activity.isFinishing());
        // The first child of the content frame is the view given to setContentView.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer && content.hasFocus());
        assertTrue(UMConfigure.getInitStatus());
        // The kit's login message is "login " plus the user id.
        assertTrue(ShadowToast.showedToast("login success msg = login zzz"));
    }

    @Test
    public void guestTimeLimitOpensRealNameWhoseEntryIsChecked() {
        // At 1079 s the guest timer has not fired yet, so the one toast is the one from login.
        idle(Duration.ofMinutes(18).minusSeconds(1));
        assertEquals(1, ShadowToast.shownToastCount());
        // The runnable is now due: onTimeUp reports the time limit and, because the user is a
        // guest, asks for real name, which opens the kit's dialog.
        idle(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast("time limit ") && ShadowToast.showedToast("open realName"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's show listener produces this entry through the activity's callback.
        assertEquals(List.of("AAK WINDOW SHOW"), log("config"));

        // openRealName adds name, ID number and submit in that order, so children 0 to 2 are those
        // widgets.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        EditText name = (EditText) form.getChildAt(0);
        EditText identify = (EditText) form.getChildAt(1);
        // Each entry fails one check: a name that is blank after trim, an ID that is not 18
        // characters long, and a month 13 that the strict date format rejects.
        String[][] bad = {{" ", "110101199001011234"}, {"Li Lei", "1101011990010112"}, {"Li Lei", "110101199013011234"}};
        for (String[] entry : bad) {
            name.setText(entry[0]);
            identify.setText(entry[1]);
            form.getChildAt(2).performClick();
            idle(Duration.ZERO);
            assertEquals("realName fail", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }

        name.setText("Li Lei");
        // The birth-date digits of this number give an age over 18, so submit reports success,
        // dismisses the dialog and makes the user an adult.
        identify.setText("110101199001011234");
        form.getChildAt(2).performClick();
        idle(Duration.ZERO);
        assertTrue(ShadowToast.showedToast("realName success"));
        assertEquals("USER TYPE CHANGE", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("AAK WINDOW SHOW", "AAK WINDOW DISMISS"), log("config"));
        // An adult has no online-time limit.
        int shown = ShadowToast.shownToastCount();
        // For an adult, countOnlineTime cancels the pending runnable and posts none, so two hours
        // add no toast.
        idle(Duration.ofHours(2));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleReachesUnity() {
        controller.pause().resume();
        controller.windowFocusChanged(false);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity unless its configChanges covers the change;
        // assertSame requires the change to be handled in place.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        activity.onLowMemory();
        // Only two lowMemory calls come from these three, which means one of the trim levels is
        // not passed on.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        List<String> calls = log("Unity");
        assertEquals(List.of("pause", "resume", "windowFocusChanged false"), calls.subList(0, 3));
        assertTrue(calls.get(3).startsWith("configurationChanged"));
        assertEquals(List.of("lowMemory", "lowMemory"), calls.subList(4, calls.size()));

        Intent next = new Intent(Intent.ACTION_VIEW);
        controller.newIntent(next);
        // This holds only if onNewIntent stores the intent with setIntent.
        assertSame(next, activity.getIntent());

        controller.pause().stop().destroy();
        calls = log("Unity");
        assertEquals("destroy", calls.get(calls.size() - 1));
    }

    @Test
    public void inputGoesToUnity() {
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor makes an ACTION_MULTIPLE event carrying the characters "ab".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        scroll.setSource(android.view.InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(scroll));
        String[] actions = {"ACTION_DOWN", "ACTION_UP", "ACTION_MULTIPLE", "ACTION_DOWN", "ACTION_SCROLL"};
        List<String> calls = log("Unity");
        // The stub's injectEvent logs the event, whose toString names its action, and returns
        // true; the count means each event reaches the player exactly once.
        assertEquals(actions.length, calls.size());
        for (int i = 0; i < actions.length; i++) {
            assertTrue(calls.get(i), calls.get(i).contains(actions[i]));
        }
    }

    @Test
    public void gameCallsLogAndSendUnlocksToCanvas() {
        activity.GameStart();
        activity.GamePause();
        activity.GameWin();
        activity.GameLose();
        activity.UnlockAirplane();
        activity.UnlockFreedom();
        activity.UnlockLevel();
        assertEquals(List.of("GameStart: ", "GamePause: ", "GameWin: ", "GameLose: ",
                "UnlockAirplane: ", "UnlockFreedom: ", "UnlockLevel: "), log(UnityPlayerActivity.TAG));
        // Only the unlocks send a message to Unity, each to the Canvas object with an empty
        // argument, which the stub prints as "()".
        assertEquals(List.of("UnitySendMessage Canvas.UnlockAirplane()", "UnitySendMessage Canvas.UnlockFreedom()",
                "UnitySendMessage Canvas.UnlockLevel()"), log("Unity"));
    }

    // System.exit would end the test JVM: a security manager stops it there.
    @Test
    @SuppressWarnings("removal")
    public void gameExitFinishesAndEndsTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        // Grants every permission but turns System.exit into a SecurityException that carries its
        // status; since Java 18, setSecurityManager throws unless the JVM is started with
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.GameExit();
            // Reached only if GameExit returned without exiting.
            throw new AssertionError("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // GameExit must call finish before System.exit.
        assertTrue(activity.isFinishing());
    }
}
