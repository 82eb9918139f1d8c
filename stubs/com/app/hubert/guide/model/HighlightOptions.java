// Stand-in for NewbieGuide's HighlightOptions (com.app.hubert.guide, not served by any registry).
package com.app.hubert.guide.model;

public class HighlightOptions {
    final RelativeGuide relativeGuide;

    private HighlightOptions(RelativeGuide relativeGuide) {
        this.relativeGuide = relativeGuide;
    }

    /**
     * Takes only a relative guide, unlike NewbieGuide's builder, which takes more options.
     */
    public static class Builder {
        private RelativeGuide relativeGuide;

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(relativeGuide);
        }
    }
}
