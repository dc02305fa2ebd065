/*
 * Lets the user edit a single text note, prefilled with an earlier value, and returns the text
 * through PasswordInter.returtPassword when confirmed. showDialog sets the layout, wires the two
 * buttons and shows the dialog.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.utils.StringUtils;

public class SubmitOrderItemInputDialog extends Dialog {


    private Window window;
    private Context context;
    private PasswordInter inpulister;
    private String old_bz;
    private EditText  input_view;

    public SubmitOrderItemInputDialog(Context context, String old_bz, PasswordInter inpulister) {
        super(context);
        this.context = context;
        this.old_bz=old_bz;
        this.inpulister = inpulister;
        this.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
    }

    public void showDialog() {
        this.setContentView(R.layout.submit_order_item_input_dialog_layout);
        initview();
        window = this.getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.mydialog_Animation); // 设置窗口弹出动画
        this.show();
    }

    private void initview() {
        input_view= (EditText) findViewById(R.id.input_view);
        // A null or empty earlier value leaves the field blank; otherwise the cursor is placed
        // after the prefilled text.
        if(!StringUtils.isEmpty(old_bz)){
            input_view.setText(old_bz);
            input_view.setSelection(old_bz.length());
        }

        findViewById(R.id.ok_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed on as typed, including an empty string, with no validation.
                inpulister.returtPassword(input_view.getText().toString());
                dismiss();
            }
        });
        // Cancel, like a back press, closes without calling the listener.
        findViewById(R.id.cel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
