package app.preview;

import android.net.Uri;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;

import helper.BitmapHelper;
import helper.ImageExporter;

import task.AdResult;
import task.AdTask;

import app.res.ids.ViewColorUtils;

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
        // Paired with y1(index, false) in onPostExecute, always with the same index.
        activity.y1(index, true);
    }

    @Override
    public Object doInBackground(Object params) {
        Uri uri = null;

        try {
            uri = ImageExporter.export(activity.d(), BitmapHelper.addPadding
                            (BitmapHelper.createBitmap(
                                    activity.d(), activity.u1().l(false)),
                                    size, size, size, size),
                            activity.t1(index, false), null);
        } catch (Exception ignored) { }

        return uri;
    }

    @Override
    public void onPostExecute(AdResult result) {
        activity.y1(index, false);

        // On a null result only the error message is shown. Otherwise the exported URI is stored
        // in u1().c before w1 is called.
        if (result != null) {
            activity.u1().c = (Uri) result.data;
            activity.w1(activity.u1().getUri(), index);
        } else {
            ViewColorUtils.showMessage(activity, R.string.ads_theme_export_error);
        }
    }
}
