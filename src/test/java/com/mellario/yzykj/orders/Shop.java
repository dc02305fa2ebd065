package com.mellario.yzykj.orders;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;

import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.ShoCarBen;

/** What a user of the cart and order screens does, in a few words each. */
final class Shop {
    private Shop() {
    }

    /** As the image viewer's "add to cart" button does. */
    static void addToCart(int productId) {
        ShoCarBen ben = new ShoCarBen();
        ben.setProductId(productId);
        ben.setCount(1);
        DBUtils.saveShopCarBen(ben);
    }

    /** Clicks the view and opens the screen the app started. */
    static <T extends Activity> T open(View button) {
        button.performClick();
        Host.idle(200);
        return Host.followNext();
    }

    /** The row view shown for the adapter position. */
    static View row(AbsListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens the row's swipe menu and clicks its item at index. */
    static void swipeMenu(SwipeMenuListView list, int position, int index) {
        list.smoothOpenMenu(position);
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1);
        menu.getChildAt(index).performClick();
        Host.idle(300);
    }

    /** Taps the More screen's entry with this name. */
    static void moreItem(Activity more, String name) {
        tapItem(more.findViewById(R.id.more_grid_view), name);
    }

    /** Taps the list's item that shows this text. */
    static void tapItem(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.findByText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                Host.idle(300);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + Host.texts(list));
    }

    /** Types the dealer's account into the open TwoLoginDalog and waits for the screen it opens. */
    static <T extends Activity> T dealerLogin(String user, String password) {
        View dialog = Host.latestDialog().getWindow().getDecorView();
        type(dialog, R.id.loging_username_view, user);
        type(dialog, R.id.loging_password_view, password);
        dialog.findViewById(R.id.login_but_ok).performClick();
        Intent[] next = new Intent[1];
        assertTrue("dealer login opened nothing; toast: " + Host.lastToast(),
                Host.idleUntil(10000, () -> (next[0] = Host.nextStarted()) != null));
        return Host.launch(next[0]);
    }
}
