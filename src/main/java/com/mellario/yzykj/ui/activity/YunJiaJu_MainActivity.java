/*
 * Supplies the concrete parts that BaseMainActivity asks for through its overridden hooks: the
 * four page fragments, the activity classes it opens, the side-menu adapter, the phone call, the
 * password dialog and the way back to login. This class only fills the inherited fields
 * (fragments, the activity class fields, adapter, passWordDialog) and starts intents.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.adapter.MenuListViewAdapter;
import com.mellario.yzykj.ui.dialog.PassWordDialog;
import com.mellario.yzykj.ui.fragment.GoodsFragment;
import com.mellario.yzykj.ui.fragment.OnePhotoFragment;
import com.mellario.yzykj.ui.fragment.SPZXFragmetn;
import com.mellario.yzykj.ui.fragment.WpsFragment;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.activity.BaseMainActivity;

/**
 * Mode-0 main screen: side menu, second-level tabs and the four page types (photo banner, goods
 * grid, videos, documents).
 */
public class YunJiaJu_MainActivity extends BaseMainActivity {

    @Override
    protected void setID() {

    }

    /**
     * All four pages are added up front, with only the first shown, so each is attached before
     * a menu fills it.
     */
    @Override
    protected void init_fargment() {
        fragments = new Fragment[]{new OnePhotoFragment(), new GoodsFragment(), new SPZXFragmetn(), new WpsFragment()};
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved, at the cost of that change being lost if the state is later
        // restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragments[0])
                .add(R.id.main_content, fragments[1]).hide(fragments[1])
                .add(R.id.main_content, fragments[2]).hide(fragments[2])
                .add(R.id.main_content, fragments[3]).hide(fragments[3])
                .commitAllowingStateLoss();
    }

    @Override
    protected void setActivitys() {
        // The base screen starts these classes, so each one must be declared in the manifest to be
        // opened.
        dowActivity = DowNewActivityImp.class;
        moreActivity = MoreActivity.class;
        secActivity = SearchActivity.class;
        shopCarActivity = ShopCarActivity.class;
    }

    @Override
    protected void initMenuAdapter() {
        adapter = new MenuListViewAdapter(this, menus, this);
    }

    @Override
    protected void goPhone() {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + MyLibeApplication.appInst.getLoginfo().getPhone()));
        startActivity(intent);
    }

    @Override
    protected void showPassWordDialog() {
        passWordDialog = new PassWordDialog(this, this);
        passWordDialog.showDialog();
    }

    @Override
    protected void backLogin() {
        // Unlike BaseMoreActivity.backLogin, this starts the login screen without clearing the
        // task and without finishing this activity.
        startActivity(new Intent(mActivity, LogIngActivity.class));
    }
}
