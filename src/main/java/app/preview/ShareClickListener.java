package app.preview;

import android.view.View;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;

import helper.ShareHelper;

public class ShareClickListener implements View.OnClickListener {

    public final DynamicPreviewActivity activity;

    public ShareClickListener(DynamicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast to String applies to whichever value is chosen, so f1() is used when non-null
        // and the activity title is used otherwise.
        ShareHelper.share(activity, (String) (activity.f1() != null
                        ? activity.f1()
                        : activity.getTitle()), activity.u1().a,
                activity.u1().getUri());
    }
}
