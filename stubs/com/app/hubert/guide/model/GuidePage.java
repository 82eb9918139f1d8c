// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide, not served by any registry): the
// views one page highlights, each with the guide layout shown beside it, if any.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<View> highLights = new ArrayList<>();
    private final List<RelativeGuide> relativeGuides = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLightWithOptions(view, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(view);
        relativeGuides.add(options == null ? null : options.relativeGuide);
        return this;
    }

    public List<View> getHighLights() {
        return highLights;
    }

    /** Beside getHighLights(), index for index; null where a highlight has none. */
    public List<RelativeGuide> getRelativeGuides() {
        return relativeGuides;
    }
}
