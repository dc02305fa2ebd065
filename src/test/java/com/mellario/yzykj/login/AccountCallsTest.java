/*
 * Calls the library's register and login services directly, with no screen involved. Steps.answer
 * runs a call with a callback and returns its response, so each test asserts on the success flag,
 * info text and data.
 */
package com.mellario.yzykj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.YunJiaJu_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.http.respons.ResponsBase;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;

/** The library's public account calls with no screen: ServiceImp.Register and ServiceImp.logincs. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    @Test
    public void newNameRegistersAndCanThenLogIn() {
        // The nanoTime suffix gives a name the server has not seen, so reruns against the same
        // server still register.
        String user = "u" + System.nanoTime();
        ResponsBase r = Steps.<ResponsBase>answer(cb -> ServiceImp.Register(user, "pw1234", "", cb));
        assertTrue(r.getInfo(), r.isSucceed());
        Steps.logIn(user, "pw1234", false);
        // A successful login after registration starts the main activity within ten seconds.
        Intent next = Host.awaitStarted(10000);
        assertNotNull(next);
        assertEquals(YunJiaJu_MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void takenNameIsRefused() {
        // demo already exists, so registering it again fails with the server's name-taken message.
        ResponsBase r = Steps.<ResponsBase>answer(cb -> ServiceImp.Register("demo", "pw1234", "", cb));
        assertFalse(r.isSucceed());
        assertEquals("用户名已存在", r.getInfo());
    }

    @Test
    public void customerServiceLoginLetsInTheAccountThatLoginRefuses() {
        ResponseT<Loginfo, Object, Object> app = Steps.<ResponseT<Loginfo, Object, Object>>answer(
                cb -> ServiceImp.login("other", "123456", "m1", cb));
        assertFalse(app.isSucceed());
        assertEquals("账号不属于当前APP", app.getInfo());
        ResponseT<Loginfo, Object, Object> cs = Steps.<ResponseT<Loginfo, Object, Object>>answer(
                cb -> ServiceImp.logincs("other", "123456", "m1", cb));
        assertTrue(cs.getInfo(), cs.isSucceed());
        assertFalse(cs.getData().getToken().isEmpty());
    }
}
