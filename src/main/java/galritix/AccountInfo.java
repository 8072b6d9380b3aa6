/*
 * Immutable holder that is filled once in the constructor and read through getters; the item list
 * is stored as passed, not copied, so later changes to it show through.
 */
package galritix;

import java.util.List;

/**
 * What the pay screen shows before paying. Amounts are in baodian.
 */
public class AccountInfo {
    /**
     * 150 here reads as 1.5 yuan once converted.
     */
    private int amount;
    private int balance;
    private List<ActionItem> items;
    private boolean reasonHidden;

    public AccountInfo(int amount, int balance, List<ActionItem> items, boolean reasonHidden) {
        this.amount = amount;
        this.balance = balance;
        this.items = items;
        this.reasonHidden = reasonHidden;
    }

    public int getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }

    public List<ActionItem> getItems() {
        return items;
    }

    public boolean isReasonHidden() {
        return reasonHidden;
    }
}
