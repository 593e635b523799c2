/*
 * Shows one poster chosen from the launch extras and lets the user share it as an image.
 * beforeSetContentView maps the name in defaultParam1 to a poster fragment. initView sets up the
 * header and adds that fragment to the content frame. The share button renders the frame to a
 * bitmap, compresses it and hands it to ShareActivity through the static CommonUtils.sharePicture.
 * currentFragment is assigned only in beforeSetContentView, so that step must run before initView
 * for a poster to appear.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment1;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment2;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment3;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment4;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment5;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment6;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment7;

import base.BaseActivity;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import com.uber.autodispose.ObservableSubscribeProxy;
import butterknife.internal.DebouncingOnClickListener;

import com.common.helper.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PosterContentActivity extends BaseActivity {

  public Fragment currentFragment;
  /**
   * Starts empty and is replaced by the defaultParam1 extra, which may be null when the key is
   * absent.
   */
  public String posterName = "";

  @BindView(R.id.iv_back_btn) public ImageView backBtnIv;
  @BindView(R.id.actv_title_content) public AppCompatTextView titleTv;
  @BindView(R.id.rl_right_btn) public RelativeLayout rightLayout;
  @BindView(R.id.fl_poster_content) public FrameLayout contentFl;

  @Override
  public int getLayoutId() {
    return R.layout.activity_poster_content;
  }

  @Override
  public void initView() {
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setLightMode(this);

    backBtnIv.setOnClickListener(v -> finish());
    titleTv.setText("海报");
    // Define Right Layout Configure
    int dp40 = AppUtils.dp(40);
    int dp10 = AppUtils.dp(10);
    ImageView rightIv = new ImageView(this);
    rightIv.setImageResource(R.drawable.ic_poster_share);
    rightIv.setPadding(dp10, dp10, dp10, dp10);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp40, dp40);
    rightIv.setLayoutParams(params);
    rightLayout.addView(rightIv);
    rightLayout.setVisibility(View.VISIBLE);

    // Null when the poster name matched none of the known names, in which case the frame stays
    // empty.
    if (currentFragment != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.fl_poster_content, currentFragment);
      transaction.commit();
    }

    rightLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The dialog is shown before the work starts and is hidden in both the result consumer and
        // the error consumer.
        toggleProgressDialog(true);
        // A single placeholder item drives the capture exactly once through map.
        Observable<String> placeObs = Observable.just("");
        Function<String, byte[]> captureFun = new Function<String, byte[]>() {
          @Override
          public byte[] apply(String s) throws Exception {
            // capture the poster content as a compressed bitmap
            View layout = contentFl;
            layout.setDrawingCacheEnabled(true);
            layout.buildDrawingCache();
            // Runs on the main thread because of subscribeOn, as views may only be measured, laid
            // out and drawn there.
            layout.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(layout.getHeight(), View.MeasureSpec.EXACTLY));
            // Measuring with EXACTLY at the current width and height keeps the size unchanged, and
            // layout places the view at its current x and y.
            layout.layout((int) layout.getX(), (int) layout.getY(), (int) layout.getX() + layout.getMeasuredWidth(),
                    (int) layout.getY() + layout.getMeasuredHeight());
            // Crops the drawing cache to the measured size. A frame of zero size yields no cache,
            // and the exception that follows reaches the error consumer.
            Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache(), 0, 0, layout.getMeasuredWidth(),
                    layout.getMeasuredHeight());
            layout.setDrawingCacheEnabled(false);
            layout.destroyDrawingCache();
            return CommonUtils.compressBitmap(bitmap);
          }
        };
        Consumer<byte[]> callback = new Consumer<byte[]>() {
          @Override
          public void accept(byte[] bytes) throws Exception {
            toggleProgressDialog(false);
            // Null bytes skip sharing after the dialog is hidden. Otherwise the bytes are decoded
            // back into a bitmap stored in the static CommonUtils.sharePicture, and ShareActivity
            // opens with shareCustomPic set to true.
            if (bytes != null) {
              CommonUtils.sharePicture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
              Bundle bundle = new Bundle();
              bundle.putBoolean("shareCustomPic", true);
              launchActivityWithExtras(ShareActivity.class, bundle);
            }
          }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            toggleProgressDialog(false);
            // Any exception from capture or compression ends here with a short toast and a logged
            // error.
            AppUtils.showToast("生成分享图片失败", Toast.LENGTH_SHORT);
            AppUtils.logError("压缩分享海报出错", throwable);
          }
        };
        ObservableSubscribeProxy<byte[]> subscribeProxy;
        // subscribeOn and observeOn both use the main thread, so capture and delivery run there.
        // The chain passes through AppUtils.autoDisposeMain for this activity to get the
        // AutoDispose proxy that subscribes.
        subscribeProxy = placeObs.map(captureFun)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AppUtils.autoDisposeMain(PosterContentActivity.this));
        subscribeProxy.subscribe(callback, error);
      }
    });
  }

  @Override
  public void beforeSetContentView() {
    // Reads the extras before the content view is set; without extras no fragment is made.
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      posterName = bundle.getString("defaultParam1");
      if (!CommonUtils.isNullOrEmpty(posterName)) {
        // Each of the seven names selects one of the seven poster fragments, which is given
        // setForFunction(false). Any other name leaves currentFragment null.
        if ("春节".equals(posterName)) {
          currentFragment = new PosterContentFragment1();
          ((PosterContentFragment1) currentFragment).setForFunction(false);
        } else if ("元旦节".equals(posterName)) {
          currentFragment = new PosterContentFragment2();
          ((PosterContentFragment2) currentFragment).setForFunction(false);
        } else if ("清明节".equals(posterName)) {
          currentFragment = new PosterContentFragment3();
          ((PosterContentFragment3) currentFragment).setForFunction(false);
        } else if ("劳动节".equals(posterName)) {
          currentFragment = new PosterContentFragment4();
          ((PosterContentFragment4) currentFragment).setForFunction(false);
        } else if ("端午节".equals(posterName)) {
          currentFragment = new PosterContentFragment5();
          ((PosterContentFragment5) currentFragment).setForFunction(false);
        } else if ("国庆节".equals(posterName)) {
          currentFragment = new PosterContentFragment6();
          ((PosterContentFragment6) currentFragment).setForFunction(false);
        } else if ("中秋节".equals(posterName)) {
          currentFragment = new PosterContentFragment7();
          ((PosterContentFragment7) currentFragment).setForFunction(false);
        }
      }
    }
  }

  @Override
  public BasePresenter createPresenter() {
    // No presenter is used by this screen.
    return null;
  }
}
