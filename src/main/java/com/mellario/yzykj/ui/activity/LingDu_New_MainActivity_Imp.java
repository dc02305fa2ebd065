/*
 * The main screen for another app mode. It holds a single New_MainFragment_Imp, sends the user to
 * LogIngActivity or DowNewActivityImp, and takes its press-again-to-exit text from resources.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.fragment.New_MainFragment_Imp;

import java.util.ArrayList;

import zxq.ytc.mylibe.activity.LingDu_New_MainActivity;

public class LingDu_New_MainActivity_Imp extends LingDu_New_MainActivity {
    @Override
    protected void setFragments() {
        New_MainFragment_Imp new_mainFragment = new New_MainFragment_Imp();
        fragments = new ArrayList<>();
        fragments.add(new_mainFragment);
    }

    @Override
    public void setGoNextActivity() {
        logIngActivity = LogIngActivity.class;
        dowActivity = DowNewActivityImp.class;
        click_again_exit = getString(R.string.click_again_exit);
    }
}
