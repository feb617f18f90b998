/*
 * Builds the request parameter maps the network layer needs, as the implementation of NetWorkStub.
 * Each method allocates a new HashMap, and most of them first store a fixed businessType code
 * string and then copy their String arguments under fixed key names before returning the map. The
 * class has no fields, so calls share no state and may come in any order, and the caller owns each
 * returned map. getPost instead wraps an already prepared cipher text and its signature under two
 * keys, and getUpPic and getBankUnionTn add no businessType key. Arguments are stored as given,
 * with no checks, trimming or conversion.
 */
package com.jalmetor.allcollection.network;

import java.util.HashMap;
import java.util.Map;

public class NetWorkBuilder implements NetWorkStub {
    //相当于是NetWorkStub的实现类
    @Override
    public Map<String, String> getPost(String info, String md5) {
        // The result holds exactly two entries, cipherText and signature, and nothing is encrypted
        // or hashed here. Both arguments land in the map unchanged, and a null argument becomes a
        // key with a null value, because HashMap accepts null values.
        Map<String, String> param = new HashMap<>();
        param.put("cipherText", info);
        param.put("signature", md5);
        return param;
    }

    /**
     * 首页
     *
     * @param cityId
     * @return
     */
    @Override
    public Map<String, String> getGetHome(String cityId) {
        // Each builder keeps its code as a String literal so the map stays a Map<String, String>.
        // For example, getGetHome("12") returns a map with the entries businessType=1007 and
        // cityId=12. A new map per call means a caller can add or remove keys without touching
        // maps handed out earlier.
        String businessType = "1007";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        return param;
    }

    /**
     * 版本更新
     *
     * @param version
     * @return
     */
    @Override
    public Map<String, String> getVersionUpdate(String version) {
        String businessType = "";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        // version goes in without parsing, so any string, including null, reaches the map
        // unchanged. The map has two entries in every case.
        param.put("version", version);
        return param;
    }

    /**
     * 城市
     *
     * @return
     */
    @Override
    public Map<String, String> getCity() {
        // There are no arguments, so the returned map carries only the businessType entry. Two
        // calls yield equal but separate maps, and changing one leaves the other intact.
        String businessType = "1008";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        return param;
    }

    /**
     * 类型
     *
     * @return
     */
    @Override
    public Map<String, String> getType() {
        // Like getCity, this builds a single-entry map. Only the code literal tells the two
        // requests apart.
        String businessType = "1009";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        return param;
    }

    /**
     * 刷选查询
     *
     * @return
     */
    @Override
    public Map<String, String> getCar(String cityId, String priceId, String carType, String synthesizeId, String lowestPrice, String highestPrice, String carBrandId, String colourId, String seatId, String testDrive, String selfDriving, String longitude, String latitude, String pageNum) {
        // Fourteen caller values go in under keys that match the parameter names one for one, plus
        // businessType, so the map always has fifteen entries. Unused filters are not dropped: a
        // null filter becomes a key with a null value rather than a missing key.
        String businessType = "1013";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        // Keys are written in parameter order, but HashMap does not keep insertion order. Anything
        // iterating the map sees the entries in hash order, not in this order.
        param.put("cityId", cityId);
        param.put("priceId", priceId);
        param.put("carType", carType);
        param.put("synthesizeId", synthesizeId);
        param.put("lowestPrice", lowestPrice);
        param.put("highestPrice", highestPrice);
        param.put("carBrandId", carBrandId);
        param.put("colourId", colourId);
        param.put("seatId", seatId);
        param.put("testDrive", testDrive);
        param.put("selfDriving", selfDriving);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        // pageNum stays a string with no check that it is a positive number. A value such as "0"
        // or "abc" passes straight into the map.
        param.put("pageNum", pageNum);

        return param;
    }

    /**
     * 筛选查询——游艇
     *
     * @return
     */
    @Override
    public Map<String, String> getYacht(String cityId, String priceId, String yachtTypeId, String synthesizeId, String lowestPrice, String highestPrice, String yachtNormsId, String limitNum, String pageNum, String siteLongitude, String siteLatitude) {
        // Eleven arguments plus businessType give twelve entries. Location here uses the keys
        // siteLongitude and siteLatitude, whereas getCar uses longitude and latitude, so the two
        // filters do not share a key set for coordinates.
        String businessType = "1024";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        param.put("priceId", priceId);
        param.put("yachtTypeId", yachtTypeId);
        param.put("synthesizeId", synthesizeId);
        param.put("lowestPrice", lowestPrice);
        param.put("highestPrice", highestPrice);
        param.put("yachtNormsId", yachtNormsId);
        param.put("limitNum", limitNum);
        param.put("pageNum", pageNum);
        param.put("siteLongitude", siteLongitude);
        param.put("siteLatitude", siteLatitude);

        return param;
    }

    /**
     * 发现-活动专区
     *
     * @return
     */
    @Override
    public Map<String, String> getGetFound(String pageNum) {
        // Only the page number is sent with the code, and no city or member key is added. Every
        // page request for this list therefore differs only in pageNum.
        String businessType = "1035";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("pageNum", pageNum);
        return param;
    }

    /**
     * 众筹推荐
     *
     * @param cityId
     * @return
     */
    @Override
    public Map<String, String> getChoice(String cityId) {
        // The key set {businessType, cityId} is identical to getGetHome and getYachtChoice. Only
        // the code literal tells these requests apart.
        String businessType = "1010";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        return param;
    }

