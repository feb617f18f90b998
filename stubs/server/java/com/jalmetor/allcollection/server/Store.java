package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's data (part of stubs/server): collections of JSON objects seeded from the data
 * files beside it (any "{server}" in them becomes the server's own address), plus what the app
 * makes: members, SMS codes, orders, uploaded files. Lists page 10 at a time from pageNum 1.
 */
public class Store {
	public static final int PAGE_SIZE = 10;
	/** A 1x1 PNG the server answers for a seeded picture that nobody uploaded. */
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mM4c+YMAATMAmUHZ7aAAAAAAElFTkSuQmCC");

	private final StubServer server;
	private final Map<String, JsonArray> collections = new HashMap<String, JsonArray>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The SMS code last sent to each phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	private int lastId = 1000;

	Store(StubServer server) {
		this.server = server;
	}

	/** Loads a data file (a JSON object of named arrays) from beside the server into the collections. */
	public void load(String resource) {
		try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/" + resource), "UTF-8")) {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			int len;
			while ((len = reader.read(buffer)) != -1) {
				text.append(buffer, 0, len);
			}
			JsonObject data = JsonParser.parseString(text.toString().replace("{server}", server.base())).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
				list(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot load " + resource, e);
		}
	}

	public JsonArray list(String name) {
		JsonArray list = collections.get(name);
		if (list == null) {
			list = new JsonArray();
			collections.put(name, list);
		}
		return list;
	}

	/** The first object of the collection whose field has the value, or null. */
	public JsonObject find(String name, String field, String value) {
		for (JsonElement element : list(name)) {
			JsonObject object = element.getAsJsonObject();
			if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
				return object;
			}
		}
		return null;
	}

	/** Like find, but refuses with the message when there is none. */
	public JsonObject get(String name, String field, String value, String message) throws StubServer.Refused {
		JsonObject object = find(name, field, value);
		if (object == null) {
			throw new StubServer.Refused(message);
		}
		return object;
	}

	/** The member with this id, or refused as not logged in. */
	public JsonObject member(String memberId) throws StubServer.Refused {
		return get("members", "memberId", memberId, "请先登录");
	}

	/**
	 * Adds an unpaid order (orderState "1"; 2 in use, 3 to rate, 4 finished) of the member for
	 * the OrderBean list: orderType 1 car, 2 yacht, 3 companion, 4 escort, 5 airport VIP, 6 VIP,
	 * 7 activity, 8 deal. The caller adds the fields its detail screen reads.
	 */
	public JsonObject addOrder(String memberId, String orderType, String commodityId, String serveName, String servePrice, String serveImageUrl) {
		JsonObject order = new JsonObject();
		String id = nextId();
		order.addProperty("orderId", id);
		order.addProperty("orderNumber", "NO" + id);
		order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		order.addProperty("orderState", "1");
		order.addProperty("orderType", orderType);
		order.addProperty("memberId", memberId);
		order.addProperty("commodityId", commodityId);
		order.addProperty("serveName", serveName);
		order.addProperty("servePrice", servePrice);
		order.addProperty("serveImageUrl", serveImageUrl);
		list("orders").add(order);
		return order;
	}

	/** The member's favourite (collects: type "1" car, "2" yacht, "3" companion, "7" activity, "8" deal), or null. */
	public JsonObject favourite(String memberId, String type, String shopId) {
		for (JsonElement element : list("collects")) {
			JsonObject collect = element.getAsJsonObject();
			if (collect.get("memberId").getAsString().equals(memberId) && collect.get("type").getAsString().equals(type)
					&& collect.get("shopId").getAsString().equals(shopId)) {
				return collect;
			}
		}
		return null;
	}

	/** Keeps the item among the member's favourites when the flag is "1", else removes it. */
	public void collect(String memberId, String type, String shopId, JsonElement shopName, String flag) {
		list("collects").remove(favourite(memberId, type, shopId));
		if ("1".equals(flag)) {
			JsonObject collect = new JsonObject();
			collect.addProperty("memberId", memberId);
			collect.addProperty("type", type);
			collect.addProperty("shopId", shopId);
			collect.add("shopName", shopName);
			list("collects").add(collect);
		}
	}

	/** The order by its id or its number (screens send either). */
	public JsonObject order(String idOrNumber) throws StubServer.Refused {
		JsonObject order = find("orders", "orderId", idOrNumber);
		return order != null ? order : get("orders", "orderNumber", idOrNumber, "订单不存在");
	}

	public String nextId() {
		return String.valueOf(++lastId);
	}

	/** Page pageNum (from 1, as the screens count) of the items, 10 a page. */
	public static JsonArray page(JsonArray items, String pageNum) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(pageNum));
		} catch (NumberFormatException e) {
			page = 1;
		}
		JsonArray result = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < items.size() && i < page * PAGE_SIZE; i++) {
			result.add(items.get(i));
		}
		return result;
	}

	public void putFile(String name, byte[] data) {
		files.put(name, data);
	}

	/** A stored file; a seeded picture name that was never uploaded answers the placeholder PNG. */
	public byte[] file(String name) {
		byte[] data = files.get(name);
		if (data == null && name.matches("[\\w.-]+\\.(png|jpg)")) {
			return PICTURE;
		}
		return data;
	}
}
