/*
 * Registers order handlers over the store's orders. The list walks orders from the end, so
 * later-appended ones come first, keeps the member's orders in the requested state, and maps
 * states through status (2→4, 3→5, 4→6, others unchanged). Each detail goes through order, which
 * refuses another member's order, starts from detail and reads fields with text, which gives ""
 * for missing or null fields, so an order whose commodity is absent still answers. Cancel moves
 * state 1 to 0. Rating moves 3 to 4 and appends a comment whose image list is the request's
 * comma-split imgUrls without empty pieces.
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The stand-in's orders tab (part of stubs/server): 1041 the member's orders of one state
 * (type 1 unpaid, 2 in use, 3 to rate, 4 finished; pageNum from 1), the order details of each kind
 * (1042 car, 1044 companion, 1052 escort, 1055 airport VIP, 1057 activity or deal) read from the
 * order, the fields its making request copied in and its commodity, 1067 cancel (unpaid only) and
 * 1045 rate (to rate only: the order is finished and the comment joins the item's comments).
 * Lists and details answer the screens' status codes (see status).
 */
class OrderHandlers {
	static void register(final StubServer server) {
		final Store store = server.store;
		server.on("1041", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				JsonArray orders = new JsonArray();
				JsonArray all = store.list("orders");
				for (int i = all.size() - 1; i >= 0; i--) {
					JsonObject order = all.get(i).getAsJsonObject();
					if (text(order, "memberId").equals(request.get("memberId")) && text(order, "orderState").equals(request.get("type"))) {
						JsonObject row = order.deepCopy();
						row.addProperty("orderState", status(order));
						orders.add(row);
					}
				}
				return Store.page(orders, request.get("pageNum"));
			}
		});
		server.on("1042", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				JsonObject car = item(store, "cars", "carId", order);
				JsonObject data = detail(order);
				data.addProperty("commondImgUrl", text(order, "serveImageUrl"));
				data.addProperty("commondPrice", text(order, "price"));
				data.addProperty("commondPriceUnit", text(car, "priceUnit"));
				data.addProperty("orderAggregate", text(order, "servePrice"));
				data.addProperty("reimbursedTime", text(order, "usecarDate"));
				data.addProperty("reimbursedTimeFrame", text(order, "rentDurationDate"));
				data.addProperty("carRentalType", text(order, "rentType"));
				data.addProperty("useCarSite", text(order, "usecarSite"));
				data.addProperty("wheTherDriving", text(order, "selfDriving"));
				data.addProperty("wheTherTestdrive", text(car, "testDrive"));
				return data;
			}
		});
		server.on("1044", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				JsonObject guest = item(store, "companions", "guestId", order);
				JsonObject data = detail(order);
				data.addProperty("commodityImageUrl", text(order, "serveImageUrl"));
				data.addProperty("commondPrice", text(order, "servePrice"));
				data.addProperty("sex", text(guest, "serverSex"));
				data.addProperty("age", text(guest, "serverAge"));
				data.addProperty("workDate", text(order, "workDate"));
				data.addProperty("workDays", text(order, "workDay"));
				data.addProperty("workCategory", text(order, "workCategory"));
				data.addProperty("workSite", text(order, "workSite"));
				data.addProperty("workSiteLatitude", text(order, "latitude"));
				data.addProperty("workSiteLongitude", text(order, "longitude"));
				data.addProperty("isInterview", text(order, "interview"));
				return data;
			}
		});
		server.on("1052", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				JsonObject data = detail(order);
				data.addProperty("commodityImageUrl", text(order, "serveImageUrl"));
				data.addProperty("orderPrice", text(order, "servePrice"));
				data.addProperty("city", text(order, "city"));
				// the form sends its tab (0 any, 1 male, 2 female); the detail shows the text
				data.addProperty("bodyguardSex", new String[] {"不限", "男", "女"}[Integer.parseInt(text(order, "bodyguardSex"))]);
				data.addProperty("bodyguardType", text(order, "bodyguardType"));
				data.addProperty("bodyguardNum", text(order, "bodyguardNum"));
				data.addProperty("bodyguardAge", text(order, "bodyguardAge"));
				data.addProperty("bodyguardHeight", text(order, "bodyguardHeight"));
				return data;
			}
		});
		server.on("1055", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				JsonObject data = detail(order);
				data.addProperty("commodityImageUrl", text(order, "serveImageUrl"));
				data.addProperty("orderPrice", text(order, "servePrice"));
				data.addProperty("city", text(order, "city"));
				data.addProperty("planeName", text(order, "planeName"));
				data.addProperty("planeNum", text(order, "planeNum"));
				data.addProperty("roomName", text(order, "roomName"));
				data.addProperty("serviceType", text(order, "serviceType"));
				data.addProperty("planePeopleNum", text(order, "planePeopleNum"));
				data.addProperty("planeOtherPeopleNum", text(order, "planeOtherPeopleNum"));
				data.addProperty("isName", text(order, "isNamed"));
				data.addProperty("info", text(order, "info"));
				return data;
			}
		});
		server.on("1057", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				JsonObject member = store.member(request.get("memberId"));
				JsonObject item = "1".equals(request.get("type")) ? item(store, "activities", "findId", order) : item(store, "deals", "preferenceId", order);
				JsonObject data = detail(order);
				data.addProperty("commondPrice", text(item, "price"));
				data.addProperty("price", text(order, "servePrice"));
				data.addProperty("stateDate", text(item, "activityTime"));
				data.addProperty("endDate", text(item, "lastEfficDate"));
				data.addProperty("address", text(item, "site"));
				data.addProperty("ticketsName", text(order, "name"));
				data.addProperty("ticketsNum", text(order, "willNumber"));
				data.addProperty("orderNum", text(order, "willNumber"));
				data.addProperty("visitName", text(member, "nickname"));
				data.addProperty("phoneNum", text(order, "phone"));
				data.addProperty("useTime", text(order, "experiencedate"));
				return data;
			}
		});
		server.on("1067", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				if (!"1".equals(text(order, "orderState"))) {
					throw new StubServer.Refused("该订单不能取消");
				}
				order.addProperty("orderState", "0");
				return null;
			}
		});
		server.on("1045", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = order(store, request);
				JsonObject member = store.member(request.get("memberId"));
				if (!"3".equals(text(order, "orderState"))) {
					throw new StubServer.Refused("该订单不能评价");
				}
				order.addProperty("orderState", "4");
				JsonArray images = new JsonArray();
				for (String url : text(request, "imgUrls").split(",")) {
					if (!url.isEmpty()) {
						images.add(url);
					}
				}
				JsonObject comment = new JsonObject();
				comment.addProperty("tag", text(order, "orderType"));
				comment.addProperty("itemId", text(order, "commodityId"));
				comment.addProperty("memberId", text(member, "memberId"));
				comment.addProperty("evaluateImg", text(member, "iconUrl"));
				comment.addProperty("evaluateName", text(member, "nickname"));
				comment.addProperty("evaluateDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				comment.addProperty("evaluateContent", text(request, "info"));
				comment.add("evaluateImgPri", images);
				comment.addProperty("serviceAttitude", text(request, "serviceAttitude"));
				store.list("comments").add(comment);
				return null;
			}
		});
	}

	/**
	 * The screens' status code of the order (BaseOrderActivity.getStatusString): unpaid 1 待支付,
	 * in use 4 等待服务, to rate 5 服务评价 (rating offered), finished 6 订单完成, cancelled 0.
	 */
	static String status(JsonObject order) {
		String state = text(order, "orderState");
		if ("2".equals(state)) {
			return "4";
		} else if ("3".equals(state)) {
			return "5";
		} else if ("4".equals(state)) {
			return "6";
		}
		return state;
	}

	/** The member's order named by the request's orderId (an id or a number). */
	private static JsonObject order(Store store, Map<String, String> request) throws StubServer.Refused {
		store.member(request.get("memberId"));
		JsonObject order = store.order(request.get("orderId"));
		if (!text(order, "memberId").equals(request.get("memberId"))) {
			throw new StubServer.Refused("订单不存在");
		}
		return order;
	}

	/** The order's commodity, or an empty object when it is not in the store. */
	private static JsonObject item(Store store, String collection, String idField, JsonObject order) {
		JsonObject item = store.find(collection, idField, text(order, "commodityId"));
		return item != null ? item : new JsonObject();
	}

	/** What every order detail shows. */
	private static JsonObject detail(JsonObject order) {
		JsonObject data = new JsonObject();
		data.addProperty("orderNumber", text(order, "orderNumber"));
		data.addProperty("orderTime", text(order, "orderTime"));
		data.addProperty("orderStatus", status(order));
		data.addProperty("commondName", text(order, "serveName"));
		return data;
	}

	/** The field as text, "" when missing. */
	private static String text(JsonObject object, String field) {
		return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
	}

	private static String text(Map<String, String> request, String field) {
		return request.get(field) != null ? request.get(field) : "";
	}
}