    /**
     * 美好搜寻-列表
     *
     * @param cityId
     * @param pageNum
     * @return
     */
    @Override
    public Map<String, String> getGetPreference(String cityId, String pageNum) {
        // The city and page pair both go in as given. Paging starts wherever the caller's pageNum
        // says, because nothing here supplies a default.
        String businessType = "1039";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        param.put("pageNum", pageNum);
        return param;
    }

    /**
     * 上传图片
     *
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getUpPic(String type) {

        // The map holds a single entry, type, and no businessType key. It differs from every coded
        // builder in this class in that respect.
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        return param;
    }

    /**
     * 我的
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getGetMine(String memberId) {
        // This is a two-entry map of the code and memberId. A null memberId is stored as a null
        // value rather than omitted.
        String businessType = "1058";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 注册短信的发送
     *
     * @param mobileNo
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getCode(String mobileNo, String type) {
        // mobileNo is not normalised, so spaces or a country prefix reach the map exactly as
        // typed. The same mobileNo and type keys appear in getCheckCode.
        String businessType = "1003";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("type", type);

        return param;
    }

    /**
     * 用户登录
     *
     * @param mobileNo
     * @param password
     * @param deviceTocken
     * @return
     */
    @Override
    public Map<String, String> getLogin(String mobileNo, String password, String deviceTocken) {
        // The password is stored exactly as passed, with no hashing in this method. The key
        // deviceTocken keeps the parameter's own spelling, so anything reading the map must use
        // that exact key.
        String businessType = "1001";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("password", password);
        param.put("deviceTocken", deviceTocken);
        return param;
    }

    /**
     * 第三方登录
     *
     * @param nickName
     * @param imgUrl
     * @param openId
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getLoginThird(String nickName, String imgUrl, String openId, String type) {
        // The four third-party profile values plus the code give five entries. The key here is
        // nickName with a capital N.
        String businessType = "1111";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("nickName", nickName);
        param.put("imgUrl", imgUrl);
        param.put("openId", openId);
        param.put("type", type);

        return param;
    }

    /**
     * 用户注册
     *
     * @param mobileNo
     * @param verificCode
     * @param password
     * @param nickname
     * @return
     */
    @Override
    public Map<String, String> getRegister(String mobileNo, String verificCode, String password, String nickname) {
        // The key is nickname, all lower case, unlike nickName in getLoginThird. Map keys are
        // case-sensitive, so the two builders' maps are not interchangeable.
        String businessType = "1002";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("verificCode", verificCode);
        param.put("password", password);
        param.put("nickname", nickname);
        return param;
    }

    /**
     * 找回密码
     *
     * @param mobileNo
     * @param verificCode
     * @param password
     * @return
     */
    @Override
    public Map<String, String> getFindPwd(String mobileNo, String verificCode, String password) {
        // This uses the same mobileNo, verificCode and password keys as getRegister, without
        // nickname. Only the code and that missing key separate the two maps.
        String businessType = "1005";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("verificCode", verificCode);
        param.put("password", password);
        return param;
    }

    /**
     * 验证验证码
     *
     * @param mobileNo
     * @param verificCode
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getCheckCode(String mobileNo, String verificCode, String type) {
        // The keys mobileNo and type match getCode, with verificCode added. A caller can therefore
        // check a code against the same pair it used when asking for one.
        String businessType = "1047";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("verificCode", verificCode);
        param.put("type", type);
        return param;
    }

    /**
     * 游艇评价列表
     *
     * @param memberId
     * @param yachtId
     * @param tag
     * @param pageNum
     * @return
     */
    @Override
    public Map<String, String> getAssess(String memberId, String yachtId, String tag, String pageNum) {
        // memberId, yachtId, tag and pageNum each map to a key of the same name, giving five
        // entries with the code. tag is forwarded with no restriction on its value.
        String businessType = "1048";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);
        param.put("tag", tag);
        param.put("pageNum", pageNum);

