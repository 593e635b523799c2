package app.util.picker;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The app's presenter for the image picker: the picker's tips are shown as short toasts.
 */
public class ImagePickerHelper implements IPickerPresenter {

    public ImagePickerHelper() {
    }

    /**
     * Same as tip, for callers that hold an Activity rather than a Context.
     */
    public void showTip(Activity activity, String msg) {
        tip(activity, msg);
    }

    @Override
    public void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
