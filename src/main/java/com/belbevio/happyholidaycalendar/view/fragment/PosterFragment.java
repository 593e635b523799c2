/*
 * Builds the poster screen: it hides the back button, sets the title, and shows seven poster
 * fragments as swipeable pages in a ViewPager2. The list is built first and assigned to
 * posterFragments. Only then is the adapter attached, and its count and pages read that field each
 * time they are called.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import base.BaseFragment;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment1;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment2;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment3;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment4;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment5;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment6;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment7;

import com.common.helper.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PosterFragment extends BaseFragment {

    @BindView(R.id.iv_back_btn)
    public ImageView backBtnIv;
    @BindView(R.id.actv_title_content)
    public AppCompatTextView titleTv;
    @BindView(R.id.vp_poster_content)
    public ViewPager2 posterContentVp;
    public List<Fragment> posterFragments = new ArrayList<>();

    @Override
    public void initView(View rootView) {
        AppUtils.logInfo("initView()");

        if (getActivity() == null) {
            return;
        }

        // INVISIBLE hides the button but keeps its space in the layout.
        backBtnIv.setVisibility(View.INVISIBLE);
        titleTv.setText("放假海报");

        List<Fragment> results = new ArrayList<>();
        // Each argument comes from new and so is never null, which means all seven are added. The
        // order puts PosterContentFragment2 on page 0 and PosterContentFragment1 on page 1.
        CommonUtils.addIfNotNull(results, new PosterContentFragment2());
        CommonUtils.addIfNotNull(results, new PosterContentFragment1());
        CommonUtils.addIfNotNull(results, new PosterContentFragment3());
        CommonUtils.addIfNotNull(results, new PosterContentFragment4());
        CommonUtils.addIfNotNull(results, new PosterContentFragment5());
        CommonUtils.addIfNotNull(results, new PosterContentFragment6());
        CommonUtils.addIfNotNull(results, new PosterContentFragment7());
        posterFragments = results;

        //构建适配器
        FragmentStateAdapter fsadapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // The count is read live from the field, so it matches the list assigned above.
                return posterFragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // Returns the instance already in the list rather than building a new one.
                return posterFragments.get(position);
            }
        };
        //加载页面
        posterContentVp.setAdapter(fsadapter);
        //是否可以通过滑动手势操作，默认为true
        posterContentVp.setUserInputEnabled(true);
        // 给ViewPager2添加页面变化监听
        posterContentVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_poster;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
