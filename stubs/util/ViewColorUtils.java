/* Stand-in for the support library's view colour helper: null-safe setters that colour views
   against a background colour, text/icon/description setters, messages as toasts, and the
   themed shortcut icon. The background given to a view is remembered for its getter. */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.calranix.android.dynamic.support.view.DynamicHeader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Map;
import java.util.WeakHashMap;

import card.SurfaceCard;
import graphics.Drawables;
import theme.AppManager;
import util.ColorUtils;
import widget.ColoredView;

public final class ViewColorUtils {

    /** The background colour given to each view. */
    private static final Map<View, Integer> BACKGROUNDS = new WeakHashMap<>();

    private ViewColorUtils() {}

    // ---- colours

    /**
     * Colours the view to read against {@code color}: text and icons take the contrasting
     * colour, a floating button takes it as its fill with the icon in {@code color}, a card or
     * header keeps it as the colour it is drawn against, other groups pass it to their children.
     */
    public static void setColor(View view, int color) {
        if (view == null) {
            return;
        }
        int tint = ColorUtils.getTintColor(color);

        if (view instanceof SurfaceCard) {
            ((SurfaceCard) view).setContrastWithColor(color);
        } else if (view instanceof DynamicHeader) {
            ((DynamicHeader) view).setContrastWithColor(color);
        } else if (view instanceof FloatingActionButton) {
            ((FloatingActionButton) view).setBackgroundTintList(ColorStateList.valueOf(tint));
            ((FloatingActionButton) view).setImageTintList(ColorStateList.valueOf(color));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(tint);
            ((TextView) view).setHintTextColor(ColorUtils.setAlpha(tint, 0x99));
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(tint));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setColor(group.getChildAt(i), color);
            }
        }
    }

    /** Applies the colour itself: text colour, image tint or background of the view. */
    public static void applyColor(View view, int color) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            setImageTint(view, color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyColor(group.getChildAt(i), color);
            }
        }
    }

    /** A ColoredView's own colour, else {@code defaultColor}. */
    public static int getColor(View view, int defaultColor) {
        return view instanceof ColoredView ? ((ColoredView) view).getColor() : defaultColor;
    }

    /** The colour a ColoredView is drawn against, else {@code defaultColor}. */
    public static int getTintColor(View view, int defaultColor) {
        return view instanceof ColoredView
                ? ((ColoredView) view).getContrastWithColor() : defaultColor;
    }

    /** Paints the view's background (a card's fill). */
    public static void setBackgroundColor(View view, int color) {
        if (view == null) {
            return;
        }
        BACKGROUNDS.put(view, color);
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /** The background colour given to the view, else {@code defaultColor}. */
    public static int getBackgroundColor(View view, int defaultColor) {
        Integer color = view != null ? BACKGROUNDS.get(view) : null;
        return color != null ? color : defaultColor;
    }

    /** Tints a card's fill. */
    public static void tintBackground(View view, int color) {
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(color);
        }
    }

    /** {@code color} when it reads on {@code against}, else {@code color} shifted towards contrast. */
    public static int getContrastColor(int color, int against) {
        if (ColorUtils.getContrast(color, against) >= 0.3) {
            return color;
        }
        return ColorUtils.isColorDark(against) ? ColorUtils.shiftLight(color, 0.4f)
                : ColorUtils.shiftDark(color, 0.4f);
    }

    /** The colour of a tutorial page: the page colour itself. */
    public static int createIcon(int background, int color, int tint, boolean light) {
        return color;
    }

    /** The tint of a tutorial page: the page tint itself. */
    public static int createImage(int background, int color, int tint, boolean light) {
        return tint;
    }

    /**
     * The shortcut icon: the layered drawable drawn to a bitmap, its background layer in the
     * theme's primary colour and its foreground in the primary tint when {@code theme} is set.
     */
    public static Icon createIcon(Context context, int drawableRes, int backgroundLayerId,
            int foregroundLayerId, boolean theme) {
        Drawable drawable = Drawables.getDrawable(context, drawableRes).mutate();
        if (theme && drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            Drawable background = layers.findDrawableByLayerId(backgroundLayerId);
            Drawable foreground = layers.findDrawableByLayerId(foregroundLayerId);
            if (background != null) {
                background.mutate().setTint(AppManager.getInstance().getTheme().getPrimaryColor());
            }
            if (foreground != null) {
                foreground.mutate().setTint(
                        AppManager.getInstance().getTheme().getTintPrimaryColor());
            }
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 108;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 108;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return Icon.createWithBitmap(bitmap);
    }

    // ---- images

    public static void setImageTint(View view, int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public static void setImageDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    /** Sets the image resource of an image view. */
    public static void setResource(View view, int drawableRes) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        }
    }

    /** Tints an image view with the theme colour of the type (DynamicTheme colour types). */
    public static void setColorType(View view, int colorType) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(
                    AppManager.getInstance().getColorByType(colorType));
        }
    }

    public static void setIcon(ImageView view, Drawable icon) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(icon);
        view.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    // ---- text

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Sets the text of a hint view. */
    public static void setHintText(TextView view, String text) {
        setText(view, text);
    }

    public static void setTitle(TextView view, CharSequence title) {
        setTextOrHide(view, title);
    }

    public static void setSubtitle(TextView view, String subtitle) {
        setTextOrHide(view, subtitle);
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The content description, also shown as the tooltip where the platform has tooltips. */
    public static void setDescription(View view, String description) {
        if (view == null) {
            return;
        }
        view.setContentDescription(description);
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(description);
        }
    }

    // ---- state and listeners

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnLongClickListener(View view, View.OnLongClickListener listener) {
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    // ---- messages

    /** Shows the message as a short toast. */
    public static void showMessage(Activity activity, String message) {
        Context context = activity != null ? activity : AppManager.getInstance().getContext();
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, int stringRes) {
        Context context = activity != null ? activity : AppManager.getInstance().getContext();
        if (context != null) {
            showMessage(activity, context.getString(stringRes));
        }
    }

    public static void showMessageRes(Activity activity, int stringRes) {
        showMessage(activity, stringRes);
    }
}
