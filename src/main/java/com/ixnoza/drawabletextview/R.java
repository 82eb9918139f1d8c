package com.ixnoza.drawabletextview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int drawableBottomHeight = 2130969039;

    public static final int drawableBottomWidth = 2130969040;

    public static final int drawableEndHeight = 2130969042;

    public static final int drawableEndWidth = 2130969043;

    public static final int drawableStartHeight = 2130969049;

    public static final int drawableStartWidth = 2130969050;

    public static final int drawableTopHeight = 2130969054;

    public static final int drawableTopWidth = 2130969055;

    public static final int enableCenterDrawables = 2130969072;

    public static final int enableTextInCenter = 2130969075;

    private attr() {
    }
  }

  public static final class styleable {
    public static final int[] DrawableTextView = new int[]{2130969039, 2130969040, 2130969042, 2130969043, 2130969049, 2130969050,
        2130969054, 2130969055, 2130969072, 2130969075};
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
    private styleable() {
    }
  }
}
