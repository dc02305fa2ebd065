/*
 * Shows the personal center layout when created and does no further setup.
 */
package zxq.ytc.mylibe.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseFragmentActivity;

public class PersonalCenterActivity extends BaseFragmentActivity {
    private RecyclerView personal_menu_view;
    private LinearLayout personal_center_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_layout);

    }
}
