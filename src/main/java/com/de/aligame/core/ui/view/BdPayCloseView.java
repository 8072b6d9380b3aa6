/*
 * A close-confirmation panel. After inflation it finds its confirm layout, confirm text, confirm
 * button and success text inside the close container. startCountdown swaps the confirm layout for
 * the success text while a short timer keeps the confirm button disabled. When the timer ends, the
 * button becomes clickable, focusable and focused, and a click goes to the CloseClickListener
 * given to setClickListener.
 */
package com.de.aligame.core.ui.view;

import galritix.CloseClickListener;
import galritix.FocusBackgroundListener;
import galritix.ResourceUtils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BdPayCloseView extends FrameLayout {

    private CloseClickListener clickListener;
    private Context context;

    private View closeView;

    private LinearLayout confirmLayout;
    private TextView confirmText;
    private Button confirmButton;
    private TextView successText;

    private ConfirmCountdown countdown;
    private boolean counting;

    public BdPayCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups need the inflated hierarchy, so they run here and not in the
        // constructor; every method that touches the child views depends on this having run.
        initViews();
    }

    private void initViews() {
        closeView = findViewById(getResId("ali_de_bd_close"));
        confirmLayout = (LinearLayout) closeView.findViewById(getResId("ali_de_bd_close_confirm_layout"));
        confirmText = (TextView) closeView.findViewById(getResId("ali_de_bd_close_confirm_text"));
        confirmButton = (Button) closeView.findViewById(getResId("ali_de_bd_close_confirm_button"));
        successText = (TextView) closeView.findViewById(getResId("ali_de_bd_close_confirm_success"));

        confirmButton.setOnFocusChangeListener(new FocusBackgroundListener(confirmButton, getContext()));
    }

    /**
     * Drives the confirm button: each tick keeps it disabled and shows the time left, and the
     * finish restores the plain label and hands it focus.
     */
    class ConfirmCountdown extends CountDownTimer {
        public ConfirmCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            confirmButton.setText(getStringRes("ali_de_bd_string_consume_close_confirm_time"));
            confirmButton.setClickable(true);
            confirmButton.setFocusable(true);
            confirmButton.requestFocus();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            confirmButton.setClickable(false);
            confirmButton.setFocusable(false);
            // The seconds come from integer division, so 950 ms left shows 0 and only a value of
            // 1000 or more shows 1; the number is put in parentheses after the label.
            confirmButton.setText(getStringRes("ali_de_bd_string_consume_close_confirm_time") + "\u0028" + millisUntilFinished / 1000  + "秒" + "\u0029");
        }
    }

    public void startCountdown() {
        confirmLayout.setVisibility(GONE);
        successText.setVisibility(VISIBLE);

        // Cancelling first keeps an earlier timer from firing its onFinish on the same button
        // after the new one starts.
        if (countdown != null) {
            countdown.cancel();
        }
        // One second in total, ticking every 100 ms. Each call replaces the running timer.
        countdown = new ConfirmCountdown(1000, 100);
        countdown.start();

        counting = true;
    }

    /**
     * 获取点击事件的监听器
     */
    public CloseClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 设置点击事件的监听器
     */
    public void setClickListener(CloseClickListener clickListener) {
        this.clickListener = clickListener;
        // Needs initViews to have run, since confirmButton is assigned only there.
        confirmButton.setOnClickListener(clickListener);
    }

    protected int getResId(String resName) {
        return ResourceUtils.getId(getContext(), resName);
    }

    protected String getStringRes(String resName) {
        return getResources().getString(getStringId(resName));
    }

    protected int getStringId(String resName) {
        return ResourceUtils.getStringId(getContext(), resName);
    }
}
