/*
 * Loads earn.json, then registers handlers that first check the member through store.member and
 * find its certifications by typeId through mine. 1070 and 1089 create a certification when no id
 * is sent, and otherwise update the member's matching one. 1077 adds a companion certification
 * only when the member has none, and otherwise updates the first. Replies are built by view from
 * pairs of reply key and field, reading a missing field as "" through s, and save answers null. In
 * the hub, "3" wins when any certification of that kind is certified: one under review plus one
 * certified gives "3".
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's certifications (part of stubs/server): a member certifies cars (typeId "1"),
 * yachts ("2") or themself as a companion ("3"). Each certification is kept in "certifications"
 * with the fields its forms send, typeStatus "0" under review until the back office sets "1"
 * certified. 1068 answers the earn hub's three states, 1069-1092 the forms, lists and details;
 * the form options come from earn.json.
 */
class EarnHandlers {
	/** The service line the screens offer to call. */
	private static final String PHONE = "400-800-8888";

	static void register(final StubServer server) {
		final Store store = server.store;
		store.load("earn.json");
		server.on("1068", r -> {
			String memberId = r.get("memberId");
			store.member(memberId);
			JsonObject earn = new JsonObject();
			earn.addProperty("carAuthentication", hubState(store, memberId, "1"));
			earn.addProperty("shipAuthentication", hubState(store, memberId, "2"));
			earn.addProperty("modAuthentication", hubState(store, memberId, "3"));
			earn.addProperty("phoneNum", PHONE);
			return earn;
		});

		// cars
		server.on("1069", r -> {
			store.member(r.get("memberId"));
			JsonObject form = new JsonObject();
			form.addProperty("phoneNum", PHONE);
			carOptions(store, form);
			return form;
		});
		server.on("1070", r -> {
			store.member(r.get("memberId"));
			JsonObject car = none(r.get("orderId")) ? add(store, r.get("memberId"), "1") : cert(store, r, "orderId", "1");
			save(car, r);
			return new JsonPrimitive(s(car, "id"));
		});
		server.on("1071", r -> {
			store.member(r.get("memberId"));
			JsonArray cars = new JsonArray();
			for (JsonObject car : mine(store, r.get("memberId"), "1")) {
				JsonObject item = view(car, "id", "id", "carImgUrl", "mainImg", "carName", "brandName", "carNum", "license",
						"price", "carPrice", "address", "place");
				// The list's state differs from the hub's: a certified typeStatus "1" shows as
				// "2", and anything else, including "0" under review, shows as "1".
				item.addProperty("state", "1".equals(s(car, "typeStatus")) ? "2" : "1");
				cars.add(item);
			}
			return cars;
		});
		server.on("1072", r -> view(cert(store, r, "id", "1"), "driveFrontUrl", "driveFrontUrl", "driveOppositeUrl", "driveOppositeUrl"));
		server.on("1073", r -> save(cert(store, r, "id", "1"), r, "driveFrontUrl", "driveOppositeUrl"));
		server.on("1074", r -> view(cert(store, r, "id", "1"), "Intro", "intro"));
		server.on("1075", r -> save(cert(store, r, "id", "1"), r, "intro"));
		server.on("1076", r -> {
			JsonObject car = cert(store, r, "orderId", "1");
			JsonObject info = view(car, "plateNum", "license", "carName", "brandName", "carType", "carType", "isSkylight", "isSkylight",
					"isGear", "isGear", "colourId", "colorId", "seatId", "seatId", "distanceId", "distanceId",
					"displacement", "displacement", "place", "place", "isTestDrive", "isTestDrive", "isDriveSelf", "isDriveSelf",
					"carPrice", "carPrice", "brandId", "brandId", "latitude", "latitude", "lontitude", "lontitude");
			info.addProperty("carTypeInfo", name(store, "earnCarTypes", s(car, "carType")));
			carOptions(store, info);
			return info;
		});

		// yachts
		server.on("1084", r -> {
			store.member(r.get("memberId"));
			JsonObject yacht = none(r.get("yachtId")) ? new JsonObject() : cert(store, r, "yachtId", "2");
			JsonObject form = view(yacht, "yachtType", "yachtType", "size", "size", "peopleNum", "peopleNum", "room", "room",
					"yachtDeployId", "configureId", "purchasePrice", "purchase", "place", "place");
			form.addProperty("yachtTypeName", name(store, "earnYachtTypes", s(yacht, "yachtType")));
			form.addProperty("sizeName", name(store, "earnYachtSizes", s(yacht, "size")));
			form.addProperty("peopleNumName", name(store, "earnYachtPeople", s(yacht, "peopleNum")));
			form.addProperty("roomName", name(store, "earnYachtRooms", s(yacht, "room")));
			form.addProperty("phone", PHONE);
			form.add("yachtDeploy", store.list("earnYachtDeploys"));
			form.add("sizeArray", store.list("earnYachtSizes"));
			form.add("peopleNumArray", store.list("earnYachtPeople"));
			form.add("roomArray", store.list("earnYachtRooms"));
			JsonArray reply = new JsonArray();
			reply.add(form);
			return reply;
		});
		server.on("1089", r -> {
			store.member(r.get("memberId"));
			JsonObject yacht = none(r.get("yachtId")) ? add(store, r.get("memberId"), "2") : cert(store, r, "yachtId", "2");
			save(yacht, r);
			return view(yacht, "yachtId", "id");
		});
		server.on("1090", r -> {
			store.member(r.get("memberId"));
			JsonArray yachts = new JsonArray();
			for (JsonObject yacht : mine(store, r.get("memberId"), "2")) {
				JsonObject item = view(yacht, "boatId", "id", "boatImg", "mainImg", "boatName", "yachtName", "price", "purchase",
						"address", "place");
				item.addProperty("state", "1".equals(s(yacht, "typeStatus")) ? "2" : "1");
				yachts.add(item);
			}
			return yachts;
		});
		server.on("1087", r -> view(cert(store, r, "yachtId", "2"), "info", "info"));
		server.on("1088", r -> save(cert(store, r, "boatId", "2"), r, "info"));

		// companion: one certification a member
		server.on("1077", r -> {
			store.member(r.get("memberId"));
			List<JsonObject> mine = mine(store, r.get("memberId"), "3");
			return save(mine.isEmpty() ? add(store, r.get("memberId"), "3") : mine.get(0), r);
		});
		server.on("1078", r -> {
			JsonObject me = companion(store, r);
			JsonObject info = view(me, "id", "id", "name", "name", "sex", "sex", "age", "age", "height", "height",
					"weight", "weight", "bwh", "bwh", "cityId", "cityId", "cityName", "cityName", "type", "type", "cardNum", "cardNum",
					"cardFront", "cardFront", "cardFrontHttp", "cardFront", "cardFrontBack", "cardBack", "cardFrontBackHttp", "cardBack");
			info.addProperty("photo", none(s(me, "mainImg")) ? "0" : "1");
			return info;
		});
		server.on("1079", r -> view(companion(store, r), "id", "id", "name", "name", "height", "height", "weight", "weight",
				"bwh", "bwh", "photo", "mainImg"));
		server.on("1080", r -> {
			List<String> chosen = Arrays.asList(s(companion(store, r), "typeIds").split(","));
			JsonArray types = new JsonArray();
			for (JsonElement type : store.list("earnCompanionTypes")) {
				JsonObject item = type.getAsJsonObject().deepCopy();
				item.addProperty("choice", chosen.contains(s(item, "typeId")) ? "1" : "0");
				types.add(item);
			}
			return types;
		});
		server.on("1081", r -> save(companion(store, r), r, "typeIds"));
		server.on("1082", r -> view(companion(store, r), "PersonDes", "personDes"));
		server.on("1083", r -> save(companion(store, r), r, "personDes"));

		// pictures of any of the three: type is the typeId
		server.on("1091", r -> {
			JsonArray reply = new JsonArray();
			reply.add(view(cert(store, r, "authenticationId", r.get("type")), "mainImg", "mainImg", "mainImgHttp", "mainImg",
					"images", "images", "imagesHttp", "images"));
			return reply;
		});
		server.on("1092", r -> save(cert(store, r, "authenticationId", r.get("type")), r, "mainImg", "images"));
	}

