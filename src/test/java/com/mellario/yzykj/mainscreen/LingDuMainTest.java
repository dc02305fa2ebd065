/*
 * Tests the lingdu account's main screen, where the top menus sit in a RecyclerView row and the
 * order, update and More buttons are hidden behind a menu button. A menu is tapped by scrolling
 * the row to its adapter index and clicking that view holder. Each kind is checked by the activity
 * it starts, that activity's extras and the adapter's selected index. The last test fakes a WIFI
 * connection, runs an update through the activity it starts, and checks that the main screen kept
 * its fragment and its open buttons. The server is restarted after each test.
 */
package com.mellario.yzykj.mainscreen;

import static com.mellario.yzykj.mainscreen.MainScreens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;
import com.mellario.yzykj.ui.activity.GoodsGrdviewActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_TwoMenuActivity_Imp;
import com.mellario.yzykj.ui.activity.MoreActivity;
import com.mellario.yzykj.ui.activity.ShopCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.adapter.New_MainMenuAdapter_R;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.CODE;

/** Mode 2 (lingdu): the menu row and the order, update and More buttons. */
@RunWith(RobolectricTestRunner.class)
public class LingDuMainTest {
    private Activity main;
    private RecyclerView row;

    @Before
    public void signIn() {
        main = MainScreens.signIn("lingdu");
        row = main.findViewById(R.id.new_main_fragment_menu_view);
    }

    @After
    public void freshServer() {
        // Undoes server changes, such as the renamed product in the update test.
        Host.restartServer();
    }

    private List<MenuBen> menus() {
        return ((New_MainMenuAdapter_R) row.getAdapter()).getList();
    }

    private void tap(String name) {
        int i = 0;
        // A linear search by name; an unknown name runs past the end of the list and throws
        // IndexOutOfBoundsException.
        while (!menus().get(i).getClassName().equals(name)) {
            i++;
        }
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out, and the click would then throw.
        row.scrollToPosition(i);
        Host.idle(100);
        row.findViewHolderForAdapterPosition(i).itemView.performClick();
        Host.idle(300);
    }

    @Test
    public void theMenuRowListsTheTopMenusAndAMenuOpensItsScreen() {
        List<String> names = new ArrayList<>();
        for (MenuBen m : menus()) {
            names.add(m.getClassName());
        }
        assertEquals(MainScreens.TOP_MENUS, names);
        tap("客厅系列");
        Intent two = MainScreens.started();
        assertEquals(LingDu_New_TwoMenuActivity_Imp.class.getName(), two.getComponent().getClassName());
        assertEquals(100, ((MenuBen) two.getSerializableExtra(CODE.DATA_KEY)).getClassId());
        // The adapter's selected index follows the tapped menu's place in TOP_MENUS: 客厅系列 is
        // first, so 0.
        assertEquals(0, ((New_MainMenuAdapter_R) row.getAdapter()).getSelect_inex());
    }

    @Test
    public void eachMenuTypeOpensItsScreen() {
        // a photo menu with second-level menus opens them first
        tap("品牌形象");
        assertEquals(LingDu_New_TwoMenuActivity_Imp.class.getName(), startedClass());
        // 品牌形象 is fourth in TOP_MENUS, so the selected index is 3.
        assertEquals(3, ((New_MainMenuAdapter_R) row.getAdapter()).getSelect_inex());
        tap("产品视频");
        Intent videos = MainScreens.started();
        assertEquals(GoodsGrdviewActivity.class.getName(), videos.getComponent().getClassName());
        // As in mode 1, GO_NEXT_FLAG is 1 for videos, 2 for downloads and 0 for the locked menu.
        assertEquals(1, videos.getIntExtra("GO_NEXT_FLAG", -1));
        tap("资料下载");
        assertEquals(2, MainScreens.started().getIntExtra("GO_NEXT_FLAG", -1));

        tap("工程特供");
        // A wrong four-digit password brings the toast and starts nothing, so the dialog has to be
        // opened again by a second tap.
        MainScreens.enterPassword("2223");
        assertEquals("请输入正确的二级密码", Host.lastToast());
        assertNull(Host.nextStarted());
        tap("工程特供");
        MainScreens.enterPassword("2222");
        Intent locked = MainScreens.started();
        assertEquals(GoodsGrdviewActivity.class.getName(), locked.getComponent().getClassName());
        assertEquals(0, locked.getIntExtra("GO_NEXT_FLAG", -1));
    }

    @Test
    public void theMenuButtonShowsTheOrderUpdateAndMoreButtons() {
        // The toggle is judged by the More button alone, hidden before the first press and after
        // the second.
        assertFalse(MainScreens.shown(main, R.id.more_but_view));
        main.findViewById(R.id.ld_menu_but).performClick();
        assertTrue(MainScreens.shown(main, R.id.more_but_view));
        main.findViewById(R.id.order_but_view).performClick();
        assertEquals(ShopCarActivity.class.getName(), startedClass());
        main.findViewById(R.id.more_but_view).performClick();
        assertEquals(MoreActivity.class.getName(), startedClass());
        main.findViewById(R.id.updata_but_view).performClick();
        assertEquals(DowNewActivityImp.class.getName(), startedClass());
        main.findViewById(R.id.ld_menu_but).performClick();
        assertFalse(MainScreens.shown(main, R.id.more_but_view));
    }

    /** After an update the menu page is refreshed in place: the buttons the user opened stay open. */
    @Test
    public void anUpdateRefreshesTheMenuPageInPlace() {
        // the phone is on WIFI (the host's network has no type name)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is written by reflection on the NetworkInfo; the shadowed connectivity
        // service then reports this network as active.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The first fragment is kept so it can be compared by identity after the update.
        Fragment page = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        // The buttons are opened before the update so the test can check that they stay open.
        main.findViewById(R.id.ld_menu_but).performClick();
        // Renaming a product on the server gives the update new data to fetch.
        Host.server().setName(6, "实木茶几(新)");
        main.findViewById(R.id.updata_but_view).performClick();
        // The update screen is followed as a running activity, and the test waits up to 60000 ms
        // for it to finish on its own.
        Activity dow = Host.followNext();
        assertTrue("update finished", Host.idleUntil(60000, dow::isFinishing));
        // Finished activities are cleared and the main screen gets time to come back before the
        // checks.
        Host.reapFinished();
        Host.idle(300);
        // The same fragment object shows the page was refreshed rather than replaced, and the row
        // must still hold every top menu.
        assertSame(page, ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0));
        assertTrue(MainScreens.shown(main, R.id.more_but_view));
        assertEquals(MainScreens.TOP_MENUS.size(), row.getAdapter().getItemCount());
    }
}
