/*
 * Every constructor turns on oval drawing, so the image is clipped to an ellipse, which is a
 * circle when the view is square. This holds whether the view is built in code or inflated from
 * layout XML.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆形用户头像。
 */
public class RoundUserImageView extends RoundedImageView {

    public RoundUserImageView(Context context) {
        super(context);
        setOval(true);
    }

    public RoundUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    public RoundUserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOval(true);
    }
}
