/* Stand-in for the support library's alert dialog builder: title, message, optional view and up to
 * three buttons, made into an AppCompat AlertDialog. */
package com.calranix.android.dynamic.support.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Gathers title, message, view and up to three buttons in Params; create() copies them into an
 * AppCompat AlertDialog.Builder, adding the view or a button only when it is set, so a null button
 * text leaves that button out.
 */
public class AlertDialogBuilder {

    /** The dialog's parts. */
    public static class Params {
        public CharSequence title;
        public CharSequence message;
        public View view;
        CharSequence positive;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negative;
        DialogInterface.OnClickListener negativeListener;
        CharSequence neutral;
        DialogInterface.OnClickListener neutralListener;
    }

    public final Context context;
    public final Params params = new Params();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /** Positive button. */
    public AlertDialogBuilder setPositiveButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        params.positive = text;
        params.positiveListener = listener;
        return this;
    }

    /** Negative button. */
    public AlertDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        params.negative = text;
        params.negativeListener = listener;
        return this;
    }

    /** Neutral button. */
    public AlertDialogBuilder setNeutralButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        params.neutral = text;
        params.neutralListener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message);
        if (params.view != null) {
            builder.setView(params.view);
        }
        if (params.positive != null) {
            builder.setPositiveButton(params.positive, params.positiveListener);
        }
        if (params.negative != null) {
            builder.setNegativeButton(params.negative, params.negativeListener);
        }
        if (params.neutral != null) {
            builder.setNeutralButton(params.neutral, params.neutralListener);
        }
        return builder.create();
    }
}
