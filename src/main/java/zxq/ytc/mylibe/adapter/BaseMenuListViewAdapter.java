/*
 * Builds the rows of a side menu of first-level items, each showing a name, an icon and, when the
 * item has children, an embedded child list that is tall enough to show every child row. The row
 * at selectItem (0 by default) gets the checked look and the others get the normal look. Both come
 * from the login info when it exists and from built-in resources otherwise. The constructor calls
 * the subclass hook setID first and then reads the second-level font colours, which are handed to
 * every child adapter. Child clicks are reported through the listener and highlight the clicked
 * child.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.inter.AdapterOnItemClickLister;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public abstract class BaseMenuListViewAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBen> list;
    private ScaleAnimation scaleAnimation;
    private AdapterOnItemClickLister lister;
    private Loginfo loginfo;
    /**
     * Second-level font colours parsed from the login info; each stays -1 when there is no login
     * info or no such colour, and is passed on as is to each child adapter.
     */
    protected int two_text_color = -1;
    protected int two_text_h_color = -1;

    //设置选中的条目 选中的条目背景变色
    private int selectItem = 0;

    public BaseMenuListViewAdapter(Context context, List<MenuBen> list, AdapterOnItemClickLister lister) {
        this.context = context;
        this.list = list;
        this.lister = lister;
        // Runs while this constructor is still running, so a subclass's own field initialisers
        // have not run yet when its setID executes.
        setID();
        loginfo = MyLibeApplication.appInst.getLoginfo();
        if (loginfo != null) {
            if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())) {
                two_text_color = StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font());
            }
            if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font_Checked())) {
                two_text_h_color = StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font_Checked());
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_root_item, null);
            ViewHelper viewHelper = new ViewHelper(convertView);

            convertView.setTag(viewHelper);
        }
        ViewHelper viewHelper = (ViewHelper) convertView.getTag();


        viewHelper.menu_root_name_view.setText(list.get(position).getClassName());

        // Normal icon URI is the image server plus the item's image path. On the selected row a
        // non-empty image2 replaces it, e.g. selectItem 2 with image2 "a.png" gives imageserver +
        // "a.png".
        Uri uri = Uri.parse(MyLibeApplication.appInst.getImageserver() + list.get(position).getImage());
        if ((selectItem == position) && !StringUtils.isEmpty(list.get(position).getImage2())) {
            uri = Uri.parse(MyLibeApplication.appInst.getImageserver() + list.get(position).getImage2());
        }

        // Set also when the image is in the memory cache: a reused row shows another item's
        // picture until then.
        if (!StringUtils.isEmpty(list.get(position).getImage())) {
            viewHelper.menu_root_img.setImageURI(uri);
        }

        // Rows with children get a fresh child adapter on every bind; rows without children hide
        // the embedded list so a reused row does not keep another item's children.
        if (list.get(position).getList() != null && list.get(position).getList().size() > 0) {
            viewHelper.menu_root_list_view.setVisibility(View.VISIBLE);
            final BaseChanPingAdapter adapter = new BaseChanPingAdapter(context, list.get(position).getList());
            adapter.setTwo_text_h_color(two_text_h_color);
            adapter.setTwo_text_color(two_text_color);
            // Height is the child count times the per-child dimension, truncated to int before
            // multiplying, e.g. 3 children at 45.6px give 3 * 45 = 135px.
            float Hight = context.getResources().getDimension(R.dimen.child_view_hight);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, list.get(position).getList().size() * (int) Hight);//这里要指定listview的必须是 线性布局参数
            viewHelper.menu_root_list_view.setLayoutParams(lp);
            viewHelper.menu_root_list_view.setAdapter(adapter);
            viewHelper.menu_root_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                    // Reports the clicked child item from the child adapter's list, then marks it
                    // selected and invalidates that adapter so its rows redraw with the new
                    // highlight.
                    lister.itemSPLBOnClick(adapter.getList().get(childPosition));

                    adapter.setSelectItem(childPosition);
                    adapter.notifyDataSetInvalidated();
                }
            });
        } else {
            viewHelper.menu_root_list_view.setVisibility(View.GONE);
        }

        // Checked styling: background, name colour and arrow each use the login info value when it
        // is non-empty, else the built-in drawable or colour.
        if (position == selectItem) {
            if (loginfo != null) {
                if (!StringUtils.isEmpty(loginfo.getBackground_Sidebar_Checked())) {
                    // This background path is joined to the login info's own image server, not to
                    // the application's image server used for the icons.
                    viewHelper.menu_root_bg_view.setImageURI(loginfo.getImageServer() + loginfo.getBackground_Sidebar_Checked());
                    viewHelper.menu_root_bg_view.setVisibility(View.VISIBLE);
                } else {
                    // Without a checked background image the bg view's visibility is left as it
                    // was and the row uses the drawable background.
                    viewHelper.menu_root_view.setBackgroundResource(R.drawable.select_bg_img);
                }
                if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_FirstDirectory_Font_Checked())) {
                    viewHelper.menu_root_name_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font_Checked()));
                } else {
                    viewHelper.menu_root_name_view.setTextColor(ContextCompat.getColor(context, R.color.one_text_h_color));
                }
                if (!StringUtils.isEmpty(loginfo.getImage_FirstDirectory_Arrow_Checked())) {
                    viewHelper.menu_right_img.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_FirstDirectory_Arrow_Checked()));
                } else {
                    viewHelper.menu_right_img.setImageURI(ImageLoadUtil.getUriForID(R.drawable.menu_kz_img_pass));
                }
            } else {
                viewHelper.menu_root_view.setBackgroundResource(R.drawable.select_bg_img);
                viewHelper.menu_root_name_view.setTextColor(ContextCompat.getColor(context, R.color.one_text_h_color));
                // Resource URI built from the package name and drawable id, used when there is no
                // login info at all.
                viewHelper.menu_right_img.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.menu_kz_img_pass));
            }

            viewHelper.menu_lin_view.setBackgroundResource(R.color.translucent_background);
        } else {
            if (loginfo != null) {
                // The bg view is hidden only when a checked background is configured, since only
                // then could it have been shown.
                if (!StringUtils.isEmpty(loginfo.getBackground_Sidebar_Checked())) {
                    viewHelper.menu_root_bg_view.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_FirstDirectory_Font())) {
                    viewHelper.menu_root_name_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font()));
                    // The divider colour set here is replaced a few steps below by the
                    // second-level line colour or by the default colour.
                    viewHelper.menu_lin_view.setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_FirstDirectory_Font()));
                } else {
                    viewHelper.menu_root_name_view.setTextColor(ContextCompat.getColor(context, R.color.one_text_color));
                    viewHelper.menu_lin_view.setBackgroundResource(R.color.one_text_color);
                }
                if (!StringUtils.isEmpty(loginfo.getImage_FirstDirectory_Arrow())) {
                    viewHelper.menu_right_img.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_FirstDirectory_Arrow()));
                } else {
                    viewHelper.menu_right_img.setImageURI(ImageLoadUtil.getUriForID(R.drawable.menu_kz_img_nopass));
                }
                if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Line())) {
                    viewHelper.menu_lin_view.setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Line()));
                } else {
                    viewHelper.menu_lin_view.setBackgroundResource(R.color.one_text_color);
                }

            } else {
                viewHelper.menu_root_name_view.setTextColor(ContextCompat.getColor(context, R.color.one_text_color));
                viewHelper.menu_right_img.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.menu_kz_img_nopass));
                viewHelper.menu_lin_view.setBackgroundResource(R.color.one_text_color);
            }

            // Unselected rows always get the translucent background, which clears a drawable left
            // by an earlier selected state.
            viewHelper.menu_root_view.setBackgroundColor(ContextCompat.getColor(context, R.color.translucent_background));
        }
        return convertView;
    }


    /**
     * Holds the row's views, looked up once when the row is inflated and kept in the row's tag for
     * reuse.
     */
    private class ViewHelper {
        private ListView menu_root_list_view;
        private SimpleDraweeView menu_right_img;
        private TextView menu_root_name_view;
        private SimpleDraweeView menu_root_img;
        private RelativeLayout menu_root_view;
        private ExpandableLayoutItem expandableLayoutItem;
        private View menu_lin_view;
        private SimpleDraweeView menu_root_bg_view;

        public ViewHelper(View view) {
            menu_right_img = (SimpleDraweeView) view.findViewById(R.id.menu_right_img);
            menu_root_name_view = (TextView) view.findViewById(R.id.menu_root_item_text_view);
            menu_root_list_view = (ListView) view.findViewById(R.id.ment_root_cont_listview);
            menu_root_img = (SimpleDraweeView) view.findViewById(R.id.menu_img);
            menu_root_view = (RelativeLayout) view.findViewById(R.id.menu_root_view);
            expandableLayoutItem = (ExpandableLayoutItem) view.findViewById(R.id.menu_root_row);

            menu_lin_view = view.findViewById(R.id.menu_lin_view);
            menu_root_bg_view = (SimpleDraweeView) view.findViewById(R.id.menu_root_bg_view);
        }

    }


    /**
     * Subclass hook called at the start of the constructor, before the login info is read.
     */
    protected abstract void setID();

    /**
     * Only stores the position; the list shows the change once the adapter is notified and rows
     * are rebound.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
