// Stand-in for the ImageViewEx library's ImageViewEx: an ImageView that can fill its width (or
// height) and keep the drawable's aspect ratio for the other side, unless the parent fixes it.
package net.frakbot.imageviewex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ImageViewEx extends ImageView {

    public enum FillDirection {
        NONE, HORIZONTAL, VERTICAL
    }

    private FillDirection mFillDirection = FillDirection.NONE;

    public ImageViewEx(Context context) {
        super(context);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillDirection(FillDirection direction) {
        if (direction != mFillDirection) {
            mFillDirection = direction;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int dw = d == null ? 0 : d.getIntrinsicWidth();
        int dh = d == null ? 0 : d.getIntrinsicHeight();
        if (mFillDirection == FillDirection.NONE || dw <= 0 || dh <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mFillDirection == FillDirection.HORIZONTAL) {
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(w, View.resolveSize(w * dh / dw, heightMeasureSpec));
        } else {
            int h = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(View.resolveSize(h * dw / dh, widthMeasureSpec), h);
        }
    }
}
