/*
 * Registers numbered handlers on the StubServer that read and change the shared Store after
 * mine.json is loaded into it. Most handlers first call store.member with the request's memberId,
 * and the mine helper keeps only the objects whose memberId matches. Read state lives in
 * messageReads as memberId/messageId pairs: read checks it for isRead and the unread status, and
 * marking adds a pair only when none exists. Redeeming removes the code and appends a coupon with
 * isOverdue "0". A plain HTTP context pages the shops of the queried brandType while synchronized
 * on the store.
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The stand-in's home, member area and shops (part of stubs/server): the home per city (1007),
 * the mine profile (1058), coupons (1019) and redeeming a code (1061), favourites (1062),
 * Q&A per topic (1103), log out (1105), messages (1108), the unread dot (1109), marking read
 * (1110), and the shop list AllShopsActivity reads (plain JSON). These screens count pages from 1.
 */
class MineHandlers {
	static void register(final StubServer server) {
		final Store store = server.store;
		store.load("mine.json");
		server.on("1007", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				return store.get("homes", "cityId", request.get("cityId"), "该城市暂未开通");
			}
		});
		server.on("1058", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = request.get("memberId");
				JsonObject member = store.member(memberId);
				JsonObject mine = new JsonObject();
				mine.add("iconUrl", member.get("iconUrl"));
				mine.add("userName", member.get("nickname"));
				// the certifications as they stand: typeId, typeStatus
				mine.add("memberList", mine(store.list("certifications"), memberId));
				String level = member.get("userLevel").getAsString();
				mine.addProperty("vipLevel", "3".equals(level) ? "金卡会员" : "2".equals(level) ? "银卡会员" : "");
				int usable = 0;
				for (JsonElement coupon : mine(store.list("coupons"), memberId)) {
					if (!"1".equals(coupon.getAsJsonObject().get("isOverdue").getAsString())) {
						usable++;
					}
				}
				mine.addProperty("num", String.valueOf(usable));
				return mine;
			}
		});
		server.on("1019", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				return Store.page(mine(store.list("coupons"), request.get("memberId")), request.get("pageNum"));
			}
		});
		server.on("1061", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				JsonObject code = store.get("couponCodes", "num", request.get("num"), "兑换码无效");
				// a code is good for one coupon
				store.list("couponCodes").remove(code);
				JsonObject coupon = new JsonObject();
				coupon.addProperty("memberId", request.get("memberId"));
				coupon.addProperty("couponId", store.nextId());
				coupon.add("couponName", code.get("couponName"));
				coupon.add("couponMoney", code.get("couponMoney"));
				coupon.add("validDate", code.get("validDate"));
				coupon.addProperty("isOverdue", "0");
				store.list("coupons").add(coupon);
				return null;
			}
		});
		server.on("1062", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				return Store.page(mine(store.list("collects"), request.get("memberId")), request.get("pageNum"));
			}
		});
		server.on("1103", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				JsonArray answers = new JsonArray();
				for (JsonElement qa : store.list("qas")) {
					if (qa.getAsJsonObject().get("problemId").getAsString().equals(request.get("problemId"))) {
						answers.add(qa);
					}
				}
				return answers;
			}
		});
		server.on("1105", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				return null;
			}
		});
		server.on("1108", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
				JsonArray messages = new JsonArray();
				for (JsonElement element : store.list("messages")) {
					JsonObject message = element.getAsJsonObject().deepCopy();
					message.addProperty("isRead", read(store, memberId, message) ? "1" : "0");
					messages.add(message);
				}
				return Store.page(messages, request.get("pageNum"));
			}
		});
		server.on("1109", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
				JsonObject unread = new JsonObject();
				unread.addProperty("status", "-1");
				for (JsonElement message : store.list("messages")) {
					if (!read(store, memberId, message.getAsJsonObject())) {
						unread.addProperty("status", "1");
					}
				}
				return unread;
			}
		});
		server.on("1110", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
				JsonObject message = store.get("messages", "newId", request.get("messageId"), "消息不存在");
				if (!read(store, memberId, message)) {
					JsonObject read = new JsonObject();
					read.addProperty("memberId", memberId);
					read.add("messageId", message.get("newId"));
					store.list("messageReads").add(read);
				}
				return null;
			}
		});
		server.context("/api/BrandApp", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = StubServer.form(exchange.getRequestURI().getRawQuery());
				JsonArray shops = new JsonArray();
				JsonObject reply = new JsonObject();
				synchronized (store) {
					for (JsonElement shop : store.list("shops")) {
						if (shop.getAsJsonObject().get("brandType").getAsString().equals(query.get("brandType"))) {
							shops.add(shop);
						}
					}
					reply.addProperty("result", "1");
					reply.add("data", Store.page(shops, query.get("pageindex")));
				}
				StubServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	/** The objects of the collection that belong to the member. */
	private static JsonArray mine(JsonArray list, String memberId) {
		JsonArray result = new JsonArray();
		for (JsonElement element : list) {
			if (memberId.equals(element.getAsJsonObject().get("memberId").getAsString())) {
				result.add(element);
			}
		}
		return result;
	}

	private static boolean read(Store store, String memberId, JsonObject message) {
		for (JsonElement element : store.list("messageReads")) {
			JsonObject read = element.getAsJsonObject();
			if (read.get("memberId").getAsString().equals(memberId)
					&& read.get("messageId").getAsString().equals(message.get("newId").getAsString())) {
				return true;
			}
		}
		return false;
	}
}
