/*
 * Base for channel plugins: subclasses implement login and exit, pay keeps the order_id from the
 * order map for getOrderId, and the other getters read ext_arg and total_price from the map they
 * are given.
 */
package com.renvanex.ymnsdk.feature.plugin;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

import java.util.Map;

public abstract class YmnChannelInterface extends YmnPluginWrapper {
    private String orderId;

    public abstract void login();

    public abstract void exit();

    public void pay(Map<String, String> orders) {
        orderId = orders.get("order_id");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderExtArg(Map<String, String> orders) {
        return orders.get("ext_arg");
    }

    public double getOrderTotalPrice(Map<String, String> orders) {
        return Double.parseDouble(orders.get("total_price"));
    }
}
