// Stand-in for YcCardView (com.zyp.cardview, not served by any registry): a card, here androidx's
// CardView with its card attributes.
package com.zyp.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class YcCardView extends CardView {
    public YcCardView(Context context) {
        super(context);
    }

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
