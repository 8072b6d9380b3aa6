/*
 * A consume screen with an account title and balance, up to five action buttons, an optional
 * reason line, and an award area with delivery addresses. showAccountInfo fills it before paying
 * and showPayResult fills it after. Each sorts the ActionItems, binds item i to button slot i
 * through ItemBinder, and collects the shown text views and bound buttons for setAnimOn to
 * animate. For a result with code 200, showAward picks the award text by promotion type and adds
 * actions to the PayResult. Once addresses are shown, dispatchKeyEvent lets the left and right
 * keys step through them.
 */
package com.de.aligame.core.ui.view;

import galritix.ActionItem;
import galritix.AccountInfo;
import galritix.FocusBackgroundListener;
import galritix.ItemBinder;
import galritix.PayResult;
import galritix.ResourceUtils;
import galritix.StaggerAnimator;
import galritix.TextFormatter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.core.api.StringUtils;
import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.internal.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BdPayCommonView extends FrameLayout {

    private View consumeView;

    private LinearLayout accountLayout;
    private TextView accountTitle;
    private TextView accountBalance;

    private TextView reasonText;

    private View button1;
    private View button2;
    private View button3;
    private View button4;
    private View button5;
    /**
     * The five slots in fixed order; item i of a sorted list always goes to buttons.get(i).
     */
    private List<View> buttons = new ArrayList<View>();
    /**
     * Only the slots that received an item, in binding order; setAnimOn animates these after
     * textViews.
     */
    private List<View> selectedButtons = new ArrayList<View>();

    private List<View> textViews = new ArrayList<View>();

    private LinearLayout awardLayout;
    private LinearLayout addressLayout;

    /**
     * Set only when showAward shows the address layout; dispatchKeyEvent ignores the arrow keys
     * until then.
     */
    private boolean hasAddress;

    /**
     * Index into addresses of the address on screen, kept between 0 and addresses.size() - 1 by
     * dispatchKeyEvent.
     */
    private int addressIndex;

    private List<DeliveryAddressVO> addresses;

    public BdPayCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        consumeView = findViewById(getResId("ali_de_bd_consume"));

        accountLayout = (LinearLayout) consumeView.findViewById(getResId("ali_de_bd_consume_account_ll"));
        accountTitle = (TextView) consumeView.findViewById(getResId("ali_de_bd_consume_account_title"));
        accountBalance = (TextView) consumeView.findViewById(getResId("ali_de_bd_consume_account_balance"));

        button1 = consumeView.findViewById(getResId("ali_de_bd_baodian_consume_1"));
        button2 = consumeView.findViewById(getResId("ali_de_bd_baodian_consume_2"));
        button3 = consumeView.findViewById(getResId("ali_de_bd_baodian_consume_3"));
        button4 = consumeView.findViewById(getResId("ali_de_bd_baodian_consume_4"));
        button5 = consumeView.findViewById(getResId("ali_de_bd_baodian_consume_5"));
        reasonText = (TextView) findViewById(getResId("ali_de_bd_consume_reason"));
        // The reason, award and address areas start hidden; showAccountInfo and showAward decide
        // whether to reveal them.
        reasonText.setVisibility(GONE);

        awardLayout = (LinearLayout) findViewById(getResId("ali_de_bd_consume_result_award_ll"));
        awardLayout.setVisibility(GONE);
        addressLayout = (LinearLayout) findViewById(getResId("ali_de_bd_consume_result_user_address_ll"));
        addressLayout.setVisibility(GONE);

        button1.setOnFocusChangeListener(new FocusBackgroundListener(button1, getContext()));
        button2.setOnFocusChangeListener(new FocusBackgroundListener(button2, getContext()));
        button3.setOnFocusChangeListener(new FocusBackgroundListener(button3, getContext()));
        button4.setOnFocusChangeListener(new FocusBackgroundListener(button4, getContext()));
        button5.setOnFocusChangeListener(new FocusBackgroundListener(button5, getContext()));

        buttons.add(button1);
        buttons.add(button2);
        buttons.add(button3);
        buttons.add(button4);
        buttons.add(button5);
    }

    public void showAccountInfo(AccountInfo accountInfo)
    {
        // title
        String titleTemplate = getStringRes("ali_de_bd_string_consume_account");
        // The template gets the amount converted by StringUtils.convertBaodian2Yuan, while
        // TextFormatter.formatAmount receives the raw amount to style the text.
        String title = String.format(titleTemplate, StringUtils.convertBaodian2Yuan(accountInfo.getAmount()));
        accountTitle.setText(TextFormatter.formatAmount(title, accountInfo.getAmount()));

        // balance
        String balance = formatString("ali_de_bd_string_consume_account_balance", StringUtils.convertBaodian2Yuan(accountInfo.getBalance()));
        accountBalance.setText(TextFormatter.formatBalance(balance, accountInfo.getBalance()));

        // Added on every call, in the order the stagger animation plays them.
        textViews.add(accountTitle);
        textViews.add(accountBalance);

        List<ActionItem> actionItems = accountInfo.getItems();
        if (actionItems == null) {
            return;
        }
        int actionItemsSize = actionItems.size();
        if (actionItemsSize == 0) {
            return;
        }

        // Sorts the caller's list in place by the ActionItem ordering, so the slot an item lands
        // in depends on that order and not on its position as given.
        Collections.sort(actionItems);
        LogUtils.d("consume", "designActivity size::" + actionItems.size());
        for (int i = 0; i< actionItemsSize; i++) {
            ActionItem actionItem = actionItems.get(i);
            // There are five slots, so a sixth item would make buttons.get throw
            // IndexOutOfBoundsException; the list may hold at most five items.
            View button = buttons.get(i);
            button.setVisibility(VISIBLE);
            selectedButtons.add(button);

            ItemBinder binder = new ItemBinder(getContext(), button, actionItem);
            binder.bind();
        }

        // Reached only with at least one item; with no items the method returns early and the
        // reason line stays hidden from initViews.
        if (accountInfo.isReasonHidden() == false) {
            reasonText.setVisibility(VISIBLE);
        } else {
            reasonText.setVisibility(GONE);
        }
        // The first slot is always bound at this point, since the list is not empty.
        buttons.get(0).requestFocus();
    }

    public void showPayResult(final PayResult payResult) {
        LogUtils.e("consume", "pay: " + payResult.getPayAmount() + "    balance:  " + payResult.getBalance());
        String title = payResult.getTitle();
        accountTitle.setText(TextFormatter.formatAmount(title, payResult.getPayAmount()));
        textViews.add(accountTitle);

        String label = payResult.getBalanceLabel();
        if (TextUtils.isEmpty(label)) {
            // With no balance label, the balance line is hidden and left out of the animated
            // views.
            accountBalance.setVisibility(GONE);
        } else {
            accountBalance.setText(TextFormatter.formatBalance(label, payResult.getBalance()));
            textViews.add(accountBalance);
        }

        ConsumePromotionResultDO promotion = payResult.getPromotion();
        // 中奖地址
        addresses = payResult.getAddresses();

        // Only code 200 shows the award area; any other code hides both the award and the address
        // layouts. This runs before the items are read below, and showAward may add actions to
        // payResult.
        if (payResult.getCode() == 200) {
            showAward(payResult, promotion);
        } else {
            hideAward();
        }

        List<ActionItem> actionItems = payResult.getItems();
        if (actionItems == null) {
            return;
        }
        int actionItemsSize = actionItems.size();
        if (actionItemsSize == 0) {
            return;
        }

        // The same sort-and-bind step as in showAccountInfo, with the same limit of five slots.
        Collections.sort(actionItems);
        for (int i = 0; i< actionItemsSize; i++) {
            ActionItem actionItem = actionItems.get(i);
            View button = buttons.get(i);
            button.setVisibility(VISIBLE);
            selectedButtons.add(button);

            ItemBinder binder = new ItemBinder(getContext(), button, actionItem);
            binder.bind();
        }

        // Focus goes to the second slot, or to the first when only one item was bound.
        buttons.get(Math.min(1, actionItemsSize - 1)).requestFocus();
    }

    private void showAward(PayResult payResult, ConsumePromotionResultDO promotion) {

        ImageView payResultPic = (ImageView) consumeView.findViewById(getResId("ali_de_bd_result_success_pic"));
        payResultPic.setVisibility(VISIBLE);

        // Inserted at index 0 in every branch except a type 2 promotion with addresses. Its
        // listener casts the context to Activity, so this view must be hosted in an Activity.
        ActionItem okAction = ActionItem.create(null, "我知道了", null, new ActionItem.Listener() {

            @Override
            public void onAction(String actionId) {
                ((Activity)getContext()).finish();
            }
        });

        if (promotion != null) {
            TextView awardTitle = (TextView) awardLayout.findViewById(getResId("ali_de_bd_consume_result_award_title"));
            // Type 1 shows the award title and, when present, the item message; type 2 also
            // handles delivery addresses; any other type shows a no-win message.
            if (promotion.getType() == 1) {
                String text = "恭喜您获得 " + promotion.getTitle();
                awardTitle.setText(TextFormatter.formatAward(text, promotion.getTitle()));
                awardLayout.setVisibility(VISIBLE);

                if (!TextUtils.isEmpty(promotion.getItemMsg())) {
                    TextView itemMsg = (TextView) awardLayout.findViewById(getResId("ali_de_bd_consume_result_award_msg"));
                    itemMsg.setText(promotion.getItemMsg());
                    itemMsg.setVisibility(VISIBLE);
                }
                payResult.addAction(0, okAction);
            } else if (promotion.getType() == 2) {
                String text = "恭喜您获得 " + promotion.getTitle();
                awardTitle.setText(TextFormatter.formatAward(text, promotion.getTitle()));
                awardLayout.setVisibility(VISIBLE);
                if (addresses == null || addresses.size() == 0) {
                    TextView itemMsg = (TextView) awardLayout.findViewById(getResId("ali_de_bd_consume_result_award_msg"));
                    itemMsg.setText("您还没有设置过收货地址\n请联系 客服：000-00000000 或 旺旺：示例客服");
                    itemMsg.setVisibility(VISIBLE);

                    payResult.addAction(0, okAction);
                } else {
                    // With addresses, the layout appears blurred on the first address. The
                    // appended action, which is added at the end and not at index 0, reveals the
                    // details and the switch and removes the blur.
                    addressLayout.setVisibility(VISIBLE);
                    hasAddress = true;
                    final ImageView addressBlur = (ImageView) addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_blur"));
                    addressBlur.setVisibility(VISIBLE);
                    final ImageView addressSwitch = (ImageView) addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_switch"));

                    final LinearLayout addressText = (LinearLayout) addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_ll"));

                    addressIndex = 0;
                    setAddress(addresses.get(addressIndex));

                    // Taken from the first slot, so the action below relabels whatever button1
                    // shows.
                    final TextView buttonTextView = (TextView) button1.findViewById(ResourceUtils.getId(getContext(), "ali_de_bd_baodian_consume_button_text"));

                    payResult.addAction(ActionItem.create(null, "同意显示并选择收货地址", null, new ActionItem.Listener() {
                        @Override
                        public void onAction(String actionId) {
                            addressText.setVisibility(VISIBLE);
                            addressSwitch.setVisibility(VISIBLE);
                            addressBlur.setVisibility(GONE);

                            // Both branches set the same text; a single address also enlarges it
                            // to 26 sp.
                            if (addresses.size() == 1) {
                                buttonTextView.setText("点击同意");
                                buttonTextView.setTextSize(26);
                            } else {
                                buttonTextView.setText("点击同意");
                            }
                        }
                    }));
                }
            } else {
                // In the no-win case the gift picture is hidden and the title is recolored with a
                // resource color.
                ImageView giftResultPic = (ImageView) awardLayout.findViewById(getResId("ali_de_bd_result_gift_pic"));
                giftResultPic.setVisibility(GONE);
                String text = "本次没有中奖，下次好运奥～";
                awardTitle.setText(text);
                awardTitle.setTextColor(getContext().getResources().getColor(getColorId("ali_de_bd_pay_btn_txt_color_normal")));
                awardLayout.setVisibility(VISIBLE);

                payResult.addAction(0, okAction);
            }
        } else {
            payResult.addAction(0, okAction);
        }
    }

    private void hideAward() {
        awardLayout.setVisibility(GONE);
        addressLayout.setVisibility(GONE);
    }

    private void setAddress(DeliveryAddressVO address) {
        TextView username = (TextView) addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_name"));
        // Name and phone are joined with two spaces; the city line joins province, city and area
        // with single spaces.
        username.setText(address.getName() + "  " + address.getPhoneNumber());
        TextView detail = (TextView) addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_detail"));
        detail.setText(address.getConcreteAddress());
        TextView city = (TextView) addressLayout.findViewById(getResId("ali_de_bd_consume_result_user_address_text_city"));
        city.setText(address.getProvince() + " " + address.getCity() + " " + address.getArea() + "");
    }

    public void setAnimOn(boolean animOn) {
        // Nothing happens when false; when true, the text views play before the bound buttons in
        // the stagger order.
        if (animOn) {
            StaggerAnimator animator = new StaggerAnimator(0);
            animator.addViews(textViews);
            animator.addViews(selectedButtons);
            animator.start();
        }
    }

    protected int getResId(String resName) {
        return ResourceUtils.getId(getContext(), resName);
    }

    protected String formatString(String resName, Object... objects) {
        return String.format(getStringRes(resName), objects);
    }

    protected String getStringRes(String resName) {
        return getResources().getString(getStringId(resName));
    }

    protected int getStringId(String resName) {
        return ResourceUtils.getStringId(getContext(), resName);
    }

    protected int getColorId(String resName) {
        return ResourceUtils.getColorId(getContext(), resName);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // left/right switches between the delivery addresses once they are shown
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN moves the index, one step per press. Example with three addresses
            // at index 2: right leaves it at 2, and left moves it to 1 and redraws through
            // setAddress.
            if (hasAddress) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (addressIndex > 0) {
                        addressIndex --;
                        setAddress(addresses.get(addressIndex));
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (addressIndex < addresses.size() - 1) {
                        addressIndex ++;
                        setAddress(addresses.get(addressIndex));
                    }
                }
            }
        }

        // The event always goes on to the default dispatch, so focus still moves between buttons
        // along with the address change.
        return super.dispatchKeyEvent(event);
    }
}
