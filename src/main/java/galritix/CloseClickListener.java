package galritix;

import android.view.View;

/**
 * Hears a click on the confirm button of BdPayCloseView.
 */
public interface CloseClickListener extends View.OnClickListener {
}
