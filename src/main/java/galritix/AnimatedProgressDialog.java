/*
 * Shows a progress dialog with a looping frame animation and an optional line of text. The
 * constructor stores the message and applies a style looked up by name. onCreate inflates the
 * layout, pushes the stored message into the title view, and takes the animation drawable from the
 * image view's background. onStart then starts that animation before the base start runs.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimatedProgressDialog extends Dialog {
    /** The message. */
    private String message;

    /** The animation view. */
    private ImageView animationView;

    /** The animation. */
    private AnimationDrawable frameAnimation;

    private TextView titleView;

    /**
     * Instantiates a new animated progress dialog.
     *
     * @param context the context
     * @param message the message
     */
    public AnimatedProgressDialog(Context context, String message) {
        super(context, ResourceUtils.getStyleId(context, "ProgressDialog"));
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "ali_de_bd_progress_dialog"));
        this.animationView = (ImageView) findViewById(ResourceUtils.getId(getContext(), "ali_de_bd_progress_animation"));
        this.titleView = (TextView) findViewById(ResourceUtils.getId(getContext(), "ali_de_bd_progress_title"));
        // Views are null until this point, so a message given to the constructor or set earlier
        // has only been stored; this call puts it into the title view.
        setMessage(this.message);
        // The layout must give the image view an AnimationDrawable background, or this cast fails;
        // setOneShot(false) makes the frames loop until the dialog goes away.
        frameAnimation = (AnimationDrawable) this.animationView.getBackground();
        frameAnimation.setOneShot(false);
    }

    @Override
    protected void onStart() {
        // frameAnimation is assigned only in onCreate, so the check skips starting when it has not
        // been set yet.
        if (frameAnimation != null) {
            frameAnimation.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the message.
     *
     * @param message the new message
     */
    public void setMessage(String message) {
        this.message = message;
        // A null or empty message leaves the title view as it was, so earlier text stays shown;
        // before onCreate the call only stores the value.
        if (this.titleView != null && !TextUtils.isEmpty(this.message)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.message);
        }
    }

}
