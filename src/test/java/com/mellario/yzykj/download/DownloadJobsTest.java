/*
 * Runs the download screen's jobs against the stub shop server: a first login that fetches
 * everything, an update after server-side edits, pause, resume and cancel, and the mobile-network
 * prompt. Each test reaches the screen through Dow.login or Dow.update. Dow.finish then waits for
 * the screen to close while collecting every count text it showed. Finally the test checks the
 * database through DBUtils and compares each local file byte for byte with the server's copy.
 */
package com.mellario.yzykj.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Set;

import shopserver.ShopServer;
import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.SubImages;

/** The jobs of the download screen, from the login screen and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Before
    public void setUp() throws Exception {
        // Restarting the server restores its data file, so the price, name, image and product
        // edits made by one test never reach the next.
        Dow.fresh();
    }

    @Test
    public void firstLoginDownloadsMenusProductsAndEveryImageWithProgress() throws Exception {
        Dow.login();
        // Login itself starts the download screen, so the test picks it up rather than clicking
        // update.
        DowNewActivityImp dow = Dow.open();
        Set<String> counts = Dow.finish(dow);
        assertEquals("离线数据已全部下载完成", Host.lastToast());
        // 28 product images and 4 sub-images
        assertTrue(counts.toString(), counts.stream().anyMatch(c -> c.matches("需要下载的文件数量:32 成功:[1-9][0-9]*失败:0")));
        assertEquals(View.VISIBLE, dow.findViewById(R.id.progs_view).getVisibility());
        ProgressBar file = dow.findViewById(R.id.dow_prog_view_2);
        assertTrue(file.getMax() > 0);

        String token = MyLibeApplication.appInst.getToken();
        List<MenuBen> menus = DBUtils.getMenus();
        assertEquals(7, menus.size());
        // Rows saved by the sync carry the current login's token, which the later queue lookup by
        // token relies on.
        assertEquals(token, menus.get(0).getToken());
        GoodsBen sofa = DBUtils.getGoodsBen(1);
        assertEquals("云朵布艺沙发", sofa.getName());
        assertEquals(6400, sofa.getNow_price(), 0.001);
        // Once its image is on disk, the product's updated flag is cleared.
        assertFalse(sofa.isImageUpdated());
        assertArrayEquals(Dow.served("img/p1.png"), Dow.local(sofa.getFile_path()));
        // The local copy is named by product id, so the server's p1.png is stored as 1.png.
        assertEquals("1.png", new File(sofa.getFile_path()).getName());
        for (SubImages sub : DBUtils.getGoodsOnSubImages(1)) {
            assertFalse(sub.isUpdated());
            assertArrayEquals(Dow.served(sub.getFilePath()), Dow.local(sub.getUserFilePath()));
        }
        assertArrayEquals(Dow.served("docs/catalog.pdf"), Dow.local(DBUtils.getGoodsBen(24).getFile_path()));
        // getUpdata(token) lists rows still waiting for a file; an empty list means the download
        // queue was drained.
        assertEquals("nothing left to download", 0, DBUtils.getUpdata(token).size());
    }

    @Test
    public void updateReplacesChangedProductsRemovesDeletedOnesAndFetchesOnlyNewImages() throws Exception {
        Activity main = Host.signIn("demo", "123456");
        String deletedFile = DBUtils.getGoodsBen(9).getFile_path();
        ShopServer server = Host.server();
        server.setPrice(5, 1300);
        server.setName(6, "白橡木茶几");
        server.setImage(1, "img/p1-v2.png");
        server.deleteProduct(9);
        server.addProduct("{\"ProductId\":30,\"ClassId\":102,\"Name\":\"边几\",\"Image\":\"img/p7.png\",\"Price\":880}");
        // Wi-Fi lets the update start without the mobile-network question.
        Host.network(ConnectivityManager.TYPE_WIFI);

        DowNewActivityImp dow = Dow.update(main);
        Set<String> counts = Dow.finish(dow);
        // the new image of product 1, its two sub-images and the new product's image
        assertTrue(counts.toString(), counts.stream().anyMatch(c -> c.startsWith("需要下载的文件数量:4 ")));
        assertEquals(1300, DBUtils.getGoodsBen(5).getPrice(), 0.001);
        // The stored base price is 1300, while the now price comes out at 2600, twice the base.
        assertEquals(2600, DBUtils.getGoodsBen(5).getNow_price(), 0.001);
        assertEquals("白橡木茶几", DBUtils.getGoodsBen(6).getName());
        assertNotNull("unchanged image kept", DBUtils.getGoodsBen(6).getFile_path());
        assertArrayEquals(Dow.served("img/p1-v2.png"), Dow.local(DBUtils.getGoodsBen(1).getFile_path()));
        assertFalse(DBUtils.getGoodsBen(1).isImageUpdated());
        assertArrayEquals(Dow.served("img/p7.png"), Dow.local(DBUtils.getGoodsBen(30).getFile_path()));
        // A product deleted on the server loses both its row and its downloaded file.
        assertNull(DBUtils.getGoodsBen(9));
        assertFalse(new File(deletedFile).exists());
        assertEquals(server.updateTime(), MyLibeApplication.appInst.getUpdataTime(MyLibeApplication.appInst.getToken()));
    }

    @Test
    public void downloadPausesResumesAndCancels() {
        MyLibeApplication app = MyLibeApplication.appInst;
        Dow.login();
        DowNewActivityImp dow = Dow.open();
        // The pause is pressed only once the download thread exists, so it acts on a running
        // download.
        assertTrue(Host.idleUntil(20000, () -> app.dowThred_new != null));
        View button = dow.findViewById(R.id.dow_but_view);
        button.performClick();
        assertEquals("继续", Dow.text(dow, R.id.dow_but_text_view));
        assertEquals("下载已暂停", Dow.text(dow, R.id.dow_text_view));
        // After a short settle the done count is sampled and must not move for 1.5 s. Fewer than
        // 30 done shows the pause came well before the end.
        Host.idle(300);
        int paused = app.done_count;
        Host.idle(1500);
        assertEquals("nothing downloads while paused", paused, app.done_count);
        assertTrue(paused < 30);

        button.performClick();
        assertEquals("暂停", Dow.text(dow, R.id.dow_but_text_view));
        // Resuming is confirmed by the done count rising above the paused value.
        assertTrue("resumed", Host.idleUntil(10000, () -> app.done_count > paused));
        dow.findViewById(R.id.dow_qx_but).performClick();
        assertTrue(dow.isFinishing());
        // Cancel closes the screen and clears isDowing at once.
        assertFalse(app.isDowing);
        Host.idle(300);
        // the rows left carry the login's token
        List<GoodsBen> left = DBUtils.getUpdata(app.getToken());
        assertFalse("files left undownloaded", left.isEmpty());
        Host.idle(1500);
        // The queue left by the cancel keeps its size, so nothing goes on downloading after the
        // screen closed.
        assertEquals("nothing downloads after cancel", left.size(), DBUtils.getUpdata(app.getToken()).size());
    }

    @Test
    public void onAMobileNetworkTheScreenAsksBeforeDownloading() throws Exception {
        Activity main = Host.signIn("demo", "123456");
        Host.server().setImage(1, "img/p1-v2.png");
        Host.network(ConnectivityManager.TYPE_MOBILE);
        DowNewActivityImp dow = Dow.update(main);
        // On a mobile network the screen asks first; choosing 我是土豪 proceeds with the download.
        assertTrue(Host.texts(Host.latestDialog().getWindow().getDecorView()).contains("当前非WIFI环境,是否更新离线数据,土豪随意."));
        Host.clickInDialog("我是土豪");
        Dow.finish(dow);
        assertArrayEquals(Dow.served("img/p1-v2.png"), Dow.local(DBUtils.getGoodsBen(1).getFile_path()));
    }
}
