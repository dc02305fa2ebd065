/*
 * Brings the local database in line with the server in a fixed chain: getMenu() fetches and stores
 * menus, then UpGoodsBens() fetches products, prices each one and merges it against its stored
 * row, saves it with its sub-images and deletes the ids the server lists. Each stage does its
 * database work on a new thread and starts the next stage from there, so menus are written before
 * products are priced through DBUtils menu lookups. The InitLister hears IntSussic once at the
 * end, or IntErre with the server message or error text when either request fails or is refused,
 * which ends the chain.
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
import zxq.ytc.mylibe.utils.LogUtil;

public class UpDataBaseThred extends Thread {

    /**
     * Receives the one success or error report; its methods are called from the callback and
     * worker threads.
     */
    private InitLister initLister;
    /**
     * Sent unchanged with the product update request.
     */
    private String time;
    /**
     * These lists are filled in the callbacks and read on the worker threads that each callback
     * starts.
     */
    private List<GoodsBen> GoodsBenlist;
    private List<MenuBen> MenuBenlist;
    private List<Integer> delids;

    public UpDataBaseThred(InitLister initLister, String time) {
        this.initLister = initLister;
        this.time = time;
    }

    @Override
    public void run() {
        getMenu();
    }

    private void getMenu() {

        ServiceImp.getmenu(new Callback<ResponseT<Object, List<MenuBen>, Object>>() {
            @Override
            public void success(ResponseT<Object, List<MenuBen>, Object> objectResponseT, Response response) {
                if (objectResponseT.isSucceed()) {

                    MenuBenlist = objectResponseT.getList();
                    // Database writes run on a fresh thread instead of the thread delivering the
                    // callback, and UpGoodsBens() is started from it so products wait for the menu
                    // writes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A null menu list skips the menu writes but still goes on to the
                            // products.
                            if (MenuBenlist != null) {
                                DBUtils.delMenu(MenuBenlist);
                                for (MenuBen ben : MenuBenlist) {
                                    DBUtils.upMenu(ben);

                                }
                            }

                            UpGoodsBens();

                        }
                    }).start();
                } else {
                    LogUtil.e("3");
                    initLister.IntErre(objectResponseT.getInfo());
                }

            }

            // A failed menu request stops before any database change.
            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                initLister.IntErre(retrofitError.toString());
            }
        });
    }


    private void UpGoodsBens() {
        ServiceImp.getupdateproduct(time, new Callback<ResponseT<Object, List<GoodsBen>, List<Integer>>>() {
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
                            // Each product is compared with its stored row, looked up by product
                            // id; a null lookup means the product is new.
                            for (GoodsBen ben : GoodsBenlist) {
                                GoodsBen ls_ben = DBUtils.getGoodsBen(ben.getProductId());
                                if (ls_ben != null) {
                                    // The image flag stays true if either the server or the stored
                                    // row has it, so a pending image change carries over; only
                                    // when neither is set is the stored file path copied over.
                                    if (ben.isImageUpdated() || ls_ben.isImageUpdated()) {
                                        ben.setImageUpdated(true);
                                    } else {
                                        ben.setImageUpdated(false);
                                        ben.setFile_path(ls_ben.getFile_path());
                                    }


                                    // An unchanged or zero server price keeps the stored
                                    // now_price. Example: stored price 10 and now_price 12.5 with
                                    // server price 10 or 0 keeps 12.5; server price 12 is repriced
                                    // below.
                                    if (ls_ben.getPrice() == ben.getPrice() || ben.getPrice() == 0) {
                                        ben.setNow_price(ls_ben.getNow_price());
                                    } else {
                                        // Other classes take the multiplier from
                                        // DBUtils.getMenuBS, e.g. price 20 with multiplier 1.5
                                        // gives 30. Class ids -1 and -99 use instead the Price_BS
                                        // of the menu found by PArchiveId, or the application's BS
                                        // if none is found.
                                        if (ben.getClassId() != -1 && ben.getClassId() != -99) {
                                            double price = ben.getPrice();
                                            price = price * DBUtils.getMenuBS(ben.getClassId());
                                            ben.setNow_price(price);
                                        } else {
                                            double price = ben.getPrice();

                                            MenuBen menu_ls_ben = DBUtils.getBiaoQianMenuBen(ben.getPArchiveId());
                                            if (menu_ls_ben != null) {
                                                price = price * menu_ls_ben.getPrice_BS();
                                            } else {

                                                price = price * MyLibeApplication.appInst.BS;
                                            }
                                            ben.setNow_price(price);
                                        }
                                    }
                                } else {
                                    // A new product is always priced by the same rules, so a zero
                                    // price gives now_price 0.
                                    if (ben.getClassId() != -1 && ben.getClassId() != -99) {
                                        double price = ben.getPrice();
                                        price = price * DBUtils.getMenuBS(ben.getClassId());
                                        ben.setNow_price(price);
                                    } else {
                                        double price = ben.getPrice();

                                        MenuBen menu_ls_ben = DBUtils.getBiaoQianMenuBen(ben.getPArchiveId());
                                        if (menu_ls_ben != null) {
                                            price = price * menu_ls_ben.getPrice_BS();
                                        } else {

                                            price = price * MyLibeApplication.appInst.BS;
                                        }
                                        ben.setNow_price(price);
                                    }
                                }
                                // Every saved product is stamped with the application's current
                                // token.
                                ben.setToken(MyLibeApplication.appInst.getToken());
                                DBUtils.saveGoodsBen(ben);
                                // Sub-images are handled only while the application switch is on;
                                // a successful login may set it from the server.
                                if (MyLibeApplication.appInst.isopenSubImages) {
                                    if (ben.getSubImages() != null && ben.getSubImages().size() > 0) {
                                        for (SubImages ls_subben : ben.getSubImages()) {
                                            // A sub-image without a file is removed from the store
                                            // if it is present.
                                            if (ls_subben.isHasFile()) {
                                                // A sub-image the server marks updated keeps the
                                                // stored row id and the user file path before it is
                                                // saved.
                                                if (ls_subben.isUpdated()) {
                                                    if (DBUtils.isSubImageIn(ls_subben.getAttachmentId(), ben.getProductId())) {
                                                        SubImages user_subimages = DBUtils.getSubImages(ls_subben.getAttachmentId(), ben.getProductId());
                                                        if (user_subimages != null) {
                                                            ls_subben.setId(user_subimages.getId());
                                                            ls_subben.setUserFilePath(user_subimages.getUserFilePath());
                                                        }
                                                        DBUtils.saveSubImages(ls_subben);
                                                    } else {
                                                        DBUtils.saveSubImages(ls_subben);
                                                    }
                                                } else {
                                                    // An unchanged sub-image keeps the stored updated
                                                    // flag and user path when its file path matches the
                                                    // stored one; a different path or no stored row
                                                    // marks it updated.
                                                    if (DBUtils.isSubImageIn(ls_subben.getAttachmentId(), ben.getProductId())) {
                                                        SubImages user_subimages = DBUtils.getSubImages(ls_subben.getAttachmentId(), ben.getProductId());
                                                        if (user_subimages != null) {
                                                            ls_subben.setId(user_subimages.getId());
                                                            if (ls_subben.getFilePath().equals(user_subimages.getFilePath())) {
                                                                ls_subben.setUpdated(user_subimages.isUpdated());
                                                                ls_subben.setUserFilePath(user_subimages.getUserFilePath());
                                                            } else {
                                                                ls_subben.setUpdated(true);
                                                            }

                                                        }
                                                        DBUtils.saveSubImages(ls_subben);
                                                    } else {
                                                        ls_subben.setUpdated(true);
                                                        DBUtils.saveSubImages(ls_subben);
                                                    }

                                                }
                                            } else {
                                                if (DBUtils.isSubImageIn(ls_subben.getAttachmentId(), ben.getProductId())) {
                                                    DBUtils.delSubImage(ls_subben.getAttachmentId(), ben.getProductId());
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty or absent sub-image list clears every stored
                                        // sub-image of this product.
                                        DBUtils.delSubImagesForProductId(ben.getProductId());
                                    }
                                }
                            }
                            // Deletions run after all products are saved; the empty-list defaults
                            // above turn this loop into a no-op.
                            for (int id : delids) {
                                DBUtils.delGoodsBen(id);
                            }

                            // Success is reported from the worker thread once every write and
                            // deletion has been issued.
                            initLister.IntSussic();
                        }
                    }).start();
                } else {
                    LogUtil.e("4");
                    initLister.IntErre(objectResponseT.getInfo());
                }

            }

            // A failed product request reports the error and ends the chain; the menus already
            // written stay written.
            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();
                initLister.IntErre(retrofitError.toString());
            }
        });
    }

}