        return param;
    }

    /**
     * 车详情
     *
     * @param memberId
     * @param carId
     * @return
     */
    @Override
    public Map<String, String> getCarDetail(String memberId, String carId) {
        // This has the same memberId and carId key set as getCarPriceDetail. Only the code literal
        // differs.
        String businessType = "1014";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("carId", carId);
        return param;
    }

    /**
     * 可用优惠券列表
     *
     * @param memberId
     * @param pageNum
     * @return
     */
    @Override
    public Map<String, String> getCouponList(String memberId, String pageNum) {
        // This is a paged list keyed by memberId and pageNum, the same key set as getMyCollect and
        // getMessageCenter. Each differs only by code.
        String businessType = "1019";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("pageNum", pageNum);
        return param;
    }

    /**
     * 确认订单
     *
     * @param memberId
     * @param orderId
     * @param payWay
     * @param couponId
     * @param payment
     * @return
     */
    @Override
    public Map<String, String> orderConfirm(String memberId, String orderId, String payWay, String couponId, String payment) {
        // payment is a String, so an amount such as "199.00" passes as the exact text the caller
        // formatted, with no rounding. A null couponId is kept as a key with a null value.
        String businessType = "1020";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        param.put("payWay", payWay);
        param.put("couponId", couponId);
        param.put("payment", payment);
        return param;
    }

    /**
     * 游艇详情
     *
     * @param memberId
     * @param yachtId
     * @return
     */
    @Override
    public Map<String, String> getYachtDetail(String memberId, String yachtId) {
        // This is the yacht counterpart of getCarDetail, with yachtId in place of carId. Otherwise
        // it has the same two-argument shape.
        String businessType = "1025";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);
        return param;
    }

    /**
     * 发现-活动专区详情
     *
     * @param memberId
     * @param findId
     * @return
     */
    @Override
    public Map<String, String> getFoundDetail(String memberId, String findId) {
        // The key is findId, matching getGetFound's list entries by the caller's choice of id. The
        // same findId key is reused by getFoundOrder and getFoundCollect.
        String businessType = "1036";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("findId", findId);
        return param;
    }

    /**
     * 美好寻找详情
     *
     * @param memberId
     * @param preferenceId
     * @return
     */
    @Override
    public Map<String, String> getPreferenceDetail(String memberId, String preferenceId) {
        // The key is preferenceId. Beyond the code, it carries only the member and the chosen
        // entry.
        String businessType = "1040";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("preferenceId", preferenceId);
        return param;
    }

    /**
     * 我的订单
     *
     * @param memberId
     * @param type
     * @param pageNum
     * @return
     */
    @Override
    public Map<String, String> getMyOrder(String memberId, String type, String pageNum) {
        // type selects among order kinds on whatever reads the map. Here it is only copied,
        // alongside memberId and pageNum.
        String businessType = "1041";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("type", type);
        param.put("pageNum", pageNum);

        return param;
    }

    /**
     * 我的会员卡信息
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getGetMyVip(String memberId) {
        // This is a single-argument builder producing the code plus memberId.
        String businessType = "1059";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 购卡
     *
     * @param memberId
     * @param vipId
     * @return
     */
    @Override
    public Map<String, String> buyVip(String memberId, String vipId) {
        // The key vipId matches updateMemberCard's key, but here memberId comes first in the
        // parameter list.
        String businessType = "1060";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("vipId", vipId);
        return param;
    }

    /**
     * 修改密码
     *
     * @param mobileNo
     * @param verificCode
     * @param oldPassword
     * @param password
     * @return
     */
    @Override
    public Map<String, String> getUpdatePwd(String mobileNo, String verificCode, String oldPassword, String password) {
        // Both oldPassword and password are stored in plain form, next to mobileNo and
        // verificCode. That gives five entries.
        String businessType = "1064";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("verificCode", verificCode);
        param.put("oldPassword", oldPassword);
        param.put("password", password);
        return param;
    }

    /**
     * 修改手机号
     *
     * @param mobileNo
     * @param code
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getUpdatePhone(String mobileNo, String code, String memberId) {
        // The verification value goes under the key code, not verificCode as in getRegister,
        // getFindPwd and getCheckCode. A value placed under the wrong key name would not be found
        // by that key.
        String businessType = "1065";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("code", code);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 绑定会员卡
     *
     * @param vipid
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> updateMemberCard(String vipid, String memberId) {
        // The parameter vipid, in lower case, is stored under the key vipId. Here vipid is the
        // first argument and memberId the second, the reverse of buyVip, and swapping two String
        // arguments still compiles while exchanging the stored values.
        String businessType = "1113";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("vipId", vipid);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 第三方绑定手机号
     *
     * @param mobileNo
     * @param code
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> bindPhoneThirdLogin(String mobileNo, String code, String memberId) {
        // This uses exactly the same keys as getUpdatePhone: mobileNo, code and memberId. Only the
        // code literal separates the two maps.
        String businessType = "1112";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("mobileNo", mobileNo);
        param.put("code", code);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 设置
     *
     * @param memberId
     * @param nickname
     * @param sex
     * @return
     */
    @Override
    public Map<String, String> getSetting(String memberId, String nickname, String sex) {
        // nickname and sex are set together in one request. getNickname and getSexUpdate set them
        // singly under their own codes, and getNickname uses the key name.
        String businessType = "1063";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId ", memberId);
        param.put("nickname", nickname);
        param.put("sex", sex);
        return param;
    }

    /**
     * 我的收藏
     *
     * @param memberId
     * @param pageNum
     * @return
     */
    @Override
    public Map<String, String> getMyCollect(String memberId, String pageNum) {
        // memberId and pageNum are copied as given. This is the same key set as getCouponList.
        String businessType = "1062";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("pageNum", pageNum);
        return param;
    }

    /**
     * 寻找佳人
     *
     * @param lowPrice
     * @param highPrice
     * @param sex
     * @param height
     * @param modelType
     * @param pageNum
     * @return
     */
    @Override
    public Map<String, String> getProtocol(String lowPrice, String highPrice, String sex, String height, String modelType, String pageNum) {
        // Price bounds, sex, height and modelType are copied as strings. Nothing compares lowPrice
        // with highPrice, so an inverted range reaches the map unchanged.
        String businessType = "1030";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("lowPrice ", lowPrice);
        param.put("highPrice", highPrice);
        param.put("sex", sex);
        param.put("height", height);
        param.put("modelType", modelType);
        param.put("pageNum", pageNum);
        return param;
    }

    /**
     * 收藏车
     *
     * @param carId
     * @param collectType
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getCarCollect(String carId, String collectType, String memberId) {
        // The key here is collectType, whereas getYachtCollect and getProtocolCollect use
        // collectLabeled. Each collect builder needs its own key name.
        String businessType = "1015";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("carId", carId);
        param.put("collectType", collectType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 我的订单-用车订单详情
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getMyCarOrderDetail(String memberId, String orderId) {
        // This has the same memberId and orderId shape as the yacht and companion order-detail
        // builders. The three differ only in the code.
        String businessType = "1042";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * This is the yacht order detail: memberId plus orderId under the literal 1043, which sits
     * between the car variant, 1042, and the companion variant, 1044. The key set is identical
     * across the three.
     */
    @Override
    public Map<String, String> getMyYachtOrderDetail(String memberId, String orderId) {
        String businessType = "1043";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 我的订单——伴游——订单详情
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getMyProtocolOrderDetail(String memberId, String orderId) {
        // This is the companion order detail, the third of the same two-key shape.
        String businessType = "1044";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 订单评价
     *
     * @param memberId
     * @param commodityId
     * @param serviceAttitude
     * @param orderId
     * @param type
     * @param info
     * @param imgUrls
     * @return
     */
    @Override
    public Map<String, String> rateOrder(String memberId, String commodityId, String serviceAttitude, String orderId, String type, String info, String imgUrls) {
        // imgUrls is one string, so any list of images arrives already joined by the caller. The
        // map does not split or count them, and info and serviceAttitude are forwarded as free
        // text.
        String businessType = "1045";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("commodityId", commodityId);
        param.put("serviceAttitude", serviceAttitude);
        param.put("orderId", orderId);
        param.put("type", type);
        param.put("info", info);
        param.put("imgUrls", imgUrls);
        return param;
    }

    /**
     * 车详情中的价格详情
     *
     * @param memberId
     * @param carId
     * @return
     */
    @Override
    public Map<String, String> getCarPriceDetail(String memberId, String carId) {
        // The key set is the same as getCarDetail, with a different code.
        String businessType = "1016";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("carId", carId);
        return param;
    }

    /**
     * 确认订单页面数据
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getOrderDetail(String memberId, String orderId) {
        // This pairs memberId and orderId, the same shape as cancelOrder and the order-detail
        // builders. Only the code distinguishes them.
        String businessType = "1018";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 生成用车订单
     *
     * @param memberId
     * @param carId
     * @param usecarDate
     * @param rentType
     * @param price
     * @param rentDurationDate
     * @param usecarSite
     * @param selfDriving
     * @return
     */
    @Override
    public Map<String, String> getMakeOrder(String memberId, String carId, String usecarDate, String rentType, String price, String rentDurationDate, String usecarSite, String selfDriving) {
        // price is not computed from rentType or rentDurationDate. The builder only forwards the
        // values the caller already worked out, and the two are not cross-checked.
        String businessType = "1017";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("carId", carId);
        param.put("usecarDate", usecarDate);
        param.put("rentType", rentType);
        param.put("price", price);
        param.put("rentDurationDate", rentDurationDate);
        param.put("usecarSite", usecarSite);
        param.put("selfDriving", selfDriving);
        return param;
    }

    /**
     * 伴游详情
     *
     * @param memberId
     * @param guestId
     * @return
     */
    @Override
    public Map<String, String> getProtocolDetail(String memberId, String guestId) {
        // The key is guestId. The same id appears in getProtocolPrice, getProtocolOrderNum,
        // getProtocolPayInfo and getProtocolCollect.
        String businessType = "1031";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("guestId", guestId);
        return param;
    }

    /**
     * 取消订单
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> cancelOrder(String memberId, String orderId) {
        // This takes the same two arguments as getOrderDetail but uses its own code.
        String businessType = "1067";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }


    /**
     * 收益
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getGetEarn(String memberId) {
        // This is a single-member request: the code plus memberId.
        String businessType = "1068";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 车身份认证页面-汽车信息
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getCarIdenti(String memberId) {
        // This carries the code and memberId only. It is the read side paired with
        // getSubmitCarIdenti.
        String businessType = "1069";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 车身份认证页面-汽车信息-提交
     * @param memberId
     * @param type
     * @param colorId
     * @param seatId
     * @param distanceId
     * @param brandId
     * @param brandName
     * @param license
     * @param demioId
     * @param demioName
     * @param carType
     * @param displacement
     * @param place
     * @param cityId
     * @param isTestDrive
     * @param isDriveSelf
     * @param latitude
     * @param lontitude
     * @param isSkylight
     * @param isGear
     * @param carPrice
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getSubmitCarIdenti(String memberId, String type, String colorId, String seatId, String distanceId, String brandId, String brandName, String license, String demioId, String demioName, String carType, String displacement, String place, String cityId, String isTestDrive, String isDriveSelf, String latitude, String lontitude, String isSkylight, String isGear, String carPrice, String orderId ) {
        // Twenty-two arguments plus businessType give twenty-three entries, with keys copying the
        // parameter names, including lontitude. All arguments are Strings, so passing latitude and
        // lontitude in the wrong order compiles and silently swaps the stored values. The colour
        // key here is colorId, while getCar uses colourId.
        String businessType = "1070";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("type", type);
        param.put("colorId", colorId);
        param.put("seatId", seatId);
        param.put("distanceId", distanceId);
        param.put("brandId", brandId);
        param.put("brandName", brandName);
        param.put("license", license);
        param.put("demioId", demioId);
        param.put("demioName", demioName);
        param.put("carType", carType);
        param.put("displacement", displacement);
        param.put("place", place);
        param.put("cityId", cityId);
        param.put("isTestDrive", isTestDrive);
        param.put("isDriveSelf", isDriveSelf);
        param.put("latitude", latitude);
        param.put("lontitude", lontitude);
        param.put("isSkylight", isSkylight);
        param.put("isGear", isGear);
        param.put("carPrice", carPrice);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 车身份认证页面-大图
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getCarIdentiList(String memberId) {
        // This has the same memberId-only shape as getCarIdenti, with a different code.
        String businessType = "1071";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 车身份认证信息
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getCarIdentiInfo(String memberId, String orderId) {
        // memberId and orderId are passed, with orderId also among the fields sent by
        // getSubmitCarIdenti.
        String businessType = "1076";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 选车条件
     *
     * @return
     */
    @Override
    public Map<String, String> getGetCarChoose() {
        // There are no arguments, so the map holds only the code.
        String businessType = "1011";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        return param;
    }

    /**
     * 车身份认证-照片
     *
     * @param memberId
     * @param authenticationId
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getCarIdentiImg(String memberId, String authenticationId, String type) {
        // authenticationId and type are forwarded together. They are the same pair later sent back
        // by getUpdateCarIdentiImg.
        String businessType = "1091";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("authenticationId", authenticationId);
        param.put("type", type);
        return param;
    }

    /**
     * 提交车身份认证-照片
     * @param memberId
     * @param authenticationId
     * @param type
     * @param mainImg
     * @param images
     * @return
     */
    @Override
    public Map<String, String> getUpdateCarIdentiImg(String memberId, String authenticationId, String  type, String mainImg, String images) {
        // mainImg and images are separate keys. images is one string, so several pictures must
        // already be combined by the caller, and no split happens here.
        String businessType = "1092";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("authenticationId", authenticationId);
        param.put("type", type);
        param.put("mainImg", mainImg);
        param.put("images", images);
        return param;
    }

    /**
     * 获取车身份认证页面-驾驶证图片
     *
     * @param memberId
     * @param id
     * @return
     */
    @Override
    public Map<String, String> getDriveIdentiImg(String memberId, String id) {
        // The record is named by the generic key id, not a descriptive key. The value has to be
        // the identifier the server expects under that name.
        String businessType = "1072";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("id", id);
        return param;
    }

    /**
     * 车身份认证页面-驾驶证图片-提交
     *
     * @param memberId
     * @param id
     * @param driveFrontUrl
     * @param driveOppositeUrl
     * @return
     */
    @Override
    public Map<String, String> getSubmitDriveIdentiImg(String memberId, String id, String driveFrontUrl, String driveOppositeUrl) {
        // Front and back image addresses go under driveFrontUrl and driveOppositeUrl. Passing them
        // in the wrong order swaps the two stored values.
        String businessType = "1073";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("id", id);
        param.put("driveFrontUrl", driveFrontUrl);
        param.put("driveOppositeUrl", driveOppositeUrl);
        return param;
    }

    /**
     * 获取车身份认证页面-车简介
     *
     * @param memberId
     * @param id
     * @return
     */
    @Override
    public Map<String, String> getCarInfo(String memberId, String id) {
        // This reads back under the key id. It pairs with getSubmitCarInfo, which sends the same
        // id.
        String businessType = "1074";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("id", id);
        return param;
    }

    /**
     * 车身份认证页面-车简介-提交
     *
     * @param memberId
     * @param id
     * @param intro
     * @return
     */
    @Override
    public Map<String, String> getSubmitCarInfo(String memberId, String id, String intro) {
        // intro is forwarded as free text with no length limit applied here.
        String businessType = "1075";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("id", id);
        param.put("intro", intro);
        return param;
    }

    /**
     * 游艇证件信息
     *
     * @param memberId
     * @param yachtId
     * @return
     */
    @Override
    public Map<String, String> getYachtIdentiInfo(String memberId, String yachtId) {
        // This uses the same memberId and yachtId shape as getYachtDetail and getYachtInfo, with
        // its own code.
        String businessType = "1084";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);
        return param;
    }

    /**
     * 游艇认证-证件-提交
     * @param memberId
     * @param yachtId
     * @param yachtName
     * @param yachtType
     * @param size
     * @param peopleNum
     * @param room
     * @param place
     * @param longitude
     * @param latitude
     * @param cityId
     * @param configureId
     * @param purchase
     * @return
     */
    @Override
    public Map<String, String> getSubmitYachtIdenti(String memberId, String yachtId, String yachtName, String yachtType, String size, String peopleNum, String room, String place, String longitude, String latitude, String cityId, String configureId, String purchase) {
        // Thirteen arguments plus the code make fourteen entries. size, peopleNum and purchase
        // stay strings, so numeric formatting is whatever the caller produced.
        String businessType = "1089";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);
        param.put("yachtName", yachtName);
        param.put("yachtType", yachtType);
        param.put("size", size);
        param.put("peopleNum", peopleNum);
        param.put("room", room);
        param.put("place", place);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        param.put("cityId", cityId);
        param.put("configureId", configureId);
        param.put("purchase", purchase);
        return param;
    }

    /**
     * 游艇简介页面-简介
     * @param memberId
     * @param yachtId
     * @return
     */
    @Override
    public Map<String, String> getYachtInfo(String memberId, String yachtId) {
        // This reads by yachtId, whereas the matching submit builder getSubmitYachtInfo sends the
        // id under boatId.
        String businessType = "1087";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);
        return param;
    }

    /**
     * 游艇简介页面-简介-提交
     * @param memberId
     * @param boatId
     * @param info
     * @return
     */
    @Override
    public Map<String, String> getSubmitYachtInfo(String memberId, String boatId, String info) {
        // The yacht id is stored under the key boatId here, not yachtId. It also sits second in
        // the parameter list.
        String businessType = "1088";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("boatId", boatId);
        param.put("info", info);
        return param;
    }

    /**
     * 游艇认证-图片
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getYachtIdentiList(String memberId) {
        // This carries memberId only. It is the yacht counterpart of getCarIdentiList.
        String businessType = "1090";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 陪游身份认证页面-身份证信息-提交
     *
     * @param memberId
     * @param id
     * @param sex
     * @param age
     * @param height
     * @param weight
     * @param bwh
     * @param type
     * @param cardFront
     * @param cardBack
     * @param name
     * @param cardNum
     * @param cityId
     * @param cityName
     * @param longitude
     * @param latitude
     * @return
     */
    @Override
    public Map<String, String> getSubmitProtocolIdenti(String memberId, String id, String sex, String age, String height, String weight, String bwh, String type, String cardFront, String cardBack, String name, String cardNum, String cityId, String cityName, String longitude, String latitude) {
        // Sixteen arguments plus the code give seventeen entries. Identity values such as name and
        // cardNum are stored as given, and cityId and cityName are both sent, with nothing
        // checking that they agree.
        String businessType = "1077";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);

        param.put("memberId", memberId);
        param.put("id", id);
        param.put("sex", sex);
        param.put("age", age);
        param.put("height", height);
        param.put("weight", weight);
        param.put("bwh", bwh);
        param.put("type", type);
        param.put("cardFront", cardFront);
        param.put("cardBack", cardBack);
        param.put("name", name);
        param.put("cardNum", cardNum);
        param.put("cityId", cityId);
        param.put("cityName", cityName);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        return param;
    }

    /**
     * 陪游身份认证页面-身份证等信息
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getProtocolInfo(String memberId) {
        // This carries memberId only, with no record id. getProtocolIdentiInfo adds that id.
        String businessType = "1078";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 陪游身份认证页面-身份证信息
     *
     * @param memberId
     * @param id
     * @return
     */
    @Override
    public Map<String, String> getProtocolIdentiInfo(String memberId, String id) {
        // This reads one identity record through the generic key id, next to memberId.
        String businessType = "1079";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("id", id);
        return param;
    }

    /**
     * 拿trn
     *
     * @param orderNo
     * @param payPrice
     * @return
     */
    @Override
    public Map<String, String> getBankUnionTn(String orderNo, String payPrice) {
        // There is no businessType key. The map holds exactly orderNo and payPrice, and payPrice
        // is kept as the caller's string.
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("payPrice", payPrice);
        return param;
    }

    /**
     * 美好搜寻-支付
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getPerferDisPay(String memberId, String orderId) {
        // The parameter orderId is stored under the key orderNumber, not orderId. That spelling
        // has to match what reads the map.
        String businessType = "1096";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderNumber", orderId);
        return param;
    }

    /**
     * 获取微信支付参数
     *
     * @param orderNo
     * @param payPrice
     * @return
     */
    @Override
    public Map<String, String> getWechatOrder(String orderNo, String payPrice) {
        // orderNo goes under orderNum and payPrice under price. getBankUnionTn keeps the parameter
        // names as keys for the same two inputs, so the two maps differ in key names as well as in
        // the code.
        String businessType = "1097";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("orderNum", orderNo);
        param.put("price", payPrice);
        return param;
    }

    /**
     * 获取陪游身份认证页面-个人描述
     *
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getProtocolDes(String memberId) {
        // This reads the personal description. It pairs with getSubmitProtocolDes.
        String businessType = "1082";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 陪游身份认证页面-个人描述-提交
     *
     * @param memberId
     * @param personDes
     * @return
     */
    @Override
    public Map<String, String> getSubmitProtocolDes(String memberId, String personDes) {
        // personDes is forwarded as free text alongside memberId.
        String businessType = "1083";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("personDes", personDes);
        return param;
    }

    /**
     * 陪游身份认证页面-可提供的服务
     *
     * @param memberId
     * @param id
     * @return
     */
    @Override
    public Map<String, String> getProtocolType(String memberId, String id) {
        // This reads the service types by memberId and record id.
        String businessType = "1080";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("id", id);
        return param;
    }

    /**
     * 陪游身份认证页面-可提供的服务提交
     *
     * @param memberId
     * @param typeIds
     * @param id
     * @return
     */
    @Override
    public Map<String, String> getSubmitProtocolType(String memberId, String typeIds, String id) {
        // typeIds is a single string, so any set of chosen types arrives already joined by the
        // caller.
        String businessType = "1081";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("typeIds", typeIds);
        param.put("id", id);
        return param;
    }

    /**
     * 保镖订单
     *
     * @param memberId
     * @param bodyguardSex
     * @param bodyguardTypeId
     * @param bodyguardNum
     * @param bodyguardAgeId
     * @param bodyguardHeightId
     * @param cityId
     * @param info
     * @return
     */
    @Override
    public Map<String, String> getOrderProtect(String memberId, String bodyguardSex, String bodyguardTypeId, String bodyguardNum, String bodyguardAgeId, String bodyguardHeightId, String cityId, String info) {
        // Seven request details plus memberId and the code make nine entries. bodyguardNum stays a
        // string, so a count such as "2" is sent as text.
        String businessType = "1050";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("bodyguardSex", bodyguardSex);
        param.put("bodyguardTypeId", bodyguardTypeId);
        param.put("bodyguardNum", bodyguardNum);
        param.put("bodyguardAgeId", bodyguardAgeId);
        param.put("bodyguardHeightId", bodyguardHeightId);
        param.put("cityId", cityId);
        param.put("info", info);
        return param;
    }

    /**
     * 交通安保订单详情
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getProtectOrderDetail(String memberId, String orderId) {
        // This is the same two-key order-detail shape as the other detail builders, with its own
        // code.
        String businessType = "1052";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 交通安保页面-信息
     *
     * @param cityId
     * @return
     */
    @Override
    public Map<String, String> getProtectinfo(String cityId) {
        // This takes only cityId, the same key set as getCaudilloInfo and getChoice.
        String businessType = "1051";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        return param;
    }


    /**
     * 领队服务订单
     * @param memberId
     * @param caudillocityId
     * @param caudilloAirportId
     * @param planeNum
     * @param caudilloServiceType
     * @param planePeopleNum
     * @param planeOtherPeopleNum
     * @param roomId
     * @param isNamed
     * @param info
     * @return
     */
    @Override
    public Map<String, String> getOrderCaudillo(String memberId, String caudillocityId, String caudilloAirportId, String planeNum, String caudilloServiceType, String planePeopleNum, String planeOtherPeopleNum, String roomId, String isNamed, String info) {
        // The city key is caudillocityId with a lower-case c in city, while the airport key is
        // caudilloAirportId. Nine arguments plus the code give ten entries.
        String businessType = "1053";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("caudillocityId", caudillocityId);
        param.put("caudilloAirportId", caudilloAirportId);
        param.put("planeNum", planeNum);
        param.put("caudilloServiceType", caudilloServiceType);
        param.put("planePeopleNum", planePeopleNum);
        param.put("planeOtherPeopleNum", planeOtherPeopleNum);
        param.put("roomId", roomId);
        param.put("isNamed", isNamed);
        param.put("info", info);
        return param;
    }

    /**
     * 获取领队服务页面页面-信息
     *
     * @param cityId
     * @return
     */
    @Override
    public Map<String, String> getCaudilloInfo(String cityId) {
        // The city-only request is told apart from getProtectinfo solely by the code.
        String businessType = "1054";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        return param;
    }

    /**
     * 领队服务订单详情
     *
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getCaudilloOrderDetail(String memberId, String orderId) {
        // memberId and orderId are paired here, as in the other order-detail builders.
        String businessType = "1055";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 获取酒店房型
     * @param airportId
     * @return
     */
    @Override
    public Map<String, String> getRoom(String airportId) {
        // airportId is sent under its own name, the same value getOrderCaudillo sends as
        // caudilloAirportId.
        String businessType = "1101";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("airportId", airportId);
        return param;
    }

    /**
     * 获取我的问答列表
     * @param qaId
     * @return
     */
    @Override
    public Map<String, String> getQAList(String qaId) {
        // The parameter qaId is stored under the key problemId. The map's key name differs from
        // the Java name.
        String businessType = "1103";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("problemId", qaId);
        return param;
    }

    /**
     * 获取伴游详情中的价格
     * @param guestId
     * @return
     */
    @Override
    public Map<String, String> getProtocolPrice(String guestId) {
        // This has only guestId and the code, with no memberId.
        String businessType = "1099";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("guestId", guestId);
        return param;
    }

    /**
     * 生成伴游订单
     * @param memberId
     * @param guestId
     * @param workDate
     * @param workDay
     * @param workType
     * @param workSite
     * @param interview
     * @param longitude
     * @param latitude
     * @return
     */
    @Override
    public Map<String, String> getProtocolOrderNum(String memberId, String guestId, String workDate, String workDay, String workType, String workSite, String interview, String longitude, String latitude) {
        // Nine arguments plus the code give ten entries. workDate and workDay are forwarded
        // separately, and no check ties one to the other.
        String businessType = "1034";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("guestId", guestId);
        param.put("workDate", workDate);
        param.put("workDay", workDay);
        param.put("workType", workType);
        param.put("workSite", workSite);
        param.put("interview", interview);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        return param;
    }

    /**
     * 伴游详情中的预约-立即付款
     * @param memberId
     * @param guestId
     * @param longitude
     * @param latitude
     * @return
     */
    @Override
    public Map<String, String> getProtocolPayInfo(String memberId, String guestId, String longitude, String latitude) {
        // memberId, guestId and the coordinates are forwarded. This uses the same longitude and
        // latitude keys as getCar.
        String businessType = "1033";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("guestId", guestId);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        return param;
    }

    /**
     * 伴游报价
     * @param memberId
     * @param orderId
     * @return
     */
    @Override
    public Map<String, String> getProtocolPay(String memberId, String orderId) {
        // memberId and orderId are paired, with the code that marks this request.
        String businessType = "1104";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        return param;
    }

    /**
     * 通过城市名称获取城市编号及游艇类型的接口
     *
     * @param cityId
     * @return
     */
    @Override
    public Map<String, String> getYachtChoice(String cityId) {
        // Despite the existing note about a city name, the value is stored under cityId exactly as
        // passed.
        String businessType = "1022";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("cityId", cityId);
        return param;
    }

    /**
     * 收藏游艇
     *
     * @param yachtId
     * @param collectLabeled 收藏标记
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getYachtCollect(String yachtId, String collectLabeled, String memberId) {
        // The key is collectLabeled, shared with getProtocolCollect, unlike collectType in
        // getCarCollect and getFoundCollect.
        String businessType = "1026";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("yachtId", yachtId);
        param.put("collectLabeled", collectLabeled);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 游艇包车界面-获取个人信息
     *
     * @param memberId
     * @param yachtId
     * @return
     */
    @Override
    public Map<String, String> getYachtOrderInfo(String memberId, String yachtId) {
        // memberId and yachtId are copied. This is the read step before getYachtOrder submits with
        // the same two ids.
        String businessType = "1027";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);

        return param;
    }

    /**
     * 游艇包车界面-提交
     *
     * @param memberId
     * @param yachtId
     * @param yachtLeaseDate 包车日期
     * @param leaseTime      时长
     * @param busload
     * @return
     */
    @Override
    public Map<String, String> getYachtOrder(String memberId, String yachtId, String yachtLeaseDate, String leaseTime, String busload) {
        // yachtLeaseDate, leaseTime and busload stay strings. Any date or duration format is the
        // caller's.
        String businessType = "1028";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("yachtId", yachtId);
        param.put("yachtLeaseDate", yachtLeaseDate);
        param.put("leaseTime", leaseTime);
        param.put("busload", busload);
        return param;
    }

    /**
     * 发现-活动专区-生成活动订单
     *
     * @param memberId
     * @param findId
     * @param name
     * @param phone
     * @param packageId
     * @param willNumber
     * @param remark
     * @param type
     * @param date
     * @return
     */
    @Override
    public Map<String, String> getFoundOrder(String memberId, String findId, String name, String phone, String packageId, String willNumber, String remark, String type, String date) {
        // The parameter date is stored under the key experiencedate, not date. The other eight
        // values keep their parameter names as keys.
        String businessType = "1038";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("findId", findId);
        param.put("name", name);
        param.put("phone", phone);
        param.put("packageId", packageId);
        param.put("willNumber", willNumber);
        param.put("remark", remark);
        param.put("type", type);
        param.put("experiencedate", date);
        return param;
    }

    /**
     * 发现-活动专区-收藏活动
     *
     * @param findId
     * @param type
     * @param collectType
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getFoundCollect(String findId, String type, String collectType, String memberId) {
        // findId, type, collectType and memberId give five entries with the code. This uses
        // collectType like getCarCollect.
        String businessType = "1037";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("findId", findId);
        param.put("type", type);
        param.put("collectType", collectType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * 美好寻找——获取专属订单详情
     *
     * @param memberId
     * @param orderId
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getPreferenceOrderDetail(String memberId, String orderId, String type) {
        // type is forwarded alongside memberId and orderId.
        String businessType = "1057";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("orderId", orderId);
        param.put("type", type);
        return param;
    }

    /**
     *  退出登录
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getLogout(String memberId) {
        // This carries memberId only. The builder changes no local state, because the class keeps
        // none.
        String businessType = "1105";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        return param;
    }

    /**
     * num is stored as a string next to memberId, under its own code.
     */
    @Override
    public Map<String, String> getCashCoupon(String memberId, String num) {
        String businessType = "1061";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("num", num);
        return param;
    }

    /**
     * The new name goes under the key name. getSetting sends it as nickname instead.
     */
    @Override
    public Map<String, String> getNickname(String memberId, String name) {
        String businessType = "1106";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("name", name);
        return param;
    }

    /**
     * imgUrl is forwarded as an address string. This is the same key name getLoginThird uses.
     */
    @Override
    public Map<String, String> getUpImg(String memberId, String imgUrl) {
        String businessType = "1098";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("imgUrl", imgUrl);
        return param;
    }

    /**
     * sex alone is sent here, whereas getSetting sends it together with nickname.
     */
    @Override
    public Map<String, String> getSexUpdate(String memberId, String sex) {
        String businessType = "1107";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("sex", sex);
        return param;
    }

    /**
     * This uses the same memberId and pageNum key set as getCouponList and getMyCollect.
     */
    @Override
    public Map<String, String> getMessageCenter(String memberId, String pageNum) {
        String businessType = "1108";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("pageNum", pageNum);
        return param;
    }

    /**
     * messageId, orderNum and type are copied with memberId, giving five entries. orderNum is the
     * same key getWechatOrder uses for its order number.
     */
    @Override
    public Map<String, String> makeMsgRead(String memberId, String messageId, String orderNum, String type) {
        String businessType = "1110";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("messageId", messageId);
        param.put("orderNum", orderNum);
        param.put("type", type);
        return param;
    }

    /**
     * type narrows which messages are counted on the reading side. Here it is only copied.
     */
    @Override
    public Map<String, String> getUnReadMsg(String memberId, String type) {
        String businessType = "1109";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("memberId", memberId);
        param.put("type", type);
        return param;
    }

    /**
     * 伴游详情中的收藏
     * @param guestId
     * @param collectLabeled
     * @param memberId
     * @return
     */
    @Override
    public Map<String, String> getProtocolCollect(String guestId, String collectLabeled, String memberId) {
        // The key is collectLabeled, matching getYachtCollect, with guestId in place of yachtId.
        String businessType = "1032";
        Map<String, String> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("guestId", guestId);
        param.put("collectLabeled", collectLabeled);
        param.put("memberId", memberId);
        return param;
    }

}
