package com.mellario.yzykj.mainscreen;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Support for the main-screen tests: what a phone does that the host's launch leaves out, and reading what shows. */
final class MainScreens {
    static final List<String> TOP_MENUS = java.util.Arrays.asList("客厅系列", "卧室系列", "新品画册", "品牌形象", "产品视频", "资料下载", "工程特供");

    private MainScreens() {
    }

    static Activity signIn(String user) {
        Activity main = Host.signIn(user, "123456");
        drain();
        return main;
    }

    /** Taps the row of the list that shows text. */
    static void clickRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.findByText(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                Host.idle(300);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + Host.texts(list));
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (Host.nextStarted() != null) {
        }
    }

    /** The next activity the app started; fails if there is none. */
    static Intent started() {
        Intent intent = Host.nextStarted();
        assertNotNull("no activity started", intent);
        return intent;
    }

    static String startedClass() {
        return started().getComponent().getClassName();
    }

    /** Types the password into the shown password dialog and presses its button. */
    static void enterPassword(String password) {
        ((EditText) Host.latestDialog().findViewById(R.id.loging_password_view)).setText(password);
        Host.clickInDialog("确定");
    }

    /** The shown dialogs whose texts include text, by the activity each belongs to. */
    static Map<Activity, Dialog> dialogsWith(String text) {
        Map<Activity, Dialog> dialogs = new HashMap<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text)) {
                Context c = d.getContext();
                while (!(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                dialogs.put((Activity) c, d);
            }
        }
        return dialogs;
    }

    static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }
}
