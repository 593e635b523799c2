/*
 * Base fragment that mirrors the activity base for the lifetime of a fragment's view. onCreateView
 * attaches the presenter, registers on the event bus, inflates and binds the layout, then runs the
 * subclass hooks. onDestroyView reverses the binding, presenter and bus steps. Dialog requests go
 * to the host activity.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.base.BasePresenter;

import com.common.helper.utils.AppUtils;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    public Unbinder unbinder;
    public T presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 每次创建视图前都要调用这句代码
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        EventBusHelper.register(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        afterInitViews();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void afterInitViews(){
    }

    public abstract T createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (presenter != null) {
            presenter.detachView();
        }
        // Balances the register in onCreateView, so a view recreated later registers once again
        // rather than twice.
        EventBusHelper.unregister(this);
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            AppUtils.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    ////////////////////////////////////////////////
    //// 页面跳转相关API
    ////////////////////////////////////////////////
    public void launchActivity(Class activityClass) {
        if (getActivity() != null) {
            Intent i = new Intent(getActivity(), activityClass);
            startActivity(i);
        }
    }

    public void launchActivityWithExtras(Class activityClass, Bundle bundle) {
        if (getActivity() != null) {
            Intent i = new Intent(getActivity(), activityClass);
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requires the host to be a BaseActivity, since both branches cast to it and use its single
     * dialog.
     */
    public void toggleProgressDialog(boolean isShow){
        if(getActivity() == null)return;
        // Hiding is forwarded even when the fragment is not resumed, so a dialog shown earlier can
        // still be dismissed.
        if(isShow){
            // 页面未进入resumed状态时不显示
            if(!isResumed())return;
            ((BaseActivity)getActivity()).toggleProgressDialog(isShow);
        }else{
            ((BaseActivity)getActivity()).toggleProgressDialog(isShow);
        }
    }

    @Override
    public void onHiddenChanged(boolean flag) {
    }
}
