/* Stand-in for the support library's preview screen: shows a preview (its image and text) with
   share, open and export actions, wired to the app's ShareClickListener, PreviewOpenListener and
   ExportTask. The export result (the image Uri) is handed back as the screen's result. */
package com.calranix.android.dynamic.support.preview.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.preview.factory.ImagePreview;
import com.calranix.tictactoe.R;

import app.preview.ExportTask;
import app.preview.PreviewOpenListener;
import app.preview.ShareClickListener;
import util.ViewColorUtils;

public class DynamicPreviewActivity extends AppCompatActivity {

    /** Extra holding the {@link ImagePreview}. */
    public static final String EXTRA_PREVIEW =
            "com.calranix.android.dynamic.support.intent.extra.PREVIEW";

    /** Extra holding the preview's own title (the subtitle of the screen). */
    public static final String EXTRA_TEXT =
            "com.calranix.android.dynamic.support.intent.extra.TEXT";

    public static final int ACTION_SHARE = 0;
    public static final int ACTION_OPEN = 1;
    public static final int ACTION_EXPORT = 2;

    private ImagePreview preview;
    private View progressView;
    private View[] actionViews;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_preview_activity);

        preview = savedInstanceState != null
                ? savedInstanceState.getParcelable(EXTRA_PREVIEW) : null;
        if (preview == null) {
            preview = getIntent().getParcelableExtra(EXTRA_PREVIEW);
        }
        setTitle(R.string.ads_preview_title);

        ViewColorUtils.setTitle(findViewById(R.id.ads_preview_title), getTitle());
        ViewColorUtils.setSubtitle(findViewById(R.id.ads_preview_subtitle),
                getIntent().getStringExtra(EXTRA_TEXT));
        ViewColorUtils.setText(findViewById(R.id.ads_preview_text), preview.text);
        progressView = findViewById(R.id.ads_preview_progress);
        refreshImage();

        actionViews = new View[] { findViewById(R.id.ads_preview_share),
                findViewById(R.id.ads_preview_open), findViewById(R.id.ads_preview_export) };
        ViewColorUtils.setOnClickListener(actionViews[ACTION_SHARE], new ShareClickListener(this));
        ViewColorUtils.setOnClickListener(actionViews[ACTION_OPEN], new PreviewOpenListener(this));
        ViewColorUtils.setOnClickListener(actionViews[ACTION_EXPORT], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export(ACTION_EXPORT);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PREVIEW, preview);
    }

    /** Exports the preview image in the background (ExportTask), for the action at index. */
    public void export(int index) {
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        new ExportTask(this, index, padding).execute();
    }

    private void refreshImage() {
        ((ImageView) findViewById(R.id.ads_preview_image)).setImageBitmap(preview.getBitmap(true));
    }

    /** The preview's own title, null when it has none. */
    @Nullable
    public CharSequence getPreviewTitle() {
        return getIntent().getStringExtra(EXTRA_TEXT);
    }

    /** The preview shown. */
    public ImagePreview getPreview() {
        return preview;
    }

    /** Shows or hides the progress of the action at index; its button is off meanwhile. */
    public void showProgress(int index, boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        actionViews[index].setEnabled(!visible);
    }

    public Context getContext() {
        return this;
    }

    /** The file name of the export, without extension (only export is passed, without ext). */
    public String getFileName(int index, boolean ext) {
        return getString(R.string.ads_preview_file_name);
    }

    /** Hands the exported Uri on: it becomes the screen's result and the image shows it. */
    public void onExported(Uri uri, int index) {
        setResult(RESULT_OK, new Intent().setData(uri)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        refreshImage();
        ViewColorUtils.showMessage(this, R.string.ads_preview_export_done);
    }
}
