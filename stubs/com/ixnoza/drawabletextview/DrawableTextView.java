// Stand-in for DrawableTextView (com.ixnoza.drawabletextview, whose R class is in the first commit;
// the library itself is not published): a TextView whose compound drawables take the sizes of
// app:drawable{Start,Top,End,Bottom}{Width,Height}, and that can centre its start (or top) drawable
// together with the text (app:enableCenterDrawables) or keep the text itself at the centre
// (app:enableTextInCenter). Its attributes come through the given R.
package com.ixnoza.drawabletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DrawableTextView extends TextView {
    private static final int[][] SIZE_ATTRS = {
            {R.styleable.DrawableTextView_drawableStartWidth, R.styleable.DrawableTextView_drawableStartHeight},
            {R.styleable.DrawableTextView_drawableTopWidth, R.styleable.DrawableTextView_drawableTopHeight},
            {R.styleable.DrawableTextView_drawableEndWidth, R.styleable.DrawableTextView_drawableEndHeight},
            {R.styleable.DrawableTextView_drawableBottomWidth, R.styleable.DrawableTextView_drawableBottomHeight}};

    protected boolean enableCenterDrawables;
    protected boolean enableTextInCenter;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        Drawable[] drawables = getCompoundDrawablesRelative();
        for (int side = 0; side < 4; side++) {
            Drawable d = drawables[side];
            if (d != null) {
                int width = a.getDimensionPixelSize(SIZE_ATTRS[side][0], d.getBounds().width());
                int height = a.getDimensionPixelSize(SIZE_ATTRS[side][1], d.getBounds().height());
                d.setBounds(0, 0, width, height);
            }
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        enableCenterDrawables = a.getBoolean(R.styleable.DrawableTextView_enableCenterDrawables, false);
        enableTextInCenter = a.getBoolean(R.styleable.DrawableTextView_enableTextInCenter, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (enableCenterDrawables || enableTextInCenter) {
            Drawable[] drawables = getCompoundDrawablesRelative();
            int padding = getCompoundDrawablePadding();
            if (drawables[0] != null) { // [drawable][padding][text], moved to the middle
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                float text = getPaint().measureText(getText().toString());
                float lead = drawables[0].getBounds().width() + padding;
                float room = getWidth() - getPaddingLeft() - getPaddingRight();
                canvas.translate(enableTextInCenter ? (room - text) / 2 - lead : (room - text - lead) / 2, 0);
            } else if (drawables[1] != null) { // the same, top down
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                float text = getLineHeight() * Math.max(1, getLineCount());
                float lead = drawables[1].getBounds().height() + padding;
                float room = getHeight() - getPaddingTop() - getPaddingBottom();
                canvas.translate(0, enableTextInCenter ? (room - text) / 2 - lead : (room - text - lead) / 2);
            }
        }
        super.onDraw(canvas);
    }
}
