package com.mellario.yzykj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellario.yzykj.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * The host's side of a run under Robolectric, shared by the start and the tests: the stand-in
 * server, starting the activities the app asks for, idling the main looper while background
 * threads and the server answer, and reading or touching what a screen shows.
 */
public final class Host {
    private static ShopServer server;
    private static int port;
    public static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    // each test gets a new Application; the controllers of the previous one are dropped
    private static android.app.Application controllersApp;

    private Host() {
    }

    /**
     * On a test's first call: drops the previous test's activities and empties the database,
     * which xUtils keeps open (under the first test's Application) for the whole JVM.
     */
    private static void newTest() {
        if (controllersApp != RuntimeEnvironment.getApplication()) {
            controllers.clear();
            controllersApp = RuntimeEnvironment.getApplication();
            try {
                org.xutils.x.getDb(zxq.ytc.mylibe.MyLibeApplication.appInst.daoConfig).dropDb();
            } catch (org.xutils.ex.DbException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The stand-in server, started once per JVM; MyRestAdapter is pointed at it. */
    public static ShopServer server() {
        newTest();
        if (server == null) {
            server = ShopServer.start(port);
            port = server.getPort();
            System.setProperty("shop.api.url", server.apiUrl());
        }
        return server;
    }

    /** A fresh server on the same port, with the data file's contents again. */
    public static ShopServer restartServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return server();
    }

    /** Grants the permissions the manifest asks for, as a user allowing them would. */
    public static void grantPermissions() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(requested);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper for about ms milliseconds of real time, moving the looper's clock on
     * with it (animations, delayed messages).
     */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper one task at a time, for at most ms milliseconds, until the app starts
     * an activity; returns its Intent, or null. One task at a time, so the activity is launched
     * before the app's next messages run, as on a phone (a broadcast sent soon after reaches it).
     */
    public static Intent awaitStarted(long ms) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + ms;
        do {
            if (looper.isIdle()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1));
            } else {
                looper.runOneTask();
            }
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Idles until cond holds, at most ms milliseconds; returns whether it held. */
    public static boolean idleUntil(long ms, java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(20);
            if (cond.getAsBoolean()) {
                return true;
            }
        }
        return cond.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            newTest();
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> beneath = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            // once the new screen is shown the one beneath loses the window focus, as on a phone; a
            // focus change runs the app's queued messages, which must find the new screen created
            if (beneath != null && beneath.get().hasWindowFocus()) {
                beneath.windowFocusChanged(false);
            }
            // a screen that opened another while it was created never comes to the front
            if (!startPending()) {
                controller.windowFocusChanged(true);
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Whether the app started an activity that is not launched yet. */
    private static boolean startPending() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the next started activity of the app's package; fails if there is none. */
    public static <T extends Activity> T followNext() {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity started: " + intent);
        }
        return launch(intent);
    }

    /**
     * Destroys the activities that finished themselves. As on a phone, a screen started for a
     * result hands its result to the screen beneath, and the screen left on top gets the focus.
     */
    public static void reapFinished() {
        boolean reaped = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            Activity finished = c.get();
            if (finished.isFinishing()) {
                int index = controllers.indexOf(c);
                if (index > 0) {
                    try {
                        shadowOf(controllers.get(index - 1).get()).receiveResult(finished.getIntent(),
                                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    } catch (NullPointerException e) {
                        // "No intent matches": it was not started for a result
                        if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                            throw e;
                        }
                    }
                }
                c.pause().stop().destroy();
                controllers.remove(c);
                reaped = true;
            }
        }
        if (reaped && !controllers.isEmpty() && !startPending()
                && !controllers.get(controllers.size() - 1).get().hasWindowFocus()) {
            controllers.get(controllers.size() - 1).windowFocusChanged(true);
        }
    }

    /**
     * Logs in through the login screen with user/password, follows the app to its main screen,
     * which opens the download screen on a first login, and waits until the download screen has
     * finished. Returns the main screen.
     */
    public static Activity signIn(String user, String password) {
        server();
        grantPermissions();
        Activity login = launch(com.mellario.yzykj.ui.activity.LogIngActivity.class);
        ((EditText) login.findViewById(R.id.loging_username_view)).setText(user);
        ((EditText) login.findViewById(R.id.loging_password_view)).setText(password);
        login.findViewById(R.id.login_but_ok).performClick();
        Intent next = awaitStarted(10000);
        if (next == null) {
            throw new AssertionError("login opened nothing; toast: " + lastToast());
        }
        Activity main = launch(next);
        reapFinished();
        next = awaitStarted(3000);
        if (next != null) {
            Activity dow = launch(next);
            if (!idleUntil(60000, dow::isFinishing)) {
                throw new AssertionError("download did not finish: " + texts(dow.getWindow().getDecorView()));
            }
            reapFinished();
            idle(300);
        }
        return main;
    }

    /** Closes every screen, then starts the app again: the welcome screen, then the screen it opens. */
    public static Activity restartApp() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            c.pause().stop().destroy();
        }
        controllers.clear();
        while (nextStarted() != null) {
            // drop what the closed screens started
        }
        launch(com.mellario.yzykj.ui.activity.WelcomActivity.class);
        Intent next = awaitStarted(10000);
        if (next == null) {
            throw new AssertionError("welcome opened nothing");
        }
        return launch(next);
    }

    /** The active network: a connected one of this type (ConnectivityManager.TYPE_*), or none for -1. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Long-presses the page the pager shows (the child at its scroll position), then idles. */
    public static void longPressShownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performLongClick();
            }
        }
        idle(300);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a user sees under root, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    /** The shown view under root whose text is text, or null. */
    public static View findByText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text in the latest dialog, then idles. */
    public static void clickInDialog(String text) {
        View v = findByText(latestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in dialog: " + texts(latestDialog().getWindow().getDecorView()));
        }
        v.performClick();
        idle(300);
    }

    /** Writes what root shows as a PNG. */
    public static void png(View root, File file) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame starts the images' fade-in (nothing draws frames under Robolectric)
        root.draw(new Canvas(bitmap));
        idle(400);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
