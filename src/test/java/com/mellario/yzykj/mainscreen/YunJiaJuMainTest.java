/*
 * Robolectric tests of the main screen after signing in as "demo". Before each test the side menu
 * is opened and kept in `menu`. Each test then picks a top row, and sometimes a second-level row,
 * and checks which fragment is the one visible page and what it lists. Other tests check the
 * activities that the header and footer buttons start, the password gate on a locked menu, and the
 * focus-product banner on a fresh launch, whose long press shares the pressed product. `shownPage`
 * and `choose` read the `main` and `menu` fields, so they work only after `openSideMenu` has run.
 */
package com.mellario.yzykj.mainscreen;

import static com.mellario.yzykj.mainscreen.MainScreens.clickRow;
import static com.mellario.yzykj.mainscreen.MainScreens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;
import com.mellario.yzykj.ui.activity.GoodImgLookActivity;
import com.mellario.yzykj.ui.activity.MoreActivity;
import com.mellario.yzykj.ui.activity.SearchActivity;
import com.mellario.yzykj.ui.activity.ShopCarActivity;
import com.mellario.yzykj.ui.activity.YunJiaJu_MainActivity;
import com.mellario.yzykj.ui.fragment.GoodsFragment;
import com.mellario.yzykj.ui.fragment.OnePhotoFragment;
import com.mellario.yzykj.ui.fragment.SPZXFragmetn;
import com.mellario.yzykj.ui.fragment.WpsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sharesdk.framework.Platform;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;

/** Mode 0 (demo): the side menu, its second-level tabs and the four page types. */
@RunWith(RobolectricTestRunner.class)
public class YunJiaJuMainTest {
    /**
     * Cast to FragmentActivity because `shownPage` reads its support fragment manager.
     */
    private FragmentActivity main;
    /**
     * Looked up only after the drawer button is clicked and the looper has idled, so the list is
     * laid out and its rows can be clicked.
     */
    private ListView menu;

    @Before
    public void openSideMenu() {
        main = (FragmentActivity) MainScreens.signIn("demo");
        main.findViewById(R.id.home_top_cd).performClick();
        // The 300 ms idle lets the drawer open before `menu_list_view` is read.
        Host.idle(300);
        menu = main.findViewById(R.id.menu_list_view);
    }

    /** The page of main_content that shows. */
    private Fragment shownPage() {
        // The result stays null if every fragment is hidden. A second visible fragment fails the
        // assertion, so a non-null result is the only page showing.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals("one page shows", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    private void choose(String top, String sub) {
        clickRow(menu, top);
        // The second-level row is searched inside `menu`, because the sub-lists sit inside the
        // menu rows. Two parents up from the matched text view is taken as the ListView that holds
        // that row.
        ListView subs = (ListView) Host.findByText(menu, sub).getParent().getParent();
        clickRow(subs, sub);
    }

