/*
 * Drives the app from its launcher activity in one long loop until a time limit. Each pass runs
 * the main looper briefly and launches any activity the app starts in its own package. When the
 * top screen finishes, the loop falls back to the screen beneath. It reports each screen once it
 * has settled, along with any new dialog or toast. say writes every line to standard output and to
 * a report file opened on first use.
 */
package com.mellario.yzykj;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric the way a phone would. The Application comes from
 * the manifest (with the host's SoLoader setting), then the launcher activity; each screen the
 * app reaches is printed with its visible texts and written as target/screens/NN-Name.png.
 * The report also goes to target/screens/start.txt.
 * Options: -Dstart.login=user/password types that into the login screen and presses its button;
 * -Dstart.seconds=N runs that long (default 15). Not a test: run it with
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Counts printed screens and supplies the NN in each picture's file name.
     */
    private int shown;
    private java.io.PrintWriter report;

    /** Prints a line of the report, also kept in target/screens/start.txt. */
    private void say(String line) {
        if (report == null) {
            new File("target/screens").mkdirs();
            try {
                // Autoflush on println keeps every reported line in the file even if the run stops
                // abruptly.
                report = new java.io.PrintWriter(new java.io.FileWriter("target/screens/start.txt"), true);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        System.out.println(line);
        report.println(line);
    }

    @Test
    public void start() {
        // Calling Host.server first starts the local server and sets the API URL property before
        // any activity is created.
        say("stand-in server: " + Host.server().apiUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Asks the package manager which activity answers a launcher intent within this package,
        // as a home screen would.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        say("Application: " + app.getClass().getName() + ", launcher: " + info.activityInfo.name);
        // the user allows what the app asks for
        Host.grantPermissions();

        Activity current = Host.launch(main);
        // A screen is printed 1.5 s after launch, which gives its first messages, requests and
        // images time to run.
        long settleAt = System.currentTimeMillis() + 1500;
        boolean printed = false;
        Dialog lastDialog = null;
        String lastToast = null;
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
        while (System.currentTimeMillis() < end) {
            // Runs the looper for up to 100 ms, returning early with the Intent of any activity
            // the app starts.
            Intent next = Host.awaitStarted(100);
            if (!printed && System.currentTimeMillis() >= settleAt) {
                print(current);
                printed = true;
                // This happens once per screen, right after it is printed; typeLogin returns at
                // once unless this is the login screen and a login was given.
                typeLogin(current);
            }
            Dialog dialog = Host.latestDialog();
            // Only a new dialog that is still showing is reported, so one dialog is printed once
            // however long it stays.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                say("  dialog: " + Host.texts(dialog.getWindow().getDecorView()));
            }
            String toast = Host.lastToast();
            // Toasts are compared by text, so the same message twice in a row is reported once.
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                say("  toast: " + toast);
            }
            if (next != null) {
                // Intents without a component, or for another package, are only logged and nothing
                // is launched for them.
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    say("  intent for another app: " + next);
                    continue;
                }
                // A screen that is left before its settle time is still printed, so every screen
                // reached appears in the report.
                if (!printed) {
                    print(current);
                }
                current = Host.launch(next);
                settleAt = System.currentTimeMillis() + 1500;
                printed = false;
                // The run is extended if needed so the new screen still gets printed, ending at
                // least 0.5 s past its settle time.
                end = Math.max(end, settleAt + 500);
            }
            // A finishing top screen is printed if it has not been yet, then destroyed, with its
            // result handed to the screen beneath.
            if (current.isFinishing()) {
                if (!printed) {
                    print(current);
                }
                Host.reapFinished();
                // An empty controller list means the app closed everything, which ends the run
                // early.
                if (Host.controllers.isEmpty()) {
                    say("the app closed its last screen");
                    return;
                }
                // back to the screen beneath
                current = Host.controllers.get(Host.controllers.size() - 1).get();
                settleAt = System.currentTimeMillis() + 1500;
                printed = false;
                end = Math.max(end, settleAt + 500);
            }
            // This also destroys screens beneath the top that finished themselves during this
            // pass.
            Host.reapFinished();
        }
        if (!printed) {
            print(current);
        }
    }

    private void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        shown++;
        say("== screen " + shown + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        say("  texts: " + Host.texts(root));
        // For example, a third screen named LogIngActivity becomes
        // target/screens/03-LogIngActivity.png.
        File png = new File("target/screens", String.format("%02d-%s.png", shown, activity.getClass().getSimpleName()));
        Host.png(root, png);
        say("  picture: " + png.getPath());
    }

    /** With -Dstart.login=user/password, fills the login screen's two fields and presses its button. */
    private void typeLogin(Activity activity) {
        String login = System.getProperty("start.login");
        if (login == null || !activity.getClass().getSimpleName().equals("LogIngActivity")) {
            return;
        }
        // The split happens at the first slash only, so a password may contain slashes; a value
        // without a slash throws when parts[1] is read.
        String[] parts = login.split("/", 2);
        List<EditText> fields = new ArrayList<>();
        // The walk gathers text fields in tree order, and the first two are taken as user name and
        // password.
        Button button = collect(activity.getWindow().getDecorView(), fields);
        fields.get(0).setText(parts[0]);
        fields.get(1).setText(parts[1]);
        say("  typed " + parts[0] + " / " + parts[1] + ", pressed \"" + button.getText() + "\"");
        button.performClick();
    }

    private Button collect(View v, List<EditText> fields) {
        Button button = null;
        // The tree is walked depth-first; each Button found overwrites the earlier one, so the
        // last button in tree order is the one pressed.
        if (v instanceof EditText) {
            fields.add((EditText) v);
        } else if (v instanceof Button) {
            button = (Button) v;
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = collect(g.getChildAt(i), fields);
                if (b != null) {
                    button = b;
                }
            }
        }
        return button;
    }
}
