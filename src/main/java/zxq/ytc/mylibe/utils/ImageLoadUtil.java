package zxq.ytc.mylibe.utils;

import android.net.Uri;

import zxq.ytc.mylibe.MyLibeApplication;

public class ImageLoadUtil {
    /***
     * 得到本地资源
     * @param Id
     * @return
     */
    public static Uri getUriForID(int Id){
        return Uri.parse("res://" + MyLibeApplication.appInst.getPackageName()+"/" + Id);
    }
    public static Uri getUriForNetWork(String URL){
        // Plain concatenation with no separator added.
        return Uri.parse(MyLibeApplication.appInst.getImageserver()+URL);
    }
}
