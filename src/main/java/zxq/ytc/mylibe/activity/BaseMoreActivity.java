/*
 * Builds the More screen as a grid of seven entries, each numbered by its position, and dispatches
 * taps on that number. Choosing goods and the order list first remember the target screen in
 * jxs_target, then the subclass shows its dealer dialog, which answers through returtPassword;
 * that method logs the dealer in and opens the remembered screen. Switching account and logging
 * out both return to the login screen in a fresh task, logging out also wiping the saved
 * credentials. Subclasses supply the layout id, the target classes and both dialogs through the
 * abstract hooks.
 */
package zxq.ytc.mylibe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.BaseMoreAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MoreItemBen;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.YTC_Utils;

/**
 * The More screen: choose goods and the order list (both behind a dealer login), the price
 * multiplier, feedback, the personal centre, switching account and logging out. layout_id 0 uses
 * more_activity_layout.
 */
public abstract class BaseMoreActivity extends BaseActivity implements PasswordInter, AdapterView.OnItemClickListener {
    /**
     * 0 means no custom layout; a subclass sets another value in setID, which runs before
     * setContentView.
     */
    protected int layout_id = 0;
    protected Class<?> chooseGoodsAcitvity;
    protected Class<?> orderLIstActivity;
    /**
     * backLogin builds its Intent from this class, so initToActivity has to set it.
     */
    protected Class<?> loginActivity;
    // the screen to open after the dealer login
    private Class<?> jxs_target;
    /**
     * List index and more_id stay equal, because addItem numbers each entry by the list size at
     * the moment it is added.
     */
    private List<MoreItemBen> items = new ArrayList<MoreItemBen>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both hooks run before the layout and grid are built, so layout_id and the target classes
        // are in place when they are used.
        setID();
        initToActivity();
        setContentView(layout_id != 0 ? layout_id : R.layout.more_activity_layout);
        findview(R.id.more_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order of these calls fixes each entry's more_id, which onItemClick switches on;
        // reordering them changes what each tile does.
        addItem(R.drawable.more_choose_img, "选货下单");
        addItem(R.drawable.more_order_img, "订单列表");
        addItem(R.drawable.more_price_img, "价格倍数");
        addItem(R.drawable.more_feedback_img, "意见反馈");
        addItem(R.drawable.more_personal_img, "个人中心");
        addItem(R.drawable.more_switch_img, "切换账号");
        addItem(R.drawable.more_logout_img, "退出登录");
        GridView more_grid_view = (GridView) findview(R.id.more_grid_view);
        more_grid_view.setAdapter(new BaseMoreAdapter(this, items));
        more_grid_view.setOnItemClickListener(this);
    }

    private void addItem(int img_id, String name) {
        MoreItemBen ben = new MoreItemBen();
        // The first entry gets 0 and the seventh gets 6, matching the cases in onItemClick.
        ben.setMore_id(items.size());
        ben.setImg_id(img_id);
        ben.setMore_name(name);
        items.add(ben);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (items.get(position).getMore_id()) {
            case 0:
                // Set before the dialog opens because returtPassword reads it only once the
                // dealer's login has succeeded.
                jxs_target = chooseGoodsAcitvity;
                showTwoLoginDalog();
                break;
            case 1:
                jxs_target = orderLIstActivity;
                showTwoLoginDalog();
                break;
            case 2:
                showPriceUpDialog();
                break;
            case 3:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case 4:
                startActivity(new Intent(mActivity, PersonalCenterActivity.class));
                break;
            case 5:
                backLogin();
                break;
            case 6:
                // the next start no longer logs in by itself
                Loginfo loginfo = MyLibeApplication.appInst.getLoginfo();
                if (loginfo != null) {
                    // With both fields emptied, BaseLogIngActivity refills nothing even when
                    // remember-password is checked.
                    loginfo.setUsername("");
                    loginfo.setPassword("");
                    YTC_Utils.saveLoginfo(loginfo);
                }
                MyLibeApplication.appInst.setLogOutFlag(true);
                backLogin();
                break;
        }
    }

    /**
     * The login screen alone, in a new task.
     */
    private void backLogin() {
        Intent intent = new Intent(mActivity, loginActivity);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, main screen included, so
        // Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The dealer's "user/password" from TwoLoginDalog: a dealer account (non-empty FranchiserID)
     * opens the chosen screen with its Loginfo as CODE.JXS_INFO.
     */
    @Override
    public void returtPassword(String password) {
        // Expects the form "user/password": for "a01/123" parts[0] is the user a01 and parts[1]
        // the password 123.
        String[] parts = password.split("/");
        showLoadDialog(mActivity, "验证中");
        // This login only checks the dealer account; unlike BaseLogIngActivity it saves nothing
        // and leaves the application's Loginfo untouched.
        ServiceImp.login(parts[0], parts[1], AppUtil.getReqDeviceId(mActivity), new Callback<ResponseT<Loginfo, Object, Object>>() {
            @Override
            public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response) {
                DimsDialog();
                if (objectResponseT.isSucceed()) {
                    Loginfo jxs_info = objectResponseT.getData();
                    // A successful login is still refused when the account has no FranchiserID.
                    if (!StringUtils.isEmpty(jxs_info.getFranchiserID())) {
                        Intent intent = new Intent(mActivity, jxs_target);
                        // Passing Loginfo as an extra needs it to be Serializable or Parcelable.
                        intent.putExtra(CODE.JXS_INFO, jxs_info);
                        startActivity(intent);
                    } else {
                        shortToast("您还不是经销商");
                    }
                } else {
                    shortToast(objectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                DimsDialog();
                AppUtil.showTimeOut(mActivity);
            }
        });
    }

    /**
     * Runs first in onCreate, before the layout is chosen; the place to set layout_id.
     */
    protected abstract void setID();

    /**
     * Must fill chooseGoodsAcitvity, orderLIstActivity and loginActivity.
     */
    protected abstract void initToActivity();

    protected abstract void showPriceUpDialog();

    /**
     * Its dialog has to call returtPassword with "user/password" for the dealer flow to continue.
     */
    protected abstract void showTwoLoginDalog();
}
