/*
 * A simple dialog panel with a title, a subtitle and one confirm button, each filled by
 * showContent and hidden when its text is empty. Pressing the button hides the dialog container
 * first and then passes the click to the listener set through setConfirmListener, if there is one.
 */
package com.de.aligame.core.ui.view;

import galritix.FocusBackgroundListener;
import galritix.ResourceUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.api.StringUtils;

public class BdPayCommonDialogView extends FrameLayout {

    private LinearLayout accountLayout;
    private TextView titleText;
    private TextView balanceText;
    private Button confirmButton;

    private View dialogView;

    private OnClickListener confirmListener = null;

    public BdPayCommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be set or replaced at any time, because the button's own click handler reads this field
     * on each click; null means a click only hides the dialog.
     */
    public void setConfirmListener(OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        dialogView = findViewById(getResId("ali_de_bd_common_dialog"));
        accountLayout = (LinearLayout) dialogView.findViewById(getResId("ali_de_bd_consume_account_ll"));
        titleText = (TextView) dialogView.findViewById(getResId("ali_de_bd_consume_account_title"));
        balanceText = (TextView) dialogView.findViewById(getResId("ali_de_bd_consume_account_balance"));
        confirmButton = (Button) dialogView.findViewById(getResId("ali_de_bd_baodian_consume_1"));
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden before the listener runs, so a listener that shows the
                // dialog again is not undone.
                dialogView.setVisibility(GONE);
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        confirmButton.setOnFocusChangeListener(new FocusBackgroundListener(confirmButton, getContext()));
    }

    public void showContent(String title, String subTitle, String buttonTitle) {
        if (!StringUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }

        if (!StringUtils.isEmpty(subTitle)) {
            balanceText.setText(subTitle);
            balanceText.setVisibility(VISIBLE);
        } else {
            balanceText.setVisibility(GONE);
        }

        // Only a shown button takes focus, so with an empty button title the focus stays wherever
        // it was.
        if (!StringUtils.isEmpty(buttonTitle)) {
            confirmButton.setVisibility(VISIBLE);
            confirmButton.setText(buttonTitle);
            confirmButton.requestFocus();
        } else {
            confirmButton.setVisibility(GONE);
        }
    }

    /**
     * Resolves an id by resource name through ResourceUtils, so layout ids are looked up at run
     * time.
     */
    protected int getResId(String resName) {
        return ResourceUtils.getId(getContext(), resName);
    }
}
