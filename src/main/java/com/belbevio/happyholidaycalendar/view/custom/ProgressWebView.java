/*
 * A WebView with a horizontal progress bar drawn inside it. Its own WebChromeClient feeds load
 * progress to the bar and hides it at 100. onScrollChanged moves the bar by the scroll offset so
 * it stays at the top of the visible area. Setting a different WebChromeClient replaces this one
 * and stops the updates.
 */
package com.belbevio.happyholidaycalendar.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belbevio.happyholidaycalendar.R;

public class ProgressWebView extends WebView {
  public ProgressBar progressBar;

  public ProgressWebView(Context context, AttributeSet attrs) {

    super(context, attrs);
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // The height of 8 is in pixels. addView turns these LinearLayout params into AbsoluteLayout
    // params, since WebView extends AbsoluteLayout, and onScrollChanged relies on that cast.
    progressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8));
    Drawable drawable = context.getResources().getDrawable(R.drawable.draw_settingview_progressbar);
    progressBar.setProgressDrawable(drawable);
    addView(progressBar);
    setWebChromeClient(new ProgressChromeClient());
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
    // The bar's position follows the scroll offset. Scrolling 300 px down sets y to 300, which
    // keeps the bar at the viewport's top edge.
    lp.x = l;
    lp.y = t;
    progressBar.setLayoutParams(lp);
    super.onScrollChanged(l, t, oldl, oldt);
  }


  public class ProgressChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // At 100 the bar hides. Any lower value shows it again if hidden and updates it, so a new
      // page load after a finished one brings the bar back.
      if (newProgress == 100) {
        progressBar.setVisibility(GONE);
      } else {
        if (progressBar.getVisibility() == GONE)
          progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(newProgress);
      }
      super.onProgressChanged(view, newProgress);
    }
  }
}
