package com.mellario.yzykj.browse;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;

import java.util.List;

import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.MenuBen;

/** Steps of the browse tests: what a user taps, found by the text it shows. */
final class Browse {
    private Browse() {
    }

    /** Opens the activity the app started (Host.followNext) and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open() {
        Activity next = Host.followNext();
        Host.idle(300);
        return (T) next;
    }

    /** Taps the cell of the grid or list at this adapter position (grids with a header: index + 3). */
    static void item(AdapterView<?> list, int position) {
        View cell = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        Host.idle(300);
    }

    /** Taps the top-level menu named name on a mode 1 (pages) or mode 2 (icon row) main screen. */
    static void mainMenu(Activity main, String name) {
        List<MenuBen> menus = DBUtils.getNewButtonMenus();
        int i = 0;
        while (!menus.get(i).getClassName().equals(name)) {
            i++;
        }
        View pager = main.findViewById(R.id.viewpager);
        if (pager instanceof ViewPager) {
            // swipe the menu's page to the centre first; only that page reacts
            ((ViewPager) pager).setCurrentItem(i, false);
            Host.idle(200);
            tap(pager, name);
        } else {
            RecyclerView row = main.findViewById(R.id.new_main_fragment_menu_view);
            row.scrollToPosition(i);
            Host.idle(200);
            row.findViewHolderForAdapterPosition(i).itemView.performClick();
            Host.idle(300);
        }
    }

    /** Taps the shown view with this text (a list or grid cell, or the clickable view around it). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = Host.findByText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + Host.texts(root));
        }
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                Host.idle(300);
                return;
            }
            if (child.hasOnClickListeners()) {
                child.performClick();
                Host.idle(300);
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not clickable");
    }

    /** Types the password into the password dialog and presses its button. */
    static void password(String password) {
        View dialog = Host.latestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.loging_password_view)).setText(password);
        dialog.findViewById(R.id.login_but_ok).performClick();
        Host.idle(300);
    }

    /** Locks the menu named name in the local database, as a server menu with Locked would come. */
    static void lock(String name) {
        MenuBen menu = DBUtils.getMenuBen(name);
        menu.setLocked(true);
        DBUtils.saveMenu(menu);
    }

    static List<String> texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }
}
