/*
 * Binds GoodsBen items to fixed-size grid cells. Each cell shows either a local photo loaded
 * through Fresco or, for file-type goods, an icon for the document type, plus new and
 * special-price badges and an optional name bar. The cell size comes from the constructor or,
 * while the width is 0, from the application's cell_w and cell_h when getView runs. The Loginfo
 * read in the constructor sets colors and borders, and these are applied only when a cell is first
 * inflated. Everything else is bound again for every position, because cells are recycled.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.ViewUtils;
import zxq.ytc.mylibe.utils.WroidUtils;

public abstract class BaseGoodsViewAdapter extends BaseAdapter  implements MemoryTrimmable {
    private List<GoodsBen> list;
    private Context context;
    /**
     * Cell width in pixels; 0 means the size is taken from the application at bind time. The width
     * is also the decode width for photos.
     */
    private int with=0;
    private int height=0;
    private Loginfo loginfo;
    public BaseGoodsViewAdapter(Context context, List<GoodsBen> list, int with,int height){
        this.context=context;
        this.list=list;
        this.with=with;
        this.height=height;
        // Read only once, so a login change after construction does not restyle this adapter's
        // cells.
        loginfo= MyLibeApplication.appInst.getLoginfo();


    }
    public void setList(List<GoodsBen> list){
         // Only replaces the reference; the grid shows the new items after notifyDataSetChanged.
         this.list=list;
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

    public List<GoodsBen> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView,final ViewGroup parent) {
        // Runs on every call but only does work while with is 0. Height is replaced together with
        // it, so a nonzero height paired with a zero width is overwritten.
        if (with==0) {
            with = MyLibeApplication.appInst.cell_w;
            height = MyLibeApplication.appInst.cell_h;
        }
        if (convertView==null){
            // Inflating against the parent with attachToRoot false keeps the layout valid. Its
            // params are then replaced by AbsListView params of the cell size, the type a list or
            // grid expects for its children.
            convertView= LayoutInflater.from(context).inflate(R.layout.goods_view_item,parent,false);
            AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(with,height);
            convertView.setLayoutParams(layoutParams);
            ViewHelp viewHelp=new ViewHelp(convertView);
            // getApp_n2 of 0 picks the bk_ resource defaults and any other value picks the gz_
            // ones. In both cases a nonempty color string from Loginfo overrides the default.
            // Border colors get a "#" prefix here before going to ViewUtils.getGD with a
            // transparent fill and a width of 1.
            if (loginfo!=null) {
                if (loginfo.getApp_n2() == 0) {
                    if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Font()))
                        viewHelp.goods_name.setTextColor(StringUtils.getColorInt(loginfo.getColor_ImagesMode_Font()));
                    else
                        viewHelp.goods_name.setTextColor(ContextCompat.getColor(context, R.color.bk_text_color));
                    if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Bottom()))
                        viewHelp.bk_view.setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_ImagesMode_Bottom()));
                    else
                        viewHelp.bk_view.setBackgroundResource(R.color.bk_bg_clolor);
                    if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Border()))
                        viewHelp.goods_view_item_rootview.setBackground(ViewUtils.getGD("#" +loginfo.getColor_ImagesMode_Border(),"#00000000",1));
                    else
                        viewHelp.goods_view_item_rootview.setBackgroundResource(R.drawable.goods_view_item_bk);

                } else {
                    if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Font()))
                        viewHelp.goods_name.setTextColor(StringUtils.getColorInt(loginfo.getColor_ImagesMode_Font()));
                    else
                        viewHelp.goods_name.setTextColor(ContextCompat.getColor(context, R.color.gz_bk_text_color));
                    if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Bottom()))
                        viewHelp.bk_view.setBackgroundColor(StringUtils.getColorInt(loginfo.getColor_ImagesMode_Bottom()));
                    else
                        viewHelp.bk_view.setBackgroundResource(R.color.gz_bk_bg_clolor);
                    if (!StringUtils.isEmpty(loginfo.getColor_ImagesMode_Border()))
                        viewHelp.goods_view_item_rootview.setBackground(ViewUtils.getGD("#" +loginfo.getColor_ImagesMode_Border(),"#00000000",1));
                    else
                        viewHelp.goods_view_item_rootview.setBackgroundResource(R.drawable.gz_goods_view_item_bk);

                }
            }else {
                // Without login info the bk_ defaults apply, the same result as getApp_n2 of 0
                // with no custom colors.
                viewHelp.bk_view.setBackgroundResource(R.color.bk_bg_clolor);
                viewHelp.goods_view_item_rootview.setBackgroundResource(R.drawable.goods_view_item_bk);
                viewHelp.goods_name.setTextColor(ContextCompat.getColor(context,R.color.bk_text_color));
            }
            // All styling runs before setTag, inside the null check, so it happens once for each
            // inflated cell and never on rebinding.
            convertView.setTag(viewHelp);

        }
        ViewHelp viewHelp= (ViewHelp) convertView.getTag();
        // Both badges are set to visible or gone on every bind, so a recycled cell drops the
        // badges of its previous item.
        if (list.get(position).isNew()){
            viewHelp.is_new_img.setVisibility(View.VISIBLE);
        }else {
            viewHelp.is_new_img.setVisibility(View.GONE);
        }
        if (list.get(position).isOffPrice()){
            viewHelp.is_tj_img.setVisibility(View.VISIBLE);
        }else {
            viewHelp.is_tj_img.setVisibility(View.GONE);
        }
        // File-type goods show a document icon instead of a photo. The extension keeps its dot,
        // e.g. "spec.pdf" gives ".pdf"; a name without a dot gets the generic icon.
        if (DBUtils.isFileType(list.get(position).getClassId())){
            String extension= list.get(position).getImage()
                    .substring(Math.max(0, list.get(position).getImage().lastIndexOf(".")), list.get(position).getImage().length());
            int icon_res=R.drawable.other;
            // 1 word, 2 ppt, 3 excel, 4 pdf
            switch (WroidUtils.getWpsType(extension)){
                case 1:
                    icon_res=R.drawable.word;
                    break;
                case 2:
                    icon_res=R.drawable.ppt;
                    break;
                case 3:
                    icon_res=R.drawable.excel;
                    break;
                case 4:
                    icon_res=R.drawable.pdf;
                    break;
            }
            Uri uri=Uri.parse("res://"+ MyLibeApplication.appInst.getPackageName()+"/"+icon_res);
            viewHelp.goods_img.setImageURI(uri);
            viewHelp.void_img.setVisibility(View.GONE);
            GenericDraweeHierarchy hierarchy=viewHelp.goods_img.getHierarchy();
            // CENTER shows the icon at its own size instead of stretching it to fill the cell.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            // A recycled photo cell may have hidden its name bar.
            viewHelp.bk_view.setVisibility(View.VISIBLE);
            viewHelp.goods_name.setText(list.get(position).getName());
        }else {
            // A recycled file cell keeps CENTER; photos fill the cell, as a new view does.
            viewHelp.goods_img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            if (DBUtils.isVoidType(list.get(position).getClassId())){
                viewHelp.void_img.setVisibility(View.VISIBLE);
            }else {
                viewHelp.void_img.setVisibility(View.GONE);
            }
            // Photos load from the item's local file path, not from getImage.
            final Uri uri = Uri.parse("file://" + list.get(position).getFile_path());
            try {
                // ResizeOptions makes Fresco decode the photo down to about the cell size, which
                // limits the memory each cell uses. Auto-rotate applies the orientation stored in
                // the image file.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(with, height))
                        .setAutoRotateEnabled(true)
                        .build();

                // Passing the view's current controller as the old one lets Fresco reuse it when a
                // recycled cell gets a new image.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                FLog.e(getClass(), throwable, "Error loading %s", id);
                            }
                        })
                        .setOldController(viewHelp.goods_img.getController())
                        .build();
                viewHelp.goods_img.setController(controller);
            } catch (IllegalArgumentException e) {
                // If building the request throws IllegalArgumentException, the same URI is set
                // directly, without resizing or the failure log.
                e.printStackTrace();
                viewHelp.goods_img.setImageURI(uri);
            }
            // The name bar shows only when Loginfo enables Other_DirectorySwitch and
            // DBUtils.isShowFCView accepts the class. The spec is then appended when present: name
            // "Chair" with spec "A2" gives "Chair(型号:A2)". In every other case the bar is hidden.
            if (loginfo != null && loginfo.isOther_DirectorySwitch()) {
                viewHelp.bk_view.setVisibility(View.VISIBLE);
                if (DBUtils.isShowFCView(list.get(position).getClassId())) {
                    if (!StringUtils.isEmpty(list.get(position).getSpec()))
                        viewHelp.goods_name.setText(list.get(position).getName()+"(型号:"+list.get(position).getSpec()+")");
                    else
                        viewHelp.goods_name.setText(list.get(position).getName());
                } else
                    viewHelp.bk_view.setVisibility(View.GONE);
            }else {
                viewHelp.bk_view.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void trim(MemoryTrimType trimType) {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWith() {
        return with;
    }

    /**
     * A new width affects only cells inflated later and later decode sizes; existing cells keep
     * their layout params. Setting 0 brings back the application size on the next getView.
     */
    public void setWith(int with) {
        this.with = with;
    }

    /**
     * Holds the cell's child views in its tag, so each lookup runs once for each inflated cell.
     */
    private class ViewHelp{
        private TextView goods_name;
        private SimpleDraweeView goods_img;
        private ImageView void_img;
        private ImageView is_new_img;    //新品标签
        private ImageView is_tj_img;     //特价标签
        private View bk_view;
        private View goods_view_item_rootview;     //item根部布局
        private ViewHelp(View view){
            goods_view_item_rootview=view.findViewById(R.id.goods_view_item_rootview);
            bk_view=view.findViewById(R.id.bk_view);
            goods_img= (SimpleDraweeView) view.findViewById(R.id.goods_img);
            goods_name= (TextView) view.findViewById(R.id.goods_name);
            void_img= (ImageView) view.findViewById(R.id.void_img);
            is_new_img= (ImageView) view.findViewById(R.id.is_new_img);
            is_tj_img= (ImageView) view.findViewById(R.id.is_tj_img);
        }
    }
}
