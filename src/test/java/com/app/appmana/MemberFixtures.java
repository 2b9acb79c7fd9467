package com.app.appmana;

import com.google.gson.JsonObject;

import stub.backend.Store;

/**
 * Rows a test puts into the stand-in directly: an existing booking, and what only a test may do,
 * marking an order paid (the app's payment stand-in never does).
 */
final class MemberFixtures {

    private MemberFixtures() {
    }

    /** An unpaid booking of one "普通票" (ticket 11) for event 1, made earlier by the user. */
    static JsonObject unpaidTicketOrder(Store store, long userId) {
        JsonObject event = store.table("memberActivities").find(1);
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("productType", 3);
        order.addProperty("productId", 11);
        order.addProperty("productName", "普通票");
        order.addProperty("activityId", 1);
        order.addProperty("des", event.get("name").getAsString());
        order.addProperty("thumb", event.get("activityThumb").getAsString());
        order.addProperty("activityCity", event.get("activityCity").getAsString());
        order.addProperty("holdBeginTime", event.get("holdBeginTime").getAsLong());
        order.addProperty("holdEndTime", event.get("holdEndTime").getAsLong());
        order.addProperty("useInstruction", event.get("useInstruction").getAsString());
        order.addProperty("cancelType", 0);
        order.addProperty("price", 99.0);
        order.addProperty("quantity", 1);
        order.addProperty("amount", 99.0);
        order.addProperty("otherOrderInfo", "[{\"name\":\"姓名\",\"value\":\"林晓\"},{\"name\":\"手机号\",\"value\":\"13800000001\"}]");
        order.addProperty("orderTime", now - 3600_000L);
        order.addProperty("orderStatus", 1);
        store.table("memberOrders").insert(order);
        order.addProperty("systemOrder", "MO20240101" + String.format("%06d", order.get("id").getAsLong()));
        return order;
    }

    /** An unpaid SVIP membership order (price set 2), made earlier by the user. */
    static JsonObject unpaidMembershipOrder(Store store, long userId) {
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("productType", 2);
        order.addProperty("productId", 2);
        order.addProperty("productName", "SVIP会员（一年）");
        order.addProperty("price", 699.0);
        order.addProperty("quantity", 1);
        order.addProperty("amount", 699.0);
        order.addProperty("orderTime", System.currentTimeMillis() - 7200_000L);
        order.addProperty("orderStatus", 1);
        store.table("memberOrders").insert(order);
        order.addProperty("systemOrder", "MO20240101" + String.format("%06d", order.get("id").getAsLong()));
        return order;
    }

    /** Marks the order paid now, as the payment service would. */
    static JsonObject paid(JsonObject order) {
        order.addProperty("orderStatus", 2);
        order.addProperty("payTime", System.currentTimeMillis());
        return order;
    }
}
