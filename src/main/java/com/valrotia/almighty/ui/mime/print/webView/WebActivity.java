/*
 * Lets the user type an address, load it into the embedded WebView and send the rendered page to
 * the system print service. initView applies the WebView settings and installs a client that keeps
 * navigation inside the view. bindEvent wires the click handler and the keyboard Done action.
 * Printing only runs once the WebView reports a URL, and each print job also inserts a record row
 * holding that URL. The lifecycle overrides forward resume and pause to the WebView and destroy it
 * before the activity goes away.
 */
package com.valrotia.almighty.ui.mime.print.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valrotia.almighty.R;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityWebBinding;
import com.valrotia.almighty.entitys.RecordEntity;
import com.valrotia.almighty.utils.VTBStringUtils;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

public class WebActivity extends BaseActivity<ActivityWebBinding, BasePresenter> {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_web);
    }

    @Override
    public void initView() {
        initWebView();
    }

    @Override
    public void bindEvent() {
        // Every click the binding reports goes to onClickCallback, which dispatches on the view
        // id.
        binding.setOnClickListener(this::onClickCallback);

        //完成键处理
        binding.etUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done or the Enter key loads the typed address and hides the keyboard. Both branches
                // return false, so the editor still runs its default handling afterwards.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL) {
                    startUrl();
                    //隐藏键盘
                    VTBStringUtils.closeSoftKeyboard(mContext);
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        // Only the back button and the print button are handled; clicks from any other id fall
        // through and do nothing.
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_print) {
            // StringUtils.isEmpty is true for both null and "", so this covers a view that has
            // never loaded a page. In that case the user gets a toast and no job or record is
            // created.
            if (StringUtils.isEmpty(binding.webView.getUrl())) {
                ToastUtils.showShort("请先打开网址");
                return;
            }
            // The print job is queued first, then a record of type "3" is stored with the page's
            // current URL. That URL is the one the WebView reports after any in-view redirects,
            // not necessarily the typed text.
            createWebPrintJob(binding.webView);
            RecordEntity recordEntity = new RecordEntity();
            recordEntity.setType("3");
            recordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
            recordEntity.setPath(binding.webView.getUrl());
            DatabaseManager.getInstance(mContext).getRecordDao().insert(recordEntity);
        }
    }

    private void startUrl() {
        // The text is trimmed, so whitespace-only input counts as empty. Otherwise it is passed to
        // loadUrl unchanged, with no scheme added.
        String url = binding.etUrl.getText().toString().trim();
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShort("请先输入地址");
            return;
        }
        binding.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy. This way
        // the binding still holds the view when it is torn down.
        if (binding.webView != null) {
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.webView != null) {
            // Resumes the WebView's processing that onPause suspended.
            binding.webView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (binding.webView != null) {
            // Suspends the WebView's extra processing while the activity is not in the foreground.
            binding.webView.onPause();
            binding.webView.getSettings().setLightTouchEnabled(false);
        }
    }

    /**
     * Steps back one page in the WebView's history and returns true only when the key is BACK and
     * there is history to go back to. Otherwise it returns false, leaving the key to the caller.
     */
    public boolean goBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            }
        }
        return false;
    }

    private void initWebView() {
        binding.webView.setScrollbarFadingEnabled(true);
        binding.webView.requestFocus();
        binding.webView.setFocusable(true);

        binding.webView.setHorizontalScrollBarEnabled(false);
        // Scrollbars draw over the content inside the padding, and the horizontal one is turned
        // off.
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //支持与Javascript之间进行交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //是否可访问本地文件，默认值 true
        webSettings.setAllowFileAccess(false);
        //是否使用 WebView 推荐使用的窗口，默认值 false
        webSettings.setUseWideViewPort(true);
        //是否表示WebView适合于页面加载的概述，默认值false
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存覆盖模式为不使用缓存 加载缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Every load goes to the network and skips the cache, so a reload always fetches the page
        // again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否开启dom存储，默认为false
        webSettings.setDomStorageEnabled(true);
        //是否支持S Geolocation APU
        webSettings.setGeolocationEnabled(true);
        //配置 是否允许webview从URL访问文件数据
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        // Every link the page opens is routed through this client instead of an external browser.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //电话链接交给系统组件处理
                if (url.startsWith("tel:")) {
                    // tel: links become an ACTION_VIEW intent so a system app handles them, while
                    // the WebView stays on its current page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    //自动重定向
                    view.loadUrl(url);
                }

                // Returning true tells the WebView the URL was handled here. For the non-tel case
                // that handling is the loadUrl call into the same view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * 调系统打印机打印
     *
     * @param webView webview
     */
    @SuppressLint("WrongConstant")
    private void createWebPrintJob(WebView webView) {
        // The job name is the app name followed by " Document", and the same string names both the
        // adapter and the job.
        PrintManager printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        // The adapter prints whatever page the WebView holds at this moment.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        // 创建一个打印请求
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

}
