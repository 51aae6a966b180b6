// Stand-in for com.just.agentweb.AgentWeb (AgentWeb 4.x, not served by any registry).
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView placed in a given parent, with a thin progress bar on top (the default indicator),
 * links opened in the same WebView, back key walking the history, and lifecycle calls passed on.
 */
public class AgentWeb {

    /** What the activity forwards from its own lifecycle. */
    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private final WebView webView;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(final ViewGroup container, final WebView webView) {
        this.webView = webView;
        this.webLifeCycle = new WebLifeCycle() {
            @Override
            public void onPause() {
                // Only this WebView is paused; AgentWeb's default lifecycle also calls
                // pauseTimers, which pauses the JavaScript timers of every WebView.
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
                container.removeAllViews();
                webView.destroy();
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Back key: go back in the WebView history when there is one (true), else false. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // The real method first leaves a full-screen video, if one is showing, before walking the
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(activity, parent, layoutParams);
        }
    }

    public static final class IndicatorBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(activity, parent, layoutParams, true);
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private final boolean indicator;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams, boolean indicator) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
            this.indicator = indicator;
        }

        /** Builds the WebView (and indicator) and adds them to the parent. */
        public PreAgentWeb createAgentWeb() {
            FrameLayout container = new FrameLayout(activity);
            WebView webView = new WebView(activity);
            container.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = null;
            if (indicator) {
                progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                progressBar.setVisibility(View.GONE);
                int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
                container.addView(progressBar, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            parent.addView(container, layoutParams);
            return new PreAgentWeb(container, webView, progressBar);
        }
    }

    public static final class PreAgentWeb {
        private final ViewGroup container;
        private final WebView webView;
        private final ProgressBar progressBar;
        private boolean ready;

        PreAgentWeb(ViewGroup container, WebView webView, ProgressBar progressBar) {
            this.container = container;
            this.webView = webView;
            this.progressBar = progressBar;
        }

        /** Applies the settings and clients: JavaScript and DOM storage on, pages kept in this WebView. */
        public PreAgentWeb ready() {
            if (ready) {
                return this;
            }
            ready = true;
            // Only JavaScript and DOM storage are set here; AgentWeb's default settings also
            // configure caching and zoom.
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // This client only drives the progress bar; the real default client also hands tel:
            // and other non-web links to other apps.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    showProgress(0);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    showProgress(100);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    showProgress(newProgress);
                }
            });
            return this;
        }

        private void showProgress(int progress) {
            if (progressBar == null) {
                return;
            }
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }

        /** Loads the URL (nothing when it is empty). */
        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
            return new AgentWeb(container, webView);
        }
    }
}