    @Test
    public void sideMenuListsTheTopMenusAndASeriesShowsItsTabsAndGoods() {
        assertEquals(MainScreens.TOP_MENUS, Host.texts(menu));
        choose("卧室系列", "衣柜");
        // The tab strip lists "全部" first, then one tab for each subtype of the chosen series.
        assertEquals(Arrays.asList("全部", "推拉门衣柜", "平开门衣柜"), Host.texts(main.findViewById(R.id.two_type_view)));
        // The home logo is hidden while a series page shows. The brand page below expects it
        // visible.
        assertFalse(MainScreens.shown(main, R.id.top_home_logo));
        assertTrue(shownPage() instanceof GoodsFragment);
        assertEquals(Arrays.asList("推拉门衣柜(型号:YS-W01)", "平开门衣柜(型号:YS-W02)"), Host.texts(shownPage().getView()));

        Host.findByText(main.findViewById(R.id.two_type_view), "平开门衣柜").performClick();
        Host.idle(300);
        // Tapping a tab filters the grid to that subtype, so only YS-W02 is left.
        assertEquals(Arrays.asList("平开门衣柜(型号:YS-W02)"), Host.texts(shownPage().getView()));
        // a tap on a product opens the picture viewer at that product
        GridView grid = shownPage().getView().findViewById(R.id.goods_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent look = MainScreens.started();
        assertEquals(GoodImgLookActivity.class.getName(), look.getComponent().getClassName());
        // The default of -1 makes a missing INDEX_KEY extra fail, not pass as 0.
        assertEquals(0, look.getIntExtra("INDEX_KEY", -1));
    }

    @Test
    public void eachMenuTypeShowsItsPage() {
        choose("品牌形象", "展厅");
        assertTrue(shownPage() instanceof OnePhotoFragment);
        BGABanner banner = shownPage().getView().findViewById(R.id.qypp_banner_view);
        // The banner's first child is its ViewPager. Its adapter count of 2 is the number of
        // showroom pictures.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertTrue(MainScreens.shown(main, R.id.top_home_logo));

        // These top rows switch the page with no second-level pick.
        clickRow(menu, "产品视频");
        assertTrue(shownPage() instanceof SPZXFragmetn);
        GridView videos = shownPage().getView().findViewById(R.id.goods_view);
        assertEquals(1, videos.getCount());
        assertEquals("沙发安装视频", ((GoodsBen) videos.getItemAtPosition(0)).getName());

        clickRow(menu, "资料下载");
        assertTrue(shownPage() instanceof WpsFragment);
        assertEquals(Arrays.asList("产品手册", "餐桌保养说明"), Host.texts(shownPage().getView()));
    }

    @Test
    public void aLockedMenuShowsOnlyAfterTheLevelTwoPassword() {
        clickRow(menu, "工程特供");
        // The dialog shows the account name, a password field and a confirm button.
        assertEquals(Arrays.asList("demo", "[密码]", "确定"), Host.texts(Host.latestDialog().getWindow().getDecorView()));
        MainScreens.enterPassword("1111");
        assertEquals("请输入正确的二级密码", Host.lastToast());
        // After the wrong password the page stays blank and the error toast is shown.
        assertTrue(Host.texts(shownPage().getView()).isEmpty());

        clickRow(menu, "工程特供");
        MainScreens.enterPassword("2222");
        assertEquals(Arrays.asList("酒店套房沙发(型号:YS-H01)", "酒店床(型号:YS-H02)"), Host.texts(shownPage().getView()));
    }

    @Test
    public void headerAndFooterButtonsOpenTheirScreens() {
        // `startedClass` gives the class of the newest started intent, so each click is checked
        // right after it.
        main.findViewById(R.id.hom_top_gwc).performClick();
        assertEquals(ShopCarActivity.class.getName(), startedClass());
        main.findViewById(R.id.secarch_but).performClick();
        assertEquals(SearchActivity.class.getName(), startedClass());
        main.findViewById(R.id.home_top_gx).performClick();
        assertEquals(DowNewActivityImp.class.getName(), startedClass());
        main.findViewById(R.id.fb_but).performClick();
        assertEquals(MoreActivity.class.getName(), startedClass());
        main.findViewById(R.id.kfdh_but).performClick();
        // The hotline button first shows a confirm dialog. Only "确定" starts the dial intent.
        Host.idle(300);
        Host.clickInDialog("确定");
        Intent call = MainScreens.started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /** On the next start the first page shows the products marked as focus, as a banner; a long press shares the pressed one. */
    @Test
    public void theNextStartShowsTheFocusProductsOnTheFirstPage() {
        // The activity is launched again while the earlier sign-in state is still in place.
        Activity again = Host.launch(YunJiaJu_MainActivity.class);
        Host.idle(300);
        BGABanner banner = again.findViewById(R.id.qypp_banner_view);
        assertTrue(banner.isShown());
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Three focus products give three banner pages.
        assertEquals(3, pager.getAdapter().getCount());
        // The pager moves with no animation. The index read back from it is then the key into
        // DBUtils.getXTSY().
        pager.setCurrentItem(2, false);
        Host.idle(100);
        int page = pager.getCurrentItem();
        Host.longPressShownPage(pager);
        // The long press opens a share dialog, and fx_1 is one of its targets.
        Host.latestDialog().findViewById(R.id.fx_1).performClick();
        Host.idle(300);
        // Platform.lastShared holds the text handed to the share call. It must name the product on
        // the pressed page.
        assertTrue(Platform.lastShared.getText().contains("名称:" + DBUtils.getXTSY().get(page).getName()));
    }
}
