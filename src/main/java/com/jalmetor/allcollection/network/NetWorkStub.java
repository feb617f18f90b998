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
	 * @param memberName
	 * @param memberPwd
	 * @param alias
	 */
	Map<String, String> getLogin(String memberName, String memberPwd, String alias);
	
	/**
	 * 功能描述: 第三方登陆接口
	 * 
	 * @param nickName
	 * @param memberId
	 * @param memberImage
	 */
	Map<String, String> getLoginThird(String memberId, String nickName, String memberImage,
			String alias);
	
	/**
	 * 功能描述: 第三方登陆接口 绑定手机号
	 * 
	 * @param nickName
	 * @param memberId
	 * @param memberImage
	 */
	Map<String, String> bindPhoneThirdLogin(String memberId, String nickName,
			String memberImage);
	
	/**
	 * 功能描述: 注册接口
	 * 
	 * @param memberPhone
	 * @param memberPwd
	 * @param memberCode
	 * @param alias
	 */
	Map<String, String> getRegister(String memberPhone, String memberPwd,
			String memberCode, String alias);

	/**
	 * 功能描述: 获取验证码接口
	 * 
	 * @param memberPhone
	 * @param phoneZone
	 */
	Map<String, String> getCode(String memberPhone, String phoneZone);
	
	/**
	 * 功能描述: 找回密码验证码接口
	 * 
	 * @param mPhone
	 * @param mItemzone
	 */
	Map<String, String> getCheckCode(String mPhone, String mItemzone,String mType);	

	/**
	 * 功能描述: 资质认证保存图片
	 * 
	 * @param memberPic
	 * @param memberId
	 */
	Map<String, String> getUpImg(String memberPic, String memberId);

	/**
	 * 功能描述: 资质认证更新图片
	 * @param memberPic
	 * @param memberId
	 */
	Map<String, String> getUpdateCarIdentiImg(String certificationId,String memberPic, String memberId, String identifyNo, String inCarNo);
	

	/**
	 * 功能描述: 驾照识别保存图片接口
	 * 
	 * @param memberPic
	 * @param memberId
	 */
	Map<String, String> getDriveIdentiImg(String memberPic, String memberId);
	
	/**
	 * 功能描述: 资质识别提交
	 * 
	 * @param memberName
	 * @param sex
	 * @param idCardFrontPath
	 * @param memberId
	 */
	Map<String, String> getSubmitDriveIdentiImg(String memberName, String sex,
			String idCardFrontPath, String memberId);
	
	/**
	 * 功能描述: 资质识别提交
	 */
	Map<String, String> getSubmitCarIdenti(String identificationId,String identifyNo,
			String validTo, String issuingAuthority, String emissionStandard,
			String businessLicStart, String energySource,
			String ladenQuality, String outsideDimension, String wheelBase,
			String useCharacter, String memberId, String ownerName,
			String issueDate, String useNature, String address,
			String backName, String imgPath, String backSeatCount,
			String outUnit, String inCarNo, String toUnload);

	/**
	 * 功能描述: 资质识别列表
	 * @param memberId
	 */
	Map<String,String> getCarIdentiList(String memberId);
	
	/**
	 * 功能描述: 资质识别信息
	 * @param identificationId
	 */
	Map<String,String> getCarIdentiInfo(String identificationId,String memberId);
	
	/**
	 * 功能描述: 资质识别图片信息
	 * @param identificationId
	 * @param memberId
	 */
	Map<String,String> getCarIdentiImg(String identificationId,String codeId,String memberId);
	
	/**
	 * 功能描述: 船舶识别提交
	 * @param identificationId
	 * @param inCarNo
	 * @param dependableValidTo
	 * @param authorizeImg
	 * @param shipImg
	 * @param memberId
	 */
	Map<String,String> getSubmitYachtIdenti(String identificationId,String inCarNo,String dependableValidTo,String identifyNo,String ownerName,String boatTypeId,String hullMaterialId,String boatLength,String boatWidth,String boatHeight,String authorizeImg,String shipImg,String memberId);
	
	/**
	 * 功能描述: 船舶识别信息
	 * @param identificationId
	 * @param memberId
	 */
	Map<String,String> getYachtIdentiInfo(String identificationId,String memberId);
	
	/**
	 * 功能描述: 船舶识别列表
	 * @param memberId
	 */
	Map<String,String> getYachtIdentiList(String memberId);
	
	
	
	/**
	 * 功能描述: 获取车展示
	 * @param usualLocation  
	 * @param startRentTime 
	 * @param endRentTime 
	 * @param startRentDate 
	 * @param endRentDate 
	 * @param seatCountId
	 * @param carBrandId
	 * @param carStyleId
	 * @param carSeriesId
	 * @param page
	 * @param pageNo
	 */
	Map<String,String> getCar(String usualLocation,String startRentTime,String endRentTime,String startRentDate,String endRentDate,String seatCountId,String carBrandId,String carStyleId,String carSeriesId, String carLevelId,String page,String pageNo,String longitude,String latitude);
	
	/**
	 * 功能描述: 获取船展示
	 * @param usualLocation
	 * @param startRentTime
	 * @param endRentTime
	 * @param boatTypeId
	 * @param boatBrandId
	 * @param boatInfoId
	 * @param boatLevelId
	 * @param boatStatuId
	 * @param boatLengthId
	 * @param page
	 * @param pageNo
	 */
	Map<String,String> getYacht(String usualLocation,String startRentTime,String endRentTime,String boatTypeId,String boatBrandId,String boatInfoId,String boatLevelId,String boatStatuId,String boatLengthId,String page,String pageNo);
	
	/**
	 * 功能描述: 获取协议展示
	 * @param usualLocation
	 * @param startRentTime
	 * @param endRentTime
	 * @param agreementBrandId
	 * @param page
	 * @param pageNo
	 */
	Map<String,String> getProtocol(String usualLocation,String startRentTime,String endRentTime,String agreementBrandId,String page,String pageNo);
	
	/**
	 * 功能描述: 获取车品牌
	 * @param usualLocation
	 */
	Map<String,String> getChoice(String usualLocation);
	
	/**
	 * 功能描述: 获取车人气榜
	 */
	Map<String,String> getGetCarChoose();
	
	/**
	 * 功能描述: 获取船品牌
	 * @param usualLocation
	 */
	Map<String,String> getYachtChoice(String usualLocation);
	
	/**
	 * 功能描述: 发现区展示
	 * @param usalLocation
	 */
	Map<String,String> getGetFound(String usalLocation);
	
	/**
	 * 功能描述: 联想船的车辆种类
	 * @param usualLocation
	 */
	Map<String,String> getGetHome(String usualLocation);
	
	/**
	 * 功能描述: 首页展示
	 * @param member_id 
	 */
	Map<String,String> getGetMine(String member_id);
	
	/**
	 * 功能描述: 联想享乐的车品牌
	 * @param usualLocation
	 */
	Map<String,String> getGetPreference(String usualLocation,String helplessType);
	
	/**
	 * 功能描述: 联想船价格
	 * @param usualLocation
	 */
	Map<String,String> getGetEarn(String usualLocation);
	
	/**
	 * 功能描述: 获取车辆出行协议价格
	 * @param usualLocation
	 */
	Map<String,String> getProtocolPrice(String usualLocation);
	
	/**
	 * 功能描述: 功能描述: 车保存订单
	 * @param carMemberId
	 * @param carExclusiveId
	 * @param couponId
	 * @param memberId
	 * @param rentalTime
	 * @param packQty
	 * @param rentalQty
	 * @param insuranceCategory
	 */
	Map<String,String> getMakeOrder(String carMemberId,String carExclusiveId,String couponId,String memberId,String rentalTime,String packQty,String rentalQty,String insuranceCategory);
	
	/**
	 * 功能描述: 车出行协议订单信息
	 * @param carMemberId
	 * @param couponId
	 * @param memberId
	 * @param rentalTime
	 * @param packQty
	 * @param rentalQty
	 * @param insuranceCategory
	 */
	Map<String,String> getOrderProtect(String carMemberId,String couponId,String memberId,String rentalTime,String packQty,String rentalQty,String insuranceCategory,String type);
	
	/**
	 * 功能描述: 家中等待船保存订单
	 * @param serviceManId
	 * @param bookingTime
	 * @param rentalTime
	 * @param totalFee
	 * @param userMemberId
	 * @param roomMemberId
	 * @param memberId
	 */
	Map<String,String> getOrderCaudillo(String serviceManId,String bookingTime,String rentalTime,String totalFee,String userMemberId,String roomMemberId,String usualLocation,String latitude,String longitude,String memberId);

	/**
	 * 功能描述: 保存享乐订单
	 * @param memberId
	 * @param carExclusiveId
	 */
	Map<String,String> getPerferDisPay(String memberId, String carExclusiveId);
	
	/**
	 * 功能描述: 我的订单
	 * @param member_id
	 * @param type
	 */
	Map<String,String> getMyOrder(String member_id,String type,String page);
	
	/**
	 * 功能描述: 微信生成单号
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String> getWechatOrder(String memberId,String orderNumber);
	
	/**
	 * 功能描述: 银联生成单号
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String> getBankUnionTn(String memberId,String orderNumber);
	
	/**
	 * 功能描述: 取消订单
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String>  cancelOrder(String orderNumber,String memberId);
	
	/**
	 * 功能描述: 订单完成
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String> orderConfirm(String orderNumber,String memberId,String garage_id,String session_id,String level);
	
	/**
	 * 功能描述: 评价订单
	 * @param orderNumber
	 * @param memberId
	 * @param serverId
	 * @param level
	 * @param desInfo
	 */
	Map<String,String> rateOrder(String orderNumber,String memberId,String serverId,String level,String desInfo,String leixing,String isShow);
	
	/**
	 * 功能描述: 资讯列表
	 */
	Map<String,String> getQAList(String page);
	
	/**
	 * 功能描述: 我的车出行订单
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String> getMyCarOrderDetail(String memberId,String orderNumber);
	
	/**
	 * 功能描述: 我的船租赁订单
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String> getMyYachtOrderDetail(String memberId,String orderNumber);
	
	/**
	 * 功能描述: 我的享乐出行订单
	 * @param memberId
	 * @param orderNumber
	 */
	Map<String,String> getMyProtocolOrderDetail(String memberId,String orderNumber);
	
		
	/**
	 * 功能描述: 房内等待船订单信息
	 * @param orderNumber
	 * @param memberId
	 */
	Map<String,String> getCaudilloOrderDetail(String orderNumber,String memberId);
	
	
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
	 * @param member_address
	 * @param member_id
	 * @param member_name
	 */
	Map<String,String> getSetting(String member_address,String member_id,String member_name);
	
	/**
	 * 
	 * @param member_id
	 * 功能描述: 退出
	 */
	Map<String,String> getLogout(String member_id);
	
	/**
	 * 功能描述: 判断是否需更新
	 */
	Map<String,String> getVersionUpdate(String version_id);
	
	/**
	 * 功能描述: 忘记密码
	 * @param memberPhone
	 * @param alias
	 * @param checkCode
	 */
	Map<String,String> getFindPwd(String memberPhone,String alias,String checkCode);
	
	/**
	 * 功能描述: 设置昵称
	 * @param member_nickname
	 * @param member_id
	 */
	Map<String,String> getNickname(String member_nickname,String member_id);

	/**
	 * 功能描述: 设置性别
	 * @param member_sex
	 * @param member_id
	 */
	Map<String,String> getSexUpdate(String member_sex,String member_id);
	

	/**
	 * 功能描述: 修改密码
	 * @param member_phone
	 * @param new_pwd
	 * @param checkCode
	 */
	Map<String,String> getUpdatePwd(String member_phone,String new_pwd,String checkCode,String garage_id);
	
	/**
	 * 功能描述: 修改手机号
	 * @param member_phone
	 * @param memberId
	 * @param checkCode
	 */
	Map<String,String> getUpdatePhone(String member_phone,String memberId,String checkCode);
	
	

	Map<String,String> buyVip(String member_id,String grade_id);
	
	Map<String,String> getGetMyVip(String member_id);
	
	Map<String,String> getCarPriceDetail(String carExclusiveId,String rentalTime);
	
	Map<String,String> getCarInfo(String carExclusiveId,String usualLocation);
	
	Map<String,String> getYachtInfo(String boatExclusiveId,String usualLocation);
	
	Map<String,String> getCarCollect(String carExclusiveId,String account,String status);
	
	Map<String,String> getMyCollect(String account,String status);
	
	Map<String,String> getProtocolType(String agreementExclusiveId,String rentalTimeId);
	
	Map<String,String> getMessageCenter(String member_id,String page);
	
	Map<String,String> getUnReadMsg(String member_id,String ctype);
	
	Map<String,String> makeMsgRead(String member_id,String ctype,String msg_title,String msg_msg);
	
	Map<String,String> getUpPic(String member_id);
	
	Map<String,String> getFoundDetail(String content_id,String lx);
	
	Map<String,String> getFoundCollect(String content_id,String lx,String member_id,String is_collect);
	
	Map<String,String> getSubmitProtocolIdenti(String identificationId,String inCarNo,String dependableValidTo,String identifyNo,String ownerName,String agreementTypeId,String hullMaterialId,String handling,String boatTypeId,String boatDesId,String enginePowerId,String engineStatusId,String shipAuthGeName,String shipAuthTel,String handlingPeriod,String memberId);
	
	Map<String,String> getYachtOrderInfo(String orderNumber,String memberId);
	
	Map<String,String> getProtocolIdentiInfo(String identificationId,String memberId);
	
	Map<String,String> getProtocolInfo(String memberId);
	
	Map<String,String> getSubmitCarInfo(String memberId,String emergencyContactName,String emergencyContactTel);
	
	Map<String,String> getSubmitYachtInfo(String identificationId,String emergencyContactName,String emergencyContactTel);
	
	Map<String,String> getCarDetail(String content_id,String lx);
	
	Map<String,String> getYachtDetail(String content_id,String lx);
	
	Map<String,String> getOrderDetail(String order_number,String member_id);
	
	Map<String,String> getProtectOrderDetail(String order_number,String member_id);
	
	Map<String,String> getPreferenceOrderDetail(String order_number,String member_id,String is_plus);
	
	Map<String,String> getAssess(String order_number,String member_id,String car_des,String car_tech);
	
	Map<String,String> getCarIdenti(String member_id);
	
	Map<String,String> getYachtCollect(String content_id,String lx,String is_collect);
	
	Map<String,String> getPreferenceDetail(String content_id,String lx);
	
	Map<String,String> getProtocolCollect( String account, String status,String content_id);

	Map<String,String> getCaudilloInfo(String usualLocation);

	Map<String,String> getRoom(String usualLocation);

	Map<String,String> getProtectinfo(String memberId);

	Map<String,String> getPost(String memberId, String orderNumber);

	Map<String,String> getYachtOrder(String memberId, String boatExclusiveId, String rentalTime, String couponId, String rentalQty);


	Map<String,String> updateMemberCard(String member_id, String member_card);

	Map<String,String> getCashCoupon(String object_id, String type);

	Map<String,String> getProtocolDetail(String contentId, String account);

	Map<String,String> getCouponList(String memberId, String carBrandId);

	Map<String,String> getSubmitProtocolType(String agreementExclusiveId, String memberId, String rentalTimeId);

	Map<String,String> getFoundOrder(String contentId, String unitDay, String carMessage, String carRsymbol,
									 String contactUser, String contactTel,
									 String startTime, String endTime, String member_id);

	Map<String,String> getSubmitProtocolDes(String agreementExclusiveId, String memberId);

	Map<String,String> getProtocolDes(String contentId);

	Map<String,String> getProtocolPay(String memberId, String orderNumber);

	Map<String,String> getProtocolPayInfo(String orderNumber, String contactUserId, String contactTel,String couponId);

	Map<String,String> getProtocolOrderNum(String agreementExclusiveId, String carMessage, String carRsymbol, String profitUser, String profitTel,
        String agreementYearId, String agreementTypeId, String agreementCountId, String rentalTimeId);
}
