/*
 * Sets the server's answer to the version check before each Host.restartApp and reads the
 * resulting dialog through Steps.dialogWith. When both versions given are 1.5, above the app's
 * 1.0, the prompt has only the confirm button. With 1.0 first and 1.5 second, it also has the
 * later button. A null answer goes straight on to the login, which is seen in the sync question.
 * The server is restarted after each test, so changed versions and prices do not carry over.
 */
package com.mellario.yzykj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.GuZhuo_MainActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_MainActivity_Imp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;

/** The returning user's version check at start (the app is version 1.0). */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @After
    public void serverAsInItsDataFile() {
        Host.restartServer();
    }

    @Test
    public void versionAboveTheMinimumGivesTheForcedPromptANewerOneTheOptionalPrompt() {
        Host.signIn("demo", "123456");
        // Both versions are above the app's 1.0, so the prompt must offer no way to skip.
        Host.server().setVersion("1.5", "1.5", "请更新到1.5");
        Host.restartApp();
        List<String> forced = texts(Steps.dialogWith("请更新到1.5", 10000));
        assertTrue(forced.contains("确定"));
        assertFalse(forced.contains("下次更新"));

        // Lowering the first version to the app's own 1.0, while the second stays at 1.5, turns
        // the prompt optional.
        Host.server().setVersion("1.0", "1.5", "1.5有新功能");
        Host.restartApp();
        List<String> optional = texts(Steps.dialogWith("1.5有新功能", 10000));
        assertTrue(optional.contains("确定"));
        assertTrue(optional.contains("下次更新"));
    }

    @Test
    public void confirmOpensTheAppStoreAndLaterLogsInAgain() {
        Host.signIn("demo", "123456");
        Host.server().setVersion("1.5", "1.5", "请更新到1.5");
        Host.restartApp();
        Steps.dialogWith("请更新到1.5", 10000);
        Host.clickInDialog("确定");
        // Confirming must start a view intent on the app's store address, whose data string ends
        // with the app's package name.
        Intent store = Host.nextStarted();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MyLibeApplication.appInst.URL_PATH, store.getDataString());
        assertTrue(store.getDataString().endsWith("com.mellario.yzykj"));

        Host.server().setVersion("1.0", "1.5", "1.5有新功能");
        Host.server().setPrice(5, 1399);
        Host.restartApp();
        Steps.dialogWith("1.5有新功能", 10000);
        // Choosing later goes on to the login; the sync question and the isUp flag show that the
        // login ran.
        Host.clickInDialog("下次更新");
        // the login after it brings the server's newer data time
        Steps.dialogWith("检测到最新数据是否同步", 10000);
        assertTrue(MyLibeApplication.appInst.isUp);
    }

    @Test
    public void aVersionCheckAnsweredWithoutAVersionLogsInAllTheSame() {
        Host.signIn("demo", "123456");
        // A version answer made only of nulls must still lead on to the login instead of stopping
        // at the check.
        Host.server().setVersion(null, null, null);
        Host.server().setPrice(5, 1399);
        Host.restartApp();
        // the login after it brings the server's newer data time
        Steps.dialogWith("检测到最新数据是否同步", 10000);
    }

    @Test
    public void theOtherModesMainScreensGiveThePromptToo() {
        assertForcedPromptAtStart("guzhuo", GuZhuo_MainActivity.class);
        assertForcedPromptAtStart("lingdu", LingDu_New_MainActivity_Imp.class);
    }

    private static void assertForcedPromptAtStart(String user, Class<?> main) {
        // The versions are first set to the app's own 1.0 so the sign-in meets no newer version;
        // raising them afterwards leaves the prompt to the start-up check alone.
        Host.server().setVersion("1.0", "1.0", "");
        Host.signIn(user, "123456");
        Host.server().setVersion("1.5", "1.5", "请更新到1.5");
        // The restart must land on the account's own main screen, and the forced prompt must show
        // there too.
        assertEquals(main, Host.restartApp().getClass());
        Steps.dialogWith("请更新到1.5", 10000);
    }

    private static List<String> texts(Dialog d) {
        return Host.texts(d.getWindow().getDecorView());
    }
}
