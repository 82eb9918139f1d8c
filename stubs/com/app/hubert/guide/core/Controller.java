// Stand-in for NewbieGuide's Controller (com.app.hubert.guide, not served by any registry): shows
// a guide over the activity's window, page by page: a dimmed layer with a hole over each
// highlighted view and each page's guide layouts beside them. A tap moves to the next page; after
// the last one, or on remove(), the guide goes.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private static final int DIM = 0xb2000000;

    private final Builder builder;
    private final GuideLayer layer;
    private int page = -1;

    Controller(Builder builder) {
        this.builder = builder;
        layer = new GuideLayer(builder.activity);
        layer.setOnClickListener(v -> showPage(page + 1));
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                remove();
            }
            return true;
        });
    }

    /**
     * Shows without checking the label's count; here Builder.show() does that check, whereas in
     * NewbieGuide Controller.show() is public and checks the count and alwaysShow itself.
     */
    void show() {
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(layer,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layer.requestFocus();
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    /** Takes the guide away; its listener hears onRemoved once. */
    public void remove() {
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(layer);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /**
     * Private in this stub, unlike NewbieGuide, where Controller offers showPage to jump to a
     * page.
     */
    private void showPage(int index) {
        if (index >= builder.pages.size()) {
            remove();
            return;
        }
        page = index;
        layer.removeAllViews();
        layer.guides.clear();
        GuidePage guidePage = builder.pages.get(index);
        for (int i = 0; i < guidePage.getHighLights().size(); i++) {
            RelativeGuide relativeGuide = guidePage.getRelativeGuides().get(i);
            View guide = relativeGuide == null ? null : relativeGuide.inflate(layer);
            if (guide != null) {
                layer.addView(guide);
            }
            layer.guides.add(guide);
        }
        layer.requestLayout();
        layer.invalidate();
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(index);
        }
    }

    /** The full-window layer of the guide. */
    private final class GuideLayer extends FrameLayout {
        final List<View> guides = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        Rect highlight(View target) {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(origin);
            int left = at[0] - origin[0];
            int top = at[1] - origin[1];
            return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            GuidePage guidePage = builder.pages.get(page);
            for (int i = 0; i < guides.size(); i++) {
                if (guides.get(i) != null) {
                    guidePage.getRelativeGuides().get(i).place(guides.get(i), highlight(guidePage.getHighLights().get(i)), this);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM);
            for (View target : builder.pages.get(page).getHighLights()) {
                canvas.drawRect(highlight(target), clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
