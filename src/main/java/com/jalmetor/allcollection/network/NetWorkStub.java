package com.jalmetor.allcollection.network;

import java.util.Map;

/**
 * 
 * 功能描述: 接口目录
 * 
 * 
 */
public interface NetWorkStub {

	/**
	 * 功能描述: 登陆接口
	 * 
	 * @param mobileNo
	 * @param password
	 * @param deviceTocken
	 */
	Map<String, String> getLogin(String mobileNo, String password, String deviceTocken);
	
	/**
	 * 功能描述: 第三方登陆接口
	 * 
	 * @param nickName
	 * @param imgUrl
	 * @param openId
	 * @param type
	 */
	Map<String, String> getLoginThird(String nickName, String imgUrl, String openId, String type);
	
	/**
	 * 功能描述: 第三方登陆接口 绑定手机号
	 * 
	 * @param mobileNo
	 * @param code
	 * @param memberId
	 */
	Map<String, String> bindPhoneThirdLogin(String mobileNo, String code, String memberId);
	
	/**
	 * 功能描述: 注册接口
	 * 
	 * @param mobileNo
	 * @param verificCode
	 * @param password
	 * @param nickname
	 */
	Map<String, String> getRegister(String mobileNo, String verificCode, String password, String nickname);

	/**
	 * 功能描述: 获取验证码接口
	 * 
	 * @param mobileNo
	 * @param type
	 */
	Map<String, String> getCode(String mobileNo, String type);
	
	/**
	 * 功能描述: 找回密码验证码接口
	 * 
	 * @param mobileNo
	 * @param verificCode
	 * @param type
	 */
	Map<String, String> getCheckCode(String mobileNo, String verificCode, String type);	

	/**
	 * 功能描述: 资质认证保存图片
	 * 
	 * @param memberId
	 * @param imgUrl
	 */
	Map<String, String> getUpImg(String memberId, String imgUrl);

	/**
	 * 功能描述: 资质认证更新图片
	 * @param memberId
	 * @param authenticationId
	 * @param type
	 * @param mainImg
	 * @param images
	 */
	Map<String, String> getUpdateCarIdentiImg(String memberId, String authenticationId, String type, String mainImg, String images);
	

	/**
	 * 功能描述: 驾照识别保存图片接口
	 * 
	 * @param memberId
	 * @param id
	 */
	Map<String, String> getDriveIdentiImg(String memberId, String id);
	
	/**
	 * 功能描述: 资质识别提交
	 * 
	 * @param memberId
	 * @param id
	 * @param driveFrontUrl
	 * @param driveOppositeUrl
	 */
	Map<String, String> getSubmitDriveIdentiImg(String memberId, String id, String driveFrontUrl, String driveOppositeUrl);
	
	/**
	 * 功能描述: 资质识别提交
	 */
	Map<String, String> getSubmitCarIdenti(String memberId, String type, String colorId, String seatId, String distanceId, String brandId, String brandName, String license, String demioId, String demioName, String carType, String displacement, String place, String cityId, String isTestDrive, String isDriveSelf, String latitude, String lontitude, String isSkylight, String isGear, String carPrice, String orderId);

	/**
	 * 功能描述: 资质识别列表
	 * @param memberId
	 */
	Map<String, String> getCarIdentiList(String memberId);
	
	/**
	 * 功能描述: 资质识别信息
	 * @param memberId
	 * @param orderId
	 */
	Map<String, String> getCarIdentiInfo(String memberId, String orderId);
	
	/**
	 * 功能描述: 资质识别图片信息
	 * @param memberId
	 * @param authenticationId
	 * @param type
	 */
	Map<String, String> getCarIdentiImg(String memberId, String authenticationId, String type);
	
	/**
	 * 功能描述: 船舶识别提交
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
	 */
	Map<String, String> getSubmitYachtIdenti(String memberId, String yachtId, String yachtName, String yachtType, String size, String peopleNum, String room, String place, String longitude, String latitude, String cityId, String configureId, String purchase);
	
	/**
	 * 功能描述: 船舶识别信息
	 * @param memberId
	 * @param yachtId
	 */
	Map<String, String> getYachtIdentiInfo(String memberId, String yachtId);
	
