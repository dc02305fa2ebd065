/*
 * Abstract RecyclerView adapter showing one SimpleDraweeView image per MenuBen, where the selected
 * row loads getImage2 and every other row getImage, each prefixed with the image server address
 * from MyLibeApplication.appInst. Subclasses implement setID, which the constructor calls before
 * list and context are stored. Selection, list and click listener are plain fields set through
 * setters, and their changes appear only when rows are rebound.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.lister.MyOnItemLister;

public abstract class New_MainMenuAdapter_R extends RecyclerView.Adapter<New_MainMenuAdapter_R.ViewHolder>{
    private List<MenuBen>list;
    private Context context;
    private MyOnItemLister myOnItemLister;
    /**
     * 0 by default, so the first row starts with its selected image.
     */
    private int select_inex=0;
    public New_MainMenuAdapter_R(Context context, List<MenuBen>list){
        setID();
        this.list=list;
        this.context=context;
    }

    protected abstract void setID();

    public List<MenuBen> getList() {
        return list;
    }

    public void setList(List<MenuBen> list) {
        this.list = list;
    }
    public MyOnItemLister getMyOnItemLister() {
        return myOnItemLister;
    }

    public void setMyOnItemLister(MyOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    public int getSelect_inex() {
        return select_inex;
    }

    public void setSelect_inex(int select_inex) {
        this.select_inex = select_inex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.new_main_menu_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.menu_img=view.findViewById(R.id.menu_img);
        viewHolder.root_view=view.findViewById(R.id.root_view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final New_MainMenuAdapter_R.ViewHolder holder, final int position) {
        Uri uri;
        // Example: with select_inex 2, row 2 builds its Uri from the server prefix plus getImage2
        // and every other row from getImage; because both branches set an image, a recycled holder
        // never keeps the other state's picture.
        if (select_inex==position){
            uri= Uri.parse(MyLibeApplication.appInst.getImageserver()+list.get(position).getImage2());
        }else {
            uri= Uri.parse(MyLibeApplication.appInst.getImageserver()+list.get(position).getImage());
        }
        holder.menu_img.setImageURI(uri);
        // The click handler is attached only when a listener is set at bind time.
        if (myOnItemLister!=null){
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemLister.myOnItemLister(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives and no row is
        // bound.
        return list==null?0:list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView menu_img;
        private View root_view;
        public ViewHolder(View view){
            super(view);

        }
    }
}
