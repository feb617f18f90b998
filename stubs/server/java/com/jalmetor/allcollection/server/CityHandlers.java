/*
 * Loads cities.json. 1008 then puts each city under its letter, in TreeMap key order after the "#"
 * group, so a hot city appears twice.
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in's cities (part of stubs/server): 1008 answers the groups ChooseCityActivity reads,
 * the hot cities under "#" first, then one group per initial letter.
 */
class CityHandlers {
	static void register(final StubServer server) {
		final Store store = server.store;
		store.load("cities.json");
		server.on("1008", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				JsonArray hot = new JsonArray();
				TreeMap<String, JsonArray> letters = new TreeMap<String, JsonArray>();
				for (JsonElement element : store.list("cities")) {
					JsonObject city = element.getAsJsonObject();
					JsonObject entry = new JsonObject();
					entry.addProperty("cityName", city.get("cityName").getAsString());
					entry.addProperty("cityId", city.get("cityId").getAsString());
					if (city.get("hot").getAsBoolean()) {
						hot.add(entry);
					}
					String letter = city.get("letter").getAsString();
					if (!letters.containsKey(letter)) {
						letters.put(letter, new JsonArray());
					}
					letters.get(letter).add(entry);
				}
				JsonArray groups = new JsonArray();
				groups.add(group("#", hot));
				for (Map.Entry<String, JsonArray> letter : letters.entrySet()) {
					groups.add(group(letter.getKey(), letter.getValue()));
				}
				return groups;
			}
		});
	}

	private static JsonObject group(String name, JsonArray cities) {
		JsonObject group = new JsonObject();
		group.addProperty("groupName", name);
		group.add("cityList", cities);
		return group;
	}
}