	/**
	 * 功能描述: 船舶识别列表
	 * @param memberId
	 */
	Map<String, String> getYachtIdentiList(String memberId);
	
	
	
	/**
	 * 功能描述: 获取车展示
	 * @param cityId
	 * @param priceId
	 * @param carType
	 * @param synthesizeId
	 * @param lowestPrice
	 * @param highestPrice
	 * @param carBrandId
	 * @param colourId
	 * @param seatId
	 * @param testDrive
	 * @param selfDriving
	 * @param longitude
	 * @param latitude
	 * @param pageNum
	 */
	Map<String, String> getCar(String cityId, String priceId, String carType, String synthesizeId, String lowestPrice, String highestPrice, String carBrandId, String colourId, String seatId, String testDrive, String selfDriving, String longitude, String latitude, String pageNum);
	
	/**
	 * 功能描述: 获取船展示
	 * @param cityId
	 * @param priceId
	 * @param yachtTypeId
	 * @param synthesizeId
	 * @param lowestPrice
	 * @param highestPrice
	 * @param yachtNormsId
	 * @param limitNum
	 * @param pageNum
	 * @param siteLongitude
	 * @param siteLatitude
	 */
	Map<String, String> getYacht(String cityId, String priceId, String yachtTypeId, String synthesizeId, String lowestPrice, String highestPrice, String yachtNormsId, String limitNum, String pageNum, String siteLongitude, String siteLatitude);
	
	/**
	 * 功能描述: 获取协议展示
	 * @param lowPrice
	 * @param highPrice
	 * @param sex
	 * @param height
	 * @param modelType
	 * @param pageNum
	 */
	Map<String, String> getProtocol(String lowPrice, String highPrice, String sex, String height, String modelType, String pageNum);
	
	/**
	 * 功能描述: 获取车品牌
	 * @param cityId
	 */
	Map<String, String> getChoice(String cityId);
	
	/**
	 * 功能描述: 获取车人气榜
	 */
	Map<String,String> getGetCarChoose();
	
	/**
	 * 功能描述: 获取船品牌
	 * @param cityId
	 */
	Map<String, String> getYachtChoice(String cityId);
	
	/**
	 * 功能描述: 发现区展示
	 * @param pageNum
	 */
	Map<String, String> getGetFound(String pageNum);
	
	/**
	 * 功能描述: 联想船的车辆种类
	 * @param cityId
	 */
	Map<String, String> getGetHome(String cityId);
	
	/**
	 * 功能描述: 首页展示
	 * @param memberId
	 */
	Map<String, String> getGetMine(String memberId);
	
	/**
	 * 功能描述: 联想享乐的车品牌
	 * @param cityId
	 * @param pageNum
	 */
	Map<String, String> getGetPreference(String cityId, String pageNum);
	
	/**
	 * 功能描述: 联想船价格
	 * @param memberId
	 */
	Map<String, String> getGetEarn(String memberId);
	
	/**
	 * 功能描述: 获取车辆出行协议价格
	 * @param guestId
	 */
	Map<String, String> getProtocolPrice(String guestId);
	
	/**
	 * 功能描述: 功能描述: 车保存订单
	 * @param memberId
	 * @param carId
	 * @param usecarDate
	 * @param rentType
	 * @param price
	 * @param rentDurationDate
	 * @param usecarSite
	 * @param selfDriving
	 */
	Map<String, String> getMakeOrder(String memberId, String carId, String usecarDate, String rentType, String price, String rentDurationDate, String usecarSite, String selfDriving);
	
	/**
	 * 功能描述: 车出行协议订单信息
	 * @param memberId
	 * @param bodyguardSex
	 * @param bodyguardTypeId
	 * @param bodyguardNum
	 * @param bodyguardAgeId
	 * @param bodyguardHeightId
	 * @param cityId
	 * @param info
	 */
	Map<String, String> getOrderProtect(String memberId, String bodyguardSex, String bodyguardTypeId, String bodyguardNum, String bodyguardAgeId, String bodyguardHeightId, String cityId, String info);
	
