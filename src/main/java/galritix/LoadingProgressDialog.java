/*
 * Shows a progress dialog with a looping frame animation and optional text, built from the same
 * layout as the animated progress dialog but with the default dialog theme and no message at
 * construction. The message is null until setMessage is called, so the title view keeps its layout
 * state. onCreate binds the views and the looping drawable, and onStart starts the animation.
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

public class LoadingProgressDialog extends Dialog {
    private String message;
    private ImageView animationView;
    private AnimationDrawable frameAnimation;
    private TextView titleView;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "ali_de_bd_progress_dialog"));
        this.animationView = (ImageView) findViewById(ResourceUtils.getId(getContext(), "ali_de_bd_progress_animation"));
        this.titleView = (TextView) findViewById(ResourceUtils.getId(getContext(), "ali_de_bd_progress_title"));
        // The message is still null unless setMessage ran before the dialog was created, in which
        // case the stored text is applied now.
        setMessage(this.message);
        // The image view's background must be an AnimationDrawable, or this cast fails.
        frameAnimation = (AnimationDrawable) this.animationView.getBackground();
        frameAnimation.setOneShot(false);
    }

    @Override
    protected void onStart() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setMessage(String message) {
        this.message = message;
        // Null or empty text leaves the title view unchanged, and before onCreate the text is only
        // stored.
        if (this.titleView != null && !TextUtils.isEmpty(this.message)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.message);
        }
    }

}
