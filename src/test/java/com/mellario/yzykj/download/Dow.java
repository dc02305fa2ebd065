package com.mellario.yzykj.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;
import com.mellario.yzykj.ui.activity.LogIngActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import zxq.ytc.mylibe.R;

/** The download screen as a user reaches it, and the network the phone is on. */
final class Dow {
    private Dow() {
    }

    /** The server's data file again. */
    static void fresh() {
        Host.restartServer();
    }

    /** Logs in as demo on the login screen; returns the main screen, which starts the download screen. */
    static Activity login() {
        Host.grantPermissions();
        Activity login = Host.launch(LogIngActivity.class);
        ((EditText) login.findViewById(R.id.loging_username_view)).setText("demo");
        ((EditText) login.findViewById(R.id.loging_password_view)).setText("123456");
        login.findViewById(R.id.login_but_ok).performClick();
        Intent[] next = new Intent[1];
        assertTrue("main screen", Host.idleUntil(10000, () -> (next[0] = Host.nextStarted()) != null));
        return Host.launch(next[0]);
    }

    /** Clicks the main screen's update button; returns the download screen it opens. */
    static DowNewActivityImp update(Activity main) {
        main.findViewById(R.id.home_top_gx).performClick();
        return open();
    }

    /** The download screen the app started (not waited for). */
    static DowNewActivityImp open() {
        Intent[] next = new Intent[1];
        assertTrue("download screen", Host.idleUntil(5000, () -> (next[0] = Host.nextStarted()) != null));
        assertEquals(DowNewActivityImp.class.getName(), next[0].getComponent().getClassName());
        return Host.launch(next[0]);
    }

    /** Waits until the download screen closes; returns the file counts it showed meanwhile. */
    static Set<String> finish(Activity dow) {
        Set<String> counts = new LinkedHashSet<>();
        assertTrue("download screen closed: " + Host.texts(dow.getWindow().getDecorView()),
                Host.idleUntil(60000, () -> {
                    counts.add(text(dow, R.id.dow_count_text_view));
                    return dow.isFinishing();
                }));
        Host.reapFinished();
        return counts;
    }

    static String text(Activity dow, int id) {
        return ((TextView) dow.findViewById(id)).getText().toString();
    }

    static byte[] served(String path) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/shopserver/files", path));
    }

    static byte[] local(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }
}
