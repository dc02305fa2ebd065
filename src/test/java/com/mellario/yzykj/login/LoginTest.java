/*
 * Drives the login screen through Steps.logIn and checks what follows. A good user and password
 * pair must start that account's own main screen, finish the login screen and leave the pair
 * stored in MyLibeApplication. A refused pair must only show its toast. Each refusal check waits
 * for an exact toast text, then idles a little longer, and requires that no activity started and
 * no login info was stored.
 */
package com.mellario.yzykj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.GuZhuo_MainActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_MainActivity_Imp;
import com.mellario.yzykj.ui.activity.LogIngActivity;
import com.mellario.yzykj.ui.activity.YunJiaJu_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.Loginfo;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void goodPairOpensTheMainScreenOfTheAccountsMode() {
        // All three accounts use the same password, yet each must reach a different main screen
        // class.
        assertOpens("demo", YunJiaJu_MainActivity.class);
        assertOpens("guzhuo", GuZhuo_MainActivity.class);
        assertOpens("lingdu", LingDu_New_MainActivity_Imp.class);
        // Only the last login's stored pair is checked, so it is lingdu's.
        Loginfo saved = MyLibeApplication.appInst.getLoginfo();
        assertEquals("lingdu", saved.getUsername());
        assertEquals("123456", saved.getPassword());
    }

    private static void assertOpens(String user, Class<?> main) {
        LogIngActivity login = Steps.logIn(user, "123456", false);
        Intent next = Host.awaitStarted(10000);
        // When nothing starts within 10000 ms, the failure message carries the last toast to show
        // why.
        assertNotNull(user + " opened nothing; toast: " + Host.lastToast(), next);
        assertEquals(main.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldWrongPasswordUnknownUserAndNoNetworkGetTheirMessages() {
        // The four cases in order are an empty field, a wrong password, an unknown user, and the
        // good demo pair after Host.network(-1).
        assertRefused("demo", "", "账号或密码为空");
        assertRefused("demo", "654321", "密码错误");
        assertRefused("nobody", "123456", "账号不存在");
        Host.network(-1);
        assertRefused("demo", "123456", "无网络连接");
    }

    private static void assertRefused(String user, String password, String message) {
        LogIngActivity login = Steps.logIn(user, password, false);
        assertTrue("no \"" + message + "\", toast: " + Host.lastToast(),
                Host.idleUntil(10000, () -> message.equals(Host.lastToast())));
        // Idles 300 ms past the toast so that an activity started just after it is still caught by
        // the null check.
        Host.idle(300);
        assertNull(Host.nextStarted());
        assertFalse(login.isFinishing());
        // A refused login must store no login info at all, not even an empty one.
        assertNull(MyLibeApplication.appInst.getLoginfo());
    }
}
