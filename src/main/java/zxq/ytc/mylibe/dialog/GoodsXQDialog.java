/*
 * Shows a goods detail dialog whose fields are read from the database by product id, and lets the
 * user submit a new sale price and, when the app enables it, an activity price. The constructor
 * sets the window flags and keeps the listener. showDialog must then be called: it inflates the
 * layout, wires the views and listeners in initView, fills them in setData and shows the dialog.
 * Each price button parses its field as an int, hands it to the matching listener method and
 * closes the dialog, and pressing Done on the keyboard clicks the matching button.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DecimalFormat;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class GoodsXQDialog extends Dialog {

    private Context context;

    
    private Window window;
    private SweetAlertDialog.inputLister inputLister;
    private EditText jg_view;
    private Button xgjg_but;
    private LinearLayout goods_xq_root_view;
    /**
     * Holds the record loaded in the constructor, not the object passed in, so every shown value
     * comes from the stored row.
     */
    private GoodsBen goodsBen;
    private TextView goods_mc;
    private TextView goods_xh;
    private TextView goods_lb;
    private TextView goods_xl;
    private TextView goods_gg;
    private TextView goods_cz;
    private TextView goods_fg;
    private TextView goods_ccjg;
    /**
     * Formats with no decimal places, so a value carrying a fraction shows rounded to a whole
     * number.
     */
    private DecimalFormat df = new DecimalFormat( "######0");
    private EditText acitvityjg_view;
    private Button xgactivityjg_but;
    private View lin_view;
    private View acitivity_jg_root_view;

    public GoodsXQDialog(Context context, GoodsBen goodsBen, SweetAlertDialog.inputLister  inputLister) {
        super(context, R.style.alert_dialog);
        this.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature has to be requested before any content is set, which is why the
        // layout is only set later in showDialog.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.context = context;
        // Only the passed goods' product id is used; the displayed data is re-read through
        // DBUtils.
        this.goodsBen = DBUtils.getGoodsBen(goodsBen.getProductId());

        this.inputLister = inputLister;
    }

    public void showDialog() {
        // Content must be set before initView, because every findViewById there searches this
        // layout, and setData needs those views already found.
        this.setContentView(R.layout.goods_xq_new_2_layout);
        initView();
        setData();
        window = this.getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.mydialog_Animation); // 设置窗口弹出动画
        this.show();
    }

    private void initView() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        goods_xq_root_view = (LinearLayout) findViewById(R.id.goods_xq_root_view);

        // Sizes the root to four fifths of the screen in each direction using integer division,
        // e.g. a 1080 by 1920 screen gives 1080 - 216 = 864 by 1920 - 384 = 1536 pixels.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - width/5*1, height - height /5*1);
        goods_xq_root_view.setLayoutParams(layoutParams);
        xgjg_but = (Button) findViewById(R.id.xgjg_but);
        jg_view = (EditText) findViewById(R.id.goods_jg_view);
        goods_mc = (TextView) findViewById(R.id.goods_mc);
        goods_xh = (TextView) findViewById(R.id.goods_xh);
        goods_lb = (TextView) findViewById(R.id.goods_lb);
        goods_xl = (TextView) findViewById(R.id.goods_xl);
        goods_gg = (TextView) findViewById(R.id.goods_gg);
        goods_cz = (TextView) findViewById(R.id.goods_cz);
        goods_fg = (TextView) findViewById(R.id.goods_fg);
        goods_ccjg = (TextView) findViewById(R.id.goods_ccjg);
        acitvityjg_view = (EditText) findViewById(R.id.goods_acitivtyjg_view);
        xgactivityjg_but = (Button) findViewById(R.id.xgactivityjg_but);
        lin_view = findViewById(R.id.lin_view);
        acitivity_jg_root_view = findViewById(R.id.activity_root_view);


        // The activity price row and its divider are only ever made visible here; with the flag
        // off they keep whatever visibility the layout gives them.
        if(MyLibeApplication.appInst.isOpenActivityPrice){
            lin_view.setVisibility(View.VISIBLE);
            acitivity_jg_root_view.setVisibility(View.VISIBLE);
        }


        xgactivityjg_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jg = acitvityjg_view.getText().toString();
                if (!StringUtils.isEmpty(jg)) {
                    // Only non-empty text reaches parseInt; a price that is no whole number in
                    // int range is refused. The dialog closes after the listener returns.
                    try {
                        inputLister.getActivityJG(Integer.parseInt(jg));
                    } catch (NumberFormatException e) {
                        AppUtil.showShort(context, "请输入正确的活动价");
                        return;
                    }
                    dismiss();
                } else {
                    AppUtil.showShort(context, "请输入活动价");
                }
            }
        });


        // Sale price path: empty text shows a toast asking for a price, and text that is not a
        // whole number in int range shows an error toast and keeps the dialog open. A valid number
        // goes to getJG before the dialog closes.
        xgjg_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jg = jg_view.getText().toString();
                if (!StringUtils.isEmpty(jg)) {
                    try {
                        inputLister.getJG(Integer.parseInt(jg));
                    } catch (NumberFormatException e) {
                        AppUtil.showShort(context, "请输入正确的卖价");
                        return;
                    }
                    dismiss();
                } else {
                    AppUtil.showShort(context, "请输入卖价");
                }
            }
        });

        jg_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Any other editor action is ignored; returning false leaves the action
                // unconsumed, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    xgjg_but.performClick();
                }
                return false;
            }
        });

        acitvityjg_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    xgactivityjg_but.performClick();
                }
                return false;
            }
        });
    }

    private void setData() {
        goods_mc.setText(goodsBen.getName());
        goods_xh.setText(goodsBen.getSpec());
        goods_lb.setText(goodsBen.getClassName());
        goods_xl.setText(goodsBen.getProperty2());
        goods_gg.setText(goodsBen.getModel());
        goods_cz.setText(goodsBen.getProperty1());
        goods_fg.setText(goodsBen.getStyle());
        // Prices go through the whole-number format, so the edit fields start with the current
        // sale and activity prices as plain integers that the buttons can parse back.
        goods_ccjg.setText(""+df.format(goodsBen.getPrice()));
        jg_view.setText(""+df.format(goodsBen.getNow_price()));


        acitvityjg_view.setText(""+df.format(goodsBen.getAcitvity_price()));

        if(!StringUtils.isEmpty(""+goodsBen.getNow_price())){
            // Moves the cursor to the end of the prefilled price so typing continues after it.
            jg_view.setSelection(jg_view.getText().toString().length());
        }

        if(!StringUtils.isEmpty(""+goodsBen.getAcitvity_price())){
            acitvityjg_view.setSelection(acitvityjg_view.getText().toString().length());
        }

    }
}
