/*
 * Collects a customer's name, phone, address and remark for an order and hands them to a
 * Save_Inter callback. One constructor opens an empty form under the default title with the
 * default dialog theme. The other takes a title and an OrderBen whose values prefill the fields,
 * and uses the alert_dialog style. showDialog inflates the layout, wires the buttons in initview
 * and shows the dialog; the confirm button requires name and phone before calling save_ok, and
 * cancel calls save_qx.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.OrderBen;
import zxq.ytc.mylibe.inter.Save_Inter;
import zxq.ytc.mylibe.utils.StringUtils;

public class SaveOrderDialog extends Dialog {


    private Window window;
    /**
     * Default title, replaced only by the four-argument constructor.
     */
    private String title = "新建客户";
    private TextView title_view;
    private Button save_ok;
    private Button save_qx;
    private Save_Inter save_inter;
    private Context context;
    private EditText name_view;
    private EditText phone_view;
    private EditText order_adds_view;
    private EditText order_bz_view;
    /**
     * Stays null for the two-argument constructor, which leaves every field blank.
     */
    private OrderBen ben;

    public SaveOrderDialog(Context context, Save_Inter save_inter) {
        super(context);

        this.context = context;
        this.save_inter = save_inter;
        this.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
    }


    public SaveOrderDialog(Context context, Save_Inter save_inter, String title, OrderBen ben) {
        super(context, R.style.alert_dialog);

        this.context = context;
        this.title = title;
        this.ben = ben;
        this.save_inter = save_inter;
        this.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
    }

    public void showDialog() {
        // The layout has to be set before initview, whose lookups search this content.
        this.setContentView(R.layout.save_order_dialog);
        initview();
        window = this.getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.mydialog_Animation); // 设置窗口弹出动画
        this.show();
    }

    private void initview() {
        title_view = (TextView) this.findViewById(R.id.title_view);
        title_view.setText(title);
        save_ok = (Button) this.findViewById(R.id.ok_but);
        save_qx = (Button) this.findViewById(R.id.qx_but);
        name_view = (EditText) this.findViewById(R.id.order_name);
        phone_view = (EditText) this.findViewById(R.id.order_phone);
        order_adds_view = (EditText) this.findViewById(R.id.order_adds_view);
        order_bz_view = (EditText) this.findViewById(R.id.order_bz_view);
        if (ben != null) {
            name_view.setText(ben.getName());
            phone_view.setText(ben.getPhone());
            order_adds_view.setText(ben.getAddress());
            order_bz_view.setText(ben.getRemarks());
        }

        // Cancel notifies the callback before closing; a back press closes the dialog without
        // calling save_qx.
        save_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_inter.save_qx();
                dismiss();
            }
        });
        save_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = name_view.getText().toString();
                String phone = phone_view.getText().toString();
                String adds = order_adds_view.getText().toString();
                String bz = order_bz_view.getText().toString();
                // Checks stop at the first missing required field: a blank name is reported before
                // the phone is looked at, and the dialog stays open. Address and remark may be
                // empty and are passed on as empty strings.
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入客户姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(context, "请输入客户电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                save_inter.save_ok(name, phone, adds, bz);
                dismiss();
            }
        });

    }
}
