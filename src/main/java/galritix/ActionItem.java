/*
 * Value object for one pay-screen action, built through the create factory, with a listener fired
 * by the item's id and an ordering used to sort slot items.
 */
package galritix;

/**
 * An action shown on one of the pay screen's button slots. Items sort by order, ascending, and
 * items without an order come before all others.
 */
public class ActionItem implements Comparable<ActionItem> {

    public interface Listener {
        void onAction(String actionId);
    }

    private String id;
    private String title;
    private Integer order;
    private Listener listener;

    public static ActionItem create(String id, String title, Integer order, Listener listener) {
        ActionItem item = new ActionItem();
        item.id = id;
        item.title = title;
        item.order = order;
        item.listener = listener;
        return item;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Listener getListener() {
        return listener;
    }

    @Override
    public int compareTo(ActionItem other) {
        // If either order is null the result is the difference of the null flags: null against 3
        // gives 0 - 1 = -1, so the null one comes first, and both null give 0.
        if (order == null || other.order == null) {
            return (order == null ? 0 : 1) - (other.order == null ? 0 : 1);
        }
        return order.compareTo(other.order);
    }
}
