/*
 * Shows an agreement web page in a dialog with a title and one confirm button, and reports the
 * user's choice through ProtocolListener. onCreate fills the texts, applies any background chosen
 * earlier, and gives the button focus and focus coloring. It then loads the URL in a
 * JavaScript-enabled WebView, and a loading view stays up until the page finishes or fails. Up and
 * down D-pad presses go to the WebView so the page scrolls while focus stays on the button. The
 * button reports true, and Back or B reports false.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoanProtocolDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private WebView mWebView;
	private Button mConfirm;
	private TextView mTitleView;
	private LinearLayout mLoadingView;
	private String confirmText;
	private String mTitle;
	private String mUrl;
	private ProtocolListener mListener;
	/**
	 * Zero means no custom background; the layout's own background is kept.
	 */
	private int backgroundRes = 0;
	
    public interface ProtocolListener {
        public void onResult(boolean confirmed);
     }

	public LoanProtocolDialog(Context context, ProtocolListener listener, String url, String title, String confirmText) {
		super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
		mContext = context;
		mListener = listener;
		mUrl = url;
		mTitle = title;
		this.confirmText = confirmText;
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(mContext, "ali_de_bd_loan_protocol"));
		LinearLayout root = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ali_de_bd_protocol_root_layout"));
		// Covers setBackgroundRes calls made before onCreate, when the root view did not exist
		// yet.
		if(backgroundRes != 0){
			root.setBackgroundResource(backgroundRes);
		}
		mConfirm = (Button) findViewById(ResourceUtils.getId(mContext, "ali_de_bd_consume_loan_confirm"));
		mConfirm.setText(confirmText);
		mConfirm.setOnClickListener(this);
		mConfirm.setOnFocusChangeListener(new FocusBackgroundListener(mConfirm, getContext()));
		// Focus starts on the confirm button, so on a D-pad device the user can confirm at once
		// while arrows scroll the page.
		mConfirm.requestFocus();
		mTitleView = (TextView) findViewById(ResourceUtils.getId(mContext, "ali_de_bd_protocol_title"));
		mTitleView.setText(mTitle);
		mWebView = (WebView) findViewById(ResourceUtils.getId(mContext, "ali_de_bd_loan_protocol_wv"));
		mLoadingView = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ali_de_bd_loan_loading_view_ll"));
		WebSettings webSettings = mWebView.getSettings();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		//设置为不阻塞网络图片加载
		webSettings.setBlockNetworkImage(false);
		// 辅助WebView处理各种通知，请求事件
		mWebView.setWebViewClient(new WebViewClient() {
			//开始加载网页
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			//完成载入页面
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The loading view is hidden both on finish and on error, so it never stays up
				// after a failed load.
				mLoadingView.setVisibility(View.GONE);
			}
			//加载网页发生错误
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mLoadingView.setVisibility(View.GONE);
			}
		});
		// 加载协议页面
		mWebView.loadUrl(mUrl);
	}

	public void setBackgroundRes(int resId){
		backgroundRes = resId;
		// Before onCreate, findViewById finds no root, so the value is only stored and applied
		// later in onCreate.
		LinearLayout root = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ali_de_bd_protocol_root_layout"));
		if(root != null) {
			root.setBackgroundResource(backgroundRes);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down presses of up or down without Alt are also sent to the WebView; all other
		// keys take the normal dialog path.
		boolean webViewConsumed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!event.isAltPressed()) {
                    	webViewConsumed = mWebView.dispatchKeyEvent(event);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!event.isAltPressed()) {
                    	webViewConsumed = mWebView.dispatchKeyEvent(event);
                    }
                    break;
            }
        }
        
		// The base dispatch runs even when the WebView used the key, and the event counts as
		// handled if either side consumed it.
		return super.dispatchKeyEvent(event) || webViewConsumed;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键或B键：关闭并回调未确认
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B)) {
			// With a listener, the dialog closes first and then reports not confirmed; without
			// one, only the base key handling runs.
			if(mListener != null){
				dismiss();
				mListener.onResult(false);
			}		
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Confirming reports true before dismissing, the reverse of the Back path's order.
	 */
	public void onClick(View v) {
		if(mListener != null){
			mListener.onResult(true);
		}
		dismiss();
	}
	
	protected void onStop() {
		super.onStop();
	}
}
