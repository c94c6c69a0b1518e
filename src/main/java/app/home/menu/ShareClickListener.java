package app.home.menu;

import android.net.Uri;
import android.view.View;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import data.ObservableValue;
import helper.ShareHelper;

public class ShareClickListener implements View.OnClickListener {

    public final HomeActivity mActivity;

    public ShareClickListener(HomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no icon value, the share goes out without an image. A value that is present is cast
        // to Uri.
        ObservableValue icLiveData = mActivity.viewModel.data.icon;
        ShareHelper.share(mActivity, mActivity.getString(
                R.string.app_name), null, icLiveData != null
                ? (Uri) icLiveData.getValue() : null);
    }
}
