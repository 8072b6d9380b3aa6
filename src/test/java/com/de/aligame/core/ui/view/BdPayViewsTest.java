/*
 * Robolectric tests that inflate the pay layouts into a live activity, drive BdPayCommonView,
 * BdPayCommonDialogView and BdPayCloseView through their public calls, and check the resulting
 * texts, visibilities, focus and clicks. Views are reached by resource name through ResourceUtils,
 * test items come from a helper whose listener appends their ids to a shared list, and the
 * close-panel test moves the main looper's clock by hand to drive its countdown.
 */
package com.de.aligame.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;

import galritix.AccountInfo;
import galritix.ActionItem;
import galritix.CloseClickListener;
import galritix.PayResult;
import galritix.ResourceUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay screen, the one-button dialog view and the close panel. */
@RunWith(RobolectricTestRunner.class)
public class BdPayViewsTest {
    private Activity activity;
    /**
     * Every listener in these tests appends here; JUnit makes a fresh instance per test, so each
     * test starts with an empty list and can compare the whole of it.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so content views get a
        // window and can take focus.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are ignored, then makes the view
     * the content; the unchecked cast fails only where the caller assigns the result to a wrong
     * type.
     */
    private <T extends View> T show(String layout) {
        @SuppressWarnings("unchecked")
        T view = (T) activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId(activity, layout), null);
        activity.setContentView(view);
        return view;
    }

    private <T extends View> T find(View root, String id) {
        return root.findViewById(ResourceUtils.getId(activity, id));
    }

    private String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private String slotText(View root, int slot) {
        return text(find(root, "ali_de_bd_baodian_consume_" + slot), "ali_de_bd_baodian_consume_button_text");
    }

    /**
     * The label is "label " plus the id, so slot texts reveal which item landed in which slot.
     */
    private ActionItem item(String id, Integer order) {
        return ActionItem.create(id, "label " + id, order, new ActionItem.Listener() {
            @Override
            public void onAction(String actionId) {
                heard.add(actionId);
            }
        });
    }

    /**
     * Sends only ACTION_DOWN, with no matching up event.
     */
    private void key(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void accountInfoBindsSortedItemsToSlots() {
        BdPayCommonView pay = show("ali_de_bd_consume");
        // Items are passed as cancel with order 2, then pay with order 1, so the expectations
        // below require them in ascending order.
        pay.showAccountInfo(new AccountInfo(150, 1000, new ArrayList<ActionItem>(Arrays.asList(item("cancel", 2), item("pay", 1))), false));

        // Amount 150 reads as 1.5 and balance 1000 as 10, the convertBaodian2Yuan results.
        assertEquals("本次支付 1.5 元", text(pay, "ali_de_bd_consume_account_title"));
        assertEquals("账户余额 10 元", text(pay, "ali_de_bd_consume_account_balance"));
        assertEquals("label pay", slotText(pay, 1));
        assertEquals("label cancel", slotText(pay, 2));
        // Two items fill two slots; the unused third slot is expected to be GONE and focus to
        // start on slot 1.
        assertEquals(View.GONE, find(pay, "ali_de_bd_baodian_consume_3").getVisibility());
        assertEquals(View.VISIBLE, find(pay, "ali_de_bd_consume_reason").getVisibility());
        assertTrue(find(pay, "ali_de_bd_baodian_consume_1").isFocused());

        // Clicking slot 2 must report cancel, the item sorted into that slot.
        find(pay, "ali_de_bd_baodian_consume_2").performClick();
        assertEquals(Arrays.asList("cancel"), heard);
    }

    @Test
    public void accountInfoWithoutItemsLeavesReasonHidden() {
        BdPayCommonView pay = show("ali_de_bd_consume");
        // With no items the reason stays GONE even though reasonHidden is false, and no slot takes
        // focus.
        pay.showAccountInfo(new AccountInfo(100, 0, new ArrayList<ActionItem>(), false));
        assertEquals(View.GONE, find(pay, "ali_de_bd_consume_reason").getVisibility());
        assertFalse(find(pay, "ali_de_bd_baodian_consume_1").isFocused());
    }

    @Test
    public void animationStaggersCollectedTextsThenButtons() {
        BdPayCommonView pay = show("ali_de_bd_consume");
        pay.showAccountInfo(new AccountInfo(150, 1000, new ArrayList<ActionItem>(Arrays.asList(item("pay", 1))), false));
        pay.setAnimOn(true);
        // The balance text starts at once and the first button only at 200 ms, so texts run before
        // buttons.
        assertEquals(0, find(pay, "ali_de_bd_consume_account_balance").getAnimation().getStartOffset());
        assertEquals(200, find(pay, "ali_de_bd_baodian_consume_1").getAnimation().getStartOffset());
    }

    @Test
    public void payResultWithAddressesRevealsAndSwitchesThem() {
        BdPayCommonView pay = show("ali_de_bd_consume");
        PayResult result = new PayResult(200, "已支付 1.5 元", 150, "", 0);
        // Promotion type 2 without an item message is the case this test expects to lead to the
        // address flow.
        result.setPromotion(promotion(2, "靠垫", null));
        result.setAddresses(Arrays.asList(address("张三"), address("李四")));
        pay.showPayResult(result);

        assertEquals(View.GONE, find(pay, "ali_de_bd_consume_account_balance").getVisibility());
        assertEquals("恭喜您获得 靠垫", text(pay, "ali_de_bd_consume_result_award_title"));
        // Before consent the addresses stay blurred and slot 1 offers to reveal them.
        assertEquals(View.VISIBLE, find(pay, "ali_de_bd_consume_result_user_address_blur").getVisibility());
        assertEquals(View.GONE, find(pay, "ali_de_bd_consume_result_user_address_text_ll").getVisibility());
        assertEquals("同意显示并选择收货地址", slotText(pay, 1));

        // Clicking slot 1 reveals the first address and relabels the slot; the name line joins
        // name and phone with two spaces, and the city line joins province, city and area with
        // one.
        find(pay, "ali_de_bd_baodian_consume_1").performClick();
        assertEquals(View.GONE, find(pay, "ali_de_bd_consume_result_user_address_blur").getVisibility());
        assertEquals(View.VISIBLE, find(pay, "ali_de_bd_consume_result_user_address_text_ll").getVisibility());
        assertEquals("点击同意", slotText(pay, 1));
        assertEquals("张三  110", text(pay, "ali_de_bd_consume_result_user_address_text_name"));
        assertEquals("浙江 杭州 西湖", text(pay, "ali_de_bd_consume_result_user_address_text_city"));

        // Two right presses bring up the second address and two left presses bring back the first;
        // nothing is checked after a single press.
        key(pay, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(pay, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("李四  110", text(pay, "ali_de_bd_consume_result_user_address_text_name"));
        key(pay, KeyEvent.KEYCODE_DPAD_LEFT);
        key(pay, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("张三  110", text(pay, "ali_de_bd_consume_result_user_address_text_name"));
    }

    private ConsumePromotionResultDO promotion(int type, String title, String itemMsg) {
        ConsumePromotionResultDO promotion = new ConsumePromotionResultDO();
        promotion.setType(type);
        promotion.setTitle(title);
        promotion.setItemMsg(itemMsg);
        return promotion;
    }

    private DeliveryAddressVO address(String name) {
        DeliveryAddressVO address = new DeliveryAddressVO();
        address.setName(name);
        address.setPhoneNumber("110");
        address.setConcreteAddress("文一路 1 号");
        address.setProvince("浙江");
        address.setCity("杭州");
        address.setArea("西湖");
        return address;
    }

    @Test
    public void payResultPrizeOffersFinishingAction() {
        BdPayCommonView pay = show("ali_de_bd_consume");
        PayResult result = new PayResult(200, "已支付 1.5 元", 150, "余额 10 元", 1000);
        // Type 1 with an item message is expected to show that message rather than addresses.
        result.setPromotion(promotion(1, "红包", "已放入账户"));
        result.addAction(item("back", 1));
        pay.showPayResult(result);

        assertEquals(View.VISIBLE, find(pay, "ali_de_bd_consume_result_award_ll").getVisibility());
        assertEquals("已放入账户", text(pay, "ali_de_bd_consume_result_award_msg"));
        // A finishing action is put in slot 1, pushing the supplied item to slot 2, and clicking
        // it finishes the activity.
        assertEquals("我知道了", slotText(pay, 1));
        assertEquals("label back", slotText(pay, 2));
        find(pay, "ali_de_bd_baodian_consume_1").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResultFailureHidesAwardAndAddress() {
        BdPayCommonView pay = show("ali_de_bd_consume");
        // Code 500 is not a success, so award and address sections stay GONE while the balance
        // label shows as given and slot 1 takes focus.
        PayResult result = new PayResult(500, "支付失败", 150, "余额 10 元", 1000);
        result.addAction(item("retry", 1));
        pay.showPayResult(result);

        assertEquals("余额 10 元", text(pay, "ali_de_bd_consume_account_balance"));
        assertEquals(View.GONE, find(pay, "ali_de_bd_consume_result_award_ll").getVisibility());
        assertEquals(View.GONE, find(pay, "ali_de_bd_consume_result_user_address_ll").getVisibility());
        assertEquals("label retry", slotText(pay, 1));
        assertTrue(find(pay, "ali_de_bd_baodian_consume_1").isFocused());
    }

    @Test
    public void dialogViewHidesEmptyTextsAndItselfOnClick() {
        final BdPayCommonDialogView dialog = show("ali_de_bd_common_dialog");
        // The empty second text is expected to hide its view rather than show it blank.
        dialog.showContent("支付成功", "", "好的");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the root's visibility at click time, which shows the view has hidden
                // itself before the listener runs.
                heard.add("visibility " + find(dialog, "ali_de_bd_common_dialog").getVisibility());
            }
        });

        assertEquals("支付成功", text(dialog, "ali_de_bd_consume_account_title"));
        assertEquals(View.GONE, find(dialog, "ali_de_bd_consume_account_balance").getVisibility());
        assertEquals("好的", text(dialog, "ali_de_bd_baodian_consume_1"));
        find(dialog, "ali_de_bd_baodian_consume_1").performClick();
        assertEquals(Arrays.asList("visibility " + View.GONE), heard);
    }

    @Test
    public void closePanelCountsDownThenPassesClicks() {
        BdPayCloseView close = show("ali_de_bd_close");
        close.setClickListener(new CloseClickListener() {
            @Override
            public void onClick(View v) {
                heard.add("close");
            }
        });
        // Starting the countdown swaps the confirm layout for the success view at once.
        close.startCountdown();
        assertEquals(View.GONE, find(close, "ali_de_bd_close_confirm_layout").getVisibility());
        assertEquals(View.VISIBLE, find(close, "ali_de_bd_close_confirm_success").getVisibility());

        TextView button = find(close, "ali_de_bd_close_confirm_button");
        // idleFor moves the main looper's clock forward and runs the tasks due by then; at 100 ms
        // the button shows a zero-second count and is not clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("确定(0秒)", button.getText().toString());
        assertFalse(button.isClickable());

        // One more second ends the countdown: plain label, clickable and focused, and a click
        // reaches the CloseClickListener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("确定", button.getText().toString());
        assertTrue(button.isClickable());
        assertTrue(button.isFocused());
        button.performClick();
        assertEquals(Arrays.asList("close"), heard);
    }
}
