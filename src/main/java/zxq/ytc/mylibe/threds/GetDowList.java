/*
 * Reads from the database, on its own thread, the items to download for the current token, then
 * hands that list to the listener on the activity's UI thread through runOnUiThread.
 */
package zxq.ytc.mylibe.threds;

import android.app.Activity;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.inter.GetDowLister;

/**
 * 获取要下载的内容列表
 */
public class GetDowList extends Thread {
    private GetDowLister lister;
    private Activity activity;
    private List<GoodsBen> list;

    private List<GoodsBen> dowBens = null;


    public GetDowList(GetDowLister lister, Activity activity) {
        this.lister = lister;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The database query runs on this worker thread; only the callback is posted to the UI
        // thread.
        list = DBUtils.getUpdata(MyLibeApplication.appInst.getToken());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lister.getDowSussic(list);
            }
        });
    }
}
