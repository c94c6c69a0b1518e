/* Stand-in for the support library's image exporter: writes a bitmap as a PNG to
   cacheDir/images/ and returns its FileProvider Uri (authority <package>.fileprovider), or null
   when there is nothing to write or the file can't be written. */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageExporter {

    private ImageExporter() {}

    /**
     * @param name file name without extension
     * @param ext  extension with its dot, ".png" when null
     * @return the Uri of the file, null on failure
     */
    @Nullable
    public static Uri export(Context context, Bitmap bitmap, String name, String ext) {
        if (context == null || bitmap == null) {
            return null;
        }
        try {
            File dir = new File(context.getCacheDir(), "images");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can't create " + dir);
            }
            String fileName = (name != null && !name.isEmpty() ? name : "image")
                    .replaceAll("[^A-Za-z0-9._-]", "_") + (ext != null ? ext : ".png");
            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Can't write " + file);
                }
            }
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
        } catch (IOException | RuntimeException e) {
            Log.w("ImageExporter", e);
            return null;
        }
    }
}
