// Stand-in for YImagePicker's com.ypx.imagepicker.bean.PickerError (not served here):
// codes the picker reports when it cannot run.
package com.ypx.imagepicker.bean;

public enum PickerError {
    /** No media type is left to pick from. */
    MIMETYPES_EMPTY(-26883);

    private final int code;

    PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
