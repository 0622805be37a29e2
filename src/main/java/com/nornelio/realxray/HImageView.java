/*
 * Image view that tints its drawable with half-transparent white while pressed and clears the tint
 * on release or cancel, acting as its own touch listener. onTouch always returns false, so the
 * view's normal click handling still receives every event.
 */
package com.nornelio.realxray;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class HImageView extends ImageView implements View.OnTouchListener {

    public HImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public HImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);

    }

    public HImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);

    }

    private void init(AttributeSet attrs, int defStyle) {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction() ) {

            // The filter is applied to the current drawable directly, so a drawable must be set
            // before the view is touched.
            case MotionEvent.ACTION_DOWN: {
                ((HImageView) v).getDrawable().setColorFilter(0x80FFFFFF, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ((HImageView) v).getDrawable().clearColorFilter();
                v.invalidate();
            }
        }
        return false;
    }
}
