/*
 * Click handler that shares the preview's text. If UriUtils.isValid accepts the text, it is shared
 * as a URI. Otherwise it is shared as plain text, with the activity title cast to String and a
 * null last argument.
 */
package app.preview;

import android.view.View;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;

import helper.ShareHelper;

import util.UriUtils;

public class PreviewOpenListener implements View.OnClickListener {

    public final DynamicPreviewActivity activity;

    public PreviewOpenListener(DynamicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UriUtils.isValid(activity.getPreview().text)) {
            ShareHelper.shareUri(activity, activity.getPreview().text);
        } else {
            ShareHelper.share(activity, (String) activity.getTitle(),
                    activity.getPreview().text, null);
        }
    }
}
