package com.jalmetor.allcollection.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * The stand-in's activities ("found"), deals ("preference"), comments, payment and VIP tiers
 * (part of stubs/server): lists and details, favourites, sign-up and deal orders, the pay screens'
 * order data, the ways of paying (WeChat's parameters, UnionPay's tn, Alipay's notify marking the
 * order paid) and buying a VIP tier.
 */
class FoundHandlers {
	static void register(final StubServer server) {
		final Store store = server.store;
		store.load("found.json");

		// 活动列表
		server.on("1035", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				JsonArray items = new JsonArray();
				for (JsonElement element : Store.page(store.list("activities"), request.get("pageNum"))) {
					JsonObject activity = element.getAsJsonObject();
					JsonObject item = new JsonObject();
					item.addProperty("findId", text(activity, "findId"));
					item.addProperty("findImg", activity.getAsJsonArray("findImageUrl").get(0).getAsString());
					item.addProperty("findTile", text(activity, "findTitle"));
					item.addProperty("findCollectNum", collectCount(store, "7", text(activity, "findId")));
					item.addProperty("lastEfficDate", text(activity, "lastEfficDate"));
					item.addProperty("site", text(activity, "hostcity"));
					item.addProperty("pirce", text(activity, "price"));
					items.add(item);
				}
				return items;
			}
		});

		// 活动详情
		server.on("1036", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String findId = request.get("findId");
				JsonObject detail = store.get("activities", "findId", findId, "活动不存在").deepCopy();
				JsonArray applyList = new JsonArray();
				for (JsonElement element : store.list("orders")) {
					JsonObject order = element.getAsJsonObject();
					if ("7".equals(text(order, "orderType")) && findId.equals(text(order, "commodityId"))) {
						JsonObject member = store.member(text(order, "memberId"));
						JsonObject apply = new JsonObject();
						apply.addProperty("headPortraitUrl", text(member, "iconUrl"));
						apply.addProperty("name", text(order, "name"));
						apply.addProperty("sex", text(member, "sex"));
						applyList.add(apply);
					}
				}
				detail.add("applyList", applyList);
				detail.addProperty("peopleNum", String.valueOf(applyList.size()));
				detail.addProperty("findCollectNum", collectCount(store, "7", findId));
				detail.addProperty("gavorite", collected(store, request.get("memberId"), "7", findId) ? "1" : "0");
				detail.add("evaluateList", comments(store, "7", findId, 2));
				JsonArray data = new JsonArray();
				data.add(detail);
				return data;
			}
		});

		// 收藏/取消收藏活动或优惠：type 1 活动，2 优惠；collectType 1 收藏，0 取消
		server.on("1037", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = request.get("memberId");
				store.member(memberId);
				String id = request.get("findId");
				boolean activity = "1".equals(request.get("type"));
				String type = activity ? "7" : "8";
				JsonObject item = activity ? store.get("activities", "findId", id, "活动不存在")
						: store.get("deals", "preferenceId", id, "优惠不存在");
				store.collect(memberId, type, id, item.get(activity ? "findTitle" : "preferenTitle"), request.get("collectType"));
				return null;
			}
		});

		// 报名活动(type 1)或购买优惠(type 2)：生成订单
		server.on("1038", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = request.get("memberId");
				store.member(memberId);
				boolean activity = "1".equals(request.get("type"));
				String id = request.get("findId");
				JsonObject item = activity ? store.get("activities", "findId", id, "活动不存在")
						: store.get("deals", "preferenceId", id, "优惠不存在");
				JsonObject meal = null;
				for (JsonElement element : item.getAsJsonArray("activityMealList")) {
					if (text(element.getAsJsonObject(), "mealId").equals(request.get("packageId"))) {
						meal = element.getAsJsonObject();
					}
				}
				if (meal == null) {
					throw new StubServer.Refused("套餐不存在");
				}
				String price = new BigDecimal(text(meal, "mealPrice")).multiply(new BigDecimal(request.get("willNumber"))).toPlainString();
				String image = item.getAsJsonArray(activity ? "findImageUrl" : "preferenImgList").get(0).getAsString();
				JsonObject order = store.addOrder(memberId, activity ? "7" : "8", id,
						text(item, activity ? "findTitle" : "preferenTitle"), price, image);
				copy(request, order);
				JsonObject data = new JsonObject();
				data.addProperty("orderNumber", text(order, "orderNumber"));
				return data;
			}
		});

		// 优惠列表：按城市
		server.on("1039", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				JsonArray deals = new JsonArray();
				for (JsonElement element : store.list("deals")) {
					if (text(element.getAsJsonObject(), "cityId").equals(request.get("cityId"))) {
						deals.add(element);
					}
				}
				JsonArray items = new JsonArray();
				for (JsonElement element : Store.page(deals, request.get("pageNum"))) {
					JsonObject deal = element.getAsJsonObject();
					JsonObject item = new JsonObject();
					item.addProperty("preferenceId", text(deal, "preferenceId"));
					item.addProperty("imgList", deal.getAsJsonArray("preferenImgList").get(0).getAsString());
					item.addProperty("heading", text(deal, "preferenTitle"));
					item.addProperty("subheading", text(deal, "preferenTitleVice"));
					item.addProperty("collectNumber", collectCount(store, "8", text(deal, "preferenceId")));
					item.addProperty("price", text(deal, "price"));
					item.addProperty("originalPrice", text(deal, "originalPrice"));
					item.addProperty("hotType", text(deal, "hotType"));
					items.add(item);
				}
				return items;
			}
		});

		// 优惠详情
		server.on("1040", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String id = request.get("preferenceId");
				JsonObject detail = store.get("deals", "preferenceId", id, "优惠不存在").deepCopy();
				detail.addProperty("collectNum", collectCount(store, "8", id));
				detail.addProperty("gavorite", collected(store, request.get("memberId"), "8", id) ? "1" : "0");
				detail.add("evaluateList", comments(store, "8", id, 2));
				JsonArray data = new JsonArray();
				data.add(detail);
				return data;
			}
		});

		// 评论列表：任何 tag（1 车，2 游艇，3 陪游，7 活动，8 优惠），新的在前
		server.on("1048", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) {
				return Store.page(comments(store, request.get("tag"), request.get("yachtId"), Integer.MAX_VALUE), request.get("pageNum"));
			}
		});

		// 支付页的订单信息（任何订单）
		server.on("1018", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				JsonObject order = store.order(request.get("orderId"));
				JsonObject data = new JsonObject();
				data.addProperty("orderName", text(order, "serveName"));
				data.addProperty("orderImgUrl", text(order, "serveImageUrl"));
				data.addProperty("orderId", text(order, "orderNumber"));
				data.addProperty("orderCreatDate", text(order, "orderTime"));
				data.addProperty("orderPrice", text(order, "servePrice"));
				data.addProperty("earnest", text(order, "servePrice"));
				// the order has no coupon: the pay screens choose none
				data.addProperty("couponMoney", "0");
				data.addProperty("couponId", "");
				return data;
			}
		});

		// 确认订单：记下支付方式和金额（付款由支付方通知）
		server.on("1020", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				JsonObject order = store.order(request.get("orderId"));
				order.addProperty("payWay", request.get("payWay"));
				order.addProperty("payment", request.get("payment"));
				return null;
			}
		});

		// 活动/优惠支付页：各会员等级的价格
		server.on("1096", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				store.member(request.get("memberId"));
				JsonObject order = store.order(request.get("orderNumber"));
				String price = text(order, "servePrice");
				JsonObject data = new JsonObject();
				data.addProperty("orderNumber", text(order, "orderNumber"));
				data.addProperty("orderPirce", price);
				data.addProperty("maxDiscountId", "");
				data.addProperty("maxDiscountPrice", "0");
				data.addProperty("ordinMemPrice", price);
				data.addProperty("silverMemPrice", levelPrice(store, "2", price));
				data.addProperty("goldMemPrice", levelPrice(store, "3", price));
				return data;
			}
		});

		// 微信支付参数
		server.on("1097", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject order = store.order(request.get("orderNum"));
				String prepayId = "wx" + store.nextId();
				order.addProperty("prepayid", prepayId);
				JsonObject data = new JsonObject();
				data.addProperty("appid", "wx0000000000000000");
				data.addProperty("partnerid", "1000000000");
				data.addProperty("prepayid", prepayId);
				data.addProperty("package", "Sign=WXPay");
				data.addProperty("noncestr", "n" + store.nextId());
				data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				// The sign is the hex form of a Java String hashCode of the prepay id and the
				// price. WeChat Pay's app payment expects an MD5 or HMAC-SHA256 signature over the
				// sorted parameters and the merchant key.
				data.addProperty("sign", Integer.toHexString((prepayId + request.get("price")).hashCode()));
				return data;
			}
		});

		// 我的会员卡
		server.on("1059", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				JsonObject member = store.member(request.get("memberId"));
				String level = text(member, "userLevel");
				JsonObject data = new JsonObject();
				data.addProperty("vipLevel", level);
				data.addProperty("vipNum", "1".equals(level) ? "" : "VIP" + text(member, "memberId"));
				data.addProperty("time", member.has("vipTime") ? text(member, "vipTime") : "");
				data.addProperty("vipPhone", "4008001234");
				String[] names = { "silver", "gold" };
				for (int i = 0; i < names.length; i++) {
					JsonObject tier = store.get("vipTiers", "vipLevel", String.valueOf(i + 2), "会员卡不存在");
					data.addProperty(names[i] + "Id", text(tier, "vipId"));
					data.addProperty(names[i] + "Price", text(tier, "price"));
					data.addProperty(names[i] + "Info", text(tier, "info"));
					data.addProperty(names[i] + "ImgURL", text(tier, "imgURL"));
				}
				return data;
			}
		});

		// 购卡：生成会员卡订单
		server.on("1060", new StubServer.Handler() {
			@Override
			public JsonElement handle(Map<String, String> request) throws StubServer.Refused {
				String memberId = request.get("memberId");
				store.member(memberId);
				JsonObject tier = store.get("vipTiers", "vipId", request.get("vipId"), "会员卡不存在");
				JsonObject order = store.addOrder(memberId, "6", text(tier, "vipId"), text(tier, "vipName"),
						text(tier, "price"), text(tier, "imgURL"));
				copy(request, order);
				JsonObject data = new JsonObject();
				data.addProperty("orderId", text(order, "orderId"));
				return data;
			}
		});

		// 银联：订单号和金额(分)换交易流水号 tn，明文 JSON
		server.context("/SSMWeb/unionPay/pay.com", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = StubServer.form(new String(StubServer.read(exchange.getRequestBody()), "UTF-8"));
				JsonObject reply = new JsonObject();
				synchronized (store) {
					try {
						JsonObject order = store.order(form.get("orderNo"));
						String tn = "62" + store.nextId();
						order.addProperty("tn", tn);
						JsonObject data = new JsonObject();
						data.addProperty("tn", tn);
						reply.addProperty("result", "1");
						reply.add("data", data);
					} catch (StubServer.Refused refused) {
						reply.addProperty("result", "0");
						reply.addProperty("message", refused.getMessage());
					}
				}
				StubServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
			}
		});

		// 支付宝异步通知（NetWorkDefine.ALIPAY_NOTIFY_URL）：交易成功则订单已付，会员卡订单升级会员
		server.context("/SSMWeb/backNotice/alipayBack.com", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = StubServer.form(new String(StubServer.read(exchange.getRequestBody()), "UTF-8"));
				String answer;
				synchronized (store) {
					try {
						// Only out_trade_no and trade_status are read from the notify. The sign
						// and sign_type that Alipay's notify carries are not checked here.
						JsonObject order = store.order(form.get("out_trade_no"));
						if ("TRADE_SUCCESS".equals(form.get("trade_status")) && "1".equals(text(order, "orderState"))) {
							order.addProperty("orderState", "2");
							if ("6".equals(text(order, "orderType"))) {
								JsonObject tier = store.get("vipTiers", "vipId", text(order, "commodityId"), "会员卡不存在");
								JsonObject member = store.member(text(order, "memberId"));
								member.addProperty("userLevel", text(tier, "vipLevel"));
								Calendar date = Calendar.getInstance();
								date.add(Calendar.YEAR, 1);
								member.addProperty("vipTime", new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
							}
						}
						answer = "success";
					} catch (StubServer.Refused refused) {
						answer = "fail";
					}
				}
				StubServer.send(exchange, 200, "text/plain; charset=UTF-8", answer.getBytes("UTF-8"));
			}
		});
	}

	private static String text(JsonObject object, String field) {
		return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
	}

	private static void copy(Map<String, String> request, JsonObject order) {
		for (Map.Entry<String, String> field : request.entrySet()) {
			order.addProperty(field.getKey(), field.getValue());
		}
	}

	private static String collectCount(Store store, String type, String id) {
		int count = 0;
		for (JsonElement element : store.list("collects")) {
			JsonObject collect = element.getAsJsonObject();
			if (type.equals(text(collect, "type")) && id.equals(text(collect, "shopId"))) {
				count++;
			}
		}
		return String.valueOf(count);
	}

	private static boolean collected(Store store, String memberId, String type, String id) {
		return store.favourite(memberId, type, id) != null;
	}

	/** The item's comments, newest first, at most max. */
	private static JsonArray comments(Store store, String tag, String itemId, int max) {
		JsonArray result = new JsonArray();
		JsonArray all = store.list("comments");
		for (int i = all.size() - 1; i >= 0 && result.size() < max; i--) {
			JsonObject comment = all.get(i).getAsJsonObject();
			if (text(comment, "tag").equals(tag) && text(comment, "itemId").equals(itemId)) {
				result.add(comment);
			}
		}
		return result;
	}

	/** The price for a VIP level: the tier's discount off the ordinary price. */
	private static String levelPrice(Store store, String level, String price) throws StubServer.Refused {
		JsonObject tier = store.get("vipTiers", "vipLevel", level, "会员卡不存在");
		return new BigDecimal(price).multiply(new BigDecimal(text(tier, "discount"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