	/** The hub's state of one kind: "4" none yet, "3" certified, "1" under review. */
	private static String hubState(Store store, String memberId, String typeId) {
		List<JsonObject> mine = mine(store, memberId, typeId);
		for (JsonObject cert : mine) {
			if ("1".equals(s(cert, "typeStatus"))) {
				return "3";
			}
		}
		return mine.isEmpty() ? "4" : "1";
	}

	private static List<JsonObject> mine(Store store, String memberId, String typeId) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement element : store.list("certifications")) {
			JsonObject cert = element.getAsJsonObject();
			if (s(cert, "memberId").equals(memberId) && s(cert, "typeId").equals(typeId)) {
				mine.add(cert);
			}
		}
		return mine;
	}

	/** The member's certification of this kind whose id the request sends under idKey. */
	private static JsonObject cert(Store store, Map<String, String> r, String idKey, String typeId) throws StubServer.Refused {
		store.member(r.get("memberId"));
		for (JsonObject cert : mine(store, r.get("memberId"), typeId)) {
			if (s(cert, "id").equals(r.get(idKey))) {
				return cert;
			}
		}
		throw new StubServer.Refused("认证信息不存在");
	}

	private static JsonObject companion(Store store, Map<String, String> r) throws StubServer.Refused {
		store.member(r.get("memberId"));
		List<JsonObject> mine = mine(store, r.get("memberId"), "3");
		if (mine.isEmpty()) {
			throw new StubServer.Refused("请先提交认证资料");
		}
		return mine.get(0);
	}

	private static JsonObject add(Store store, String memberId, String typeId) {
		JsonObject cert = new JsonObject();
		cert.addProperty("id", store.nextId());
		cert.addProperty("memberId", memberId);
		cert.addProperty("typeId", typeId);
		cert.addProperty("typeStatus", "0");
		store.list("certifications").add(cert);
		return cert;
	}

	/** Keeps the named fields of the request, or all it sends but its businessType and id. */
	private static JsonElement save(JsonObject cert, Map<String, String> r, String... keys) {
		for (String key : keys.length > 0 ? Arrays.asList(keys) : r.keySet()) {
			if (!key.equals("businessType") && !key.equals("id")) {
				cert.addProperty(key, r.get(key));
			}
		}
		return null;
	}

	/** A reply object from pairs of (reply key, certification field); a missing field is "". */
	private static JsonObject view(JsonObject cert, String... keys) {
		JsonObject view = new JsonObject();
		for (int i = 0; i < keys.length; i += 2) {
			view.addProperty(keys[i], s(cert, keys[i + 1]));
		}
		return view;
	}

	private static void carOptions(Store store, JsonObject reply) {
		reply.add("colourList", store.list("earnColours"));
		reply.add("seatList", store.list("earnSeats"));
		reply.add("distanceList", store.list("earnDistances"));
	}

	private static String name(Store store, String list, String id) {
		JsonObject item = store.find(list, "id", id);
		return item == null ? "" : s(item, "name");
	}

	private static String s(JsonObject object, String field) {
		JsonElement value = object.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static boolean none(String value) {
		return value == null || value.isEmpty();
	}
}
