/*
 * Tests the guzhuo account's main screen, where the top menus sit as pages of a ViewPager. A page
 * is found by the menu name shown inside it. A menu is reached by moving the pager to that menu's
 * index in the adapter's list, because only the centred page opens anything. Each menu kind is
 * checked by the activity it starts and that activity's extras. The locked menu first needs the
 * second-level password dialog, and the buttons above the carousel are checked by the class each
 * one starts.
 */
package com.mellario.yzykj.mainscreen;

import static com.mellario.yzykj.mainscreen.MainScreens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.BookActivity;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;
import com.mellario.yzykj.ui.activity.GZ_MoreActivity;
import com.mellario.yzykj.ui.activity.GZ_ShopCarActivity;
import com.mellario.yzykj.ui.activity.GoodsGrdviewActivity;
import com.mellario.yzykj.ui.activity.NewSearchAcrivity;
import com.mellario.yzykj.ui.activity.OnePhotoActivity;
import com.mellario.yzykj.ui.activity.TwoMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.adapter.BaseNewMainAdapter;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.CODE;

/** Mode 1 (guzhuo): the carousel of top menus and the buttons over it. */
@RunWith(RobolectricTestRunner.class)
public class GuZhuoMainTest {
    /**
     * Both fields are set by signIn before each test; every page lookup reads the pager's child
     * views.
     */
    private Activity main;
    private ViewPager pager;

    @Before
    public void signIn() {
        main = MainScreens.signIn("guzhuo");
        pager = main.findViewById(R.id.viewpager);
    }

    private View page(String name) {
        // Searches only the pager's current child views, so a menu whose page is not laid out
        // fails with "no page".
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Host.findByText(pager.getChildAt(i), name) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + name);
    }

    private List<MenuBen> menus() {
        return ((BaseNewMainAdapter) pager.getAdapter()).getmList();
    }

    /** Swipes the page of the menu called name to the centre and taps it. */
    private void tapCentred(String name) {
        int i = 0;
        // A linear search by name; a name that is not in the list runs past the end and throws
        // IndexOutOfBoundsException.
        while (!menus().get(i).getClassName().equals(name)) {
            i++;
        }
        // Without smooth scrolling the page becomes current at once; the short idle lets the
        // layout settle before the click.
        pager.setCurrentItem(i, false);
        Host.idle(50);
        page(name).performClick();
        Host.idle(300);
    }

    @Test
    public void theCarouselShowsTheTopMenusAndTheCentrePageOpensItsScreen() {
        List<String> names = new ArrayList<>();
        for (MenuBen m : menus()) {
            names.add(m.getClassName());
            // Every menu must also have a page among the pager's children, or page throws.
            page(m.getClassName());
        }
        assertEquals(MainScreens.TOP_MENUS, names);
        // the window's focus centres the carousel on the third of the seven menus
        assertEquals(2, pager.getCurrentItem());
        page("卧室系列").performClick();
        // A page beside the centred one is shown, but its click must start nothing.
        assertNull("a side page opens nothing", Host.nextStarted());
        page("新品画册").performClick();
        Intent book = MainScreens.started();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        // The menu travels as the CODE.DATA_KEY extra, and its class id must be 300.
        assertEquals(300, ((MenuBen) book.getSerializableExtra(CODE.DATA_KEY)).getClassId());
    }

    @Test
    public void eachMenuTypeOpensItsScreen() {
        tapCentred("品牌形象");
        assertEquals(OnePhotoActivity.class.getName(), startedClass());
        tapCentred("客厅系列");
        assertEquals(TwoMenuActivity.class.getName(), startedClass());
        tapCentred("产品视频");
        Intent videos = MainScreens.started();
        assertEquals(GoodsGrdviewActivity.class.getName(), videos.getComponent().getClassName());
        // Videos and downloads share GoodsGrdviewActivity and differ only in GO_NEXT_FLAG: 1 for
        // videos, 2 for downloads and 0 for the locked menu below. The default of -1 exposes a
        // missing extra.
        assertEquals(1, videos.getIntExtra("GO_NEXT_FLAG", -1));
        tapCentred("资料下载");
        assertEquals(2, MainScreens.started().getIntExtra("GO_NEXT_FLAG", -1));

        tapCentred("工程特供");
        // The locked menu starts nothing until its password is given.
        assertNull(Host.nextStarted());
        // An empty password brings the error toast and still starts nothing.
        MainScreens.enterPassword("");
        assertEquals("请输入正确的二级密码", Host.lastToast());
        assertNull(Host.nextStarted());
        // The locked page is still centred, so a plain click opens the password dialog again.
        page("工程特供").performClick();
        MainScreens.enterPassword("2222");
        Intent locked = MainScreens.started();
        assertEquals(GoodsGrdviewActivity.class.getName(), locked.getComponent().getClassName());
        assertEquals(0, locked.getIntExtra("GO_NEXT_FLAG", -1));
        // The correct password opens the grid with flag 0 and the locked menu's class id, 700.
        assertEquals(700, ((MenuBen) locked.getSerializableExtra(CODE.DATA_KEY)).getClassId());
    }

    @Test
    public void theCartUpdateMoreAndSearchButtonsOpenTheirScreens() {
        // The top buttons 1 to 3 open the cart, update and More screens in that order; the search
        // bar is checked last.
        main.findViewById(R.id.top_but_1).performClick();
        assertEquals(GZ_ShopCarActivity.class.getName(), startedClass());
        main.findViewById(R.id.top_but_2).performClick();
        assertEquals(DowNewActivityImp.class.getName(), startedClass());
        main.findViewById(R.id.top_but_3).performClick();
        assertEquals(GZ_MoreActivity.class.getName(), startedClass());
        main.findViewById(R.id.seach_root_view).performClick();
        assertEquals(NewSearchAcrivity.class.getName(), startedClass());
    }
}
