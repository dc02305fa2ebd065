/*
 * Fetches the menu and then the changed products from the server and caches both in the database,
 * tagging each record with the login token. The steps form a fixed chain: getMenu's success saves
 * the menus on a new thread and only then calls InitGoodsBens. Its success saves products and sub
 * images, deletes the removed ids and finally calls IntSussic. A failed request or an unsuccessful
 * answer at either step ends the chain with IntErre. The price multiplier BS is set during the
 * menu step and read during the product step, so that order matters.
 */
package zxq.ytc.mylibe.threds;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.SubImages;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.InitLister;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;

/**
 * 初始化网络返回数据解析缓存
 */
public class IntThred extends Thread {

    private List<MenuBen> MenuBenlist;
    private List<GoodsBen> GoodsBenlist;
    private List<Integer> delids;
    private InitLister initLister;
    private String token;

    public IntThred(InitLister initLister) {
        this.initLister = initLister;
        // The token is read once here from the login info. Every record saved by this run carries
        // this value.
        token = MyLibeApplication.appInst.getLoginfo().getToken();
    }

    @Override
    public void run() {
        // Retrofit 1 callbacks are asynchronous, so run() returns once the request is issued, and
        // the callbacks and the threads they start do the rest.
        getMenu();
    }


    private void getMenu() {
        ServiceImp.getmenu(new Callback<ResponseT<Object, List<MenuBen>, Object>>() {
            @Override
            public void success(ResponseT<Object, List<MenuBen>, Object> objectResponseT, Response response) {
                if (objectResponseT.isSucceed()) {
                    MenuBenlist = objectResponseT.getList();
                    // Database writes run on a new thread, not in the callback, which Retrofit 1
                    // delivers on the main thread on Android.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * 开启了后台控制时 重新初始化倍数
                             */
                            if (MyLibeApplication.appInst.isOpenAppFalg) {
                                MyLibeApplication.appInst.BS = MyLibeApplication.appInst.getLoginfo().getApp_n1();
                                PreferenceUtil.saveString(CODE.BS_KEY, Double.toString(MyLibeApplication.appInst.BS));
                                LogUtil.e("开启了后台控制 重新初始化默认倍数-->" + MyLibeApplication.appInst.BS + "  -->" + MyLibeApplication.appInst.getLoginfo().getApp_n1());
                            }
                            for (MenuBen ben : MenuBenlist) {
                                // Each menu stores the multiplier in force when it was saved.
                                ben.setPrice_BS(MyLibeApplication.appInst.BS);
                                ben.setToken(token);
                                DBUtils.saveMenu(ben);
                            }
                            // Called only after all menus are saved, so the product step reads the
                            // BS just set.
                            InitGoodsBens();
                        }
                    }).start();
                } else {
                    LogUtil.e("1");
                    // On an unsuccessful answer the chain stops here, and the products are never
                    // requested.
                    initLister.IntErre(objectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                initLister.IntErre(error.toString());
            }
        });
    }

    private void InitGoodsBens() {
        ServiceImp.getupdateproduct("", new Callback<ResponseT<Object, List<GoodsBen>, List<Integer>>>() {
            @Override
            public void success(ResponseT<Object, List<GoodsBen>, List<Integer>> objectResponseT, Response response) {
                if (objectResponseT.isSucceed()) {
                    GoodsBenlist = objectResponseT.getList();
                    delids = objectResponseT.getDelIds();
                    // An answer without a list or without deletions has none of them.
                    if (GoodsBenlist == null) {
                        GoodsBenlist = new ArrayList<GoodsBen>();
                    }
                    if (delids == null) {
                        delids = new ArrayList<Integer>();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (GoodsBen ben : GoodsBenlist) {
                                ben.setToken(token);
                                double price = ben.getPrice();
                                // For example, a price of 20.0 with BS 1.5 gives a now_price of
                                // 30.0, while the raw price stays in price.
                                price = price * MyLibeApplication.appInst.BS;
                                ben.setNow_price(price);
                                DBUtils.saveGoodsBen(ben);
                                /**
                                 * 如果可以添加顶部图片 且当前内容具有顶部图片资源
                                 */
                                if (MyLibeApplication.appInst.isopenSubImages && ben.getSubImages() != null && ben.getSubImages().size() > 0) {
                                    for (SubImages ls_subben : ben.getSubImages()) {
                                        /**
                                         * 只保存有文件的图片
                                         */
                                        if (ls_subben.isHasFile()) {
                                            ls_subben.setToken(token);
                                            DBUtils.saveSubImages(ls_subben);
                                        }
                                    }
                                }
                            }
                            // Deletions run after all saves, so an id that is both updated and
                            // listed for deletion ends up deleted.
                            for (int id : delids) {
                                DBUtils.delGoodsBen(id);
                            }
                            // Success is reported from this worker thread, not from the main
                            // thread.
                            initLister.IntSussic();
                        }
                    }).start();
                } else {
                    initLister.IntErre(objectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.getResponse();
                initLister.IntErre(error.toString());
            }
        });
    }

}
