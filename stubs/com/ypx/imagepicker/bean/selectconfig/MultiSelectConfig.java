// Stand-in for YImagePicker's com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig (not served
// here): the options CommonUtils.openImagePicker sets for the multi-pick screen.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.Set;

public class MultiSelectConfig implements Serializable {
    /** The most items that may be picked. */
    public int maxCount;
    /** Columns of the grid in the real picker; this stand-in shows a one-column list. */
    public int columnCount;
    /** The types offered; files of other types are not listed. */
    public Set<MimeType> mimeTypes;
    /** Camera entry in the real picker; this stand-in has no camera and only keeps the flag. */
    public boolean showCamera;
    /** Full-screen preview in the real picker; this stand-in only keeps the flag. */
    public boolean preview;
    /** Whether one pick in multi mode completes at once; this stand-in only keeps the flag. */
    public boolean singlePickAutoComplete;
    /** 0 = single pick (a tap returns the item), otherwise multi pick with a Done button. */
    public int selectMode;
    public boolean showVideo;
    public boolean showImage;
}
