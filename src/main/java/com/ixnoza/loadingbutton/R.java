package com.ixnoza.loadingbutton;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int disableClickOnLoading = 2130969022;

    public static final int drawableBottomHeight = 2130969039;

    public static final int drawableBottomWidth = 2130969040;

    public static final int drawableEndHeight = 2130969042;

    public static final int drawableEndWidth = 2130969043;

    public static final int drawableStartHeight = 2130969049;

    public static final int drawableStartWidth = 2130969050;

    public static final int drawableTopHeight = 2130969054;

    public static final int drawableTopWidth = 2130969055;

    public static final int enableCenterDrawables = 2130969072;

    public static final int enableShrink = 2130969074;

    public static final int enableTextInCenter = 2130969075;

    public static final int endCompleteDrawable = 2130969076;

    public static final int endDrawableAppearTime = 2130969077;

    public static final int endDrawableDuration = 2130969078;

    public static final int endFailDrawable = 2130969079;

    public static final int loadingDrawableColor = 2130969396;

    public static final int loadingDrawablePosition = 2130969397;

    public static final int loadingEndDrawableSize = 2130969398;

    public static final int restoreTextWhenEnd = 2130969720;

    public static final int shrinkDuration = 2130969792;

    private attr() {
    }
  }

  public static final class id {
    public static final int Bottom = 2131296266;

    public static final int End = 2131296278;

    public static final int Start = 2131296305;

    public static final int Top = 2131296312;

    private id() {
    }
  }

  public static final class styleable {
    public static final int[] DrawableTextView = new int[]{2130969039, 2130969040, 2130969042, 2130969043, 2130969049, 2130969050,
        2130969054, 2130969055, 2130969072, 2130969075};
    public static final int[] LoadingButton = new int[]{2130969022, 2130969074, 2130969076, 2130969077, 2130969078, 2130969079,
        2130969396, 2130969397, 2130969398, 2130969720, 2130969792};
    public static final int DrawableTextView_drawableBottomHeight = 0;
    public static final int DrawableTextView_drawableBottomWidth = 1;
    public static final int DrawableTextView_drawableEndHeight = 2;
    public static final int DrawableTextView_drawableEndWidth = 3;
    public static final int DrawableTextView_drawableStartHeight = 4;
    public static final int DrawableTextView_drawableStartWidth = 5;
    public static final int DrawableTextView_drawableTopHeight = 6;
    public static final int DrawableTextView_drawableTopWidth = 7;
    public static final int DrawableTextView_enableCenterDrawables = 8;
    public static final int DrawableTextView_enableTextInCenter = 9;
    public static final int LoadingButton_disableClickOnLoading = 0;
    public static final int LoadingButton_enableShrink = 1;
    public static final int LoadingButton_endCompleteDrawable = 2;
    public static final int LoadingButton_endDrawableAppearTime = 3;
    public static final int LoadingButton_endDrawableDuration = 4;
    public static final int LoadingButton_endFailDrawable = 5;
    public static final int LoadingButton_loadingDrawableColor = 6;
    public static final int LoadingButton_loadingDrawablePosition = 7;
    public static final int LoadingButton_loadingEndDrawableSize = 8;
    public static final int LoadingButton_restoreTextWhenEnd = 9;
    public static final int LoadingButton_shrinkDuration = 10;
    private styleable() {
    }
  }
}
