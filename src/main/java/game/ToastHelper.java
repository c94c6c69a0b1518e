package game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.calranix.tictactoe.R;

import graphics.ContrastUtils;
import prefs.PrefManager;
import style.ToastStyle;
import theme.AppManager;
import toast.CustomToast;
import util.ColorUtils;
import util.SdkVersion;
import util.ViewColorUtils;

/**
 * A class to show the application toast easily.
 */
public class ToastHelper {

    /**
     * Instance of this class.
     */
    @SuppressLint("StaticFieldLeak")
    public static ToastHelper instance;

    /**
     * Context to show the toast.
     */
    public Context context;

    /**
     * Leaves context null.
     */
    public ToastHelper() {}

    /**
     * ToastHelper constructor to initialize this class.
     *
     * @param context The context to show the toast.
     */
    public ToastHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Get the instance of this class.
     *
     * <p><strong>Note:</strong> This method will be used after initializing
     * this {@link #ToastHelper(Context)} with
     * {@link #initializeInstance(Context)}.
     *
     * @return The instance of this class.
     */
    public synchronized static ToastHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(ToastHelper.class.getSimpleName()
                    + " is not initialized, call initializeInstance(...) method first.");
        }

        return instance;
    }

    /**
     * Initialize {@link #ToastHelper(Context)} to use it globally.
     *
     * @param context The context to initialize the required stuffs.
     *
     * @see #getInstance()
     */
    public synchronized static void initializeInstance(@NonNull Context context) {
        // Checked even though annotated NonNull, since the annotation is not enforced at runtime.
        if (context == null) {
            throw new NullPointerException("Context should not be null.");
        }

        // Later calls keep the first context.
        if (instance == null) {
            instance = new ToastHelper(context);
        }
    }

    /**
     * Show toast with the specified message.
     *
     * @param message Message of the toast.
     * @param icon Icon of the toast.
     */
    public void showToast(String message, Drawable icon) {
        Context context = this.context;
        Toast toast;

        // Fails early if the game settings are not initialized.
        GameSettings.getInstance();

        if (PrefManager.getInstance().getBoolean("pref_settings_toast_theme", true)) {
            int backgroundColor = AppManager.getInstance().getAppTheme().getTintAccentColor();
            int tintColor = AppManager.getInstance().getAppTheme().getAccentColor();

            int iconSize = ToastStyle.iconSize;

            // A finishing activity is swapped for the application context from AppManager, so the
            // toast does not depend on a closing window.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                context = AppManager.getInstance().getContext();
            }

            // From Android 11 custom toast views are not shown from the background, so the
            // platform toast is used without the themed layout.
            if (SdkVersion.isAndroid11()) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                // Text and icon use the adjusted tint-accent color; the card is tinted with the
                // adjusted accent color.
                int color = ColorUtils.adjustColor(backgroundColor);
                int opposite = ColorUtils.adjustColor(tintColor);

                if (ContrastUtils.isEnabled()) {
                    // With contrast enabled, the text color is adjusted against the card color.
                    color = ViewColorUtils.getContrastColor(color, opposite);
                }

                CustomToast customToast = new CustomToast(context, new Toast(context));
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                ViewGroup viewGroup = new LinearLayout(context);

                // The LinearLayout parent only supplies layout params; attachToRoot is false.
                View toastView = layoutInflater.inflate(R.layout.ads_toast, viewGroup, false);
                ImageView toastImage = toastView.findViewById(R.id.ads_toast_icon);
                TextView toastText = toastView.findViewById(R.id.ads_toast_text);
                ViewGroup toastLayout = toastView.findViewById(R.id.ads_toast_card);

                if (icon != null) {
                    // -1 in ToastStyle keeps the layout's icon size.
                    if (iconSize != -1) {
                        toastImage.getLayoutParams().width = iconSize;
                        toastImage.getLayoutParams().height = iconSize;
                        toastImage.requestLayout();
                    }

                    toastImage.setColorFilter(color);
                    toastImage.setImageDrawable(icon);
                } else {
                    toastImage.setVisibility(View.GONE);
                }

                int textSize = ToastStyle.textSize;

                if (textSize != -1) {
                    // The size is given in sp.
                    toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }

                toastText.setTextColor(color);
                toastText.setText(message);
                toastLayout.setAlpha(0.94f);

                if (toastLayout instanceof CardView) {
                    ((CardView) toastLayout).setPreventCornerOverlap(false);
                }

                ViewColorUtils.tintBackground(toastLayout, opposite);
                // Alpha applies to both card and root view, so the card ends up about 0.94 × 0.94
                // ≈ 0.88 opaque.
                toastView.setAlpha(0.94f);

                customToast.toast.setDuration(Toast.LENGTH_SHORT);
                customToast.setView(toastView);

                toast = customToast;
            }
        } else {
            // With the toast theme preference off, the platform toast is used on every version.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }

        toast.show();
    }
}
