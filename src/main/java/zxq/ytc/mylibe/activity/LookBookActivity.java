/*
 * Pages through the image list of a GoodsBen passed in the intent, starting at a given page, and
 * shows a "current/total" counter. onCreate reads the extras first. Then it binds the views, lets
 * the subclass build viewPagerAdapter from list, and finally attaches the adapter and opens the
 * starting page. Page changes keep index and the counter in step. Image callbacks turn swiping
 * between pages on or off.
 */
package zxq.ytc.mylibe.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.BaseViewPagerAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.view.MyViewPager;

public abstract class LookBookActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageViewLister, View.OnClickListener {
    protected MyViewPager goods_view_pager;
    private TextView goodsimglook_img_index;//滑动到指定图片的角标
    protected List<GoodsBen> list;
    /**
     * Zero-based page shown; the counter displays it plus one.
     */
    protected int index = 0;
    protected BaseViewPagerAdapter viewPagerAdapter;
    private View look_goods_back_but;//返回按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_book_layout);
        // initActivyt must fill list before initAdapter builds the adapter, and initAdapter must
        // set viewPagerAdapter before initview attaches it.
        initActivyt();
        setView();
        initAdapter();
        initview();
    }

    /**
     * Subclasses must assign viewPagerAdapter, usually from list.
     */
    protected abstract void initAdapter();


    private void setView() {
        goods_view_pager = (MyViewPager) findview(R.id.goods_viewpager);
        goodsimglook_img_index = (TextView) findview(R.id.goodsimglook_img_index);
        look_goods_back_but = findview(R.id.look_goods_back_but);
        look_goods_back_but.setOnClickListener(this);
    }

    private void initActivyt() {
        // The CODE.LISET_KEY extra must be present. A null inner list becomes empty so list.size() is
        // safe.
        list = ((GoodsBen) getIntent().getSerializableExtra(CODE.LISET_KEY)).getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Starting page comes from CODE.INDEX_KEY and defaults to the first page.
        index = getIntent().getIntExtra(CODE.INDEX_KEY, 0);

    }

    @Override
    protected void initview() {
        super.initview();
        goods_view_pager.setAdapter(viewPagerAdapter);
        goods_view_pager.addOnPageChangeListener(this);
        // Starting at index 2 of five images, the counter reads "3/5"; with an empty list it reads
        // "1/0".
        goods_view_pager.setCurrentItem(index, true);
        //设置当前查看第？张
        goodsimglook_img_index.setText((index + 1) + "/" + list.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with swipes so that the counter stays correct.
        index = position;
        goodsimglook_img_index.setText((index + 1) + "/" + list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void ImageViewType(int type) {
        // Type 1 allows swiping between pages; any other type locks the pager on its current page.
        if (type == 1) {
            goods_view_pager.setNoScroll(false);
        } else {
            goods_view_pager.setNoScroll(true);
        }
    }
    @Override
    public void ViewPagerLister() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.look_goods_back_but){
            finish();
        }
    }
}
