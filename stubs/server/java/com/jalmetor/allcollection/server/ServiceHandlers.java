/*
 * Loads services.json and registers the companion, escort and airport handlers. Companion answers
 * come from counted, a deep copy carrying order and favourite counts tallied from the orders and
 * collects lists. A booking resolves each picked id with option, which searches the named list of
 * every group and refuses with the given message when none matches. It then calls store.addOrder
 * with unit price times count, formatted by money to at most two decimals; for example, 12.5 for 3
 * people gives "37.5". Next, copy writes every request field into the order, so fields set after
 * it override request values with the same key. A companion booking refuses a workDate that starts
 * with a listed no-lease date and takes the day price for the member's level.
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * The stand-in's value-added services (part of stubs/server): companions (list 1030, detail 1031,
 * favourite 1032, booking form 1033, booking 1034, price list 1099), the security escort (options 1051,
 * booking 1050) and the airport VIP service (options 1054, VIP rooms 1101, booking 1053). A booking
 * becomes an order (3 companion, 4 escort, 5 airport VIP) holding its request's fields and the names
 * of what was picked.
 */
class ServiceHandlers {
	static void register(final StubServer server) {
		final Store store = server.store;
		store.load("services.json");
		server.on("1030", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				JsonArray found = new JsonArray();
				for (JsonElement element : store.list("companions")) {
					JsonObject companion = element.getAsJsonObject();
					double price = number(companion, "ordinMemPirce");
					if ((any(request.get("sex")) || request.get("sex").equals(companion.get("serverSex").getAsString()))
							&& (any(request.get("height")) || number(companion, "height") >= Double.parseDouble(request.get("height")))
							&& (any(request.get("modelType")) || companion.getAsJsonArray("guestTypeList").contains(new JsonPrimitive(request.get("modelType"))))
							&& (any(request.get("lowPrice ")) || price >= Double.parseDouble(request.get("lowPrice ")))
							&& (any(request.get("highPrice")) || price <= Double.parseDouble(request.get("highPrice")))) {
						found.add(counted(store, companion));
					}
				}
				return Store.page(found, request.get("pageNum"));
			}
		});
		server.on("1031", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject detail = counted(store, companion(store, request));
				JsonArray shows = new JsonArray();
				shows.add(detail.get("serverImg"));
				detail.add("serPubliImgList", shows);
				detail.add("serSmaHeadUrl", detail.get("serverImg"));
				detail.add("site", detail.get("place"));
				detail.add("orderNum", detail.get("bargorderNum"));
				detail.add("bookInformList", store.list("companionNotes"));
				detail.add("issueUrl", store.list("companionIssues"));
				// the two newest comments
				JsonArray comments = new JsonArray();
				JsonArray all = store.list("comments");
				for (int i = all.size() - 1; i >= 0 && comments.size() < 2; i--) {
					JsonObject comment = all.get(i).getAsJsonObject();
					if ("3".equals(comment.get("tag").getAsString()) && detail.get("guestId").getAsString().equals(comment.get("itemId").getAsString())) {
						JsonObject shown = new JsonObject();
						shown.add("appraiserName", comment.get("evaluateName"));
						shown.add("appraiseHead", comment.get("evaluateImg"));
						shown.add("appraiseContent", comment.get("evaluateContent"));
						shown.add("appraiseDate", comment.get("evaluateDate"));
						comments.add(shown);
					}
				}
				detail.add("serveEvaluateList", comments);
				JsonArray data = new JsonArray();
				data.add(detail);
				return data;
			}
		});
		server.on("1032", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
				JsonObject companion = companion(store, request);
				store.collect(memberId, "3", companion.get("guestId").getAsString(), companion.get("serverName"), request.get("collectLabeled"));
				return null;
			}
		});
		server.on("1033", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject info = counted(store, companion(store, request));
				info.add("guestImg", info.get("serverImg"));
				info.add("guestName", info.get("serverName"));
				info.add("guestSex", info.get("serverSex"));
				info.add("guestAge", info.get("serverAge"));
				info.add("pirce", info.get("ordinMemPirce"));
				info.add("bargOrderNum", info.get("bargorderNum"));
				info.add("collectNum", info.get("colllectNum"));
				JsonArray data = new JsonArray();
				data.add(info);
				return data;
			}
		});
		server.on("1099", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				return companion(store, request).get("prices");
			}
		});
		server.on("1034", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject member = store.member(request.get("memberId"));
				JsonObject companion = companion(store, request);
				for (JsonElement date : companion.getAsJsonArray("noLeaseDateList")) {
					if (request.get("workDate").startsWith(date.getAsString())) {
						throw new StubServer.Refused("该日期不可预约");
					}
				}
				JsonArray prices = new JsonArray();
				prices.add(companion);
				String workType = option(prices, "prices", request.get("workType"), "请选择工作类别").get("workType").getAsString();
				// the day price of the member's level
				String level = member.get("userLevel").getAsString();
				double dayPrice = number(companion, "3".equals(level) ? "goldMemPirce" : "2".equals(level) ? "silverMemPirce" : "ordinMemPirce");
				JsonObject order = store.addOrder(member.get("memberId").getAsString(), "3", request.get("guestId"), companion.get("serverName").getAsString(),
						money(dayPrice * Integer.parseInt(request.get("workDay"))), companion.get("serverImg").getAsString());
				copy(request, order);
				order.addProperty("workCategory", workType);
				JsonObject data = new JsonObject();
				data.add("orderId", order.get("orderId"));
				return data;
			}
		});
		server.on("1051", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonArray data = new JsonArray();
				data.add(store.get("escortOptions", "cityId", request.get("cityId"), "该城市暂未开通"));
				return data;
			}
		});
		server.on("1050", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
				JsonArray options = store.list("escortOptions");
				JsonObject type = option(options, "typeMean", request.get("bodyguardTypeId"), "请选择服务类型");
				String age = option(options, "ageMean", request.get("bodyguardAgeId"), "请选择年龄范围").get("name").getAsString();
				String height = option(options, "heightMean", request.get("bodyguardHeightId"), "请选择身高范围").get("name").getAsString();
				String city = cityName(store, request.get("cityId"));
				JsonObject order = store.addOrder(memberId, "4", request.get("bodyguardTypeId"), type.get("name").getAsString(),
						money(number(type, "price") * Integer.parseInt(request.get("bodyguardNum"))), server.fileUrl("escort.png"));
				copy(request, order);
				order.add("bodyguardType", type.get("name"));
				order.addProperty("bodyguardAge", age);
				order.addProperty("bodyguardHeight", height);
				order.addProperty("city", city);
				return null;
			}
		});
		server.on("1054", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				return store.get("caudilloOptions", "cityId", request.get("cityId"), "该城市暂未开通");
			}
		});
		server.on("1101", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				return store.get("vipRooms", "airportId", request.get("airportId"), "该机场暂无贵宾室");
			}
		});
		server.on("1053", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
				String city = cityName(store, request.get("caudillocityId"));
				JsonArray options = store.list("caudilloOptions");
				String airport = option(options, "planeMean", request.get("caudilloAirportId"), "请选择机场").get("name").getAsString();
				JsonObject service = option(options, "serviceMean", request.get("caudilloServiceType"), "请选择服务类型");
				String room = option(store.list("vipRooms"), "roomMean", request.get("roomId"), "请选择贵宾室").get("name").getAsString();
				JsonObject order = store.addOrder(memberId, "5", request.get("caudilloAirportId"), airport + " " + service.get("name").getAsString(),
						money(number(service, "price") * Integer.parseInt(request.get("planePeopleNum"))), server.fileUrl("caudillo.png"));
				copy(request, order);
				order.addProperty("city", city);
				order.addProperty("planeName", airport);
				order.addProperty("roomName", room);
				order.add("serviceType", service.get("name"));
				return null;
			}
		});
	}

	/** A filter value that asks for everything. */
	private static boolean any(String value) {
		return value == null || value.isEmpty() || value.equals("0");
	}

	private static double number(JsonObject object, String field) {
		return Double.parseDouble(object.get(field).getAsString());
	}

	private static String money(double value) {
		return new DecimalFormat("#.##").format(value);
	}

	private static JsonObject companion(Store store, Map<String, String> request) throws StubServer.Refused {
		return store.get("companions", "guestId", request.get("guestId"), "伴游不存在");
	}

	/** A copy of the companion with its counts of orders and favourites. */
	private static JsonObject counted(Store store, JsonObject companion) {
		JsonObject copy = companion.deepCopy();
		String id = companion.get("guestId").getAsString();
		int orders = 0;
		for (JsonElement order : store.list("orders")) {
			if ("3".equals(order.getAsJsonObject().get("orderType").getAsString()) && id.equals(order.getAsJsonObject().get("commodityId").getAsString())) {
				orders++;
			}
		}
		int collects = 0;
		for (JsonElement collect : store.list("collects")) {
			if ("3".equals(collect.getAsJsonObject().get("type").getAsString()) && id.equals(collect.getAsJsonObject().get("shopId").getAsString())) {
				collects++;
			}
		}
		copy.addProperty("bargorderNum", String.valueOf(orders));
		copy.addProperty("colllectNum", String.valueOf(collects));
		return copy;
	}

	/** The option with this id in the named list of any of the groups, or refused with the message. */
	private static JsonObject option(JsonArray groups, String list, String id, String message) throws StubServer.Refused {
		for (JsonElement group : groups) {
			for (JsonElement option : group.getAsJsonObject().getAsJsonArray(list)) {
				if (option.getAsJsonObject().get("id").getAsString().equals(id)) {
					return option.getAsJsonObject();
				}
			}
		}
		throw new StubServer.Refused(message);
	}

	private static String cityName(Store store, String cityId) throws StubServer.Refused {
		return store.get("cities", "cityId", cityId, "请选择城市").get("cityName").getAsString();
	}

	/** The booking's request fields, kept in its order under their own keys. */
	private static void copy(Map<String, String> request, JsonObject order) {
		for (Map.Entry<String, String> field : request.entrySet()) {
			order.addProperty(field.getKey(), field.getValue());
		}
	}
}
