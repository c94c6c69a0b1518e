package app.home.menu;

import android.net.Uri;
import android.view.View;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import com.calranix.android.dynamic.support.preview.factory.ImagePreview;

import helper.ShareHelper;

public class ShareClickListener implements View.OnClickListener {

    public final HomeActivity mActivity;

    public ShareClickListener(HomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no preview, the share goes out without an image. A preview that is present gives
        // its Uri.
        ImagePreview preview = mActivity.viewModel.board.preview;
        ShareHelper.share(mActivity, mActivity.getString(
                R.string.app_name), null, preview != null
                ? preview.getUri() : null);
    }
}
