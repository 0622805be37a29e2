/*
 * Image view that scales its drawable to cover the whole view and anchors it at the top centre.
 * updateMatrix takes the larger of the width and height scale factors, so the image fills both
 * dimensions, and places it centred horizontally with its top edge on the view's top. It
 * recomputes when layout changes the frame and whenever a new image is set, but only after the
 * view has been laid out once.
 */
package com.nornelio.realxray;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XRayImageView extends ImageView {
    private Matrix matrix;
    private boolean laidOut;

    public XRayImageView(Context context) {
        super(context);
        init();
    }

    public XRayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
        laidOut = false;
        matrix = new Matrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // super.setFrame returns true only when the frame changed, and only then is the matrix
        // rebuilt for the new size.
        if (super.setFrame(l, t, r, b)) {
            laidOut = true;
            updateMatrix(r - l, b - t);
            return true;
        }
        return false;
    }

    private void updateMatrix(int w, int h) {
        if (!laidOut)
            return;
        Drawable d = getDrawable();
        if (d == null)
            return;

        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        float yscale = (float)h / dh;
        float xscale = (float)w / dw;
        // For example, a 400x600 drawable in a 756x1134 view gives 1.89 for both scales. In a
        // 1000x1134 view it gives 2.5 and 1.89, so the scale is 2.5 and the extra height is cut
        // off at the bottom.
        float scale = Math.max(xscale, yscale);
        float xt = - dw / 2.0f;
        float yt = 0.0f;

        // The drawable is shifted so its horizontal middle sits at x 0, scaled about the origin,
        // then moved to the view's middle. y stays 0, so the top edge stays in place.
        matrix.setTranslate(xt, yt);
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate(w / 2.0f, 0);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateMatrix(getWidth(), getHeight());
    }
}
