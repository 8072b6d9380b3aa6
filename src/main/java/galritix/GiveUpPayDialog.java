/*
 * Asks the user whether to keep paying or give up, using a dialog with a title, an optional
 * subtitle and two buttons. The constructors only store texts and a flag. onCreate picks one of
 * two layouts by that flag, and initViews fills the views: a null or empty text keeps the layout's
 * own text, except that an empty, non-null continue text hides that button. Both buttons report
 * clicks through one DialogClickListener, which gets the dialog and the clicked view's id, so
 * callers tell the buttons apart by resource id.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.de.aligame.core.ui.view.AliSmartViewFocusFrame;

import java.util.ArrayList;
import java.util.List;

public class GiveUpPayDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = GiveUpPayDialog.class.getSimpleName();

    private Context context;
    private TextView titleView;
    private TextView subTitleView;
    private Button continueButton;
    private Button giveUpButton;

    /**
     * Null here means the layout's own text is kept; see initViews for how empty strings differ.
     */
    private String title = null;
    private String subTitle;
    private String continueText = null;
    private String giveUpText = null;

    private AliSmartViewFocusFrame focusFrame;
    private List<View> titleViews = new ArrayList<View>();
    private List<View> buttons = new ArrayList<View>();
    /**
     * Only the six-argument constructor can clear this; the other constructors always get the
     * Alipay layout.
     */
    private boolean isAlipay = true;

    /**
     * Short form: title and both button texts stay null, so the layout's default texts show and
     * only the subtitle is supplied.
     */
    public GiveUpPayDialog(Context context, String subTitle) {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        this.subTitle = subTitle;
        this.context = context;
    }

    public GiveUpPayDialog(Context context, String title, String content,
                           String confirmText, String cancelText) {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        this.title = title;
        this.subTitle = content;
        this.continueText = confirmText;
        this.giveUpText = cancelText;
        this.context = context;
    }

    public GiveUpPayDialog(Context context, String title, String content, String confirmText, String cancelText, boolean isAlipay) {
        super(context, ResourceUtils.getStyleId(context, "baodianPayDialog"));
        this.title = title;
        this.subTitle = content;
        this.continueText = confirmText;
        this.giveUpText = cancelText;
        this.context = context;
        this.isAlipay = isAlipay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAlipay) {
            setContentView(ResourceUtils.getLayoutId(context, "ali_de_bd_giveup_pay_dialog"));
        } else {
            setContentView(ResourceUtils.getLayoutId(context, "ali_de_bd_giveup_pay_dialog_nonalipay"));
        }
        initViews();
    }

    private void initViews() {
        focusFrame = (AliSmartViewFocusFrame) findViewById(ResourceUtils.getId(context, "ali_de_bd_giveup_focus"));
        // The smart focus frame is switched off here and set to GONE below; focus is shown instead
        // by a FocusBackgroundListener on each button.
        focusFrame.setFocusVisible(false);  // set smart view invisible

        titleView = (TextView) findViewById(ResourceUtils.getId(context, "ali_de_bd_string_consume_exit_title"));
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        subTitleView = (TextView) findViewById(ResourceUtils.getId(context, "ali_de_bd_string_consume_exit_sub_title"));
        // Unlike the title, an empty subtitle hides its view entirely instead of keeping layout
        // text.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }

        continueButton = (Button) findViewById(ResourceUtils.getId(context, "ali_de_bd_consume_exit_continue"));
        if (!TextUtils.isEmpty(continueText)) {
            continueButton.setText(continueText);
        }
        // Null and empty differ here: null keeps the button with its layout text, while "" hides
        // it, leaving only the give-up button.
        if (continueText != null && "".equals(continueText)) {
            continueButton.setVisibility(View.GONE);
        }

        giveUpButton = (Button) findViewById(ResourceUtils.getId(context, "ali_de_bd_consume_exit_giveup"));
        if (!TextUtils.isEmpty(giveUpText)) {
            giveUpButton.setText(giveUpText);
        }

        continueButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);

        titleViews.add(titleView);
        titleViews.add(subTitleView);

        buttons.add(continueButton);
        buttons.add(giveUpButton);

        focusFrame.setVisibility(View.GONE);
        // The FocusBackgroundListener constructor already installs itself as the button's focus
        // listener, so this call sets that same instance again.
        continueButton.setOnFocusChangeListener(new FocusBackgroundListener(continueButton, getContext()));
        giveUpButton.setOnFocusChangeListener(new FocusBackgroundListener(giveUpButton, getContext()));
    }

    private DialogClickListener listener;

    public void setOnButtonClickListener(DialogClickListener l) {
        // Without a listener, clicks do nothing; onClick never dismisses the dialog, so the
        // listener must close it if needed.
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The id passed is the button's view id, for example the one ResourceUtils returns for
            // "ali_de_bd_consume_exit_continue".
            listener.onButtonClick(this, v.getId());
        }
    }

    public interface DialogClickListener {
        public void onButtonClick(Dialog dlg, int id);
    }
}
