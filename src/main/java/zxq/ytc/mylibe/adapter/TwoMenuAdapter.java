/*
 * Adapter for second-level menu cells (MenuBen), each sized to the width and height given at
 * construction. A menu that has its own image shows it from the image server, and its bottom bar
 * is hidden. A menu without one shows the first goods of its class, using a local file if present
 * or else a server image, and shows the bottom bar. The text and bar colours come from the login
 * info, with resource colours as defaults when unset.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.StringUtils;

public class TwoMenuAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBen> list;
    private int with;
    private int height;
    /**
     * Read once in the constructor, so colour changes made to the login info later are not seen by
     * this adapter.
     */
    private Loginfo loginfo;

    public TwoMenuAdapter(List<MenuBen> list, Context context, int with, int height) {

        this.list = list;
        this.context = context;
        this.with = with;
        this.height = height;
        loginfo = MyLibeApplication.appInst.getLoginfo();
    }

    public List<MenuBen> getList() {
        return list;
    }

    public void setList(List<MenuBen> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHelp viewHelp = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.twomenu_item_layout, null);
            // The fixed cell size is applied only at inflation, and recycled views keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(with, height));
            viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        viewHelp = (ViewHelp) convertView.getTag();


        Uri uri;
        // An empty menu image is what makes the bottom bar visible and the image come from the
        // class's goods instead.
        if (StringUtils.isEmpty(list.get(position).getImage())) {

            viewHelp.bot_root_view.setVisibility(View.VISIBLE);
            List<GoodsBen> goodsBens;

            // If the class has sub-menus, the goods come from the first-level class query, and
            // otherwise directly from the class. The sub-menu query runs twice.
            if (DBUtils.getTwoMenuForClassID(list.get(position).getClassId()) != null && DBUtils.getTwoMenuForClassID(list.get(position).getClassId()).size() > 0) {
                goodsBens = DBUtils.getGoodsBensForFristClass(list.get(position).getClassId());
            } else {
                goodsBens = DBUtils.getGoodsBens(list.get(position).getClassId());
            }
            if (goodsBens != null && goodsBens.size() > 0) {
                if (!StringUtils.isEmpty(goodsBens.get(0).getFile_path())) {
                    uri = Uri.parse("file://" + goodsBens.get(0).getFile_path());
                } else {
                    uri = Uri.parse(MyLibeApplication.appInst.getImageserver() + goodsBens.get(0).getImage());
                }
            } else {
                // Here the menu image is empty, so the URI is the image-server address alone.
                uri = Uri.parse(MyLibeApplication.appInst.getImageserver() + list.get(position).getImage());
            }
        } else {
            viewHelp.bot_root_view.setVisibility(View.GONE);
            uri = Uri.parse(MyLibeApplication.appInst.getImageserver() + list.get(position).getImage());
        }

        // Both colours are set on every bind, so a recycled cell never keeps another cell's
        // colours. A set value is parsed with StringUtils.getColorInt.
        if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Font())) {
            viewHelp.menu_name_view.setTextColor(StringUtils.getColorInt(loginfo.getColor_ImagesMode_Font()));
        } else {
            viewHelp.menu_name_view.setTextColor(ContextCompat.getColor(context, R.color.gz_bk_text_color));
        }

        if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Bottom())) {
            viewHelp.bot_root_view.setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_ImagesMode_Bottom()));
        } else {
            viewHelp.bot_root_view.setBackgroundColor(ContextCompat.getColor(context, R.color.two_men_bg_color));
        }

        viewHelp.menu_img_view.setImageURI(uri);

        viewHelp.menu_name_view.setText(list.get(position).getClassName());

        return convertView;
    }

    class ViewHelp {
        private SimpleDraweeView menu_img_view;
        private View bot_root_view;
        private TextView menu_name_view;

        public ViewHelp(View v) {
            menu_img_view = (SimpleDraweeView) v.findViewById(R.id.two_menu_img);
            bot_root_view = v.findViewById(R.id.bot_root_view);
            menu_name_view = (TextView) v.findViewById(R.id.menu_name_view);
        }

    }


}
