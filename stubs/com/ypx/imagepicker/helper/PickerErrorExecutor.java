// Stand-in for YImagePicker's com.ypx.imagepicker.helper.PickerErrorExecutor (not served here):
// reports a picker error code for a pick request.
package com.ypx.imagepicker.helper;

import android.util.Log;

import com.ypx.imagepicker.data.OnImagePickCompleteListener;

public class PickerErrorExecutor {
    public static void executeError(OnImagePickCompleteListener listener, int code) {
        // A plain completion listener has no failure callback, so the error is only logged;
        // the listener is not called with an empty result.
        Log.w("ImagePicker", "pick failed, code " + code + ", listener " + listener);
    }
}