	/**
	 * 功能描述: 家中等待船保存订单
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
	 */
	Map<String, String> getOrderCaudillo(String memberId, String caudillocityId, String caudilloAirportId, String planeNum, String caudilloServiceType, String planePeopleNum, String planeOtherPeopleNum, String roomId, String isNamed, String info);

	/**
	 * 功能描述: 保存享乐订单
	 * @param memberId
	 * @param orderId
	 */
	Map<String, String> getPerferDisPay(String memberId, String orderId);
	
	/**
	 * 功能描述: 我的订单
	 * @param memberId
	 * @param type
	 * @param pageNum
	 */
	Map<String, String> getMyOrder(String memberId, String type, String pageNum);
	
	/**
	 * 功能描述: 微信生成单号
	 * @param orderNo
	 * @param payPrice
	 */
	Map<String, String> getWechatOrder(String orderNo, String payPrice);
	
	/**
	 * 功能描述: 银联生成单号
	 * @param orderNo
	 * @param payPrice
	 */
	Map<String, String> getBankUnionTn(String orderNo, String payPrice);
	
	/**
	 * 功能描述: 取消订单
	 * @param memberId
	 * @param orderId
	 */
	Map<String,String>  cancelOrder(String memberId, String orderId);
	
	/**
	 * 功能描述: 订单完成
	 * @param memberId
	 * @param orderId
	 * @param payWay
	 * @param couponId
	 * @param payment
	 */
	Map<String, String> orderConfirm(String memberId, String orderId, String payWay, String couponId, String payment);
	
	/**
	 * 功能描述: 评价订单
	 * @param memberId
	 * @param commodityId
	 * @param serviceAttitude
	 * @param orderId
	 * @param type
	 * @param info
	 * @param imgUrls
	 */
	Map<String, String> rateOrder(String memberId, String commodityId, String serviceAttitude, String orderId, String type, String info, String imgUrls);
	
	/**
	 * 功能描述: 资讯列表
	 */
	Map<String,String> getQAList(String qaId);
	
	/**
	 * 功能描述: 我的车出行订单
	 * @param memberId
	 * @param orderId
	 */
	Map<String, String> getMyCarOrderDetail(String memberId, String orderId);
	
	/**
	 * 功能描述: 我的船租赁订单
	 * @param memberId
	 * @param orderId
	 */
	Map<String, String> getMyYachtOrderDetail(String memberId, String orderId);
	
	/**
	 * 功能描述: 我的享乐出行订单
	 * @param memberId
	 * @param orderId
	 */
	Map<String, String> getMyProtocolOrderDetail(String memberId, String orderId);
	
		
	/**
	 * 功能描述: 房内等待船订单信息
	 * @param memberId
	 * @param orderId
	 */
	Map<String, String> getCaudilloOrderDetail(String memberId, String orderId);
	
	
	/**
	 * 功能描述: 地点
	 */
	Map<String,String> getCity();

	/**
	 * 功能描述: 地址
	 */
	Map<String,String> getType();
	
	
	/**
	 * 功能描述: 我的登陆信息
	 * @param memberId
	 * @param nickname
	 * @param sex
	 */
	Map<String, String> getSetting(String memberId, String nickname, String sex);
	
	/**
	 * 
	 * @param memberId
	 * 功能描述: 退出
	 */
	Map<String, String> getLogout(String memberId);
	
	/**
	 * 功能描述: 判断是否需更新
	 */
	Map<String,String> getVersionUpdate(String version);
	
	/**
	 * 功能描述: 忘记密码
	 * @param mobileNo
	 * @param verificCode
	 * @param password
	 */
	Map<String, String> getFindPwd(String mobileNo, String verificCode, String password);
	
	/**
	 * 功能描述: 设置昵称
	 * @param memberId
	 * @param name
	 */
	Map<String, String> getNickname(String memberId, String name);

	/**
	 * 功能描述: 设置性别
	 * @param memberId
	 * @param sex
	 */
	Map<String, String> getSexUpdate(String memberId, String sex);
	

