/*
 * Presents the welcome terms dialog: a tip naming the app, two links that open
 * PrivacyProtocolActivity for the service or privacy text, and decline and agree buttons that pass
 * the choice to listener. The fragment never dismisses itself or decides anything; whatever owns
 * listener does. listener must be set before either button is tapped, because both clicks call it
 * without a null check.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.activity.PrivacyProtocolActivity;

import com.common.helper.utils.AppUtils;

/**
 * Describe : 隐私协议弹窗
 */
public class ProtocolDialogFragment extends DialogFragment {

    /**
     * A plain field rather than a fragment argument, so a fragment recreated by the system starts
     * with it null.
     */
    public ConfirmCancelListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogActivityTheme replaces the panel theme that STYLE_NO_FRAME would pick.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogActivityTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // against a container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_protocol,
                null);
        TextView welcomeTipTv = view.findViewById(R.id.tv_protocol_welcomeTip);
        TextView serviceProtocolTv = view.findViewById(R.id.tv_protocol_serviceProtocol);
        TextView privacyProtocolTv = view.findViewById(R.id.tv_protocol_privacyProtocol);
        TextView noUsedBtn = view.findViewById(R.id.tv_protocol_noUsedBtn);
        TextView agreeBtn = view.findViewById(R.id.tv_protocol_agree);

        // 设置提示文字
        String tip = String.format(AppUtils.getString(R.string.Protocol_Msg_WelComeTip),
                AppUtils.getString(R.string.app_name));
        // Protocol_Msg_WelComeTip is a format string whose placeholder receives app_name.
        welcomeTipTv.setText(tip);

        // 点击查看服务协议
        serviceProtocolTv.setOnClickListener(view1 -> {
            // getContext returns null once the fragment is detached, so a late tap is dropped
            // instead of starting an activity from nothing.
            if (getContext() == null) {
                return;
            }
            // sendProtocolType 1 asks PrivacyProtocolActivity for the service agreement; the
            // privacy link below sends 0.
            Intent intent = new Intent(getContext(), PrivacyProtocolActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("sendProtocolType", 1);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        // 点击查看隐私协议
        privacyProtocolTv.setOnClickListener(view12 -> {
            if (getContext() == null) {
                return;
            }
            // Same launch as the service link, only with sendProtocolType 0 for the privacy
            // policy.
            Intent intent = new Intent(getContext(), PrivacyProtocolActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("sendProtocolType", 0);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        // 点击不同意
        noUsedBtn.setOnClickListener(data -> listener.onCancel());

        // 点击同意
        agreeBtn.setOnClickListener(data -> listener.onConfirm());

        return view;
    }

}
