/*
 * Static helpers that read and write the app's local xUtils SQLite tables for menus, goods, cart
 * entries, orders with their line items, and sub images. Each method opens the DbManager from the
 * application's daoConfig and runs its selector, delete or saveOrUpdate calls. DbException is
 * caught and its stack trace printed, so callers get null, false, 0.0 or an unchanged table
 * instead of an exception. Several reads and writes filter on or stamp the application's current
 * token, so rows saved under one token are hidden from token-filtered queries made under another.
 * Price factors flow from menus into goods: a menu's Price_BS multiplies a product's price into
 * its now_price, and the label products tied to a main product are re-priced along with it.
 */
package zxq.ytc.mylibe.SQLutil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.OrderBen;
import zxq.ytc.mylibe.data.Order_ListBen;
import zxq.ytc.mylibe.data.ShoCarBen;
import zxq.ytc.mylibe.data.SubImages;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class DBUtils {
    /**
     * Log tag passed to LogUtil by getSechList and saveOrder.
     */
    public static final String TAG = "DBUtils";

    /**
     * 保存菜单项
     */
    public static void saveMenu(MenuBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Inserts the menu, or updates the stored row with the same id, without stamping a
            // token or setting a factor as upMenu does.
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void upMenu(MenuBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Looks for this menu already stored under the current token so its price factor
            // survives a refresh; a menu stored only under another token counts as new here.
            MenuBen ls_ben = db.selector(MenuBen.class).where("ClassId", "=", ben.getClassId()).and("token", "=", MyLibeApplication.appInst.getToken()).findFirst();
            if (ls_ben != null) {
                ben.setPrice_BS(ls_ben.getPrice_BS());
            } else {
                // New menus start with the application's default factor BS.
                ben.setPrice_BS(MyLibeApplication.appInst.BS);
            }
            // The token is stamped after the lookup, so token-filtered reads such as getMenus and
            // getTwoMenuForClassID will find this row.
            ben.setToken(MyLibeApplication.appInst.getToken());
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delMenu(List<MenuBen> newmenus) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Every stored menu, across all tokens, is checked, and one whose ClassId is absent
            // from newmenus is deleted. Example: stored 1, 2, 3 and new 2, 3, 4 deletes only 1;
            // menu 4 is not added here.
            List<MenuBen> old_list = db.selector(MenuBen.class).findAll();
            if (old_list != null && old_list.size() > 0) {
                for (MenuBen ls_ben : old_list) {
                    boolean is_del = true;
                    // Linear scan for each stored row, so the cost is stored count times new
                    // count. A null newmenus throws NullPointerException here, which is caught
                    // below; this only happens when the table is not empty.
                    for (MenuBen ls_ben_1 : newmenus) {
                        if (ls_ben.getClassId() == ls_ben_1.getClassId()) {
                            is_del = false;
                        }
                    }
                    if (is_del) {
                        // Deletes by ClassId, so every row sharing that id goes together.
                        db.delete(MenuBen.class, WhereBuilder.b("ClassId", "=", ls_ben.getClassId()));
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取只含"所有系列"一项的菜单列表
     */
    public static List<MenuBen> getMenuFrist() {
        List<MenuBen> menuBens = new ArrayList<>();
        MenuBen ben = new MenuBen();
        ben.setClassName("所有系列");
        // ClassId -100 is the value priceUp checks for to apply a factor to every menu and every
        // product.
        ben.setClassId(-100);
        menuBens.add(ben);
        x.getDb(MyLibeApplication.appInst.daoConfig);
        return menuBens;
    }

    /**
     * 获取系数运算
     */
    public static double getMenuBS(int MenuClassID) {
        // Starts from the global factor, so an unknown class or a DbException yields appInst.BS.
        double bs = MyLibeApplication.appInst.BS;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Unlike upMenu, this lookup ignores the token and takes the first row with the
            // ClassId.
            MenuBen ls_ben = db.selector(MenuBen.class).where("ClassId", "=", MenuClassID).findFirst();
            if (ls_ben != null) {
                bs = ls_ben.getPrice_BS();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * 保存关键字
     */
    public static void saveGoodsBen(GoodsBen ben) {
        // keyword joins property2, name, spec and model with no separator: "A", "Desk", "120" and
        // "M1" give "ADesk120M1". goodsSearch_1 matches against it with LIKE. Under Java string
        // concatenation a null part becomes the text null.
        ben.setKeyword(ben.getProperty2() + ben.getName() +
                ben.getSpec() + ben.getModel());
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Stamps the current token so getUpdata's token filter picks this product up.
            ben.setToken(MyLibeApplication.appInst.getToken());
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存关键字
     */
    public static void saveGoodsBen(List<GoodsBen> bens) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        for (GoodsBen ben : bens) {
            // Each item has its own try, so a DbException on one save doesn't stop the rest. This
            // overload doesn't stamp the token; each item keeps the token it already carries.
            try {
                ben.setKeyword(ben.getProperty2() + ben.getName() +
                        ben.getSpec() + ben.getModel());
                db.saveOrUpdate(ben);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    public static void delGoodsBen(int ProductId) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // The row is fetched first only to find its local image file.
            GoodsBen ls_ben = db.selector(GoodsBen.class).where("productid", "=", ProductId).findFirst();
            if (ls_ben != null) {
                try {
                    // File removal is wrapped separately so that a file error still lets the
                    // database deletes below run.
                    if (!StringUtils.isEmpty(ls_ben.getFile_path()) && FileUtil.isfile(ls_ben.getFile_path()))
                        FileUtil.deleteFile(ls_ben.getFile_path());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // deleteById treats ProductId as GoodsBen's id. The cart and order-line deletes below
            // use their own product-id columns and run even when no goods row was found.
            db.deleteById(GoodsBen.class, ProductId);
            db.delete(ShoCarBen.class, WhereBuilder.b("ProductId", "=", ProductId));
            db.delete(Order_ListBen.class, WhereBuilder.b("GOODS_ID", "=", ProductId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delMenuTable() {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Drops the whole MenuBen table, not just its rows.
            db.dropTable(MenuBen.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过商品ID获取商品实体
     */
    public static GoodsBen getGoodsBen(int ProductId) {
        GoodsBen goodsBen = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Returns null when no row matches or the query fails; getShoCarBens relies on this
            // null to prune cart rows.
            goodsBen = db.selector(GoodsBen.class).where("productid", "=", ProductId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return goodsBen;
    }


    public static List<GoodsBen> getUpdata( String token) {
        List<GoodsBen> list = null;
        List<SubImages> subImages = null;
        List<SubImages> isdowSubImage = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Builds the download list for one token. Goods flagged imageupdated with a non-empty
            // image go in unconditionally. The query on the next line finds the remaining goods
            // that have an image, and those are added below only when their local file is missing.
            list = db.selector(GoodsBen.class).where("imageupdated", "=", true).and("image", "!=", "").and("token", "=", token).findAll();
            List<GoodsBen> isdows = db.selector(GoodsBen.class).where("imageupdated", "=", false).and("image", "!=", "").and("token", "=", token).findAll();
            // Sub images are queried only when the application's isopenSubImages switch is on; the
            // same flag guards the merge below.
            if (MyLibeApplication.appInst.isopenSubImages) {
                subImages = db.selector(SubImages.class).where("Updated", "=", true).and("HasFile", "=", true).and("FilePath", "!=", "").and("token", "=", token).findAll();
                isdowSubImage = db.selector(SubImages.class).where("Updated", "=", false).and("HasFile", "=", true).and("FilePath", "!=", "").and("token", "=", token).findAll();
            }
            if (isdows != null) {
                for (GoodsBen ls_ben : isdows) {
                    String path = ls_ben.getFile_path();
                    if (!FileUtil.isfile(path)) {
                        // list may still be null here if its query gave null, so it is created on
                        // demand.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(ls_ben);
                    }
                }
            }
            if (MyLibeApplication.appInst.isopenSubImages) {
                // 未下载子文件的附件添加
                if (isdowSubImage != null && isdowSubImage.size() > 0) {
                    // Sub images not flagged Updated are queued only when the file at
                    // getUserFilePath isn't on disk.
                    for (SubImages ls_ben : isdowSubImage) {
                        String path = ls_ben.getUserFilePath();
                        if (!FileUtil.isfile(path)) {
                            LogUtil.e("本地无该文件加载到下载文件中");
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Each sub image is wrapped in a GoodsBen: its product id goes into
                            // the classId field, its FilePath into image, isSubImags is set true
                            // and the attachment id is carried along.
                            GoodsBen goodsBen = new GoodsBen();
                            goodsBen.setClassId(ls_ben.getProductId());
                            goodsBen.setImage(ls_ben.getFilePath());
                            goodsBen.setIsSubImags(true);
                            goodsBen.setSubAttachmentId(ls_ben.getAttachmentId());
                            list.add(goodsBen);
                        }
                    }
                }
                // 已更新的子图全部添加
                if (subImages != null && subImages.size() > 0) {
                    // Updated sub images are added without checking the disk, as with updated
                    // goods.
                    if (list == null) list = new ArrayList<>();
                    for (SubImages ls_ben : subImages) {

                        GoodsBen goodsBen = new GoodsBen();
                        goodsBen.setClassId(ls_ben.getProductId());
                        goodsBen.setImage(ls_ben.getFilePath());
                        goodsBen.setIsSubImags(true);
                        goodsBen.setSubAttachmentId(ls_ben.getAttachmentId());
                        list.add(goodsBen);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null when nothing qualifies and each query gave null, or when the first query throws.
        return list;
    }

    public static List<MenuBen> getMenus() {
        List<MenuBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Top-level menus (ParentId 0) for the current token, sorted by Priority.
            list = db.selector(MenuBen.class).where("ParentId", "=", 0).and("token", "=", MyLibeApplication.appInst.getToken()).orderBy("Priority").findAll();
            if (list != null) {
                int i = 0;
                // i tracks the loop position, so list.get(i) is ls_ben itself. Each child query is
                // also token-filtered, and a null result leaves that menu's child list unset.
                for (MenuBen ls_ben : list) {
                    List<MenuBen> two_list = getTwoMenuForClassID(ls_ben.getClassId());
                    if (two_list != null) {
                        list.get(i).setList(two_list);
                    }
                    i++;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<MenuBen> getChooseMenus() {
        List<MenuBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Same two-level shape as getMenus, but filtered on ShowDetail instead of the token;
            // only the child lists are sorted by Priority.
            list = db.selector(MenuBen.class).where("ParentId", "=", 0).and("ShowDetail", "=", true).findAll();
            if (list != null) {
                int i = 0;
                for (MenuBen ls_ben : list) {
                    List<MenuBen> two_list = db.selector(MenuBen.class).where("ParentId", "=", ls_ben.getClassId()).and("ShowDetail", "=", true).orderBy("Priority").findAll();
                    if (two_list != null) {
                        list.get(i).setList(two_list);
                    }
                    i++;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<GoodsBen> getGoodsList(String ClassNmae) {
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Matches by class name, then sorts by spec and then by name; getGoodsBens(String)
            // runs the same query.
            list = db.selector(GoodsBen.class).where("classname", "=", ClassNmae).orderBy("spec").orderBy("name").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<MenuBen> getChooseTwoMenuForClassID(int ClassID) {
        List<MenuBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Children of ClassID with ShowDetail true, across all tokens, in Priority order.
            list = db.selector(MenuBen.class).where("ParentId", "=", ClassID).and("ShowDetail", "=", true).orderBy("Priority").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 二级菜单
     */
    public static List<MenuBen> getTwoMenuForClassID(int ClassID) {
        List<MenuBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Children of ClassID for the current token in Priority order. getMenus uses it for
            // each top-level menu, and priceUp uses it for the sub-items of a chosen menu.
            list = db.selector(MenuBen.class).where("ParentId", "=", ClassID).and("token", "=", MyLibeApplication.appInst.getToken()).orderBy("Priority").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取产品列表
     *
     * @param ClassID 菜单ID
     */
    public static List<GoodsBen> getGoodsBens(int ClassID) {
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // The class id column is clsasid here and in the other goods-by-class queries.
            list = db.selector(GoodsBen.class).where("clsasid", "=", ClassID).orderBy("spec").orderBy("name").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<GoodsBen> getGoodsBens(String ClassName) {
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            list = db.selector(GoodsBen.class).where("classname", "=", ClassName).orderBy("spec").orderBy("name").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<GoodsBen> getNewsorTjGoods(int type) {
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // type 1 selects IsNew goods; any other value, not only 2, selects OffPrice goods.
            if (type == 1) {
                //新品
                list = db.selector(GoodsBen.class).where("IsNew", "=", true).orderBy("spec").orderBy("name").findAll();
            } else {
                //促销
                list = db.selector(GoodsBen.class).where("OffPrice", "=", true).orderBy("spec").orderBy("name").findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取一级菜单下未加锁的二级菜单中的产品
     */
    public static List<GoodsBen> getGoodsBensForFristClass(int ClassID) {
        List<GoodsBen> goodsBens = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            List<MenuBen> menuBens =
                    db.selector(MenuBen.class).where("ParentId", "=", ClassID).and("Locked", "=", false).findAll();
            if (menuBens != null && menuBens.size() > 0) {
                ArrayList<Integer> ids = new ArrayList<Integer>();
                for (MenuBen ls_ben : menuBens) {
                    ids.add(ls_ben.getClassId());
                }
                // Example: unlocked children 11 and 12 give clsasid IN (11, 12). With no unlocked
                // children the method returns null without querying goods.
                goodsBens = db.selector(GoodsBen.class).where("clsasid", "IN", ids).orderBy("spec").orderBy("name").findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return goodsBens;
    }

    /**
     * 存入数据
     */
    public static void saveShopCarBen(ShoCarBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // An existing cart row for the same ProductId is reused rather than duplicated.
            ShoCarBen ls_ben = db.selector(ShoCarBen.class).where("ProductId", "=", ben.getProductId()).findFirst();
            if (ls_ben != null) {
                ben.setRemarks(ls_ben.getRemarks());
                // Copying the id turns saveOrUpdate into an update of that row. The count goes up
                // by one and the remarks are kept, so adding a product stored with count 2 leaves
                // 3; other fields come from ben.
                ben.setCount(ls_ben.getCount() + 1);
                ben.setId(ls_ben.getId());
            }
            // With no existing row, ben is saved with the count and remarks it brings.
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 购物车数据存入
     */
    public static void saveShopCarBen_AddorJian(ShoCarBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Saves the row exactly as given, so the caller's count replaces the stored one; no
            // merge by ProductId happens here.
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有购物车实体
     */
    public static List<ShoCarBen> getShoCarBens() {

        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        List<ShoCarBen> list = null;
        try {
            // Cart rows sorted by id.
            List<ShoCarBen> list2 = db.selector(ShoCarBen.class).orderBy("id").findAll();
            if (list2 != null && list2.size() > 0) {
                list = new ArrayList<ShoCarBen>();
                for (ShoCarBen ben : list2) {
                    // Each row costs one goods lookup. Rows whose product is gone are deleted from
                    // the cart table and left out of the result.
                    if (getGoodsBen(ben.getProductId()) != null) {
                        list.add(ben);
                    } else {
                        db.delete(ShoCarBen.class, WhereBuilder.b("ProductId", "=", ben.getProductId()));
                    }
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null when the cart is empty; an empty list when every row was pruned.
        return list;
    }

    /**
     * 删除所有购物车数据
     */
    public static void delAllShocarBens() {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Clears every cart row; DelAllShopCarData does the same.
            db.delete(ShoCarBen.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定购物车
     */
    public static void delByIDShopcarBens(ShoCarBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Deletes by the cart row's id, not by product.
            db.delete(ShoCarBen.class, WhereBuilder.b("id", "=", ben.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过类名查找菜单实体
     */
    public static MenuBen getMenuBen(String ClassName) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        MenuBen ben = null;
        try {
            // First match on ClassName, with no token filter.
            ben = db.selector(MenuBen.class).where("ClassName", "=", ClassName).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ben;
    }

    /**
     * 通过ID查找菜单实体
     */
    public static MenuBen getMenuBenForId(int ClassId) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        MenuBen ben = null;
        try {
            // First match on ClassId, with no token filter.
            ben = db.selector(MenuBen.class).where("ClassId", "=", ClassId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ben;
    }

    /***
     * 获取空文件夹类产品
     */
    public static List<GoodsBen> getVoidList() {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        List<GoodsBen> list = null;
        try {
            // getVoidClassID gives -1 when no type-3 top-level menu exists, and this query then
            // looks for clsasid -1.
            list = db.selector(GoodsBen.class).where("clsasid", "=", getVoidClassID()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查找商品
     */
    public static List<GoodsBen> getSechList(String prams) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        List<GoodsBen> list = null;
        try {
            // Collects every unlocked menu up to three levels deep. When there is no unlocked
            // top-level menu the result is null, and the search then returns null.
            List<MenuBen> lock_bens = getIsLockedMenu(false);
            List<Integer> ids = null;
            if (lock_bens != null) {
                ids = new ArrayList<Integer>();
                for (MenuBen ben : lock_bens) {
                    LogUtil.e(TAG, "不加密菜单ID" + ben.getClassId() + "  名称" + ben.getClassName());
                    ids.add(ben.getClassId());
                }
            }
            if (ids != null) {
                // 名称或规格匹配，且只限未加锁菜单
                list = db.selector(GoodsBen.class).where("clsasid", "IN", ids).and(WhereBuilder.b("spec", " LIKE ", "%" + prams + "%").or("name", " LIKE ", "%" + prams + "%")).orderBy("spec").orderBy("name").findAll();
            } else {
                list = null;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<MenuBen> getIsLockedMenu(boolean isLocked) {
        List<MenuBen> menuBens = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Flattens up to three menu levels whose Locked flag equals isLocked into one list.
            // All matching top-level menus come first, then for each one its matching children,
            // followed by their matching children.
            List<MenuBen> one_menus = db.selector(MenuBen.class).where("Locked", "=", isLocked).and("ParentId", "=", 0).findAll();
            if (one_menus != null && one_menus.size() > 0) {
                menuBens = new ArrayList<MenuBen>();//一级菜单
                menuBens.addAll(one_menus);
                for (MenuBen ben : one_menus) {
                    // A child whose flag differs is skipped along with everything beneath it, so a
                    // locked second-level menu keeps its third level out of the unlocked result.
                    List<MenuBen> two_menus = db.selector(MenuBen.class).where("Locked", "=", isLocked).and("ParentId", "=", ben.getClassId()).findAll();
                    if (two_menus != null && two_menus.size() > 0) {
                        menuBens.addAll(two_menus);//二级菜单
                        for (MenuBen tow_ben : two_menus) {
                            List<MenuBen> three_menus = db.selector(MenuBen.class).where("Locked", "=", isLocked).and("ParentId", "=", tow_ben.getClassId()).findAll();
                            if (two_menus != null && two_menus.size() > 0) {
                                menuBens.addAll(three_menus);//三级菜单
                            }
                        }
                    }

                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null when no top-level menu matches or the first query throws.
        return menuBens;
    }

    /***
     * 获取实时价格
     */
    public static double getNowPrice(int ProductId) {
        double price = 0.0d;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // A missing product makes findFirst return null, and the resulting
            // NullPointerException is caught, so the method returns 0.0.
            price = db.selector(GoodsBen.class).where("productid", "=", ProductId).findFirst().getNow_price();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return price;
    }


    public static double getNowPrice_Activity(int ProductId) {
        double price = 0.0d;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Same lookup as getNowPrice but returns the activity price, also 0.0 when the product
            // is missing.
            price = db.selector(GoodsBen.class).where("productid", "=", ProductId).findFirst().getAcitvity_price();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return price;
    }

    public static int getVoidClassID() {
        int classId = -1;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // First top-level menu with TypeId 3, the same type isVoidType tests for; -1 when none
            // exists.
            MenuBen menuBen = db.selector(MenuBen.class).where("TypeId", "=", 3).and("ParentId", "=", 0).findFirst();
            if (menuBen != null) {
                classId = menuBen.getClassId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return classId;
    }

    public static List<GoodsBen> getOnePhotos(int ClassId) {
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Same query as getGoodsBens(int).
            list = db.selector(GoodsBen.class).where("clsasid", "=", ClassId).orderBy("spec").orderBy("name").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<GoodsBen> getXTSY() {
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Goods whose Focus column is 1, sorted by spec and then by name.
            list = db.selector(GoodsBen.class).where("Focus", "=", 1).orderBy("spec").orderBy("name").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 是否显示辅助内容
     */
    public static boolean isShowFCView(int classId) {
        boolean isshow = true;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        // -99 and -1 always show, without any query.
        if (classId == -99 || classId == -1) {
            isshow = true;
        } else {
            try {
                // File-type (TypeId 6) and void-type (TypeId 3) classes never show. Each check
                // runs its own query, so up to three lookups of the same menu happen.
                if (isFileType(classId)) {
                    isshow = false;
                } else if (isVoidType(classId)) {
                    isshow = false;
                } else {
                    // Otherwise the menu's own ShowDetail flag decides; a DbException leaves the
                    // default true.
                    isshow = db.selector(MenuBen.class).where("ClassId", "=", classId).findFirst().isShowDetail();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return isshow;
    }


    /**
     * 判断是否打开文件
     *
     * @return 是-->true
     */
    public static boolean isFileType(int classId) {
        boolean type = false;
        // -99 and -1 short-circuit to false without opening a query.
        if (classId == -99 || classId == -1) {
            type = false;
        } else {
            DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
            try {
                // True only when the menu's TypeId is 6.
                if (db.selector(MenuBen.class).where("ClassId", "=", classId).findFirst().getTypeId() == 6) {
                    type = true;
                } else {
                    type = false;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return type;
    }

    /**
     * 判断是否是空文件夹类
     *
     * @return 是-->true
     */
    public static boolean isVoidType(int classId) {
        boolean type = false;
        if (classId == -99 || classId == -1) {
            type = false;
        } else {
            DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
            try {
                // True only when the menu's TypeId is 3, the type getVoidClassID looks for.
                if (db.selector(MenuBen.class).where("ClassId", "=", classId).findFirst().getTypeId() == 3) {
                    type = true;
                } else {
                    type = false;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return type;
    }

    /**
     * 保存一个订单
     */
    public static int saveOrder(OrderBen ben) {
        int id;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // The order is saved first, then read back by its C_TIME to get its stored id. C_TIME
            // must therefore single out this order; another order with the same C_TIME could be
            // returned instead.
            db.saveOrUpdate(ben);
            OrderBen ls_ben = db.selector(OrderBen.class).where("C_TIME", "=", ben.getC_time()).findFirst();
            LogUtil.e(TAG, "创建的订单信息--" + ls_ben.getName() + " " + ls_ben.getId());
            // Each goods line gets that order id before it is saved, which is how getOrderList and
            // delAllOrderList later find the lines by ORDER_ID.
            for (int i = 0; i < ben.getGoods_bens().size(); i++) {
                ben.getGoods_bens().get(i).setOrder_id(ls_ben.getId());
                db.saveOrUpdate(ben.getGoods_bens().get(i));
            }
            id = ls_ben.getId();
        } catch (DbException e) {
            e.printStackTrace();
            // -2 signals a DbException; anything saved before it stays in the tables.
            id = -2;
        }
        return id;
    }

    public static void upAllMenuBS(double ps) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Overwrites Price_BS on every menu row regardless of token; goods prices are not
            // touched here.
            for (MenuBen ls_ben : db.selector(MenuBen.class).findAll()) {
                ls_ben.setPrice_BS(ps);
                db.saveOrUpdate(ls_ben);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改价格
     */
    public static void priceUp(double ps, MenuBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        new DecimalFormat("######0");
        try {
            List<GoodsBen> list = null;
            // ClassId -100, as built by getMenuFrist, means all menus and all goods.
            if (ben.getClassId() == -100) {//更改全局系数
                upAllMenuBS(ps);
                list = db.selector(GoodsBen.class).findAll();
            } else {
                // A top-level menu updates only its own factor and re-prices the goods filed
                // directly under its ClassId.
                if (ben.getParentId() == 0) {//更改该系列下所有产品
                    ben.setPrice_BS(ps);
                    db.saveOrUpdate(ben);
                    list = db.selector(GoodsBen.class).where("clsasid", "=", ben.getClassId()).findAll();
                } else {//更改子项下的所有产品
                    // For a sub menu, its token-filtered children also get the new factor and the
                    // goods of those children are re-priced. With no children, the goods under the
                    // menu itself are used.
                    List<MenuBen> three_menus = getTwoMenuForClassID(ben.getClassId());
                    ben.setPrice_BS(ps);
                    db.saveOrUpdate(ben);
                    if (three_menus != null && three_menus.size() > 0) {
                        List<Integer> class_ids = new ArrayList<>();
                        for (int i = 0; i < three_menus.size(); i++) {
                            three_menus.get(i).setPrice_BS(ps);
                            db.saveOrUpdate(three_menus.get(i));
                            class_ids.add(three_menus.get(i).getClassId());
                        }
                        list = db.selector(GoodsBen.class).where("clsasid", "IN", class_ids).findAll();
                    } else {
                        list = db.selector(GoodsBen.class).where("clsasid", "=", ben.getClassId()).findAll();
                    }
                }
            }
            for (GoodsBen ls_ben : list) {
                double price;
                // The factor is applied to now_price when that is positive, else to price, so
                // repeated calls compound: price 100 with ps 1.2 gives 120, and a second 1.2 gives
                // 144. upAllGoodsBs instead always starts from price.
                if (ls_ben.getNow_price() > 0.0)
                    price = ls_ben.getNow_price();
                else
                    price = ls_ben.getPrice();
                price = price * ps;//修改价格
                ls_ben.setNow_price(price);
                // getBiaoQian's list begins with a fresh copy of this product, followed by its
                // label products. Each is re-priced from its own stored value and saved; the copy
                // at index 0 ends with the same value that ls_ben is saved with below.
                List<GoodsBen> moregoods = getBiaoQian(ls_ben.getProductId());
                if (moregoods != null && moregoods.size() > 0) {
                    for (GoodsBen more_goods : moregoods) {
                        // Each label product is re-priced from its own price.
                        double price_2;
                        if (more_goods.getNow_price() > 0.0)
                            price_2 = more_goods.getNow_price();
                        else
                            price_2 = more_goods.getPrice();
                        price_2 = price_2 * ps;//修改价格
                        more_goods.setNow_price(price_2);
                        db.saveOrUpdate(more_goods);
                        LogUtil.e("s");
                    }
                }
                // The main product is saved after its labels.
                db.saveOrUpdate(ls_ben);//保存主体产品
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有订单信息
     */
    public static List<OrderBen> getAllOrderBen() {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        List<OrderBen> list = null;
        try {
            // All orders sorted by ID, with no token filter.
            list = db.selector(OrderBen.class).orderBy("ID").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static OrderBen getOrderBenForID(int order_id) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        OrderBen ben = null;
        try {
            // Null when no order has this ID.
            ben = db.selector(OrderBen.class).where("ID", "=", order_id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ben;
    }

    public static List<Order_ListBen> getOrderList(int order_id) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        List<Order_ListBen> list = null;
        try {
            // Every line item stored with this ORDER_ID.
            list = db.selector(Order_ListBen.class).where("ORDER_ID", "=", order_id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void UpShopCarTable(List<ShoCarBen> list) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Replaces the cart: all rows are deleted first, then each item of list is saved. A
            // DbException partway leaves only the items saved before it.
            db.delete(ShoCarBen.class);
            for (ShoCarBen ben : list) {
                db.saveOrUpdate(ben);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void DelAllShopCarData() {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Same full clear as delAllShocarBens.
            db.delete(ShoCarBen.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void UpOrderAndOrderList(Order_ListBen ben, List<Integer> del_ids) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {

            //更新产品单信息
            Order_ListBen ls_ben = db.selector(Order_ListBen.class).where("ORDER_ID", "=", ben.getOrder_id()).and("GOODS_ID", "=", ben.getGoods_id()).findFirst();

            if (ls_ben == null) {
                db.saveOrUpdate(ben);
            } else {
                ben.setId(ls_ben.getId());
                db.saveOrUpdate(ben);
            }

            // The deletes run after the upsert, so a goods id present both in ben and in del_ids
            // ends up deleted.
            if (del_ids != null) {
                Iterator<Integer> iterator = del_ids.iterator();
                while (iterator.hasNext()) {
                    int goods_id = iterator.next().intValue();
                    db.delete(Order_ListBen.class, WhereBuilder.b("ORDER_ID", "=", ben.getOrder_id()).and("GOODS_ID", "=", goods_id));
                }
            }
            //更新订单单记录
            OrderBen ls_ben2 = db.selector(OrderBen.class).where("ID", "=", ben.getOrder_id()).findFirst();
            ls_ben2.setUp_time(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
            db.saveOrUpdate(ls_ben2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void UpOrder(OrderBen ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Stamps up_time before saving, so any call marks the order as changed now.
            ben.setUp_time(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delAllOrderList(int order_id) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Removes every line of the order, then, if the order exists, updates its up_time
            // through UpOrder.
            db.delete(Order_ListBen.class, WhereBuilder.b("ORDER_ID", "=", order_id));
            OrderBen ben = db.selector(OrderBen.class).where("ID", "=", order_id).findFirst();
            if (ben != null) {
                UpOrder(ben);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delOrderBen(int order_id) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        // Lines are cleared first, which also stamps the order's time just before the order row
        // itself is deleted.
        delAllOrderList(order_id);
        try {
            db.delete(OrderBen.class, WhereBuilder.b("ID", "=", order_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static double getGoodsPirce(int goods_id) {
        double price = 0.0d;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Returns the base price, not now_price; 0.0 when the product is missing, through the
            // caught NullPointerException.
            price = db.selector(GoodsBen.class).where("productid", "=", goods_id).findFirst().getPrice();
        } catch (DbException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return price;
    }

    public static void saveSubImages(SubImages ben) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Stamps the current token, which getUpdata and getSubImages filter on.
            ben.setToken(MyLibeApplication.appInst.getToken());
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delSubImagesForProductId(int ProductId) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Removes every sub image of the product, across all tokens.
            db.delete(SubImages.class, WhereBuilder.b("ProductId", "=", ProductId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSubImageIn(String AttachmentId, int ProductId) {
        boolean isin = false;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // True only when the row exists and HasFile is set; any exception, not only
            // DbException, gives false.
            SubImages subImage = db.selector(SubImages.class).where("AttachmentId", "=", AttachmentId).and("ProductId", "=", ProductId).findFirst();
            if (subImage != null && subImage.isHasFile()) {
                isin = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isin;
    }

    public static void delSubImage(String AttachmentId, int ProductId) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Deletes only the entry matching both the attachment id and the product.
            db.delete(SubImages.class, WhereBuilder.b("AttachmentId", "=", AttachmentId).and("ProductId", "=", ProductId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static SubImages getSubImages(String AttachmentId, int ProductId) {
        SubImages subImages = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Same pair lookup as isSubImageIn, but restricted to the current token.
            subImages = db.selector(SubImages.class).where("AttachmentId", "=", AttachmentId).and("ProductId", "=", ProductId).and("token", "=", MyLibeApplication.appInst.getToken()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return subImages;
    }

    public static List<SubImages> getGoodsOnSubImages(int ProductId) {
        List<SubImages> subImages = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Only entries with HasFile set, across all tokens.
            subImages = db.selector(SubImages.class).where("ProductId", "=", ProductId).and("HasFile", "=", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return subImages;
    }

    public static List<MenuBen> getNewButtonMenus() {
        List<MenuBen> menuBens = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // All top-level menus in Priority order, with no token or lock filter.
            menuBens = db.selector(MenuBen.class).where("ParentId", "=", 0).orderBy("Priority").findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return menuBens;
    }

    public static List<GoodsBen> goodsSearch_1(String prams, List<Integer> goodsid) {
        List<GoodsBen> goodsBens = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Searches the concatenated keyword built by saveGoodsBen, limited to the given
            // product ids and sorted by spec and then by name.
            goodsBens = db.selector(GoodsBen.class).where("keyword", " LIKE ", "%" + prams + "%").and("productid", "IN", goodsid).orderBy("spec").orderBy("name").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return goodsBens;
    }

    public static void upAllGoodsBs(double bs) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            List<GoodsBen> list_goods = db.selector(GoodsBen.class).findAll();
            for (GoodsBen ben : list_goods) {
                // now_price is always recomputed from the base price, so price 100 with bs 1.2
                // gives 120 however often this runs; menu factors are left as they are.
                ben.setNow_price(ben.getPrice() * bs);
                db.saveOrUpdate(ben);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void upAllMneuAndGoodsBS(double bs) {
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            int count = 0;
            List<GoodsBen> list_goods = db.selector(GoodsBen.class).findAll();
            List<MenuBen> list_menu = db.selector(MenuBen.class).findAll();
            if (list_goods != null && list_goods.size() > 0) {
                count = count + list_goods.size();
            }
            if (list_menu != null && list_menu.size() > 0) {
                count = count + list_menu.size();
            }
            int k = 0;
            // Goods are re-priced from the base price first, then every menu gets bs as its
            // factor. Each save is separate, so a DbException partway leaves the earlier rows
            // changed.
            if (list_goods != null && list_goods.size() > 0) {
                for (GoodsBen ben : list_goods) {
                    ben.setNow_price(ben.getPrice() * bs);
                    db.saveOrUpdate(ben);
                    k++;
                }
            }
            if (list_menu != null && list_menu.size() > 0) {
                for (MenuBen ben : list_menu) {
                    ben.setPrice_BS(bs);
                    db.saveOrUpdate(ben);
                    k++;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<GoodsBen> getBiaoQian(int goods_id) {
        List<GoodsBen> bq = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Label products are those with ProductShowType 2 whose PArchiveId points at goods_id.
            bq = db.selector(GoodsBen.class).where("ProductShowType", "=", 2).and("PArchiveId", "=", goods_id).orderBy("spec").orderBy("name").findAll();
            if (bq == null) bq = new ArrayList<>();
            // The main product is inserted at index 0, so on success the list has at least one
            // entry; that entry is null when goods_id has no row.
            bq.add(0, getGoodsBen(goods_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bq;
    }

    public static GoodsBen getMainGoodsForBiaoQian(int biaoqian_goods_id) {
        GoodsBen goodsBen = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Same productid lookup as getGoodsBen.
            goodsBen = db.selector(GoodsBen.class).where("productid", "=", biaoqian_goods_id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return goodsBen;
    }

    public static MenuBen getBiaoQianMenuBen(int bqmain_id) {
        MenuBen ben = null;
        DbManager db = x.getDb(MyLibeApplication.appInst.daoConfig);
        try {
            // Two steps: the product's row, then the menu whose ClassId equals the product's class
            // id. The result is null if either is missing.
            GoodsBen ls_ben = db.selector(GoodsBen.class).where("productid", "=", bqmain_id).findFirst();
            if (ls_ben != null) {
                ben = db.selector(MenuBen.class).where("ClassId", "=", ls_ben.getClassId()).findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ben;
    }
}
