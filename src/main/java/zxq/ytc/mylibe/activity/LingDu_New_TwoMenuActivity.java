/*
 * Shows the child menus of the menu item passed in the intent as a three-column grid, and opens a
 * screen for a tapped item based on its typeId and displayType. onCreate runs these steps in
 * order. First the subclass fills in the destination classes. Then getData reads the parent
 * MenuBen and loads its children from DBUtils. Then setView binds the views and backgrounds, and
 * initview builds the grid around the adapter that the subclass creates. A tap stores its index
 * and a prepared intent in fields, so that returtPassword can finish the same navigation after a
 * locked item's password is entered. An item that has child menus in the database opens another
 * lingDu_new_TwoMenu screen, so menus can nest to any depth.
 */
package zxq.ytc.mylibe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.LingDu_NewTwoMenuAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.myclass.SpaceItemDecoratio;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class LingDu_New_TwoMenuActivity extends BaseActivity implements MyOnItemLister, View.OnClickListener, PasswordInter {
    private SimpleDraweeView bg_view;//背景
    private View top_back_view;
    private SimpleDraweeView top_back_img;//返回图片
    private RecyclerView twomenu_views;
    protected LingDu_NewTwoMenuAdapter adapter;
    /**
     * Read once in onCreate for the image settings, while returtPassword reads the login info
     * again from the application.
     */
    private Loginfo loginfo;
    protected List<MenuBen> two_menubens;
    private MenuBen one_menuben;
    /**
     * The four destination classes are assigned by the subclass in setNexActivty and are used only
     * when an item is tapped.
     */
    protected Class<?> goodsGrdviewActivity;//图片为主
    protected Class<?> bookActivity;//绘本
    protected Class<?> onePhotoActivity;//一张图
    /**
     * Opened with a child MenuBen under CODE.DATA_KEY, which that screen's getData reads to show
     * the next level.
     */
    protected Class<?> lingDu_new_TwoMenu;//递归
    /**
     * Built on the latest tap and kept so that returtPassword can start it after the password
     * check.
     */
    private Intent go_next_intent;
    /**
     * Position of the latest tapped item, read by returtPassword to repeat the navigation
     * decision.
     */
    private int menuIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingdu_new_twomenu_layout);

        loginfo = MyLibeApplication.appInst.getLoginfo();
        // getData must run before initview because initview tests two_menubens, and setView must
        // run before it because initview uses twomenu_views.
        setNexActivty();
        getData();
        setView();
        initview();
    }


    /**
     * Subclasses assign goodsGrdviewActivity, bookActivity, onePhotoActivity and
     * lingDu_new_TwoMenu here.
     */
    protected abstract void setNexActivty();

    protected abstract void setID();

    @Override
    protected void initview() {
        super.initview();
        // With a null or empty child list the grid gets no layout manager or adapter, and
        // initAdapter is never called.
        if (two_menubens != null && two_menubens.size() > 0) {
            LogUtil.e("two_menubens" + two_menubens.size());
            // initAdapter must assign the adapter field, because the next lines attach it and
            // myOnItemLister uses it for the selection highlight.
            initAdapter();
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
            twomenu_views.setLayoutManager(layoutManager);
            twomenu_views.addItemDecoration(new SpaceItemDecoratio(mActivity.getResources().getDimensionPixelOffset(R.dimen.new_menu_v_sp), 0, 0, 0, true));
            twomenu_views.setAdapter(adapter);
        }
    }

    protected abstract void initAdapter();

    private void getData() {
        // Requires a MenuBen under CODE.DATA_KEY; its classId selects the child rows, and the
        // result may be null or empty.
        one_menuben = (MenuBen) getIntent().getSerializableExtra(CODE.DATA_KEY);
        two_menubens = DBUtils.getTwoMenuForClassID(one_menuben.getClassId());
    }

    private void setView() {
        bg_view = (SimpleDraweeView) findview(R.id.bg_view);
        twomenu_views = (RecyclerView) findview(R.id.new_menu_two_view);
        top_back_view = findview(R.id.top_back_view);
        top_back_img = (SimpleDraweeView) findview(R.id.back_img_view);
        top_back_view.setOnClickListener(this);
        // An empty configured path falls back to a bundled drawable; otherwise the URI is the
        // image server prefix joined directly to the path. The background below follows the same
        // rule.
        if (StringUtils.isEmpty(loginfo.getBackground_SpecialButton())) {
            top_back_img.setImageURI(ImageLoadUtil.getUriForID(R.drawable.new_back_img_lingdu_1));
        } else {
            top_back_img.setImageURI(loginfo.getImageServer() + loginfo.getBackground_SpecialButton());
        }
        //二级栏目背景图片
        if (StringUtils.isEmpty(loginfo.getBackground_SecondDirectory())) {
            bg_view.setImageURI(ImageLoadUtil.getUriForID(R.drawable.new_two_menu_bg));
        } else {
            bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_SecondDirectory());
        }
    }

    @Override
    public void myOnItemLister(int position) {
        // Saves the position and redraws the grid so that the tapped cell shows as selected.
        menuIndex = position;
        adapter.setSelect_index(position);
        adapter.notifyDataSetChanged();
        LogUtil.e(two_menubens.get(position).getClassName());


        // Every branch follows the same steps: a locked item shows the password dialog;
        // isShowProductView starts the prepared intent; otherwise the item's own children decide
        // between goNextMenu and the intent. For example, an unlocked typeId 3 item whose classId
        // has two child rows opens a nested menu, and its intent is left unused.
        if (two_menubens.get(position).getTypeId() == 6) {
            go_next_intent = new Intent(mActivity, goodsGrdviewActivity);
            go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 2);
            go_next_intent.putExtra(CODE.DATA_KEY, two_menubens.get(position));
            if (two_menubens.get(position).isLocked()) {
                //需要密码
                showPasswrodDialog();
            } else {
                if (two_menubens.get(position).isShowProductView()) {
                    //直接跳商品
                    mActivity.startActivity(go_next_intent);
                } else {
                    // A non-null, non-empty child list for this item's classId means there is
                    // another menu level to show.
                    if (DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()) != null && DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()).size() > 0) {
                        goNextMenu(position);
                    } else {
                        mActivity.startActivity(go_next_intent);
                    }
                }
            }
        } else if (two_menubens.get(position).getTypeId() == 3) {
            go_next_intent = new Intent(mActivity, goodsGrdviewActivity);
            go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 1);
            go_next_intent.putExtra(CODE.DATA_KEY, two_menubens.get(position));
            if (two_menubens.get(position).isLocked()) {
                //需要密码
                showPasswrodDialog();
            } else {
                if (two_menubens.get(position).isShowProductView()) {
                    //直接跳商品
                    mActivity.startActivity(go_next_intent);
                } else {
                    if (DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()) != null && DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()).size() > 0) {
                        goNextMenu(position);
                    } else {
                        mActivity.startActivity(go_next_intent);
                    }
                }
            }
        } else {
            // typeId values other than 6 and 3 choose the destination by displayType. A
            // displayType other than 0, 1 or 4 matches no branch, so the tap only changes the
            // selection.
            if (two_menubens.get(position).getDisplayType() == 0) {
                //单张图
                go_next_intent = new Intent(mActivity, onePhotoActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, two_menubens.get(position));
                if (two_menubens.get(position).isLocked()) {
                    //需要密码
                    showPasswrodDialog();
                } else {
                    if (two_menubens.get(position).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()) != null && DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()).size() > 0) {
                            goNextMenu(position);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            } else if (two_menubens.get(position).getDisplayType() == 1) {
                //商品分组列表
                go_next_intent = new Intent(mActivity, goodsGrdviewActivity);
                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 0);
                go_next_intent.putExtra(CODE.DATA_KEY, two_menubens.get(position));
                if (two_menubens.get(position).isLocked()) {
                    //需要密码
                    showPasswrodDialog();
                } else {
                    if (two_menubens.get(position).isShowProductView()) {
                        //直接跳商品
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()) != null && DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()).size() > 0) {
                            goNextMenu(position);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            } else if (two_menubens.get(position).getDisplayType() == 4) {
                //绘本
                go_next_intent = new Intent(mActivity, bookActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, two_menubens.get(position));
                if (two_menubens.get(position).isLocked()) {
                    //需要密码
                    showPasswrodDialog();
                } else {
                    if (two_menubens.get(position).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()) != null && DBUtils.getTwoMenuForClassID(two_menubens.get(position).getClassId()).size() > 0) {
                            goNextMenu(position);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The top back area closes this level and returns to the previous screen.
        if (v.getId() == R.id.top_back_view) {
            finish();
        }
    }


    //密码验证
    protected abstract void showPasswrodDialog();

    @Override
    public void returtPassword(String password) {
        // Empty input is rejected before the comparison with the L2Password of the current login
        // info; a wrong value shows a toast and the user stays on the screen.
        if (StringUtils.isEmpty(password) || !MyLibeApplication.appInst.getLoginfo().getL2Password().equals(password)) {
            Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
        } else {
            // Repeats the unlocked decision from myOnItemLister, using menuIndex and
            // go_next_intent saved by the last tap.
            if (two_menubens.get(menuIndex).isShowProductView()) {
                //直接跳商品
                mActivity.startActivity(go_next_intent);
            } else {
                if (DBUtils.getTwoMenuForClassID(two_menubens.get(menuIndex).getClassId()) != null && DBUtils.getTwoMenuForClassID(two_menubens.get(menuIndex).getClassId()).size() > 0) {
                    goNextMenu(menuIndex);
                } else {
                    mActivity.startActivity(go_next_intent);
                }
            }
        }
    }

    /**
     * Passes the tapped child as CODE.DATA_KEY, so the new screen loads that child's own children.
     */
    private void goNextMenu(int position) {
        //递归
        Intent go_nextMenu = new Intent(mActivity, lingDu_new_TwoMenu);
        go_nextMenu.putExtra(CODE.DATA_KEY, two_menubens.get(position));
        startActivity(go_nextMenu);
    }
}
