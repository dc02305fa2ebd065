/*
 * Downloads the image of each GoodsBen in a list, one at a time, and records each file's local
 * path in the database. run() polls every millisecond; whenever no download is in flight it starts
 * the one at done_count. The downloader's callbacks then save the result, advance done_count, post
 * counts to the handler and clear isStar so the next poll starts the next item. The loop ends once
 * every item has been tried or stopDow sets isstop, and only the first case calls DowFilsh. Each
 * item is saved either as a SubImages row or as a GoodsBen row, chosen by isSubImags.
 */
package zxq.ytc.mylibe.threds;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.SubImages;
import zxq.ytc.mylibe.inter.DowLister;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;

/**
 * 依次下载GoodsBen集合数据
 */
public class DowThred extends Thread {
    public static final String TAG = "DowThred";

    private DowLister dowLister;
    private List<GoodsBen> dowsbens;
    private Context context;
    private Handler message_hader;

    /**
     * done_count is the index of the item in progress. It advances on both success and error, so
     * it counts attempts. ok_count and eree_count split it.
     */
    private int done_count = 0;
    /**
     * Taken from the list size at construction and only used to mark an empty list as finished at
     * once.
     */
    private int count = 0;
    private int ok_count = 0;
    private int eree_count = 0;

    // Set by the downloader's callbacks and by stopDow, read by the polling loop.
    private volatile boolean isover = false;

    /**
     * The image server prefix from the application, prepended to each relative image path to form
     * the download URL. stopDow builds the same URL, so dlStop names the download that dlStart
     * began.
     */
    private String path = "";
    /**
     * True while a download started by dow() is outstanding. onFinish, onError and the catch in
     * dow clear it, which lets run() start the next item.
     */
    private volatile boolean isStar = false;
    private volatile boolean isstop = false;


    public DowThred(DowLister dowLister, List<GoodsBen> dowsbens, Context context, Handler message_hader) {
        this.dowLister = dowLister;
        this.dowsbens = dowsbens;
        this.context = context;
        this.message_hader = message_hader;
        path = MyLibeApplication.appInst.getImageserver();
        count = dowsbens.size();
        // An empty list has nothing to try: it is done at once.
        isover = count == 0;
    }

    @Override
    public void run() {
        // Leaving through isstop means DowFilsh is not called, so a stopped run ends without
        // telling the listener.
        while (isover == false && isstop == false) {
            try {
                // The one-millisecond sleep keeps the poll from spinning at full speed. An
                // interrupt is only printed, and the loop goes on.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // isStar is set before dow() so the next poll does not start a second download while
            // this one is in flight.
            if (!isStar) {
                isStar = true;
                dow();
            }
        }
        // isover is true only after every item has been attempted, whether each one succeeded or
        // failed. A stop alone skips the callback.
        if (isover) {
            dowLister.DowFilsh();
        }
    }

    public void stopDow() {
        isstop = true;
        try {
            // Stops the URL at the current index. Once all items are attempted, done_count
            // equals size and get throws, which the catch absorbs.
            if (dowsbens != null && dowsbens.size() > 0)
                DLManager.getInstance(context).dlStop(path + dowsbens.get(done_count).getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isSubImags 是否是顶部的图片
     */
    private void dow() {
        // Past the end of the list dow() does nothing, because isover has already been set by
        // then.
        if (done_count < dowsbens.size())
            try {
                // The extension is the image path from its last dot to the end, so "a/p12.jpg"
                // gives ".jpg". A path with no dot makes lastIndexOf return -1, and substring then
                // throws StringIndexOutOfBoundsException, which the catch below counts as an
                // error.
                String type = dowsbens.get(done_count).getImage()
                        .substring(dowsbens.get(done_count).getImage().lastIndexOf("."), dowsbens.get(done_count).getImage().length());
                String file_name;
                // The local name is the sub attachment id or the product id plus the extension, so
                // a given item always maps to the same file name in FileUtil.DOWNLOADFILE.
                if (dowsbens.get(done_count).isSubImags()) {
                    file_name = dowsbens.get(done_count).getSubAttachmentId() + type;
                } else {
                    file_name = dowsbens.get(done_count).getProductId() + type;
                }
                DLManager.getInstance(context).dlStart(path + dowsbens.get(done_count).getImage(), FileUtil.DOWNLOADFILE, file_name, new SimpleDListener() {
                    @Override
                    public void onStart(String fileName, String realUrl, int fileLength) {

                        // Message codes sent to the handler: 900 carries the file length in arg1,
                        // 901 the progress, 201 the running success count and -201 the running
                        // error count.
                        Message msg = new Message();
                        msg.what = 900;
                        msg.arg1 = fileLength;
                        message_hader.sendMessage(msg);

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
                        Message msg = new Message();
                        msg.what = 901;
                        msg.arg1 = progress;
                        message_hader.sendMessage(msg);
                    }

                    /**
                     * 下载完成
                     *
                     * @param file 文件
                     */
                    @Override
                    public void onFinish(File file) {
                        Log.e(TAG, "onFinish---->地址" + file.toString());
                        // The item is read before done_count is incremented. Incrementing first
                        // would save the next item's record.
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
                            // For a main image, the flag is cleared and the path stored on the
                            // GoodsBen itself before it is saved.
                            ls_ben.setImageUpdated(false);
                            ls_ben.setFile_path(file.toString());
                            DBUtils.saveGoodsBen(ls_ben);
                        }
                        done_count++;
                        ok_count++;
                        Message msg = new Message();
                        msg.what = 201;
                        msg.arg1 = ok_count;
                        message_hader.sendMessage(msg);

                        // With 3 items, the third finish or error brings done_count to 3 and sets
                        // isover, so run() exits on its next poll.
                        if (done_count >= dowsbens.size()) {
                            Log.e(TAG, "下载已经完成跳出循环");
                            isover = true;
                        }
                        // isStar is cleared last, after the counters and isover, so the poll that
                        // next sees it false either exits or starts the following index.
                        isStar = false;
                    }


                    /**
                     * @param status 状态码
                     * @param error  错误信息
                     */
                    @Override
                    public void onError(int status, String error) {
                        Log.e(TAG, error + " status=" + status);
                        // A failed download still moves on to the next index, so one bad URL does
                        // not halt the queue.
                        done_count++;
                        eree_count++;
                        Message msg = new Message();
                        msg.arg1 = eree_count;
                        msg.what = -201;
                        message_hader.sendMessage(msg);
                        if (done_count >= dowsbens.size()) {
                            Log.e(TAG, "下载已经完成跳出循环");
                            isover = true;
                        }
                        isStar = false;
                    }
                });
            } catch (IndexOutOfBoundsException e) {
                // This get succeeds because done_count was checked against the size above and has
                // not yet been incremented.
                LogUtil.e(dowsbens.get(done_count).getImage() + "  错误地址");
                e.printStackTrace();
                done_count++;
                eree_count++;
                Message msg = new Message();
                msg.arg1 = eree_count;
                msg.what = -201;
                message_hader.sendMessage(msg);
                if (done_count >= dowsbens.size()) {
                    Log.e(TAG, "下载已经完成跳出循环");
                    isover = true;
                }
                isStar = false;
            }
    }


}
