/*
 * Checks the rules the sync and download keep, each starting from a fresh stub server. These cover
 * a series price multiplier surviving a sync, a missing server file counted as failed and left
 * queued, and a later update finishing a cancelled download. They also cover the choices on
 * mobile, Wi-Fi, no network and a denied storage permission, and two accounts sharing one phone.
 * Most tests sign in, edit the server, set the network type and run the update through Dow, then
 * read the results from DBUtils and the files on disk.
 */
package com.mellario.yzykj.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.SubImages;
import zxq.ytc.mylibe.utils.FileUtil;

/** The rules the download and update rest on: prices, failed files, a cancelled download, the network, two accounts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Before
    public void setUp() throws Exception {
        Dow.fresh();
    }

    @Test
    public void aSyncKeepsTheMultiplierSetForASeriesAndPricesChangedProductsWithIt() {
        Activity main = Host.signIn("demo", "123456");
        // The multiplier 1.5 is set locally on series 101 before the sync, so the test checks that
        // the server's data does not reset it.
        DBUtils.priceUp(1.5, DBUtils.getMenuBenForId(101));
        Host.server().setPrice(1, 3000);
        // a label product (ClassId -1) is priced with the series of its main product 2
        Host.server().setPrice(22, 3100);
        Host.network(ConnectivityManager.TYPE_WIFI);
        Dow.finish(Dow.update(main));
        assertEquals(1.5, DBUtils.getMenuBenForId(101).getPrice_BS(), 0.001);
        // Product 1's new price 3000 times 1.5 gives 4500.
        assertEquals(4500, DBUtils.getGoodsBen(1).getNow_price(), 0.001);
        // Product 22's new price 3100 times the same 1.5 gives 4650.
        assertEquals(4650, DBUtils.getGoodsBen(22).getNow_price(), 0.001);
    }

    @Test
    public void aFileTheServerDoesNotHaveCountsAsFailedTheRestDownloadsAndItStaysQueued() throws Exception {
        Activity main = Host.signIn("demo", "123456");
        // img/none.png is absent from the stub server while img/p7.png is present, so one file
        // fails and one succeeds in the same run.
        Host.server().setImage(5, "img/none.png");
        Host.server().setImage(6, "img/p7.png");
        Host.network(ConnectivityManager.TYPE_WIFI);
        Dow.finish(Dow.update(main));
        // The completion toast still appears despite the failure.
        assertEquals("离线数据已全部下载完成", Host.lastToast());
        assertArrayEquals(Dow.served("img/p7.png"), Dow.local(DBUtils.getGoodsBen(6).getFile_path()));
        // The failed product keeps its updated flag and stays the only row queued for the next
        // run.
        assertTrue(DBUtils.getGoodsBen(5).isImageUpdated());
        List<GoodsBen> left = DBUtils.getUpdata(MyLibeApplication.appInst.getToken());
        assertEquals(1, left.size());
        assertEquals(5, left.get(0).getProductId());
    }

    @Test
    public void afterACancelTheUpdateButtonDownloadsTheRest() {
        Activity main = Dow.login();
        DowNewActivityImp dow = Dow.open();
        // The cancel waits for the download thread to exist, so the queue is left only partly
        // done.
        assertTrue(Host.idleUntil(20000, () -> MyLibeApplication.appInst.dowThred_new != null));
        dow.findViewById(R.id.dow_qx_but).performClick();
        // The closed download screen is dropped before the test goes on from the main screen.
        Host.reapFinished();
        Host.idle(300);
        String token = MyLibeApplication.appInst.getToken();
        assertFalse(DBUtils.getUpdata(token).isEmpty());
        Host.network(ConnectivityManager.TYPE_WIFI);
        Dow.finish(Dow.update(main));
        // The update run drains everything the cancel left.
        assertEquals(0, DBUtils.getUpdata(token).size());
    }

    @Test
    public void onAMobileNetworkCancelSyncsTheDataButDownloadsNothing() throws Exception {
        Activity main = Host.signIn("demo", "123456");
        Host.server().setImage(1, "img/p1-v2.png");
        Host.network(ConnectivityManager.TYPE_MOBILE);
        DowNewActivityImp dow = Dow.update(main);
        // Choosing 取消 on the mobile-network question still runs the sync step, which the status
        // text 正在同步数据 confirms.
        Host.clickInDialog("取消");
        assertTrue(Host.idleUntil(10000, () -> "正在同步数据，请勿关闭此页面".equals(Dow.text(dow, R.id.dow_text_view))));
        Host.idle(1000);
        // The product row is marked as needing its new image, yet no download is running.
        assertTrue("synced", DBUtils.getGoodsBen(1).isImageUpdated());
        assertFalse(MyLibeApplication.appInst.isDowing);
        // The file at the local name 1.png still holds the old p1.png bytes.
        assertArrayEquals("not fetched", Dow.served("img/p1.png"), Dow.local(new File(FileUtil.DOWNLOADFILE, "1.png").getPath()));
    }

    @Test
    public void onWifiTheDownloadStartsWithoutAsking() throws Exception {
        Activity main = Host.signIn("demo", "123456");
        Host.server().setImage(1, "img/p1-v2.png");
        Host.network(ConnectivityManager.TYPE_WIFI);
        Dow.finish(Dow.update(main));
        // No dialog shown in this run offers 我是土豪, so Wi-Fi skips the question.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(Host.texts(d.getWindow().getDecorView()).contains("我是土豪"));
        }
        assertArrayEquals(Dow.served("img/p1-v2.png"), Dow.local(DBUtils.getGoodsBen(1).getFile_path()));
    }

    @Test
    public void aStoragePermissionDeniedOnceIsAskedForAgain() {
        Activity main = Host.signIn("demo", "123456");
        Host.server().setImage(1, "img/p1-v2.png");
        // The permission is denied with its rationale allowed to show. The test waits for the
        // screen to request access again and checks the request names only write access to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Host.network(ConnectivityManager.TYPE_WIFI);
        DowNewActivityImp dow = Dow.update(main);
        assertTrue(Host.idleUntil(10000, () -> shadowOf(dow).getLastRequestedPermission() != null));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(dow).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutANetworkTheScreenAsksToConnect() {
        Activity main = Host.signIn("demo", "123456");
        // -1 is passed as the network type to mean no connection at all.
        Host.network(-1);
        DowNewActivityImp dow = Dow.update(main);
        assertTrue(Host.texts(Host.latestDialog().getWindow().getDecorView()).contains("请连接网络"));
        assertEquals("无网络连接", Dow.text(dow, R.id.dow_text_view));
        // The screen stays open with a connect prompt and a status text rather than closing.
        assertFalse(dow.isFinishing());
    }

    @Test
    public void aSecondAccountOnThePhoneMarksItsOwnSubImagesDoneAndTheFirstKeepsItsFiles() throws Exception {
        // demo signs in first so its downloads finish; then guzhuo signs in on the same phone with
        // nothing left to download.
        Host.signIn("demo", "123456");
        String demo = MyLibeApplication.appInst.getToken();
        Host.signIn("guzhuo", "123456");
        assertEquals(0, DBUtils.getUpdata(MyLibeApplication.appInst.getToken()).size());
        List<Intent> answers = new ArrayList<>();
        // The receiver records every MYBROAD broadcast, including those from the background login
        // that restartApp triggers.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("MYBROAD"));
        Host.restartApp();
        // the start's login in the background answered; then the main screen looks for what is left
        assertTrue(Host.idleUntil(10000, () -> answers.stream().anyMatch(i -> i.getIntExtra("LOGIN_FLAG_KEY", -1) == 10013)));
        Host.idle(1000);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // No prompt about undownloaded offline data may appear after the restart.
            assertFalse(Host.texts(d.getWindow().getDecorView()).contains("检测到有离线数据未下载是否下载"));
        }
        int demoRows = 0;
        for (int product : new int[] {1, 2, 8}) {
            for (SubImages sub : DBUtils.getGoodsOnSubImages(product)) {
                if (demo.equals(sub.getToken())) {
                    demoRows++;
                    assertArrayEquals(Dow.served(sub.getFilePath()), Dow.local(sub.getUserFilePath()));
                }
            }
        }
        // demo's four sub-image rows across products 1, 2 and 8 still point to files identical to
        // the server's.
        assertEquals(4, demoRows);
    }
}
