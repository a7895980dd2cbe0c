package com.norrolio.arad.widget.crop;

public final class R {

  public static final class drawable {

    public static final int ic_launcher = 0x7f020116;
    public static final int camera_crop_height = 0x7f0200ae;
    public static final int camera_crop_width = 0x7f0200af;
    public static final int indicator_autocrop = 0x7f02012c;
  }

  public static final class layout {

    public static final int crop_selector = 0x7f03003d;
    public static final int cropimage = 0x7f03003e;
  }

  public static final class id {

    public static final int discard = 0x7f06010e;
    public static final int image = 0x7f060086;
    public static final int iv_icon = 0x7f06010b;
    public static final int save = 0x7f06010d;
    public static final int tv_name = 0x7f06010c;
  }

}
