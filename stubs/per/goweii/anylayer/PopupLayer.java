// Stand-in for AnyLayer's PopupLayer (per.goweii.anylayer, not served by any registry): a dialog
// layer whose content stands against a target view instead of at a gravity.
package per.goweii.anylayer;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

public class PopupLayer extends DialogLayer {
    private final View target;
    private Align.Horizontal horizontal = Align.Horizontal.CENTER;
    private Align.Vertical vertical = Align.Vertical.BELOW;
    private boolean inside;
    private float offsetX;

    PopupLayer(Activity activity, View target) {
        super(activity);
        this.target = target;
    }

    /** inside: the content is kept within the window. */
    public PopupLayer align(Align.Direction direction, Align.Horizontal horizontal, Align.Vertical vertical, boolean inside) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.inside = inside;
        return this;
    }

    public PopupLayer offsetXdp(float dp) {
        offsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
        return this;
    }

    /** false: the content may draw beyond the layer's bounds (while it animates). */
    public PopupLayer contentClip(boolean clip) {
        container.setClipChildren(clip);
        return this;
    }

    /** false: touches outside the content reach the views below. */
    public PopupLayer outsideInterceptTouchEvent(boolean intercept) {
        outsideInterceptTouchEvent = intercept;
        return this;
    }

    public PopupLayer outsideTouchedToDismiss(boolean dismiss) {
        cancelableOnTouchOutside = dismiss;
        return this;
    }

    @Override
    void placeContent(View content) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        container.getLocationInWindow(origin);
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = (horizontal == Align.Horizontal.CENTER ? left + (target.getWidth() - width) / 2
                : left + target.getWidth() - width) + Math.round(offsetX);
        int y = vertical == Align.Vertical.ABOVE ? top - height : top + target.getHeight();
        if (inside) {
            x = Math.max(0, Math.min(x, container.getWidth() - width));
            y = Math.max(0, Math.min(y, container.getHeight() - height));
        }
        content.layout(x, y, x + width, y + height);
    }
}
