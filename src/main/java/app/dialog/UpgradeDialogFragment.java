/*
 * Shows an upgrade prompt with the new version prefixed by V, optional release notes and cancel
 * and confirm buttons forwarded to listener. Callers set version, detail and listener before the
 * view is built, since onCreateView reads them once; later changes do not update the shown text.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belbevio.happyholidaycalendar.R;

import util.CommonUtils;

public class UpgradeDialogFragment extends DialogFragment {

    public String version;         // 新版本编码
    public ConfirmCancelListener listener;
    /**
     * Release notes; when null or empty the detail view keeps whatever text the layout gives it.
     */
    public String detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's dialog theme replaces the panel theme that STYLE_NO_FRAME would pick.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogActivityTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_upgrade,
                null);
        TextView versionTv = view.findViewById(R.id.tv_upgrade_dialog_version);
        TextView detailTv = view.findViewById(R.id.tv_upgrade_dialog_detail);
        TextView cancelBtn = view.findViewById(R.id.tv_upgrade_dialog_cancelBtn);
        TextView confirmBtn = view.findViewById(R.id.tv_upgrade_dialog_confirmBtn);
        versionTv.setText("V" + version);
        if (!CommonUtils.isNullOrEmpty(detail)) {
            detailTv.setText(detail);
        }
        // Neither button dismisses this fragment; the listener is expected to do it, as the two
        // upgrade listeners do.
        cancelBtn.setOnClickListener(data -> listener.onCancel());
        confirmBtn.setOnClickListener(data -> listener.onConfirm());
        return view;
    }

    /**
     * Setters only store the value; they have no effect on a view already created.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }
}
