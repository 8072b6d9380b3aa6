/*
 * Robolectric tests for GiveUpPayDialog, LoanProtocolDialog, the two progress dialogs and
 * FocusBackgroundListener. Each dialog is shown on a live activity, its views are found by
 * resource name, and listeners append what they receive to a shared list whose full contents are
 * then compared. The web page load is finished by calling the shadow web view's client by hand.
 */
package galritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The give-up, agreement and progress dialogs and the focus colours. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * Holds mixed values such as dialogs, ids and booleans, in the order the listeners received
     * them.
     */
    private final List<Object> heard = new ArrayList<Object>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getId(activity, id));
    }

    private String text(Dialog dialog, String id) {
        return ((TextView) find(dialog, id)).getText().toString();
    }

    /**
     * Resolves a colour resource by name, so expected backgrounds follow the resources rather than
     * literal values.
     */
    private int color(String name) {
        return activity.getResources().getColor(ResourceUtils.getColorId(activity, name));
    }

    @Test
    public void giveUpDialogUsesGivenTextsAndReportsButtons() {
        // With these arguments the test expects the default title, a hidden subtitle and continue
        // button, and the given give-up text.
        GiveUpPayDialog dialog = new GiveUpPayDialog(activity, null, "", "", "不要了", false);
        dialog.setOnButtonClickListener(new GiveUpPayDialog.DialogClickListener() {
            @Override
            public void onButtonClick(Dialog dlg, int id) {
                heard.add(dlg);
                heard.add(id);
            }
        });
        dialog.show();

        assertEquals("确定放弃本次支付吗？", text(dialog, "ali_de_bd_string_consume_exit_title"));
        assertEquals(View.GONE, find(dialog, "ali_de_bd_string_consume_exit_sub_title").getVisibility());
        assertEquals(View.GONE, find(dialog, "ali_de_bd_consume_exit_continue").getVisibility());
        assertEquals("不要了", text(dialog, "ali_de_bd_consume_exit_giveup"));
        find(dialog, "ali_de_bd_consume_exit_giveup").performClick();
        // The listener receives the dialog itself and the resource id of the clicked button.
        assertEquals(Arrays.<Object>asList(dialog, ResourceUtils.getId(activity, "ali_de_bd_consume_exit_giveup")), heard);

        // The two-argument form is expected to show a different default title, the given text as
        // subtitle, and a visible continue button.
        GiveUpPayDialog plain = new GiveUpPayDialog(activity, "还差一步");
        plain.show();
        assertEquals("确定放弃支付宝支付吗？", text(plain, "ali_de_bd_string_consume_exit_title"));
        assertEquals("还差一步", text(plain, "ali_de_bd_string_consume_exit_sub_title"));
        assertEquals("继续支付", text(plain, "ali_de_bd_consume_exit_continue"));
        assertEquals(View.VISIBLE, find(plain, "ali_de_bd_consume_exit_continue").getVisibility());
    }

    private LoanProtocolDialog protocol() {
        // The listener records only the confirmed flag, so the tests tell a confirm from a back
        // press by true or false.
        return new LoanProtocolDialog(activity, new LoanProtocolDialog.ProtocolListener() {
            @Override
            public void onResult(boolean confirmed) {
                heard.add(confirmed);
            }
        }, "https://example.com/protocol.html", "借款协议", "同意");
    }

    @Test
    public void agreementDialogLoadsPageAndConfirms() {
        LoanProtocolDialog dialog = protocol();
        // Set before show, and expected to become the root layout's background colour.
        dialog.setBackgroundRes(ResourceUtils.getColorId(activity, "ali_de_bd_pay_btn_bg_color_focus"));
        dialog.show();

        WebView webView = find(dialog, "ali_de_bd_loan_protocol_wv");
        assertEquals("https://example.com/protocol.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("借款协议", text(dialog, "ali_de_bd_protocol_title"));
        assertEquals("同意", text(dialog, "ali_de_bd_consume_loan_confirm"));
        assertEquals(color("ali_de_bd_pay_btn_bg_color_focus"),
                ((ColorDrawable) find(dialog, "ali_de_bd_protocol_root_layout").getBackground()).getColor());
        // The loading overlay stays until the page finishes; Robolectric does not render pages, so
        // onPageFinished is called directly through the shadow.
        assertEquals(View.VISIBLE, find(dialog, "ali_de_bd_loan_loading_view_ll").getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/protocol.html");
        assertEquals(View.GONE, find(dialog, "ali_de_bd_loan_loading_view_ll").getVisibility());

        // Confirm reports true and dismisses the dialog.
        find(dialog, "ali_de_bd_consume_loan_confirm").performClick();
        assertEquals(Arrays.<Object>asList(true), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementDialogBackReportsFalse() {
        LoanProtocolDialog dialog = protocol();
        dialog.show();
        // Back reports false and also dismisses.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.<Object>asList(false), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogsLoopTheirAnimationAndShowMessages() {
        AnimatedProgressDialog animated = new AnimatedProgressDialog(activity, "正在支付");
        animated.show();
        assertEquals("正在支付", text(animated, "ali_de_bd_progress_title"));
        AnimationDrawable frames = (AnimationDrawable) find(animated, "ali_de_bd_progress_animation").getBackground();
        assertTrue(frames.isRunning());
        // The frame animation must be running and looping rather than one-shot.
        assertFalse(frames.isOneShot());

        LoadingProgressDialog loading = new LoadingProgressDialog(activity);
        loading.show();
        assertTrue(((AnimationDrawable) find(loading, "ali_de_bd_progress_animation").getBackground()).isRunning());
        // The loading dialog's title stays GONE until a message arrives; a later empty message
        // leaves the earlier text visible.
        assertEquals(View.GONE, find(loading, "ali_de_bd_progress_title").getVisibility());
        loading.setMessage("请稍候");
        loading.setMessage("");
        assertEquals(View.VISIBLE, find(loading, "ali_de_bd_progress_title").getVisibility());
        assertEquals("请稍候", text(loading, "ali_de_bd_progress_title"));

        // Messages set before show must still appear once the dialog is shown, for both dialog
        // types.
        AnimatedProgressDialog early = new AnimatedProgressDialog(activity, null);
        early.setMessage("正在支付");
        early.show();
        assertEquals("正在支付", text(early, "ali_de_bd_progress_title"));
        LoadingProgressDialog earlyLoading = new LoadingProgressDialog(activity);
        earlyLoading.setMessage("请稍候");
        earlyLoading.show();
        assertEquals("请稍候", text(earlyLoading, "ali_de_bd_progress_title"));
    }

    @Test
    public void focusColoursFollowFocusAndKeepEarlierListener() {
        Button button = new Button(activity);
        Button other = new Button(activity);
        LinearLayout row = new LinearLayout(activity);
        row.addView(button);
        row.addView(other);
        activity.setContentView(row);
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                heard.add(hasFocus);
            }
        });
        // Built only for its side effects: it sets the normal colour at once and hooks focus
        // changes on the button.
        new FocusBackgroundListener(button, activity);
        assertEquals(color("ali_de_bd_pay_btn_bg_color_normal"), ((ColorDrawable) button.getBackground()).getColor());

        button.requestFocus();
        assertEquals(color("ali_de_bd_pay_btn_bg_color_focus"), ((ColorDrawable) button.getBackground()).getColor());
        other.requestFocus();
        assertEquals(color("ali_de_bd_pay_btn_bg_color_normal"), ((ColorDrawable) button.getBackground()).getColor());
        // The earlier focus listener still hears both changes, so the new listener passes events
        // on to it instead of replacing it.
        assertEquals(Arrays.<Object>asList(true, false), heard);
    }
}
