// Stand-in for YImagePicker's com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig (not served
// here): the options CommonUtils.openImagePicker sets for the multi-pick screen, under the member names
// it uses.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.Set;

public class MultiSelectConfig implements Serializable {
    /** The most items that may be picked. */
    public int b;
    /** Columns of the grid; this stand-in shows a one-column list. */
    public int e;
    /** The types offered; files of other types are not listed. */
    public Set<MimeType> l;
    /** Flags the caller sets on; this stand-in only keeps them. */
    public boolean f_4, k;
    /** A flag the caller sets off; this stand-in only keeps it. */
    public boolean j;
    /** 0 = single pick (a tap returns the item), otherwise multi pick with a Done button. */
    public int w;
    /** Whether videos / images are offered, set from the types. */
    public boolean h, i;
}
