/*
 * Registers account handlers on the StubServer by business code. Each handler reads the request's
 * string fields and answers JSON or null, or throws Refused with a Chinese message. Members are
 * JsonObjects in the store's "members" list: newMember adds one before the caller sets its phone,
 * password or openId, and login copies memberId, num and userLevel into the reply. A code from
 * 1003 is a random number from 100000 to 999999, kept per phone in store.codes. It is sent
 * nowhere, and checkCode only reads it, so the same code passes again until a new 1003 replaces
 * it.
 */
package com.jalmetor.allcollection.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * The stand-in's members (part of stubs/server): SMS codes (1003, checked by 1047), register
 * (1002), log in by phone (1001) or by a third-party account (1111, bound to a phone by 1065),
 * forgotten and changed password (1005, 1064), phone (1065), head picture (1098), nickname (1106)
 * and sex (1107). An SMS code is made per phone and kept in store.codes.
 */
class AccountHandlers {
	private static final Random RANDOM = new Random();

	static void register(final StubServer server) {
		final Store store = server.store;
		server.on("1003", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				// type 1: a new phone (register, bind, change phone); type 2: a member's phone
				String phone = request.get("mobileNo");
				boolean known = store.find("members", "mobileNo", phone) != null;
				if ("1".equals(request.get("type")) && known) {
					throw new StubServer.Refused("该手机号已注册");
				}
				if ("2".equals(request.get("type")) && !known) {
					throw new StubServer.Refused("该手机号未注册");
				}
				store.codes.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
				return null;
			}
		});
		server.on("1047", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				checkCode(store, request.get("mobileNo"), request.get("verificCode"));
				return null;
			}
		});
		server.on("1002", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String phone = request.get("mobileNo");
				checkCode(store, phone, request.get("verificCode"));
				if (store.find("members", "mobileNo", phone) != null) {
					throw new StubServer.Refused("该手机号已注册");
				}
				JsonObject member = newMember(store, request.get("nickname"), "");
				member.addProperty("mobileNo", phone);
				member.addProperty("password", request.get("password"));
				return login(member);
			}
		});
		server.on("1001", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject member = store.get("members", "mobileNo", request.get("mobileNo"), "该手机号未注册");
				checkPassword(member, request.get("password"), "密码错误");
				return login(member);
			}
		});
		server.on("1111", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				JsonObject member = store.find("members", "openId", request.get("openId"));
				if (member == null) {
					member = newMember(store, request.get("nickName"), request.get("imgUrl"));
					member.addProperty("openId", request.get("openId"));
					member.addProperty("loginType", request.get("type"));
				}
				JsonObject data = login(member);
				data.addProperty("bindStatus", member.has("mobileNo") ? "1" : "0");
				return data;
			}
		});
		server.on("1005", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				checkCode(store, request.get("mobileNo"), request.get("verificCode"));
				JsonObject member = store.get("members", "mobileNo", request.get("mobileNo"), "该手机号未注册");
				member.addProperty("password", request.get("password"));
				return null;
			}
		});
		server.on("1064", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				checkCode(store, request.get("mobileNo"), request.get("verificCode"));
				JsonObject member = store.get("members", "mobileNo", request.get("mobileNo"), "该手机号未注册");
				checkPassword(member, request.get("oldPassword"), "原密码错误");
				member.addProperty("password", request.get("password"));
				return null;
			}
		});
		server.on("1065", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				checkCode(store, request.get("mobileNo"), request.get("code"));
				store.member(request.get("memberId")).addProperty("mobileNo", request.get("mobileNo"));
				return null;
			}
		});
		server.on("1098", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId")).addProperty("iconUrl", request.get("imgUrl"));
				return null;
			}
		});
		server.on("1106", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId")).addProperty("nickname", request.get("name"));
				return null;
			}
		});
		server.on("1107", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId")).addProperty("sex", request.get("sex"));
				return null;
			}
		});
	}

	private static void checkCode(Store store, String phone, String code) throws StubServer.Refused {
		if (code == null || !code.equals(store.codes.get(phone))) {
			throw new StubServer.Refused("验证码错误");
		}
	}

	/** A third-party member has no password until one is set. */
	private static void checkPassword(JsonObject member, String password, String message) throws StubServer.Refused {
		if (!member.has("password") || !member.get("password").getAsString().equals(password)) {
			throw new StubServer.Refused(message);
		}
	}

	/** A member without phone and password yet; the caller adds them or a third-party account. */
	private static JsonObject newMember(Store store, String nickname, String iconUrl) {
		JsonObject member = new JsonObject();
		String memberId = store.nextId();
		member.addProperty("memberId", memberId);
		member.addProperty("nickname", nickname);
		member.addProperty("sex", "1");
		member.addProperty("iconUrl", iconUrl);
		member.addProperty("userLevel", "1");
		member.addProperty("num", "INV" + memberId);
		store.list("members").add(member);
		return member;
	}

	/** What a log in answers (LoginBean). */
	private static JsonObject login(JsonObject member) {
		JsonObject data = new JsonObject();
		data.addProperty("memberId", member.get("memberId").getAsString());
		data.addProperty("num", member.get("num").getAsString());
		data.addProperty("userLevel", member.get("userLevel").getAsString());
		return data;
	}
}
