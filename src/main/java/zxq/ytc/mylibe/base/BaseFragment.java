package zxq.ytc.mylibe.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the library's fragments: subclasses inflate into view in onCreateView.
 */
public class BaseFragment extends Fragment {
    protected View view;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    protected void InitView() {
    }

    public View findview(int id) {
        return view.findViewById(id);
    }
}
