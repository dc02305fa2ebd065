/*
 * Downloads the images of a GoodsBen list in the background and reports through local broadcasts
 * and fields on the application object, not through a listener. It uses the same polling loop:
 * run() starts the download at done_count whenever the thread is neither stopped nor busy. The
 * callbacks save the file path to the database, advance done_count, copy the counters into
 * MyLibeApplication.appInst and broadcast DOWING_ACTION with a flag for start, progress, finish,
 * error or stop. stopDow and starDow pause and resume without leaving the loop, so the thread ends
 * only once every item has been tried. It then broadcasts DOWING_FISH and resets the application's
 * download fields.
 */
package zxq.ytc.mylibe.threds;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.SubImages;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;

/**
 * 后台下载 管理图片下载器
 */
public class DowThred_New extends Thread {
    public static final String TAG = "DowThred";

    private List<GoodsBen> dowsbens;
    private Context context;

    /**
     * Index of the item in progress. It moves on success and on error alike, and each change is
     * copied to the application.
     */
    private int done_count = 0;
    /**
     * The list size at construction, used only to mark an empty list as finished at once.
     */
    private int count = 0;
    private int ok_count = 0;
    private int eree_count = 0;

    // Set by the downloader's callbacks and by stopDow/starDow, read by the polling loop.
    private volatile boolean isover = false;

    /**
     * Server prefix prepended to each image path. dow() and stopDow must build the same URL for
     * dlStop to match dlStart.
     */
    private String path = "";
    /**
     * Both flags are public and read by the polling loop. isStar means a download is outstanding;
     * isstop pauses the starting of new ones.
     */
    public volatile boolean isStar = false;
    public volatile boolean isstop = false;


    public DowThred_New(List<GoodsBen> dowsbens, Context context) {
        this.dowsbens = dowsbens;
        this.context = context;
        path = MyLibeApplication.appInst.getImageserver();
        count = dowsbens.size();
        // An empty list has nothing to try: it is done at once.
        isover = count == 0;
        // Marked while the thread is being built, so a download session is visible before run()
        // starts. back_Data clears it, which happens at once for an empty list.
        MyLibeApplication.appInst.isDowing = true;
    }


