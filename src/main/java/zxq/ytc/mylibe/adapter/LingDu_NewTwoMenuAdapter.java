/*
 * Abstract RecyclerView adapter for text menu rows whose text and background colors come from the
 * Loginfo held by MyLibeApplication.appInst, read once in the constructor. onCreateViewHolder
 * applies those colors when a holder is made, so they are fixed per holder; binding then sets the
 * row name, its selected state against select_index and a click listener. Subclasses supply setID,
 * which the constructor calls first. The three-argument bind handles partial updates by logging
 * the first payload and then doing the same work as a full bind.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.ViewUtils;

public abstract class LingDu_NewTwoMenuAdapter extends RecyclerView.Adapter<LingDu_NewTwoMenuAdapter.ViewHolder>{
    private Context context;
    private List<MenuBen>menuBens;
    private MyOnItemLister myOnItemLister;
    /**
     * Starts at 0, so the first row is drawn selected; setSelect_index only stores the value, and
     * rows change on their next bind.
     */
    private int select_index=0;
    private Loginfo loginfo;
    public LingDu_NewTwoMenuAdapter(Context context,List<MenuBen>menuBens){
        // Runs before context and menuBens are assigned, and before the subclass's own field
        // initializers, so an override sees those fields still unset.
        setID();
        this.context=context;
        this.menuBens=menuBens;
        // Loginfo is fetched once here and kept; onCreateViewHolder reads its color strings each
        // time a holder is created.
        loginfo= MyLibeApplication.appInst.getLoginfo();
    }
    protected abstract void setID();

    public int getSelect_index() {
        return select_index;
    }

    public void setSelect_index(int select_index) {
        this.select_index = select_index;
    }

    public MyOnItemLister getMyOnItemLister() {
        return myOnItemLister;
    }

    public void setMyOnItemLister(MyOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.lingdu_menu_item_layout,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.two_menu_text_view= view.findViewById(R.id.two_menu_text_view);
        viewHolder.root_view=view.findViewById(R.id.root_view);
        // An empty configured font color falls back to the bundled state list; otherwise the state
        // list pairs the normal and checked font colors.
        if (StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())){
            viewHolder.two_menu_text_view.setTextColor(ContextCompat.getColorStateList(context,R.drawable.twomenu_text_color));
        }else {
            viewHolder.two_menu_text_view.setTextColor(ViewUtils.createColorStateList(StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font()),StringUtils.getColorInt(loginfo.getColor_Sidebar_SecondDirectory_Font_Checked())));
        }
        // A missing checked color uses the bundled selector; when both the checked color and the
        // font color are set, a selector is built from two ViewUtils.getGD drawables, the first
        // from the font color with "#00000000", the second using the checked color for both color
        // arguments; "#" is prepended, so the Loginfo values are stored without it.
        if (StringUtils.isEmpty(loginfo.getColor_SecondDirectory_Checked())){
            viewHolder.two_menu_text_view.setBackgroundResource(R.drawable.twomenu_text_bg_view_selector);
        }else if (!StringUtils.isEmpty(loginfo.getColor_Sidebar_SecondDirectory_Font())){
            StateListDrawable drawable1=ViewUtils.getSelector(ViewUtils.getGD("#"+loginfo.getColor_Sidebar_SecondDirectory_Font(),"#00000000",2,10),ViewUtils.getGD("#"+loginfo.getColor_SecondDirectory_Checked(),"#"+loginfo.getColor_SecondDirectory_Checked(),2,10));
            viewHolder.two_menu_text_view.setBackground(drawable1);
        }else {
            // Reached when the checked color is set but the font color is empty, since the built
            // selector needs both.
            viewHolder.two_menu_text_view.setBackgroundResource(R.drawable.twomenu_text_bg_view_selector);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LingDu_NewTwoMenuAdapter.ViewHolder holder, final int position) {
        // The listener is attached only if one is set at bind time; rows bound before
        // setMyOnItemLister get no click handler until rebound.
        if (myOnItemLister!=null){
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemLister.myOnItemLister(position);
                }
            });
        }
        holder.two_menu_text_view.setText(menuBens.get(position).getClassName());
        // Both branches are needed so a recycled holder loses a stale selected state.
        if (position==select_index){
            holder.two_menu_text_view.setSelected(true);
        }else {
            holder.two_menu_text_view.setSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(LingDu_NewTwoMenuAdapter.ViewHolder holder, final int position, List<Object> payloads) {
        // An empty payload list means RecyclerView asked for a full rebind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            // Only the first payload is read and cast to String, so a payload of another type such
            // as an Integer throws ClassCastException; its value is only logged and does not
            // change what is bound below.
            String payload= (String) payloads.get(0);
            LogUtil.e("e+"+payload);
            if (myOnItemLister!=null){
                holder.root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myOnItemLister.myOnItemLister(position);
                    }
                });
            }
            holder.two_menu_text_view.setText(menuBens.get(position).getClassName());
            if (position==select_index){
                holder.two_menu_text_view.setSelected(true);
            }else {
                holder.two_menu_text_view.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return menuBens.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView two_menu_text_view;
        private View root_view;
        public ViewHolder(View view){
            super(view);
        }
    }
}
