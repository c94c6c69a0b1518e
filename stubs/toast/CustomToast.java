/* Stand-in for the support library's custom toast: a Toast holding the platform toast that is
   shown with the custom view. */
package toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CustomToast extends Toast {

    /** The platform toast that is shown. */
    public final Toast toast;

    public CustomToast(Context context, Toast toast) {
        super(context);
        this.toast = toast;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        toast.setView(view);
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
        toast.setDuration(duration);
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
