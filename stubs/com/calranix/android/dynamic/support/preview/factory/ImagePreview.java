/* Stand-in for the support library's preview model: a text (the data, e.g. a theme's JSON) and an
   image Uri; it draws the preview image: the Uri's image, or swatches of the theme colours, or
   the text. */
package com.calranix.android.dynamic.support.preview.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;

import java.io.InputStream;

import theme.AppManager;

public class ImagePreview implements Parcelable {

    /** Size of the drawn preview, in px. */
    public static final int SIZE = 512;

    /** The data of the preview (text, a theme's JSON, or a Uri as text). */
    @Nullable public String text;

    /** The image Uri (the exported image once exported). */
    @Nullable public Uri uri;

    public ImagePreview(@Nullable String text, @Nullable Uri uri) {
        this.text = text;
        this.uri = uri;
    }

    protected ImagePreview(Parcel in) {
        text = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    /**
     * The preview image: the Uri's image when {@code fromUri} is set and it loads; otherwise the
     * theme drawn as colour swatches, or the text on a plain card.
     */
    public Bitmap getBitmap(boolean fromUri) {
        Context context = AppManager.getInstance().getContext();
        if (fromUri && uri != null) {
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception ignored) {
                // Falls back to drawing the preview.
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        DynamicAppTheme theme = AppManager.getInstance().parseTheme(text);
        if (theme != null) {
            paint.setColor(theme.getBackgroundColor());
            canvas.drawRect(0, 0, SIZE, SIZE, paint);
            paint.setColor(theme.getPrimaryColor());
            canvas.drawRect(0, 0, SIZE, SIZE / 4f, paint);
            paint.setColor(theme.getTintPrimaryColor());
            canvas.drawRect(SIZE / 16f, SIZE / 10f, SIZE / 2f, SIZE / 7f, paint);
            paint.setColor(theme.getSurfaceColor());
            canvas.drawRect(SIZE / 16f, SIZE * 5 / 16f, SIZE * 15 / 16f, SIZE * 11 / 16f, paint);
            paint.setColor(theme.getTintSurfaceColor());
            canvas.drawRect(SIZE / 8f, SIZE * 3 / 8f, SIZE * 3 / 4f, SIZE * 7 / 16f, paint);
            paint.setColor(theme.getAccentColor());
            canvas.drawCircle(SIZE * 13 / 16f, SIZE * 13 / 16f, SIZE / 10f, paint);
        } else {
            AppManager manager = AppManager.getInstance();
            paint.setColor(manager.getTheme().getSurfaceColor());
            canvas.drawRect(0, 0, SIZE, SIZE, paint);
            paint.setColor(manager.getTheme().getTintSurfaceColor());
            paint.setTextSize(SIZE / 16f);
            float y = SIZE / 8f;
            for (String line : text.split("\n")) {
                canvas.drawText(line, SIZE / 16f, y, paint);
                y += SIZE / 12f;
            }
        }
        return bitmap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImagePreview> CREATOR = new Creator<ImagePreview>() {
        @Override
        public ImagePreview createFromParcel(Parcel in) {
            return new ImagePreview(in);
        }

        @Override
        public ImagePreview[] newArray(int size) {
            return new ImagePreview[size];
        }
    };
}