    @Override
    public void run() {
        // Unlike DowThred, isstop does not end this loop. A stopped thread keeps polling until
        // starDow clears isstop, and it exits only once isover is set.
        while (!isover) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Both flags must be clear. After stopDow clears isStar, starDow's clearing of isstop
            // lets the next poll restart the item at done_count.
            if (!isstop && !isStar) {
                isStar = true;
                dow();
            }
        }
        if (isover) {
            /**
             * 下载执行完成 广播下载完成
             */
            Intent dow_fish_intent = new Intent();
            dow_fish_intent.setAction(CODE.DOWING_ACTION);
            dow_fish_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_FISH);
            LocalBroadcastManager.getInstance(context).sendBroadcast(dow_fish_intent);
            // Runs after the finish broadcast is sent and returns the application's shared
            // download fields to idle.
            back_Data();
        }
    }

    /**
     * 将数据返回到初始化
     */
    private void back_Data() {
        // Idle means not downloading, no list, and all counters, the current file's size and its
        // progress at zero.
        MyLibeApplication.appInst.isDowing = false;
        MyLibeApplication.appInst.dowBens = null;
        MyLibeApplication.appInst.coutn = 0;
        MyLibeApplication.appInst.done_count = 0;
        MyLibeApplication.appInst.eree_count = 0;
        MyLibeApplication.appInst.ok_count = 0;
        MyLibeApplication.appInst.index_file_por = 0;
        MyLibeApplication.appInst.index_file_size = 0;
    }

    /**
     * 停止下载
     */
    public void stopDow() {
        // isstop is set before isStar is cleared, so no poll between the two writes can start a
        // new download.
        isstop = true;
        isStar = false;
        try {
            // Stops the URL at the current index, built the same way as in dow(). Once every item
            // has been tried, done_count equals the size and get throws, which the catch absorbs.
            if (dowsbens != null && dowsbens.size() > 0)
                DLManager.getInstance(context).dlStop(path + dowsbens.get(done_count).getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     */
    public void starDow() {
        // Resumes. On its next poll, run() picks up at done_count.
        isStar = false;
        // isstop is cleared after isStar, so the poll that sees both clear starts the item at
        // done_count again.
        isstop = false;
    }

    /**
     * isSubImags 是否是顶部的图片
     */
    private void dow() {
        // Past the end of the list nothing starts, because isover has already been set by then.
        if (done_count < dowsbens.size())
            try {
                // The extension runs from the last dot to the end, so "x/p7.png" gives ".png".
                // With no dot, substring gets -1 and throws StringIndexOutOfBoundsException, which
                // the catch below handles.
                String type = dowsbens.get(done_count).getImage()
                        .substring(dowsbens.get(done_count).getImage().lastIndexOf("."), dowsbens.get(done_count).getImage().length());
                String file_name;
                // The local name is the sub attachment id or the product id plus the extension, so
                // each item maps to one fixed name in FileUtil.DOWNLOADFILE.
                if (dowsbens.get(done_count).isSubImags()) {
                    file_name = dowsbens.get(done_count).getSubAttachmentId() + type;
                } else {
                    file_name = dowsbens.get(done_count).getProductId() + type;
                }
                DLManager.getInstance(context).dlStart(path + dowsbens.get(done_count).getImage(), FileUtil.DOWNLOADFILE, file_name, new SimpleDListener() {
                    @Override
                    public void onStart(String fileName, String realUrl, int fileLength) {
                        // The new file's length and a progress of zero are stored before
                        // DOWING_STAR, so receivers can read a fresh per-file state from the
                        // application.
                        MyLibeApplication.appInst.index_file_size = fileLength;
                        MyLibeApplication.appInst.index_file_por = 0;

                        /**
                         * 下载开始 广播开始下载
                         */
                        Intent star_intent = new Intent();
                        star_intent.setAction(CODE.DOWING_ACTION);
                        star_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_STAR);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(star_intent);

                        if (dowsbens.get(done_count).isSubImags()) {
                            Log.e(TAG, "开始下载第_多图" + (done_count + 1) + " 对应ID" + dowsbens.get(done_count).getSubAttachmentId());
                        } else {
                            Log.e(TAG, "开始下载第" + (done_count + 1) + " 对应ID" + dowsbens.get(done_count).getProductId());
                        }

                    }

                    /**
                     * 下载进度
                     *
                     * @param progress 下载进度值
                     */
                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        /**
                         * 下载进度发生变化 广播当前进度
                         */
                        MyLibeApplication.appInst.index_file_por = progress;
                        Intent progress_intent = new Intent();
                        progress_intent.setAction(CODE.DOWING_ACTION);
                        progress_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_PROGRESS);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(progress_intent);

                    }

                    /**
                     * 下载完成
                     *
                     * @param file 文件
                     */
                    @Override
                    public void onFinish(File file) {
                        Log.e(TAG, "onFinish---->地址" + file.toString());
                        // Read before done_count is incremented, so the record saved is the one
                        // just downloaded, not the next one.
                        GoodsBen ls_ben = dowsbens.get(done_count);
                        if (ls_ben.isSubImags()) {
                            // The stored SubImages row is fetched by attachment id and class id,
                            // given the local path with its updated flag cleared, and saved back.
                            SubImages sub_lsben = DBUtils.getSubImages(ls_ben.getSubAttachmentId(), ls_ben.getClassId());
                            LogUtil.e("sub_lsben " + sub_lsben.getAttachmentId());
                            sub_lsben.setUserFilePath(file.toString());
                            sub_lsben.setUpdated(false);
                            DBUtils.saveSubImages(sub_lsben);
                        } else {
                            ls_ben.setImageUpdated(false);
                            ls_ben.setFile_path(file.toString());
                            DBUtils.saveGoodsBen(ls_ben);
                        }
                        done_count++;
                        ok_count++;
                        // Counters are mirrored to the application before the DOWING_FINSH broadcast, so
                        // receivers see the updated counts.
                        MyLibeApplication.appInst.done_count = done_count;
                        MyLibeApplication.appInst.ok_count = ok_count;
                        Intent finsh_intent = new Intent();
                        finsh_intent.setAction(CODE.DOWING_ACTION);
                        finsh_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_FINSH);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(finsh_intent);
                        // isover is set only after every index has been tried. run() then
                        // broadcasts DOWING_FISH and resets the shared state.
                        if (done_count >= dowsbens.size()) {
                            Log.e(TAG, "下载已经完成跳出循环");
                            isover = true;
                        }
                        // isStar is cleared last, after the counters and isover, so the poll that
                        // sees it false either exits or starts the next index.
                        isStar = false;
                    }


                    /**
                     * @param status 状态码
                     * @param error  错误信息
                     */
                    @Override
                    public void onError(int status, String error) {
                        Log.e(TAG, error + " status=" + status);
                        // A failure still advances the queue. Only the error count and done_count
                        // are mirrored, and ok_count on the application keeps its last value.
                        done_count++;
                        eree_count++;
                        MyLibeApplication.appInst.done_count = done_count;
                        MyLibeApplication.appInst.eree_count = eree_count;
                        Intent error_intent = new Intent();
                        error_intent.setAction(CODE.DOWING_ACTION);
                        error_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_EREEN);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(error_intent);
                        if (done_count >= dowsbens.size()) {
                            Log.e(TAG, "下载已经完成跳出循环");
                            isover = true;
                        }
                        isStar = false;
                    }

                    @Override
                    public void onStop(int progress) {
                        // Only broadcasts DOWING_STOP and changes no counters or flags. Resuming
                        // depends on stopDow having already cleared isStar.
                        LogUtil.e("onStop=" + progress);
                        Intent stop_intent = new Intent();
                        stop_intent.setAction(CODE.DOWING_ACTION);
                        stop_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_STOP);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(stop_intent);
                    }


                });
            } catch (IndexOutOfBoundsException e) {
                // A bad image path is counted as a failed file with a DOWING_EREEN broadcast, so the
                // queue still advances.
                LogUtil.e(dowsbens.get(done_count).getImage() + "  错误地址");
                e.printStackTrace();
                done_count++;
                eree_count++;
                MyLibeApplication.appInst.done_count = done_count;
                MyLibeApplication.appInst.eree_count = eree_count;
                Intent error_intent = new Intent();
                error_intent.setAction(CODE.DOWING_ACTION);
                error_intent.putExtra(CODE.DOW_FLAG_KEY, CODE.DOWING_EREEN);
                LocalBroadcastManager.getInstance(context).sendBroadcast(error_intent);
                // With 4 items, the fourth attempt, whether it succeeds or fails, brings
                // done_count to 4 and sets isover.
                if (done_count >= dowsbens.size()) {
                    Log.e(TAG, "下载已经完成跳出循环");
                    isover = true;
                }
                isStar = false;
            }
    }


}
