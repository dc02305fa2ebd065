/*
 * Feeds a RecyclerView with one text row per MenuBen, showing its getClassName and marking the row
 * whose position equals select as selected. Each bind reapplies that selected state and sets a
 * click listener that reports the clicked position to the MyOnItemLister given to the constructor.
 * The list and the selected index can be swapped through setters, but neither setter refreshes the
 * rows, so callers must notify the adapter afterwards.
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

public class ChooseTwoMenuAdapter extends RecyclerView.Adapter<ChooseTwoMenuAdapter.ViewHolder>{
    private Context context;
    private List<MenuBen>list;
    private MyOnItemLister onItemLister;
    /**
     * Starts at 0, so the first row shows as selected until setSelect is called; an index outside
     * the list selects no row.
     */
    private int select=0;
    public ChooseTwoMenuAdapter(Context context,List<MenuBen>list,MyOnItemLister onItemLister){
        this.context=context;
        this.list=list;
        this.onItemLister=onItemLister;
    }
    @Override
    public ChooseTwoMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.choose_two_view,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.menu_two_name=view.findViewById(R.id.choose_twomenu_nameview);
        viewHolder.menu_two_rooview=view.findViewById(R.id.menu_two_root_view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ChooseTwoMenuAdapter.ViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled: a view last bound as selected
        // must be cleared again.
        if (position==select){
            holder.menu_two_name.setSelected(true);
        }else {
            holder.menu_two_name.setSelected(false);
        }
        holder.menu_two_name.setText(list.get(position).getClassName());
        holder.menu_two_rooview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check happens at click time, so with a null listener the click does
                // nothing.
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
