/*
 * Checks entries on the More screen. One test sends feedback and reads what the test server kept.
 * The other opens the personal centre, switches to the "guzhuo" account, which sets app mode 1,
 * and logs out. The server is restarted after each test.
 */
package com.mellario.yzykj.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GuZhuo_MainActivity;
import com.mellario.yzykj.ui.activity.LogIngActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.activity.FeedBackActivity;
import zxq.ytc.mylibe.activity.PersonalCenterActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @After
    public void freshServer() {
        Host.restartServer();
    }

    @Test
    public void feedbackIsSentAndTheServerKeepsIt() {
        Activity main = Host.signIn("guzhuo", "123456");
        Activity more = Shop.open(main.findViewById(R.id.top_but_3));
        Shop.moreItem(more, "意见反馈");
        // `followNext` launches the activity the More entry started.
        FeedBackActivity feedback = Host.followNext();
        feedback.findViewById(R.id.fb_ok_but).performClick();
        // An empty feedback text is refused before anything is sent.
        assertEquals("反馈内容不能为空", Host.lastToast());
        View screen = feedback.getWindow().getDecorView();
        Shop.type(screen, R.id.content_view, "希望增加更多颜色");
        Shop.type(screen, R.id.phone_view, "13900000006");
        feedback.findViewById(R.id.fb_ok_but).performClick();
        assertTrue(Host.idleUntil(5000, () -> "反馈成功，感谢您的宝贵意见".equals(Host.lastToast())));
        // The first kept feedback carries the signed-in user's name with the typed content and
        // phone.
        ShopServer.Feedback kept = Host.server().feedback().get(0);
        assertEquals("guzhuo", kept.username);
        assertEquals("希望增加更多颜色", kept.content);
        assertEquals("13900000006", kept.phone);
    }

    @Test
    public void thePersonalCentreOpensAndTheAccountIsSwitchedOrLoggedOut() {
        Activity main = Host.signIn("demo", "123456");
        // For "demo" the More screen opens from fb_but. For "guzhuo" it opens from top_but_3.
        Activity more = Shop.open(main.findViewById(R.id.fb_but));
        Shop.moreItem(more, "个人中心");
        PersonalCenterActivity centre = Host.followNext();
        assertNotNull(Host.findByText(centre.getWindow().getDecorView(), "个人中心"));

        // switching opens the login screen, where another account signs in
        Shop.moreItem(more, "切换账号");
        // Switching accounts finishes the More screen before the login screen opens.
        assertTrue(more.isFinishing());
        LogIngActivity login = Host.followNext();
        Shop.type(login.getWindow().getDecorView(), R.id.loging_username_view, "guzhuo");
        Shop.type(login.getWindow().getDecorView(), R.id.loging_password_view, "123456");
        login.findViewById(R.id.login_but_ok).performClick();
        // A one-slot array lets the lambda store the intent that `idleUntil` waits for.
        Intent[] next = new Intent[1];
        assertTrue(Host.idleUntil(10000, () -> (next[0] = Host.nextStarted()) != null));
        assertEquals(GuZhuo_MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Signing in as "guzhuo" sets the app mode to 1.
        assertEquals(1, MyLibeApplication.appInst.getApp_moud());

        // logging out forgets the password, so the next start does not log in by itself
        Activity gzMore = Shop.open(Host.launch(next[0]).findViewById(R.id.top_but_3));
        Shop.moreItem(gzMore, "退出登录");
        assertEquals(LogIngActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The stored password becomes an empty string.
        assertEquals("", MyLibeApplication.appInst.getLoginfo().getPassword());
    }
}
