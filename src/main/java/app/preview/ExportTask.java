/*
 * Exports the preview activity's current preview as an image in a background task, with a progress
 * indicator shown for index around it. Before the work starts, progress for index is shown. The
 * background step builds a bitmap from the preview, pads it by size on all four sides and exports
 * it under the file name for index. Afterwards progress is hidden, and the activity either
 * receives the exported Uri or shows an export error message.
 */
package app.preview;

import android.net.Uri;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;

import helper.BitmapHelper;
import helper.ImageExporter;

import task.AdResult;
import task.AdTask;

import util.ViewColorUtils;

import com.calranix.tictactoe.R;

public class ExportTask extends AdTask {

    public final DynamicPreviewActivity activity;
    public final int index;
    public final int size;

    public ExportTask(DynamicPreviewActivity activity, int index, int size) {
        this.activity = activity;
        this.index = index;
        this.size = size;
    }

    @Override
    public void onPreExecute() {
        // Paired with showProgress(index, false) in onPostExecute, always with the same index.
        activity.showProgress(index, true);
    }

    @Override
    public Object doInBackground(Object params) {
        Uri uri = null;

        try {
            // Any exception from building the bitmap or from the export is swallowed, so the
            // method returns null and onPostExecute takes the error branch.
            uri = ImageExporter.export(activity.getContext(), BitmapHelper.addPadding
                            (BitmapHelper.createBitmap(
                                    activity.getContext(), activity.getPreview().getBitmap(false)),
                                    size, size, size, size),
                            activity.getFileName(index, false), null);
        } catch (Exception ignored) { }

        return uri;
    }

    @Override
    public void onPostExecute(AdResult result) {
        activity.showProgress(index, false);

        // On a null result only the error message is shown. Otherwise the exported URI is stored
        // in getPreview().uri before onExported is called.
        if (result != null) {
            activity.getPreview().uri = (Uri) result.data;
            activity.onExported(activity.getPreview().getUri(), index);
        } else {
            ViewColorUtils.showMessage(activity, R.string.ads_theme_export_error);
        }
    }
}
