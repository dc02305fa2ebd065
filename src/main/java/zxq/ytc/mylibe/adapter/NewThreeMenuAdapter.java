/*
 * Feeds a RecyclerView with one text row per MenuBen, using the same choose_two_view layout and
 * views as the two-menu list. Each bind sets the name from getClassName, marks the row matching
 * select as selected and installs a click listener that reports the position to the MyOnItemLister
 * given at construction. setList and setSelect only store new values; callers must notify the
 * adapter for rows to change.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.lister.MyOnItemLister;

public class NewThreeMenuAdapter extends RecyclerView.Adapter<NewThreeMenuAdapter.ViewHolder>{
    private Context context;
    private List<MenuBen>list;
    private MyOnItemLister onItemLister;
    /**
     * Defaults to 0, so the first row appears selected; an index outside the list leaves every row
     * unselected.
     */
    private int select=0;
    public NewThreeMenuAdapter(Context context,List<MenuBen>list,MyOnItemLister onItemLister){
        this.context=context;
        this.list=list;
        this.onItemLister=onItemLister;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.choose_two_view,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.menu_two_name=view.findViewById(R.id.choose_twomenu_nameview);
        viewHolder.menu_two_rooview=view.findViewById(R.id.menu_two_root_view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches are needed because a recycled holder may still be marked selected from its
        // previous position.
        if (position==select){
            holder.menu_two_name.setSelected(true);
        }else {
            holder.menu_two_name.setSelected(false);
        }
        holder.menu_two_name.setText(list.get(position).getClassName());
        holder.menu_two_rooview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when the click happens, so a null listener makes clicks do nothing.
                if (onItemLister!=null){
                    onItemLister.myOnItemLister(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout menu_two_rooview;
        private TextView menu_two_name;
        public ViewHolder(View view){
            super(view);

        }
    }

    public List<MenuBen> getList() {
        return list;
    }

    public void setList(List<MenuBen> list) {
        this.list = list;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
