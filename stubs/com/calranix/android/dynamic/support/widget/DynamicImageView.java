/* Stand-in for the support library's dynamic image view: an ImageView with a set-up hook that
   subclasses override. */
package com.calranix.android.dynamic.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} that sets itself up in {@link #initialize()}.
 */
public class DynamicImageView extends ImageView {

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    /**
     * Sets up this view: the image is fitted to the centre.
     */
    public void initialize() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
