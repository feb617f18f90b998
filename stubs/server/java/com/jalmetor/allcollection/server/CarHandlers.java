/*
 * Loads car.json into the store, then registers handlers that answer mostly from its lists,
 * wrapping single objects in a one-element array through one. Detail replies are deep copies of
 * the stored item with extra fields added, so the stored car or yacht stays unchanged. A booking
 * passes through free, which refuses a day already in the item's own list or taken by an order of
 * the same type, then through addOrder, then through order, which copies every request field but
 * businessType onto the stored order. Level prices multiply by 1, 0.9 and 0.8 and round to whole
 * yuan, so a price of 1000 gives 1000, 900 and 800. 1028 picks the factor from userLevel: level 2
 * gives 0.9, and four hours at 900 total 3600.
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's cars and yachts (part of stubs/server): price tiers (1009), filter choices (1010,
 * 1011, 1022), lists filtered, sorted and paged as the request asks (1013, 1024), details with
 * their comments, favourite flag and booked dates (1014, 1025), favourites (1015, 1026), booking
 * forms and orders at the member level's price (1016, 1017, 1027, 1028), the yacht order detail
 * (1043), and the notes pages the details link to (/notes/).
 */
class CarHandlers {
	static void register(final StubServer server) {
		final Store store = server.store;
		store.load("car.json");
		server.on("1009", request -> store.list("priceTypes"));
		server.on("1010", request -> {
			JsonObject choice = new JsonObject();
			choice.add("colourList", store.list("carColours"));
			choice.add("seatList", store.list("carSeats"));
			return one(choice);
		});
		server.on("1011", request -> store.list("carBrands"));
		server.on("1013", request -> search(store, "cars", request, "finishOrderNum", "longitude", "latitude",
				"cityId", "carType", "carBrandId", "colourId", "seatId", "testDrive", "selfDriving"));
		server.on("1014", request -> {
			JsonObject car = store.get("cars", "carId", request.get("carId"), "车辆不存在");
			JsonObject detail = car.deepCopy();
			detail.addProperty("collect", collected(store, request.get("memberId"), "1", request.get("carId")));
			detail.add("turnoverNum", car.get("finishOrderNum"));
			detail.add("evaluateList", comments(store, "1", request.get("carId")));
			detail.add("norentDateList", dates(store, car, "1", "usecarDate"));
			detail.add("rentCarMainList", store.list("carNotes"));
			detail.add("issueUrl", store.list("carIssues"));
			return one(detail);
		});
		server.on("1015", request -> collect(store, request, "1", store.get("cars", "carId", request.get("carId"), "车辆不存在"),
				"carId", "carName", request.get("collectType")));
		server.on("1016", request -> {
			JsonObject member = store.member(request.get("memberId"));
			JsonObject car = store.get("cars", "carId", request.get("carId"), "车辆不存在");
			JsonObject price = new JsonObject();
			price.add("carImgUrl", car.get("carImageUrl"));
			price.add("carName", car.get("carName"));
			price.add("evaluate", car.get("evaluate"));
			price.add("turnoverNum", car.get("finishOrderNum"));
			price.add("collectNum", car.get("collectNum"));
			price.add("carSite", car.get("cityName"));
			price.add("carPrice", car.get("price"));
			price.add("carPriceUnit", car.get("priceUnit"));
			String[] levels = {"common", "silver", "gold"};
			for (int i = 0; i < levels.length; i++) {
				price.add(levels[i] + "Marry", prices(car, 1 - i / 10.0, "marryFirstPrice", "marryFirstUnit", "marrySecondPrice", "marrySecondUnit"));
				price.add(levels[i] + "Car", prices(car, 1 - i / 10.0, "businessFirstPrice", "businessSecondPrice"));
			}
			price.add("memberAuth", member.get("userLevel"));
			return one(price);
		});
		server.on("1017", request -> {
			String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
			JsonObject car = store.get("cars", "carId", request.get("carId"), "车辆不存在");
			free(store, car, "1", "usecarDate", request);
			return order(store.addOrder(memberId, "1", request.get("carId"), car.get("carName").getAsString(),
					request.get("price"), car.get("carImageUrl").getAsString()), request);
		});
		server.on("1022", request -> {
			// the day prices over all yachts: the screen asks once, for its default city, and sends
			// the lowest back as the list filter's lower bound whatever city is then chosen
			double lowest = Double.MAX_VALUE;
			double highest = 0;
			for (JsonElement yacht : store.list("yachts")) {
				lowest = Math.min(lowest, yacht.getAsJsonObject().get("price").getAsDouble());
				highest = Math.max(highest, yacht.getAsJsonObject().get("price").getAsDouble());
			}
			JsonObject dayPrice = new JsonObject();
			dayPrice.addProperty("dayLowest", String.valueOf(Math.round(lowest)));
			dayPrice.addProperty("dayHighest", String.valueOf(Math.round(highest)));
			JsonObject choice = new JsonObject();
			choice.add("dayPrice", dayPrice);
			choice.add("lmitPopleNumList", store.list("yachtLimits"));
			choice.add("ychtNrmsList", store.list("yachtNorms"));
			return one(choice);
		});
		server.on("1024", request -> search(store, "yachts", request, "turnoverNum", "siteLongitude", "siteLatitude",
				"cityId", "yachtTypeId", "yachtNormsId", "limitNum"));
		server.on("1025", request -> {
			JsonObject yacht = store.get("yachts", "yachtId", request.get("yachtId"), "游艇不存在");
			JsonObject detail = yacht.deepCopy();
			detail.add("yachtImgUrl", yacht.get("yachtImgUrlList"));
			detail.add("hourPrice", yacht.get("price"));
			detail.addProperty("isCollect", collected(store, request.get("memberId"), "2", request.get("yachtId")));
			detail.add("evaluateList", comments(store, "2", request.get("yachtId")));
			detail.add("norentDateList", dates(store, yacht, "2", "yachtLeaseDate"));
			detail.add("noticeList", store.list("yachtNotes"));
			detail.add("issueUrl", store.list("yachtIssues"));
			return one(detail);
		});
		server.on("1026", request -> collect(store, request, "2", store.get("yachts", "yachtId", request.get("yachtId"), "游艇不存在"),
				"yachtId", "yachtName", request.get("collectLabeled")));
		server.on("1027", request -> {
			JsonObject member = store.member(request.get("memberId"));
			JsonObject yacht = store.get("yachts", "yachtId", request.get("yachtId"), "游艇不存在");
			JsonObject info = new JsonObject();
			info.add("yachtImg", yacht.get("yachtImgUrl"));
			info.add("yachtName", yacht.get("yachtName"));
			info.add("favorableRate", yacht.get("evaluate"));
			info.add("bargOrderNum", yacht.get("turnoverNum"));
			info.add("collectNum", yacht.get("collectNum"));
			info.add("yachtSite", yacht.get("yachtSite"));
			info.add("yachtPirce", yacht.get("price"));
			info.addProperty("ordinMemPirce", level(yacht, "price", 1));
			info.addProperty("silverMemPirce", level(yacht, "price", 0.9));
			info.addProperty("goldMemPirce", level(yacht, "price", 0.8));
			info.add("shipSite", yacht.get("boardSite"));
			info.add("memberAoth", member.get("userLevel"));
			return one(info);
		});
		server.on("1028", request -> {
			JsonObject member = store.member(request.get("memberId"));
			JsonObject yacht = store.get("yachts", "yachtId", request.get("yachtId"), "游艇不存在");
			free(store, yacht, "2", "yachtLeaseDate", request);
			// the hour price of the member's level, as the form shows it
			double factor = 1 - (Integer.parseInt(member.get("userLevel").getAsString()) - 1) / 10.0;
			String total = String.valueOf(Integer.parseInt(request.get("leaseTime")) * Long.parseLong(level(yacht, "price", factor)));
			return order(store.addOrder(member.get("memberId").getAsString(), "2", request.get("yachtId"),
					yacht.get("yachtName").getAsString(), total, yacht.get("yachtImgUrl").getAsString()), request);
		});
		server.on("1043", request -> {
			JsonObject order = store.order(request.get("orderId"));
			JsonObject yacht = store.get("yachts", "yachtId", order.get("commodityId").getAsString(), "游艇不存在");
			JsonObject detail = new JsonObject();
			detail.add("commodityImageUrl", order.get("serveImageUrl"));
			detail.add("commondName", order.get("serveName"));
			detail.addProperty("orderStatus", OrderHandlers.status(order));
			detail.add("orderTime", order.get("orderTime"));
			detail.add("orderNumber", order.get("orderNumber"));
			detail.add("orderAggregate", order.get("servePrice"));
			detail.add("reimbursedTime", order.get("yachtLeaseDate"));
			detail.addProperty("leaseTime", order.get("leaseTime").getAsString() + "小时");
			detail.add("seatingCapacity", order.get("busload"));
			detail.add("boardSite", yacht.get("boardSite"));
			return detail;
		});
		server.context("/notes/", exchange -> {
			JsonObject note;
			synchronized (store) {
				note = store.find("notes", "page", exchange.getRequestURI().getPath().substring("/notes/".length()));
			}
			if (note == null) {
				StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String title = note.get("title").getAsString();
			StubServer.send(exchange, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
					+ "</title></head><body><h3>" + title + "</h3><p>" + note.get("content").getAsString() + "</p></body></html>")
					.getBytes(StandardCharsets.UTF_8));
		});
	}

