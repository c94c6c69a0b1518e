/* Stand-in for the support library's shortcut model (the fields of a launcher shortcut, as
   androidx ShortcutInfoCompat holds them). */
package shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutData {

    public Context context;
    public String id;
    public CharSequence shortLabel;
    public CharSequence longLabel;
    public IconCompat icon;
    public Intent[] intents;
    public PersistableBundle extras;
}
