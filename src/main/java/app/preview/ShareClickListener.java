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
        // The cast to String applies to whichever value is chosen, so getPreviewTitle() is used
        // when non-null and the activity title is used otherwise.
        ShareHelper.share(activity, (String) (activity.getPreviewTitle() != null
                        ? activity.getPreviewTitle()
                        : activity.getTitle()), activity.getPreview().text,
                activity.getPreview().getUri());
    }
}