	/**
	 * 功能描述: 修改密码
	 * @param mobileNo
	 * @param verificCode
	 * @param oldPassword
	 * @param password
	 */
	Map<String, String> getUpdatePwd(String mobileNo, String verificCode, String oldPassword, String password);
	
	/**
	 * 功能描述: 修改手机号
	 * @param mobileNo
	 * @param code
	 * @param memberId
	 */
	Map<String, String> getUpdatePhone(String mobileNo, String code, String memberId);
	
	

	Map<String,String> buyVip(String memberId, String vipId);
	
	Map<String,String> getGetMyVip(String memberId);
	
	Map<String,String> getCarPriceDetail(String memberId, String carId);
	
	Map<String,String> getCarInfo(String memberId, String id);
	
	Map<String,String> getYachtInfo(String memberId, String yachtId);
	
	Map<String,String> getCarCollect(String carId, String collectType, String memberId);
	
	Map<String,String> getMyCollect(String memberId, String pageNum);
	
	Map<String,String> getProtocolType(String memberId, String id);
	
	Map<String,String> getMessageCenter(String memberId, String pageNum);
	
	Map<String,String> getUnReadMsg(String memberId, String type);
	
	Map<String,String> makeMsgRead(String memberId, String messageId, String orderNum, String type);
	
	Map<String,String> getUpPic(String type);
	
	Map<String,String> getFoundDetail(String memberId, String findId);
	
	Map<String,String> getFoundCollect(String findId, String type, String collectType, String memberId);
	
	Map<String,String> getSubmitProtocolIdenti(String memberId, String id, String sex, String age, String height, String weight, String bwh, String type, String cardFront, String cardBack, String name, String cardNum, String cityId, String cityName, String longitude, String latitude);
	
	Map<String,String> getYachtOrderInfo(String memberId, String yachtId);
	
	Map<String,String> getProtocolIdentiInfo(String memberId, String id);
	
	Map<String,String> getProtocolInfo(String memberId);
	
	Map<String,String> getSubmitCarInfo(String memberId, String id, String intro);
	
	Map<String,String> getSubmitYachtInfo(String memberId, String boatId, String info);
	
	Map<String,String> getCarDetail(String memberId, String carId);
	
	Map<String,String> getYachtDetail(String memberId, String yachtId);
	
	Map<String,String> getOrderDetail(String memberId, String orderId);
	
	Map<String,String> getProtectOrderDetail(String memberId, String orderId);
	
	Map<String,String> getPreferenceOrderDetail(String memberId, String orderId, String type);
	
	Map<String,String> getAssess(String memberId, String yachtId, String tag, String pageNum);
	
	Map<String,String> getCarIdenti(String memberId);
	
	Map<String,String> getYachtCollect(String yachtId, String collectLabeled, String memberId);
	
	Map<String,String> getPreferenceDetail(String memberId, String preferenceId);
	
	Map<String,String> getProtocolCollect(String guestId, String collectLabeled, String memberId);

	Map<String,String> getCaudilloInfo(String cityId);

	Map<String,String> getRoom(String airportId);

	Map<String,String> getProtectinfo(String cityId);

	Map<String,String> getPost(String info, String md5);

	Map<String,String> getYachtOrder(String memberId, String yachtId, String yachtLeaseDate, String leaseTime, String busload);


	Map<String,String> updateMemberCard(String vipid, String memberId);

	Map<String,String> getCashCoupon(String memberId, String num);

	Map<String,String> getProtocolDetail(String memberId, String guestId);

	Map<String,String> getCouponList(String memberId, String pageNum);

	Map<String,String> getSubmitProtocolType(String memberId, String typeIds, String id);

	Map<String,String> getFoundOrder(String memberId, String findId, String name, String phone, String packageId, String willNumber, String remark, String type, String date);

	Map<String,String> getSubmitProtocolDes(String memberId, String personDes);

	Map<String,String> getProtocolDes(String memberId);

	Map<String,String> getProtocolPay(String memberId, String orderId);

	Map<String,String> getProtocolPayInfo(String memberId, String guestId, String longitude, String latitude);

	Map<String,String> getProtocolOrderNum(String memberId, String guestId, String workDate, String workDay, String workType, String workSite, String interview, String longitude, String latitude);
}
