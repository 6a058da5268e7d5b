/*
 * Immutable holder of one order's id, user, goods name and price, all as strings. ControlUI keeps
 * it in BaseInfo, and the pay tasks read its id, goods name and price to build their requests.
 */
package com.elteza.sdk.inner.base;

/** The order that the game asks to pay. */
public class PayParam {
    private final String orderId;
    private final String userName;
    private final String goodsName;
    private final String price;

    public PayParam(String orderId, String userName, String goodsName, String price) {
        this.orderId = orderId;
        this.userName = userName;
        this.goodsName = goodsName;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }
}
