/*
 * Pager pages show a first-level menu item's name and image; only the page whose position equals
 * index reacts to a click. A click chooses the next screen from the item's display type, whether
 * the database has second-level menus for its class, and its type id. It then builds
 * go_next_intent for one of four activity classes that the subclass fills in setNextActivity.
 * Unlocked items start that intent at once; locked items call showDialog instead. returtPassword
 * starts the stored intent only when the given password matches the login info's second-level
 * password, so the intent must be built before the password arrives.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class BaseNewMainAdapter extends RecyclingPagerAdapter implements PasswordInter {
    protected Context mContext;

    private View mCurrentView;
    /**
     * The last intent built by a click, kept so returtPassword can start it after the dialog; a
     * later click replaces it.
     */
    private Intent go_next_intent;
    /**
     * Target screens, left null here and assigned by the subclass in setNextActivity.
     */
    protected Class<?> onePhotoActivity = null;
    protected Class<?> goodsGrdviewActivity = null;
    protected Class<?> twoMenuActivity = null;
    protected Class<?> bookActivity = null;


    /**
     * Position of the page that accepts clicks; clicks on any other page are ignored. It is set
     * from outside through setIndex.
     */
    private int index = 0;
    /**
     * This class only stores and returns this value.
     */
    private int select = 0;
    private List<MenuBen> mList;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<MenuBen> getmList() {
        return mList;
    }

    public void setmList(List<MenuBen> mList) {
        this.mList = mList;
    }

    /**
     * setNextActivity runs inside this constructor, before a subclass's own field initialisers.
     */
    public BaseNewMainAdapter(Context context, List<MenuBen> mList) {
        mContext = context;
        this.mList = mList;
        setNextActivity();
    }




    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // Final copy of the position for the click listener; the listener is replaced on every
        // bind, so a reused page acts for its current position.
        final int pos = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.menu_itme_layout, null);
            ViewHelp viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        ViewHelp viewHelp = (ViewHelp) convertView.getTag();

        viewHelp.menu_name.setText(mList.get(position).getClassName());

        // The URI is built without checking for an empty image path.
        Uri uri = Uri.parse(MyLibeApplication.appInst.getImageserver() + mList.get(position).getImage());
        viewHelp.menu_img_view.setImageURI(uri);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == pos) {
                    // Display types 0 (single photo) and 4 (book) are handled first, before any
                    // database lookup for second-level menus.
                    if (mList.get(pos).getDisplayType() == 0) {    //点击图片的显示类型  0 显示单张图片
                        go_next_intent = new Intent(mContext, onePhotoActivity);
                        go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                        if (mList.get(pos).isLocked()) {       //是否需要进行密码验证
                            showDialog();
                        } else {
                            mContext.startActivity(go_next_intent);
                        }
                    } else if (mList.get(pos).getDisplayType() == 4) {
                        go_next_intent = new Intent(mContext, bookActivity);
                        go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                        if (mList.get(pos).isLocked()) {       //是否需要进行密码验证
                            showDialog();
                        } else {
                            mContext.startActivity(go_next_intent);
                        }
                    } else {
                        // A class with at least one second-level menu in the database opens the
                        // second-level menu screen whatever its type id.
                        if (DBUtils.getTwoMenuForClassID(mList.get(pos).getClassId()) != null && DBUtils.getTwoMenuForClassID(mList.get(pos).getClassId()).size() != 0) {
                            go_next_intent = new Intent(mContext, twoMenuActivity);
                            go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                            if (mList.get(pos).isLocked()) {       //是否需要进行密码验证
                                showDialog();
                            } else {
                                mContext.startActivity(go_next_intent);
                            }
                        } else {
                            // Without second-level menus the checks run in order: type 6 gives
                            // goods flag 2, type 3 gives flag 1, display type 1 gives flag 0. For
                            // example, display type 2 with type id 3 opens the goods screen with
                            // flag 1.
                            if (mList.get(pos).getTypeId() == 6) {
                                go_next_intent = new Intent(mContext, goodsGrdviewActivity);
                                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 2);
                                go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                                if (mList.get(pos).isLocked()) {       //是否需要进行密码验证
                                    showDialog();
                                } else {
                                    mContext.startActivity(go_next_intent);
                                }

                            } else if (mList.get(pos).getTypeId() == 3) {      //商品信息
                                go_next_intent = new Intent(mContext, goodsGrdviewActivity);
                                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 1);
                                go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                                if (mList.get(pos).isLocked()) {       //是否需要进行密码验证
                                    showDialog();
                                } else {
                                    mContext.startActivity(go_next_intent);
                                }
                            } else if (mList.get(pos).getDisplayType() == 0) { //0 显示单张图片
                                go_next_intent = new Intent(mContext, onePhotoActivity);
                                go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                                if (mList.get(pos).isLocked()) {       //是否需要进行密码验证
                                    showDialog();
                                } else {
                                    mContext.startActivity(go_next_intent);
                                }
                            } else if (mList.get(pos).getDisplayType() == 1) {   // 显示单列信息
                                go_next_intent = new Intent(mContext, goodsGrdviewActivity);
                                go_next_intent.putExtra(CODE.GO_NEXT_FLAG, 0);
                                go_next_intent.putExtra(CODE.DATA_KEY, mList.get(pos));
                                if (mList.get(pos).isLocked()) {     //是否需要进行密码验证
                                    showDialog();
                                } else {
                                    mContext.startActivity(go_next_intent);
                                }
                            }
                            // Logged for every item that reaches this branch, including items that
                            // match none of the cases and start nothing.
                            LogUtil.e(mList.get(pos).getClassName() + " ID-" + mList.get(pos).getClassId());
                        }
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void returtPassword(String password) {
        // An empty password is rejected before the comparison; the comparison itself needs
        // non-null login info. A wrong password shows a short toast asking for the correct
        // second-level password.
        if (!StringUtils.isEmpty(password) && MyLibeApplication.appInst.getLoginfo().getL2Password().equals(password)) {
            mContext.startActivity(go_next_intent);
        } else {
            Toast.makeText(mContext, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();
        }
    }

    private class ViewHelp {
        private SimpleDraweeView menu_img_view;
        private TextView menu_name;

        public ViewHelp(View view) {
            menu_name = (TextView) view.findViewById(R.id.menu_name);
            menu_img_view = (SimpleDraweeView) view.findViewById(R.id.menu_img_view);
        }
    }

    /**
     * Must assign the activity class fields that the click handler uses for its intents.
     */
    public abstract void setNextActivity();

    private MyOnItemLister myOnItemLister;

    /**
     * Called for locked items after go_next_intent is built, so a later call to returtPassword
     * starts that same intent.
     */
    public abstract void showDialog();
}
