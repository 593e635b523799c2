// Stand-in for YImagePicker's com.ypx.imagepicker.presenter.IPickerPresenter (not served here):
// the app-supplied presenter; the picker uses it to show tips.
package com.ypx.imagepicker.presenter;

import android.content.Context;

public interface IPickerPresenter {
    void tip(Context context, String msg);
}
