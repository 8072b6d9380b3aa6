/*
 * Stand-in for the Taobao API client's promotion result, outside code that can't be had here:
 * only the members that this library and its callers use.
 */
package com.taobao.api.domain;

public class ConsumePromotionResultDO {
    private int type;
    private String title;
    private String itemMsg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemMsg() {
        return itemMsg;
    }

    public void setItemMsg(String itemMsg) {
        this.itemMsg = itemMsg;
    }
}
