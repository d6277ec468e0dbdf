// Replacement for the SmartImageView library (com.github.snowdream.android.widget), written from
// this app's calls: it is only the declared type of four unused fields of NewGuanLiActivity, so it
// is a plain ImageView.
package com.github.snowdream.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
