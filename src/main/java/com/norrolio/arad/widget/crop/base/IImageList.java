package com.norrolio.arad.widget.crop.base;

import android.os.Parcelable;

/**
 * Interface for accessing a list of images.
 */
public interface IImageList extends Parcelable {
}
