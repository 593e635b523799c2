// Stand-in for YImagePicker's com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig (not served
// here): the options CommonUtils.openImagePicker sets for the multi-pick screen, through the library's
// setters.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.Set;

public class MultiSelectConfig implements Serializable {
    /** The most items that may be picked. */
    private int maxCount;
    /** Columns of the grid; this stand-in shows a one-column list. */
    private int columnCount;
    /** The types offered; files of other types are not listed. */
    private Set<MimeType> mimeTypes;
    /** Flags the caller sets; this stand-in only keeps them. */
    private boolean isShowCamera, isSinglePickAutoComplete, isLoadGif;
    /** 0 = single pick (a tap returns the item), otherwise multi pick with a Done button. */
    private int selectMode;
    /** Whether videos / images are offered, set from the types. */
    private boolean isShowVideo, isShowImage;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public Set<MimeType> getMimeTypes() {
        return mimeTypes;
    }

    public void setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
    }

    public void setSinglePickAutoComplete(boolean singlePickAutoComplete) {
        isSinglePickAutoComplete = singlePickAutoComplete;
    }

    public void setLoadGif(boolean loadGif) {
        isLoadGif = loadGif;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public boolean isShowImage() {
        return isShowImage;
    }

    public void setShowImage(boolean showImage) {
        isShowImage = showImage;
    }
}
