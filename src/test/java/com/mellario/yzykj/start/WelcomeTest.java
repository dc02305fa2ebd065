/*
 * Launches the welcome screen under Robolectric and checks three things within fixed waits of 5 s
 * and 8 s. Its image view must receive an image, the next activity started must be LogIngActivity,
 * and the welcome screen must be finishing.
 */
package com.mellario.yzykj.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.LogIngActivity;
import com.mellario.yzykj.ui.activity.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void withNoStoredLoginTheWelcomeImageShowsThenTheLoginScreenOpens() {
        WelcomActivity welcome = Host.launch(WelcomActivity.class);
        SimpleDraweeView image = welcome.findViewById(R.id.gif_viw);
        assertTrue("welcome image loaded", Host.idleUntil(5000, () -> image.getHierarchy().hasImage()));
        // A one-slot array lets the wait condition below keep the intent it polled, since a lambda
        // may only capture effectively final locals; the assertions then read the same intent that
        // ended the wait.
        Intent[] next = new Intent[1];
        assertTrue(Host.idleUntil(8000, () -> (next[0] = Host.nextStarted()) != null));
        assertEquals(LogIngActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
