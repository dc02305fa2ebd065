/*
 * Checks that the remember box decides what a later login screen shows. With the box ticked, the
 * next launch of LogIngActivity comes back with the same user, the same password and a ticked box.
 * Logging in again with the box cleared leaves both fields empty and the box clear. Each login
 * waits for the started main screen before the next launch.
 */
package com.mellario.yzykj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.LogIngActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RememberPasswordTest {

    @Test
    public void withTheBoxTickedTheLoginScreenComesBackFilled() {
        Steps.logIn("guzhuo", "123456", true);
        assertNotNull(Host.awaitStarted(10000));
        LogIngActivity again = Host.launch(LogIngActivity.class);
        assertEquals("guzhuo", text(again, R.id.loging_username_view));
        assertEquals("123456", text(again, R.id.loging_password_view));
        assertTrue(((CheckBox) again.findViewById(R.id.longin_jz_pass)).isChecked());
    }

    @Test
    public void clearingTheBoxLeavesTheNextLoginScreenEmpty() {
        Steps.logIn("guzhuo", "123456", true);
        assertNotNull(Host.awaitStarted(10000));
        // The second login uses the same pair with the box cleared and must undo what the first
        // saved.
        Steps.logIn("guzhuo", "123456", false);
        assertNotNull(Host.awaitStarted(10000));
        LogIngActivity again = Host.launch(LogIngActivity.class);
        assertEquals("", text(again, R.id.loging_username_view));
        assertEquals("", text(again, R.id.loging_password_view));
        assertFalse(((CheckBox) again.findViewById(R.id.longin_jz_pass)).isChecked());
    }

    /**
     * Reads an EditText of the screen, found by id, as a plain string.
     */
    private static String text(LogIngActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
