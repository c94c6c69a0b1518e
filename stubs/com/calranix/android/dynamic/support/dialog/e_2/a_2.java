/* Stand-in for the support library's alert dialog builder: title, message, optional view and up to
 * three buttons, made into an AppCompat AlertDialog. */
package com.calranix.android.dynamic.support.dialog.e_2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class a_2 {

    /** The dialog's parts. */
    public static class P {
        public CharSequence e;
        public CharSequence g;
        public View view;
        CharSequence positive;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negative;
        DialogInterface.OnClickListener negativeListener;
        CharSequence neutral;
        DialogInterface.OnClickListener neutralListener;
    }

    public final Context context;
    public final P a = new P();

    public a_2(Context context) {
        this.context = context;
    }

    /** Positive button. */
    public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
        a.positive = text;
        a.positiveListener = listener;
        return this;
    }

    /** Negative button. */
    public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
        a.negative = text;
        a.negativeListener = listener;
        return this;
    }

    /** Neutral button. */
    public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
        a.neutral = text;
        a.neutralListener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(a.e)
                .setMessage(a.g);
        if (a.view != null) {
            builder.setView(a.view);
        }
        if (a.positive != null) {
            builder.setPositiveButton(a.positive, a.positiveListener);
        }
        if (a.negative != null) {
            builder.setNegativeButton(a.negative, a.negativeListener);
        }
        if (a.neutral != null) {
            builder.setNeutralButton(a.neutral, a.neutralListener);
        }
        return builder.create();
    }
}
