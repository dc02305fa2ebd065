/*
 * Drives a menu browser whose root MenuBen comes from the launching Intent. Its child items from
 * DBUtils fill a three-column grid with a header row. Tapping an item either drills into that
 * item's children in place or opens another screen, chosen by type id and display type. A stack of
 * visited entries (classBens) and a breadcrumb string track the path, so the top-left button steps
 * back one level and finishes the activity at the root. Subclasses supply the setup hooks, target
 * activity classes, the phone call and the password dialog. The bottom bar shows texts and a
 * service phone number taken from the application's Loginfo.
 */
package zxq.ytc.mylibe.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.TwoMenuAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.view.HeaderGridView;

/**
 * Handles its own button clicks, grid item clicks and password results; the three protected Class
 * fields are not assigned in this class but are used as Intent targets in onItemClick.
 */
public abstract class BaseTwoMenuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PasswordInter {
    private HeaderGridView menus_view;
    private TextView kfdh_but;
    private TextView menu_names_view;
    private TextView bot_left_text_view;
    private List<MenuBen> list;
    private TwoMenuAdapter adapter;
    private MenuBen one_ben;

    private SimpleDraweeView goodsgrdview_activity_bg_view;
    /**
     * Intent targets: bookActivity for display type 4, goodsGrdviewActivity for type ids 6 and 3
     * and display type 1, onePhotoActivity for display type 0.
     */
    protected Class<?> bookActivity;
    protected Class<?> goodsGrdviewActivity;
    protected Class<?> onePhotoActivity;
    /**
     * When isOpenAppFalg is false, a non-empty value set by a subclass before getView runs is
     * kept; otherwise these are replaced by the Loginfo texts, with string resources as fallback.
     */
    protected String bot_text_st ="";
    protected String bot_text_st_2 ="";
    /**
     * Kept as a field so returtPassword can start the Intent built by the last onItemClick once a
     * locked item is unlocked.
     */
    private Intent go_next_intent;

    /**
     * Grid cell size in pixels; zero means the grid has not been measured yet, which lets
     * onWindowFocusChanged build the adapter only once.
     */
    private int w = 0;
    private int h = 0;

