/*
 * Binds WebViewActivity's web view and progress bar and wires ib_return to the activity's close
 * method. unbind clears only the two fields.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.webView_progressbar, "field 'webView_progressbar'");
    target.webView_progressbar = finder.castView(view, R.id.webView_progressbar, "field 'webView_progressbar'");
    // ib_return is required even though no field holds it, because the click listener must be
    // attached to it. DebouncingOnClickListener drops rapid repeat taps, so a quick double tap
    // normally calls close only once.
    view = finder.findRequiredView(source, R.id.ib_return, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.webView_progressbar = null;
  }
}
