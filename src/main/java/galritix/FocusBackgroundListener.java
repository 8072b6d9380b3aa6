/*
 * Gives a view a two-state background that follows its focus. The constructor prepares a color
 * animator and then binds the view: it makes the view focusable, installs this object as its focus
 * listener and applies the normal background. On each focus change the background swaps to the
 * focus or normal color resource. The event is then passed on to whatever focus listener the view
 * had before binding.
 */
package galritix;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

public class FocusBackgroundListener implements View.OnFocusChangeListener {
	
    private int normalColor = 0xFF202020;
    private int focusColor = 0xFFD10000;
    private ObjectAnimator colorAnimator;
    private Context context;
    private View view;
    private View.OnFocusChangeListener wrappedListener;

    /**
     * context must be set before the other steps, since both read resources through it, and
     * setupAnimator must run before bindView, which sets the animator's target.
     */
    public FocusBackgroundListener(View view, Context context) {
        super();
        this.context = context;
        // setup animator
        setupAnimator();
        // bind button
        bindView(view);
    }


    @SuppressLint("NewApi")
    private void setupAnimator() {
        colorAnimator = new ObjectAnimator();
        // The animator moves the view's backgroundColor property between the two looked-up values,
        // and ArgbEvaluator blends each color channel separately.
        PropertyValuesHolder backgroundColor = PropertyValuesHolder.ofInt("backgroundColor", ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_bg_color_normal"), ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_bg_color_focus"));
        colorAnimator.setValues(backgroundColor);
        colorAnimator.setEvaluator(new ArgbEvaluator());
    }

    /**
     * The view's existing focus listener is saved before this object replaces it, so onFocusChange
     * can still forward to it; a null view binds nothing.
     */
    private void bindView(View view) {
        if (view != null) {
            this.view = view;
            wrappedListener = view.getOnFocusChangeListener();
            colorAnimator.setTarget(view);
            view.setFocusable(true);
            view.setOnFocusChangeListener(this);
            view.setBackgroundResource(ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_bg_color_normal"));
        }
    }

    /**
     * set the button focused state.
     *
     * @param isFocused true or false
     */
    public void setFocused(boolean isFocused) {
        if (isFocused) {
            applyFocusBackground();
        } else {
            applyNormalBackground();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The background is updated first, then the earlier listener sees the same view and focus
        // flag.
        setFocused(hasFocus);
        if (wrappedListener != null) {
            wrappedListener.onFocusChange(v, hasFocus);
        }
    }

    private void applyFocusBackground() {
    	view.setBackgroundResource(ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_bg_color_focus"));
    }

    private void applyNormalBackground() {
    	view.setBackgroundResource(ResourceUtils.getColorId(context, "ali_de_bd_pay_btn_bg_color_normal"));
    }
}
