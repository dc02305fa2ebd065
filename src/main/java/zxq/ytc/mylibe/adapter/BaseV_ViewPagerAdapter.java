/*
 * Builds a vertical pager in which each page is an inflated HorizontalVerticalViewPager. Each of
 * those pages runs its own BaseH_VierPagerAdapter for one GoodsBen from the list. When a page is
 * created, its goods item gets its sub-images reloaded from the database. The app-wide
 * isopenSubImages flag decides two things: whether pages are rebuilt on every data change, and
 * whether the shared page listener is attached. Subclasses supply setID, which the constructor
 * runs last.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.view.HorizontalVerticalViewPager;

public abstract class BaseV_ViewPagerAdapter extends PagerAdapter {

	public static final int FLING_MIN_DISTANCE = 20; // 移动最小距离



	/**
	 * Holds only the inner adapter built most recently, because each instantiateItem call
	 * overwrites it.
	 */
	private BaseH_VierPagerAdapter adapter;
	
	private HorizontalVerticalViewPager index_view;
	private android.support.v4.view.ViewPager.OnPageChangeListener v_p_lister; 
	private List<GoodsBen> prodata = new ArrayList<GoodsBen>();
	private Context context;
	private ImageViewLister imageViewLister;

	public BaseV_ViewPagerAdapter(Context context, List<GoodsBen> endata,ImageViewLister imageViewLister,android.support.v4.view.ViewPager.OnPageChangeListener v_p_lister) {
		super();
		this.context = context;
		this.prodata = endata;
		this.imageViewLister = imageViewLister;
		this.v_p_lister = v_p_lister;

        // Runs after the four fields are stored, but before any field initializers of the subclass
        // have run.
        setID();
	}



	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// When the flag is set, POSITION_NONE marks every page as stale, so notifyDataSetChanged
		// destroys and rebuilds all pages through instantiateItem.
		return MyLibeApplication.appInst.isopenSubImages?POSITION_NONE:super.getItemPosition(object);
	}

	public void setList(List<GoodsBen> endata) {
		this.prodata = endata;
	}

	@Override
	public int getCount() {
		return prodata.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Every page removal empties Fresco's in-memory image caches.
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		HorizontalVerticalViewPager layout = (HorizontalVerticalViewPager) LayoutInflater.from(context).inflate(R.layout.h_viewpager, null);
		// Gives each page a distinct positive id: page 0 gets id 1 and page 4 gets id 5.
		layout.setId(position+1);
		GoodsBen ben=prodata.get(position);
		// The GoodsBen in the shared list is changed in place, and its sub-images are queried
		// again each time the page is built.
		ben.setSubImages(DBUtils.getGoodsOnSubImages(prodata.get(position).getProductId()));
		if(ben.getSubImages()!=null)LogUtil.e(ben.getSubImages().size()+"");
		adapter=new BaseH_VierPagerAdapter(context,ben,imageViewLister);
		layout.setAdapter(adapter);
		if(MyLibeApplication.appInst.isopenSubImages&&v_p_lister!=null)
			layout.addOnPageChangeListener(v_p_lister);
		// If addView fails, the error is printed and the inflated page is still returned.
		try {
			viewGroup.addView(layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return layout;

	}

	protected abstract void setID();
}