	private static JsonArray one(JsonObject item) {
		JsonArray array = new JsonArray();
		array.add(item);
		return array;
	}

	private static double number(String text, double otherwise) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** The price field times the level's factor, in whole yuan. */
	private static String level(JsonObject item, String field, double factor) {
		return String.valueOf(Math.round(item.get(field).getAsDouble() * factor));
	}

	private static JsonObject prices(JsonObject item, double factor, String... fields) {
		JsonObject prices = new JsonObject();
		for (String field : fields) {
			prices.addProperty(field, field.endsWith("Price") ? level(item, field, factor) : item.get(field).getAsString());
		}
		return prices;
	}

	/**
	 * The items matching the request: each key's value unless it is empty or "0" (all), the price
	 * tier (priceId) and the bounds lowestPrice/highestPrice; sorted as synthesizeId asks (1 nearest
	 * to the request's coordinates, 2 most orders, 3 best rated, 4 cheapest, 5 dearest); the page
	 * pageNum.
	 */
	private static JsonArray search(Store store, String name, final Map<String, String> request, final String ordersField,
			String lngKey, String latKey, String... keys) {
		JsonObject tier = store.find("priceTypes", "typeId", request.get("priceId"));
		double low = Math.max(number(request.get("lowestPrice"), 0), tier == null ? 0 : tier.get("low").getAsDouble());
		double high = number(request.get("highestPrice"), Double.MAX_VALUE);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : store.list(name)) {
			JsonObject item = element.getAsJsonObject();
			double price = item.get("price").getAsDouble();
			// A tier bounds the price as low ≤ price < high, while lowestPrice and highestPrice
			// bound it inclusively. The larger of lowestPrice and the tier's low applies, so
			// lowestPrice 300 with a tier low of 500 keeps items from 500 up.
			boolean match = price >= low && price <= high && (tier == null || price < tier.get("high").getAsDouble());
			for (String key : keys) {
				String value = request.get(key);
				match &= value == null || value.isEmpty() || value.equals("0") || value.equals(item.get(key).getAsString());
			}
			if (match) {
				found.add(item);
			}
		}
		final String sort = String.valueOf(request.get("synthesizeId"));
		final double lng = number(request.get(lngKey), 0);
		final double lat = number(request.get(latKey), 0);
		Collections.sort(found, Comparator.comparingDouble(item -> {
			switch (sort) {
			case "1":
				return Math.hypot(item.get("siteLongitude").getAsDouble() - lng, item.get("siteLatitude").getAsDouble() - lat);
			case "2":
				return -item.get(ordersField).getAsDouble();
			case "3":
				return -item.get("evaluate").getAsDouble();
			case "4":
				return item.get("price").getAsDouble();
			case "5":
				return -item.get("price").getAsDouble();
			// Every item gets the key 0, and Collections.sort is stable, so an unknown or missing
			// synthesizeId leaves the items in store order.
			default:
				return 0;
			}
		}));
		JsonArray items = new JsonArray();
		for (JsonObject item : found) {
			items.add(item);
		}
		return Store.page(items, request.get("pageNum"));
	}

	/** "1" if the member keeps the item (type "1" car, "2" yacht) among the favourites, else "0". */
	private static String collected(Store store, String memberId, String type, String id) {
		return store.favourite(memberId, type, id) != null ? "1" : "0";
	}

	/** Adds the item to the member's favourites when the flag is "1", else removes it. */
	private static JsonElement collect(Store store, Map<String, String> request, String type, JsonObject item, String idField,
			String nameField, String flag) throws StubServer.Refused {
		String memberId = store.member(request.get("memberId")).get("memberId").getAsString();
		store.collect(memberId, type, item.get(idField).getAsString(), item.get(nameField), flag);
		return null;
	}

	/** The two newest comments (tag "1" car, "2" yacht) on the item; the details show one or two. */
	private static JsonArray comments(Store store, String tag, String id) {
		JsonArray latest = new JsonArray();
		JsonArray all = store.list("comments");
		for (int i = all.size() - 1; i >= 0 && latest.size() < 2; i--) {
			JsonObject comment = all.get(i).getAsJsonObject();
			if (comment.get("tag").getAsString().equals(tag) && comment.get("itemId").getAsString().equals(id)) {
				latest.add(comment);
			}
		}
		return latest;
	}

	/** The item's unavailable days: its own list plus the day of each order made for it. */
	private static JsonArray dates(Store store, JsonObject item, String orderType, String dateField) {
		JsonArray dates = item.getAsJsonArray("norentDateList").deepCopy();
		String id = item.get(orderType.equals("1") ? "carId" : "yachtId").getAsString();
		for (JsonElement element : store.list("orders")) {
			JsonObject order = element.getAsJsonObject();
			if (order.get("orderType").getAsString().equals(orderType) && order.get("commodityId").getAsString().equals(id)
					&& order.has(dateField)) {
				dates.add(order.get(dateField).getAsString().split(" ")[0]);
			}
		}
		return dates;
	}

	/** Refuses a booking on one of the item's unavailable days. */
	private static void free(Store store, JsonObject item, String orderType, String dateField, Map<String, String> request)
			throws StubServer.Refused {
		if (dates(store, item, orderType, dateField).contains(new JsonPrimitive(request.get(dateField).split(" ")[0]))) {
			throw new StubServer.Refused("该日期已被预订");
		}
	}

	/** Copies the request's fields into the new order and answers its id. */
	private static JsonObject order(JsonObject order, Map<String, String> request) {
		for (Map.Entry<String, String> field : request.entrySet()) {
			if (!field.getKey().equals("businessType")) {
				order.addProperty(field.getKey(), field.getValue());
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("orderId", order.get("orderId"));
		return reply;
	}
}
