/*
 * Checks that a single background check by LoginThred reaches all three main screens at once.
 * Before each test the demo account signs in, the guzhuo and lingdu main screens are launched on
 * top, and the starts so far are drained. check runs a LoginThred and waits until each of the
 * three shows a dialog with the expected text, matched per activity through
 * MainScreens.dialogsWith. The tests then press buttons in single dialogs, or alter the stored
 * login info so that the server refuses it, and follow every screen back to the login.
 */
package com.mellario.yzykj.mainscreen;

import static com.mellario.yzykj.mainscreen.MainScreens.dialogsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GuZhuo_MainActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_MainActivity_Imp;
import com.mellario.yzykj.ui.activity.LogIngActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.threds.LoginThred;
import zxq.ytc.mylibe.utils.YTC_Utils;

/**
 * What LoginThred's background check reports reaches each of the three main screens: the update
 * prompts, and a refused account sent back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenBroadcastTest {
    private Activity yunJiaJu;
    private Activity guZhuo;
    /**
     * Compared with the activities of the matching dialogs, so a dialog that is missing, or one on
     * any other activity, keeps the wait failing.
     */
    private Set<Activity> mains;

    @Before
    public void openTheThreeMainScreens() {
        yunJiaJu = MainScreens.signIn("demo");
        guZhuo = Host.launch(GuZhuo_MainActivity.class);
        mains = new HashSet<>(Arrays.asList(yunJiaJu, guZhuo, Host.launch(LingDu_New_MainActivity_Imp.class)));
        Host.idle(300);
        // The launches of the three screens are drained so that later started calls see only what
        // buttons and the check start.
        MainScreens.drain();
    }

    @After
    public void freshServer() {
        Host.restartServer();
    }

    private void check(String text) {
        // The thread is given only the first main screen, yet the dialogs must appear on all
        // three.
        new LoginThred(yunJiaJu).start();
        assertTrue(text, Host.idleUntil(5000, () -> dialogsWith(text).keySet().equals(mains)));
    }

    private static void press(Dialog dialog, String button) {
        Host.findByText(dialog.getWindow().getDecorView(), button).performClick();
        Host.idle(300);
    }

    @Test
    public void theOptionalAndTheForcedUpdatePromptShowOnEachMainScreen() {
        Host.server().setVersion("1.0", "1.5", "有新版本1.5");
        check("有新版本1.5");
        assertEquals(mains, dialogsWith("下次更新").keySet());
        // Confirming in guzhuo's dialog alone must start the store's view intent.
        press(dialogsWith("有新版本1.5").get(guZhuo), "确定");
        Intent store = MainScreens.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MyLibeApplication.appInst.URL_PATH, store.getDataString());
        // "later" logs in again and marks the update button
        assertFalse(MainScreens.shown(yunJiaJu, R.id.read_xyd_view));
        press(dialogsWith("有新版本1.5").get(yunJiaJu), "下次更新");
        // The mark appears only after the new login runs, hence the wait instead of a direct
        // check.
        assertTrue(Host.idleUntil(5000, () -> MainScreens.shown(yunJiaJu, R.id.read_xyd_view)));

        // Raising both versions to 1.2 makes the prompt forced, so no dialog may offer the later
        // button.
        Host.server().setVersion("1.2", "1.2", "请更新到1.2");
        check("请更新到1.2");
        for (Dialog d : dialogsWith("请更新到1.2").values()) {
            assertFalse(Host.texts(d.getWindow().getDecorView()).contains("下次更新"));
        }
    }

    private void waitForTheLoginScreen() {
        assertTrue(Host.idleUntil(8000, () -> mains.stream().allMatch(Activity::isFinishing)));
        // One login-screen start is expected for each main screen, three in all.
        for (int i = 0; i < mains.size(); i++) {
            assertEquals(LogIngActivity.class.getName(), MainScreens.startedClass());
        }
    }

    @Test
    public void aRefusedAccountIsSentBackToTheLoginScreen() {
        Loginfo stored = MyLibeApplication.appInst.getLoginfo();
        // Only the stored copy changes while the server keeps the real password, so the check is
        // refused.
        stored.setPassword("654321");
        YTC_Utils.saveLoginfo(stored);
        check("密码错误程序会在3秒内退出");
        waitForTheLoginScreen();
        assertEquals("", MyLibeApplication.appInst.getLoginfo().getUsername());
        // A wrong password blanks the user name but leaves the log-out flag clear; an unknown
        // account, below, removes the login info and sets the flag.
        assertFalse(MyLibeApplication.appInst.isLogOutFlag());
    }

    @Test
    public void anUnknownAccountIsForgottenAndSentBackToTheLoginScreen() {
        Loginfo stored = MyLibeApplication.appInst.getLoginfo();
        stored.setUsername("nobody");
        YTC_Utils.saveLoginfo(stored);
        // The one-login name is set to the same unknown user as the stored info.
        YTC_Utils.saveOneLoginfo("nobody");
        check("账号不存在程序会在3秒内退出");
        waitForTheLoginScreen();
        assertNull(MyLibeApplication.appInst.getLoginfo());
        assertTrue(MyLibeApplication.appInst.isLogOutFlag());
    }
}
