package zxq.ytc.mylibe.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseFragment;
import zxq.ytc.mylibe.utils.CODE;

public class New_OnePhotoFragment extends BaseFragment {
	private SimpleDraweeView img_view;
	private int img_id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_one_photo_layout, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		img_view=(SimpleDraweeView) findview(R.id.img_view);
		// Arguments must be set before the view is created; a missing key yields -1 and no image
		// is loaded.
		img_id=getArguments().getInt(CODE.NEW_PHOTO_ID_KEY,-1);
		if(img_id!=-1){
			Uri uri=Uri.parse("res://"+MyLibeApplication.appInst.getPackageName()+"/"+img_id );
			img_view.setImageURI(uri);
		}
	}

}
