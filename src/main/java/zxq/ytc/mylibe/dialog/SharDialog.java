/*
 * Offers four share targets plus a cancel button for a goods item, routing each choice to a
 * ShareUtlis method and then closing. The constructor stores the goods, callback and type.
 * showDialog sets the layout, wires the click handlers and sizes the panel in initView, then shows
 * the dialog. The dialog itself handles every click through its onClick.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.ShareUtlis;

public class SharDialog extends Dialog implements View.OnClickListener {


    private Window window;
    private MyPalistener paListener;
    private Context context;
    private GoodsBen goodsBen;
    private RelativeLayout shar_root_view;
    /**
     * Selects the share variant: 3 calls the ShareUtlis overloads that take no goods, and any
     * other value passes the goods and this type along.
     */
    private int type;
    private RelativeLayout fx_1;
    private RelativeLayout fx_2;
    private RelativeLayout fx_3;
    private RelativeLayout fx_4;

    public SharDialog(Context context,GoodsBen goodsBen, MyPalistener paListener, int type) {
        super(context);
        this.context = context;
        this.goodsBen=goodsBen;
        this.paListener = paListener;
        this.type = type;
        this.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
    }

    public void showDialog() {
        // Content must be set first because initView looks up its views in it.
        this.setContentView(R.layout.shar_dialog);
        initView();
        window = this.getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.mydialog_Animation); // 设置窗口弹出动画
        this.show();
    }

    private void initView() {
        findViewById(R.id.fx_1).setOnClickListener(this);
        findViewById(R.id.fx_2).setOnClickListener(this);
        findViewById(R.id.fx_3).setOnClickListener(this);
        findViewById(R.id.fx_4).setOnClickListener(this);
        findViewById(R.id.qx_but).setOnClickListener(this);
        shar_root_view= (RelativeLayout) findViewById(R.id.shar_root_view);
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        // Logs the raw screen size in pixels before the panel is sized from it.
        LogUtil.e(width + "  " + height);
        // The panel takes four fifths of each screen dimension after integer division, e.g. 720 by
        // 1280 gives 720 - 144 = 576 by 1280 - 256 = 1024 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - width/5*1, height- height/5*1);
        shar_root_view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // library R.id values are not constants, so no switch here
        int id = view.getId();
        // Each share branch starts the share, shows a toast saying sharing is in progress and
        // closes at once, without waiting for the share to finish.
        if (id == R.id.fx_1) {
            if (this.type == 3) {
                ShareUtlis.shareWechat(paListener, context);
            } else {
                ShareUtlis.shareWechat(paListener, context,goodsBen, this.type);
            }
            Toast.makeText(context, "分享中,请稍后", Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (id == R.id.fx_2) {
            if (this.type == 3) {
                ShareUtlis.shareWechatMoments(paListener, context);
            } else {
                ShareUtlis.shareWechatMoments(paListener, context, goodsBen,this.type);
            }
            Toast.makeText(context, "分享中,请稍后", Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (id == R.id.fx_3) {
            if (this.type == 3) {
                ShareUtlis.shareQQ(paListener, context);
            } else {
                ShareUtlis.shareQQ(paListener, context, goodsBen,this.type);
            }
            Toast.makeText(context, "分享中,请稍后", Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (id == R.id.fx_4) {
            if (this.type == 3) {
                ShareUtlis.shareQZone(paListener, context);
            } else {
                ShareUtlis.shareQZone(paListener, context, goodsBen,this.type);
            }
            Toast.makeText(context, "分享中,请稍后", Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (id == R.id.qx_but) {
            // Cancel notifies the callback through qx before closing; the share buttons never call
            // qx.
            paListener.qx();
            dismiss();
        }
    }



}
