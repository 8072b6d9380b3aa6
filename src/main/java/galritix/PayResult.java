/*
 * Result holder for the post-payment screen: code, title, paid amount and balance are fixed in the
 * constructor, while the promotion, the delivery addresses and the action list are filled in
 * afterwards through setters and addAction.
 */
package galritix;

import com.taobao.api.domain.ConsumePromotionResultDO;
import com.taobao.api.domain.DeliveryAddressVO;

import java.util.ArrayList;
import java.util.List;

/**
 * What the pay screen shows after paying: code 200 is a success. Amounts are in baodian.
 */
public class PayResult {
    private int code;
    private String title;
    private int payAmount;
    private String balanceLabel;
    private int balance;
    /**
     * Null until setPromotion is called; the addresses likewise stay null until set.
     */
    private ConsumePromotionResultDO promotion;
    private List<DeliveryAddressVO> addresses;
    /**
     * Starts as an empty list so addAction works without setup; getItems returns this live list,
     * so changes made through it affect the result.
     */
    private List<ActionItem> items = new ArrayList<ActionItem>();

    public PayResult(int code, String title, int payAmount, String balanceLabel, int balance) {
        this.code = code;
        this.title = title;
        this.payAmount = payAmount;
        this.balanceLabel = balanceLabel;
        this.balance = balance;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getBalanceLabel() {
        return balanceLabel;
    }

    public int getBalance() {
        return balance;
    }

    public ConsumePromotionResultDO getPromotion() {
        return promotion;
    }

    public void setPromotion(ConsumePromotionResultDO promotion) {
        this.promotion = promotion;
    }

    public List<DeliveryAddressVO> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<DeliveryAddressVO> addresses) {
        this.addresses = addresses;
    }

    public List<ActionItem> getItems() {
        return items;
    }

    public void addAction(ActionItem item) {
        items.add(item);
    }

    /**
     * Inserts and shifts later items right; index must lie between 0 and the current size, or
     * ArrayList throws IndexOutOfBoundsException.
     */
    public void addAction(int index, ActionItem item) {
        items.add(index, item);
    }
}
