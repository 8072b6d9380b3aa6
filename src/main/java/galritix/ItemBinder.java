/*
 * Holds a slot view and an item; bind must run after the slot is inflated, since it looks up the
 * slot's text view by resource name.
 */
package galritix;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Binds an ActionItem to a button slot: the slot's text shows the title and a click calls the
 * item's listener with its id.
 */
public class ItemBinder {
    private Context context;
    private View button;
    private ActionItem item;

    public ItemBinder(Context context, View button, ActionItem item) {
        this.context = context;
        this.button = button;
        this.item = item;
    }

    public void bind() {
        TextView text = (TextView) button.findViewById(ResourceUtils.getId(context, "ali_de_bd_baodian_consume_button_text"));
        text.setText(item.getTitle());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's listener is read at click time, so it must be set by then; it
                // receives the item's id, not the view.
                item.getListener().onAction(item.getId());
            }
        });
    }
}
