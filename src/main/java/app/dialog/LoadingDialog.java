/*
 * Shows a progress dialog inflated from progresspop under the progressDialog style; its text view
 * starts hidden, so a caller wanting a message must make progressText visible itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.happyholidaycalendar.R;

/**
 * Describe : 进度弹窗
 */
public class LoadingDialog extends Dialog {

    public TextView progressText;

    public LoadingDialog(Context context) {
        super(context, R.style.progressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
        setContentView(view);
        progressText = view.findViewById(R.id.progress_txt);
        progressText.setVisibility(View.GONE);
    }

}
