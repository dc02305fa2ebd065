/*
 * Covers start-up for a user who is already signed in. Host.restartApp relaunches the app with the
 * stored pair, and a background login against the server then decides the outcome: a sync
 * question, or a dialog followed by a return to the login screen. Server state changed in a test,
 * such as prices, passwords and registered users, is reset by restartServer after each test so
 * that no test depends on another.
 */
package com.mellario.yzykj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.LogIngActivity;
import com.mellario.yzykj.ui.activity.YunJiaJu_MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.http.respons.ResponsBase;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {

    @After
    public void serverAsInItsDataFile() {
        Host.restartServer();
    }

    @Test
    public void returningUserIsLoggedInAgainAtStart() {
        Host.signIn("demo", "123456");
        // The price change comes before the restart; the sync question and the equal update times
        // checked below follow from it.
        Host.server().setPrice(5, 1399);
        Activity main = Host.restartApp();
        assertEquals(YunJiaJu_MainActivity.class, main.getClass());
        // the login in the background brought the server's newer data time
        Steps.dialogWith("检测到最新数据是否同步", 10000);
        assertEquals(Host.server().updateTime(), MyLibeApplication.appInst.getLoginfo().getUpdateTime());
    }

    @Test
    public void accountWhosePasswordChangedIsLoggedOut() {
        Host.signIn("demo", "123456");
        // The server's password now differs from the stored one, so the background login is
        // refused.
        Host.server().setPassword("demo", "654321");
        Activity main = Host.restartApp();
        Steps.dialogWith("密码错误程序会在3秒内退出", 10000);
        assertBackToLogin(main);
        Loginfo kept = MyLibeApplication.appInst.getLoginfo();
        // After a wrong password the stored pair is blanked, not removed, and the one-login field
        // keeps the user name.
        assertEquals("", kept.getUsername());
        assertEquals("", kept.getPassword());
        assertEquals("demo", MyLibeApplication.appInst.getOneLoginfo());
    }

    @Test
    public void unknownAccountIsLoggedOutAndWiped() {
        // A name built from the nano clock is new to the server, so registering it must succeed.
        String user = "u" + System.nanoTime();
        ResponsBase registered = Steps.<ResponsBase>answer(cb -> ServiceImp.Register(user, "pw1234", "", cb));
        assertTrue(registered.getInfo(), registered.isSucceed());
        Host.signIn(user, "pw1234");
        Host.restartServer(); // the server forgets what was registered
        Activity main = Host.restartApp();
        Steps.dialogWith("账号不存在程序会在3秒内退出", 10000);
        assertBackToLogin(main);
        // Unlike a changed password, an unknown account removes the login info entirely, empties
        // the one-login name and sets the log-out flag.
        assertEquals(null, MyLibeApplication.appInst.getLoginfo());
        assertEquals("", MyLibeApplication.appInst.getOneLoginfo());
        assertTrue(MyLibeApplication.appInst.isLogOutFlag());
    }

    private static void assertBackToLogin(Activity main) {
        // Waits up to 6000 ms for the login screen to start, then up to 2000 ms more for the old
        // main screen to finish.
        Intent next = Host.awaitStarted(6000);
        assertNotNull("not back to the login screen", next);
        assertEquals(LogIngActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Host.idleUntil(2000, main::isFinishing));
    }
}