    /**
     * Navigation stack: index 0 is the root MenuBen from the Intent, goNextMenu pushes each opened
     * item and goBackMenu pops it.
     */
    private List<MenuBen> classBens;
    /**
     * Breadcrumb shown above the grid, in the form 位置：A>B, extended by goNextMenu and trimmed by
     * goBackMenu.
     */
    private String menuNames = "";
    private Loginfo loginfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setID runs before loginfo is read and setActivity before the layout is set, so whatever
        // those hooks assign is in place for getView and onItemClick.
        super.onCreate(savedInstanceState);
        setID();
        loginfo = MyLibeApplication.appInst.getLoginfo();
        setActivity();
        setContentView(R.layout.twomenulayout);
        // getView must follow setContentView because it looks views up in twomenulayout; iniView
        // then reads the Intent and loads the first menu level.
        getView();
        iniView();
    }

    private void getView() {
        menus_view = (HeaderGridView) findview(R.id.menus_view);
        kfdh_but = (TextView) findview(R.id.kfdh_but);
        menu_names_view = (TextView) findview(R.id.menu_names_view);
        bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);
        goodsgrdview_activity_bg_view = (SimpleDraweeView) findview(R.id.goodsgrdview_activity_bg_view);
        // The font colour for both bottom texts is applied only inside this same check on the line
        // colour.
        if (loginfo!=null&&!StringUtils.isEmpty(loginfo.getColor_BottomInfo_Line())){
            findview(R.id.bot_view_lin).setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Line()));

            kfdh_but.setTextColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
            bot_left_text_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_BottomInfo_Font()));
        }
        if (loginfo != null && !StringUtils.isEmpty(loginfo.getBackground_ImagesMode())) {
            // The background image URL is the image server prefix followed by the configured image
            // path.
            goodsgrdview_activity_bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_ImagesMode());
        }
        // With isOpenAppFalg set, the phone button is clickable only if isApp_b8 is true;
        // otherwise the default phone label is used and the button is always clickable.
        if (MyLibeApplication.appInst.isOpenAppFalg) {
            bot_text_st = MyLibeApplication.appInst.getLoginfo().getApp_t1();
            bot_text_st_2 = MyLibeApplication.appInst.getLoginfo().getApp_t2();
            if (MyLibeApplication.appInst.getLoginfo().isApp_b8()) {
                kfdh_but.setOnClickListener(this);
            }
            if (StringUtils.isEmpty(bot_text_st)) {
                bot_text_st = getString(R.string.bot_text_1);
            }
            if (StringUtils.isEmpty(bot_text_st_2))
                bot_text_st_2 = getString(R.string.bot_text_2);
            kfdh_but.setText(bot_text_st_2 + MyLibeApplication.appInst.getLoginfo().getPhone());
            bot_left_text_view.setText(bot_text_st);
        } else {
            if (StringUtils.isEmpty(bot_text_st))
                bot_text_st = getString(R.string.bot_text_1);
            kfdh_but.setText(getString(R.string.bot_text_2) + MyLibeApplication.appInst.getLoginfo().getPhone());
            bot_left_text_view.setText(bot_text_st);
            kfdh_but.setOnClickListener(this);
        }
        findview(R.id.top_left_but).setOnClickListener(this);
    }

    private void iniView() {
        // The root MenuBen is read from CODE.DATA_KEY; its class id selects the items of the first
        // grid level, and it becomes the bottom of the classBens stack.
        one_ben = (MenuBen) getIntent().getSerializableExtra(CODE.DATA_KEY);
        list = DBUtils.getTwoMenuForClassID(one_ben.getClassId());
        classBens = new ArrayList<>();
        classBens.add(one_ben);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_but) {
                // size - 2 is the parent level: with stack [root, A], goBackMenu(0) shows the
                // root's items again, while with only [root] it gets -1 and finishes the activity.
                if (classBens != null && classBens.size() > 0) {
                    goBackMenu(classBens.size() - 2);
                } else {
                    finish();
                }
        } else if (id == R.id.kfdh_but) {
                new SweetAlertDialog(mActivity)
                        .setTitleText("温馨提示")
                        .setContentText("是否呼叫客服电话")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                // Above API 22 CALL_PHONE is a runtime permission; when it is not
                                // granted only the request is sent and goPhone is not called here.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    int hasPer = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE);
                                    if (hasPer != PackageManager.PERMISSION_GRANTED) {
                                        // The permission is asked for, also when a rationale
                                        // should be shown.
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {
                                            LogUtil.e("没权限——2");
                                        } else {
                                            LogUtil.e("没权限——1");
                                        }
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                    } else {
                                        //有权限
                                        LogUtil.e("有权限");
                                        goPhone();
                                    }
                                } else {
                                    goPhone();
                                }
                            }
                        }).setConfirmText("确定")
                        .setCancelText("取消")
                        .show();
        }
    }

    /**
     * Called after the user confirms the dialog, when CALL_PHONE is already granted or the device
     * runs API 22 or lower.
     */
    protected abstract void goPhone();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the grid's first three positions belong to the header row
        i = i - 3;
        LogUtil.e(i+"");
        // Remembers the item so returtPassword can resume navigation after a locked item's
        // password is entered; taps on the header give a negative index, so list.get throws and
        // the catch below ignores them.
        menuIndex = i;
        try {
            // typeId is checked before displayType, so an item with type id 6 or 3 takes the goods
            // grid path (GO_NEXT_FLAG 2 or 1) whatever its display type; otherwise display types
            // 0, 1 and 4 pick the photo, goods grid (flag 0) or book activity, and any other
            // combination does nothing.
            if (list.get(i).getTypeId() == 6){
                go_next_intent = new Intent(mActivity, goodsGrdviewActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, list.get(i));
                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 2);
                // Each branch keeps the same order: a locked item only shows the password dialog;
                // otherwise an item with isShowProductView opens directly, and any other item
                // drills into its children if DBUtils finds some, opening the target only when
                // there are none.
                if (list.get(i).isLocked()) {
                    showPasswrodDialog();
                } else {
                    if (list.get(i).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(list.get(i).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(i).getClassId()).size() > 0) {
                            goNextMenu(i);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            }else if (list.get(i).getTypeId() == 3){
                go_next_intent = new Intent(mActivity, goodsGrdviewActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, list.get(i));
                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 1);
                if (list.get(i).isLocked()) {
                    showPasswrodDialog();
                } else {
                    if (list.get(i).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(list.get(i).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(i).getClassId()).size() > 0) {
                            goNextMenu(i);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            } else if (list.get(i).getDisplayType() == 0) {
                go_next_intent = new Intent(mActivity, onePhotoActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, list.get(i));
                if (list.get(i).isLocked()) {
                    showPasswrodDialog();
                } else {
                    if (list.get(i).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(list.get(i).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(i).getClassId()).size() > 0) {
                            goNextMenu(i);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            } else if (list.get(i).getDisplayType() == 1) {
                go_next_intent = new Intent(mActivity, goodsGrdviewActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, list.get(i));
                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 0);
                if (list.get(i).isLocked()) {
                    showPasswrodDialog();
                } else {
                    if (list.get(i).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(list.get(i).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(i).getClassId()).size() > 0) {
                            goNextMenu(i);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            } else if (list.get(i).getDisplayType() == 4) {
                go_next_intent = new Intent(mActivity, bookActivity);
                go_next_intent.putExtra(CODE.DATA_KEY, list.get(i));
                if (list.get(i).isLocked()) {
                    showPasswrodDialog();
                } else {
                    if (list.get(i).isShowProductView()) {
                        mActivity.startActivity(go_next_intent);
                    } else {
                        if (DBUtils.getTwoMenuForClassID(list.get(i).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(i).getClassId()).size() > 0) {
                            goNextMenu(i);
                        } else {
                            mActivity.startActivity(go_next_intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an out-of-range index, is only printed, so the tap has no
            // effect.
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are known only after layout, so the grid is built on the first focus change; with
        // a measured width of 1080 each square cell is 1080 / 3 - 10 = 350 pixels.
        if (w == 0 || h == 0) {
            w = menus_view.getMeasuredWidth() / 3 - 10;
            h = w;
            // If the first level is empty, no header or adapter is attached, and because w is now
            // non-zero this is not retried.
            if (list != null && list.size() > 0) {
                View head_view = LayoutInflater.from(mActivity).inflate(R.layout.towmenu_head_view, null);
                adapter = new TwoMenuAdapter(list, mActivity, w, h);
                menus_view.addHeaderView(head_view);
                menus_view.setAdapter(adapter);
                menus_view.setOnItemClickListener(this);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private int menuIndex;
    @Override
    public void returtPassword(String passwrod) {
        // With the correct second-level password, the same show-product-or-drill-down choice as in
        // onItemClick is made for menuIndex, reusing the go_next_intent built for that item; any
        // other input only shows a toast.
        if (!StringUtils.isEmpty(passwrod) && MyLibeApplication.appInst.getLoginfo().getL2Password().equals(passwrod)) {
            if (list.get(menuIndex).isShowProductView()) {
                mActivity.startActivity(go_next_intent);
            } else {
                if (DBUtils.getTwoMenuForClassID(list.get(menuIndex).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(menuIndex).getClassId()).size() > 0) {
                    goNextMenu(menuIndex);
                } else {
                    mActivity.startActivity(go_next_intent);
                }
            }
        } else {
            Toast.makeText(mActivity, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Pushes the tapped item onto classBens and fills the grid with its children; the first
     * drill-down from the root (stack size 2) starts the breadcrumb and deeper ones append, so A
     * then B gives 位置：A>B.
     */
    private void goNextMenu(int i){
            one_ben = list.get(i);
            list.clear();
            list = DBUtils.getTwoMenuForClassID(one_ben.getClassId());
            classBens.add(one_ben);
            if (classBens.size() == 2) {
                menuNames = "位置：" + one_ben.getClassName();
            } else {
                menuNames += ">" + one_ben.getClassName();
            }
            // A null or empty result becomes an empty list, so the adapter is given a list here in
            // every case.
            if (list == null || list.size() <= 0)
                list = new ArrayList<>();
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            menu_names_view.setText(menuNames);
            LogUtil.e("menuNames=" + menuNames);
    }

    /**
     * Steps back to classBens entry i and shows its children; i must be at least 0 and below the
     * last index, otherwise the activity finishes. From [root, A, B] with 位置：A>B, goBackMenu(1)
     * removes B and leaves 位置：A.
     */
    private void goBackMenu(int i){
        if (classBens != null && (classBens.size() > (i + 1)) && i >= 0) {
            one_ben = classBens.get(i);
            list.clear();
            list = DBUtils.getTwoMenuForClassID(one_ben.getClassId());
            if (menuNames.lastIndexOf(">") != -1) {
                menuNames = menuNames.substring(0, menuNames.lastIndexOf(">"));
            }
            if (list == null || list.size() <= 0)
                list = new ArrayList<>();
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // Index i + 1 is the top of the stack because onClick passes size - 2.
            classBens.remove(i + 1);
            // Back at the root the label is cleared; menuNames may still hold 位置：A because it has
            // no '>', but the next goNextMenu resets it when the stack reaches size 2.
            if (classBens.size() > 1) {
                menu_names_view.setText(menuNames);
            } else {
                menu_names_view.setText("");
            }
            LogUtil.e("menuNames=" + menuNames);
        } else {
            finish();
        }
    }
    /**
     * Runs only the drill-down-or-open step, with no lock or isShowProductView check, and starts
     * whichever go_next_intent the last onItemClick built.
     */
    private void menuOnClick(int pos) {

        if (DBUtils.getTwoMenuForClassID(list.get(pos).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(pos).getClassId()).size() > 0) {
            goNextMenu(pos);
        } else {
            mActivity.startActivity(go_next_intent);
        }
    }


    /**
     * Called in onCreate after setID and the Loginfo lookup, before the layout is set.
     */
    protected abstract void setActivity();

    /**
     * First hook in onCreate, run right after super.onCreate.
     */
    protected abstract void setID();

    /**
     * Called for locked items in onItemClick; navigation to that item continues only when
     * returtPassword receives the matching second-level password.
     */
    protected abstract void showPasswrodDialog();

}
