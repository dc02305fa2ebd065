/*
 * Covers the screens that show pages rather than a goods grid. The banner menu has a photo pager
 * per tab and a locked tab. The book shelf opens a book's pages, in modes 1 and 2. The slide show
 * is started from the goods viewer. Each pager is reached through pager(), which takes a banner's
 * first child. Book pages are checked through the GoodsBen sent in the viewer's Intent.
 * Browse.lock changes the database before the screen opens, so the tab is shown locked.
 */
package com.mellario.yzykj.browse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.AutPlayActivity;
import com.mellario.yzykj.ui.activity.BookActivity;
import com.mellario.yzykj.ui.activity.GoodImgLookActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_TwoMenuActivity_Imp;
import com.mellario.yzykj.ui.activity.OnePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import zxq.ytc.mylibe.data.GoodsBen;

/** Single-photo banner menus, picture books (modes 1 and 2) and the slide show. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void bannerMenuShowsThePhotosOfTheChosenTab() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.lock("工厂");
        Browse.mainMenu(main, "品牌形象");
        OnePhotoActivity photos = Browse.open();
        ViewPager banner = pager(photos.findViewById(R.id.qypp_banner_view));
        assertEquals(2, banner.getAdapter().getCount()); // 展厅: two photos
        // the locked tab left without its password: a long press still shares the shown photo
        Browse.tap(photos, "工厂");
        // Cancelling the password dialog keeps the first tab's photos in the banner.
        Host.latestDialog().cancel();
        banner.setCurrentItem(1, false);
        Host.idle(100);
        // The second photo is made current without animation, so the long press lands on it. The
        // shared text then names that photo.
        Host.longPressShownPage(banner);
        Browse.tap(Host.latestDialog().getWindow().getDecorView(), "微信");
        assertTrue(Platform.lastShared.getText().contains("名称:展厅全景"));
        Browse.tap(photos, "工厂");
        Browse.password("2222");
        // The pager is looked up again after the tab change, so the count is read from the
        // banner's current child.
        banner = pager(photos.findViewById(R.id.qypp_banner_view));
        assertEquals(1, banner.getAdapter().getCount());
        // The chosen tab is marked as selected.
        assertTrue(Host.findByText(photos.getWindow().getDecorView(), "工厂").isSelected());
        // a call denied once is asked for again
        shadowOf(photos.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(photos.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        photos.findViewById(R.id.kfdh_but).performClick();
        Host.clickInDialog("确定");
        // After "确定" on the rationale dialog, the screen asks for CALL_PHONE again.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(photos).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void bookShelfOpensABooksPagesInTheViewer() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "新品画册");
        BookActivity books = Browse.open();
        assertEquals(View.GONE, books.findViewById(R.id.book_img_3).getVisibility()); // two books
        // The first book on the shelf is opened.
        books.findViewById(R.id.book_img_1).performClick();
        Intent pages = Host.nextStarted();
        assertEquals(GoodImgLookActivity.class.getName(), pages.getComponent().getClassName());
        // The "LISET_KEY" extra carries a GoodsBen whose list holds the pages in order: 16, then
        // 15.
        assertEquals(List.of(16, 15), ids(((GoodsBen) pages.getSerializableExtra("LISET_KEY")).getList()));
    }

    @Test
    public void mode2OpensABooksShelfFromTheSecondLevelMenu() {
        Activity main = Host.signIn("lingdu", "123456");
        Browse.mainMenu(main, "新品画册");
        LingDu_New_TwoMenuActivity_Imp two = Browse.open();
        // In mode 2 the shelf is opened from a second-level row, not straight from the main menu.
        Browse.tap(two, "2026春季画册");
        BookActivity books = Browse.open();
        assertEquals(View.VISIBLE, books.findViewById(R.id.book_img_1).getVisibility());
        // Only one book, so from the second slot on the shelf is hidden.
        assertEquals(View.GONE, books.findViewById(R.id.book_img_2).getVisibility()); // one book
        books.findViewById(R.id.book_img_1).performClick();
        Intent pages = Host.nextStarted();
        assertEquals(GoodImgLookActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(List.of(29, 28), ids(((GoodsBen) pages.getSerializableExtra("LISET_KEY")).getList()));
    }

    @Test
    public void slideShowGoesThroughTheViewersGoodsByItself() {
        GoodImgLookActivity look = ViewerTest.openSofa(0);
        look.findViewById(R.id.paly_photo).performClick();
        AutPlayActivity show = Browse.open();
        ViewPager slides = pager(show.findViewById(R.id.aut_view));
        // The slide show holds one page for each of the viewer's four goods.
        assertEquals(4, slides.getAdapter().getCount());
        // No input is given: the pager must reach position 1 by itself within 8000 ms of idling.
        assertTrue(Host.idleUntil(8000, () -> slides.getCurrentItem() == 1));
        show.findViewById(R.id.back_but).performClick();
        assertTrue(show.isFinishing());
    }

    /** The pager inside a banner. */
    private static ViewPager pager(View banner) {
        // The pager must be the banner's first child. Anything else fails the cast.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    private static List<Integer> ids(List<GoodsBen> goods) {
        // Product ids in list order, so the order of pages is checked as well.
        List<Integer> ids = new ArrayList<>();
        for (GoodsBen g : goods) {
            ids.add(g.getProductId());
        }
        return ids;
    }
}
