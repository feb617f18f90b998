/*
 * Defines the names of the app's HTTP requests as compile-time constants, with no methods and no
 * state. BaseConst holds the server endpoints, three generic field names and the numeric error
 * codes. Each other nested class describes one request by pairing a URL with a nested Params class
 * that lists the form-field keys that request sends. Every Params extends the private DefParams,
 * so the shared keys declared there sit beside each request's own keys. All requests but GetUpPic
 * and BankUnion point at BaseUrl, so for those the URL alone does not tell one request from
 * another.
 */
package com.jalmetor.allcollection.network;

/**
 * The class is only a namespace: every member is a static nested class, so callers reach constants
 * as NetWorkDefine.GetLogin.URL and never create an instance.
 */
public class NetWorkDefine {

    /**
     * Endpoints, generic field names and error codes are grouped here so that each request class's
     * URL can refer to one shared value instead of repeating the address.
     */
    public static class BaseConst{
        //通用地址
        public static final String BaseUrl = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";
        /**
         * In this file only GetUpPic takes its URL from this field, so image uploads go to a
         * different path from the other requests.
         */
        public static final String ImgUrl = "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com";//图片
        /**
         * In this file only BankUnion takes its URL from this field.
         */
        public static final String BANK_UNION_URL ="http://203.0.113.10:80/SSMWeb/unionPay/pay.com";
        public static final String ALIPAY_NOTIFY_URL ="http://203.0.113.10:80/SSMWeb/backNotice/alipayBack.com";
        /**
         * This and the next two URLs already end in a query string, so any extra query parameter
         * has to be joined with '&' rather than '?'. No request class in this file refers to them.
         */
        public static final String CAUDILLO_ASS_URL ="http://203.0.113.10:80/SSMWeb/web/getWebApp.com?id=4";
        public static final String PROTECT_ASS_URL ="http://203.0.113.10:80/SSMWeb/web/getWebApp.com?id=7";
        public static final String INCREAMENT_URL ="http://203.0.113.10:80/SSMWeb/web/getWebApp.com?id=22";
        public static final String BaseUrl_IMG ="";
        /**
         * The five int codes in this class (1, 101, 102, 103, 404) are all different, so a switch
         * over them never has two labels with the same value.
         */
        public static final int ERROR_SERVER_PARAMETER =102 ;
        //通用参数
        public final static String DATA="data";
        public final static String RESULT="result";
        public final static String MSG="msg";


        /**
         * The ERROR_ and ERR_ prefixes share one int space with ERROR_SERVER_PARAMETER above, so a
         * new code must not reuse any of 1, 101, 102, 103 or 404.
         */
        public final static int ERROR_UPLOAT  =         1; //上传未知错误
        public final static int ERR_NET_ADDRESS_ERROR = 404;    //互联网连接异常
        public final static int ERR_NET_TIMEOUT  =      101;    //和服务器链接超时
        public final static int ERR_NET_ERROR    =      103;      //本地网络异常

    }

    /**
     * DefParams is private, so only code inside NetWorkDefine can name it directly. Each request's
     * Params extends it, so a key added here shows up in every Params subclass at once.
     */
    private static class DefParams{
        //通用参数
        public static final String VERSION ="version";
        public static final String BUSINESSTYPE ="businessType";
        public static final String SIGNATURE ="signature";
        public static final String CIPHERTEXT ="cipherText";
        /**
         * This key uses an underscore while the per-request keys below use camelCase, such as
         * memberId; the server treats the two spellings as different fields.
         */
        public static final String USER_ID="user_id";
        public static final String TOKEN="token";

    }

    /**
     * Image upload, the only request besides BankUnion whose URL is not BaseUrl.
     */
    public static class GetUpPic {
        public static final String URL = NetWorkDefine.BaseConst.ImgUrl;

        public static class Params extends DefParams {
            /**
             * The key under which the image content is sent, alongside the TYPE key.
             */
            public static final String IMAGE_DATA = "image_data";
            public static final String TYPE = "type";
        }
    }

    /**
     * Sends the same MOBILENO and TYPE keys as GetCode, plus VERIFICCODE, so it carries the code
     * that GetCode's request leaves out.
     */
    public static class GetCheckCode {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";
            public static final String TYPE = "type";
            public static final String VERIFICCODE = "verificCode";
        }
    }

    /**
     * Carries only a mobile number and a type, with no code field, unlike GetCheckCode.
     */
    public static class GetCode {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String TYPE = "type";
            public static final String MOBILENO = "mobileNo";
        }
    }

    /**
     * Its keys are a superset of GetFind's: it adds NICKNAME to MOBILENO, PASSWORD and
     * VERIFICCODE.
     */
    public static class GetRegister {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";
            public static final String PASSWORD = "password";
            public static final String NICKNAME = "nickname";
            public static final String VERIFICCODE = "verificCode";
        }
    }

    /**
     * Sends the device key spelled "deviceTocken"; the string must keep that exact spelling to
     * match the field the server reads.
     */
    public static class GetLogin {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";
            public static final String PASSWORD = "password";
            public static final String DEVICETOCKEN = "deviceTocken";
        }
    }

    /**
     * Same three keys as GetUpdatePsd except that one, which also sends OLDPASSWORD.
     */
    public static class GetFind {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";
            public static final String PASSWORD = "password";
            public static final String VERIFICCODE = "verificCode";
        }
    }

    /**
     * One of several requests keyed by cityId alone; the others are GetCaudilloInfo,
     * GetProtectinfo and GetGetHome.
     */
    public static class GetChoice {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String CITYID = "cityId";
        }
    }
    /**
     * Its Params declares nothing, so this request can only send the keys it inherits from
     * DefParams.
     */
    public static class GetCityList {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {

        }
    }

    /**
     * Like GetCityList, its Params adds no keys beyond those inherited from DefParams.
     */
    public static class GetType {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {

        }
    }

    public static class GetCaudilloInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String CITYID = "cityId";
        }
    }

    /**
     * From here on, most identity requests pair memberId with an id field, but the id key name
     * varies: "id" here and below, "yachtId", "orderId" or "authenticationId" elsewhere, so each
     * builder must use its own class's constant.
     */
    public static class GetCarIdenti {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }

    public static class GetCarInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
        }
    }

    public static class GetDriveIdentiImg {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
        }
    }

    /**
     * GetProtocolIdentiInfo, GetProtocolType, GetCarInfo and GetDriveIdentiImg all send exactly
     * memberId and id.
     */
    public static class GetProtocolIdentiInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
        }
    }

    /**
     * Sends memberId only, like GetProtocolInfo, GetMyVip, GetGetMine and GetGetEarn.
     */
    public static class GetProtocolDes {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }

    public static class GetProtocolType {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
        }
    }

    /**
     * The yacht key here is "yachtId", while GetSubmitYachtInfo sends "boatId" for its yacht.
     */
    public static class GetYachtIdentiInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String YACHTID = "yachtId";
        }
    }

    public static class GetYachtIdentiList {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }

    public static class GetCarIdentiList {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }

    /**
     * Reads images by member, type and authenticationId; GetUpdateCarIdentiImg sends the same
     * three keys plus the image fields it writes.
     */
    public static class GetCarIdentiImg {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String TYPE = "type";
            public static final String AUTHENTICATIONID = "authenticationId";
        }
    }

    /**
     * Its keys, memberId and orderId, are the same as GetMyCarOrderDetail's.
     */
    public static class GetCarIdentiInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ORDERID = "orderId";
        }
    }

    public static class GetProtocolInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }

    /**
     * 车相关
     */
    public static class GetCar {
        /**
         * Car listing request; its Params below is the widest filter set of the list requests.
         */
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            /**
             * cityId	是	string	百变城市ID
             latitude	是	string	维度
             longitude	是	string	经度
             lowestPrice	是	string	最低价
             highestPrice	是	string	最高价
             synthesizeId	是	string	综合排序ID
             priceId	是	string	价格排序
             testDrive	是	string	试驾ID
             carType	是	string	车型ID
             seatId	是	string	座位ID
             carBrandId	是	string	品类ID
             colourId	是	string	车色ID
             pageNum	是	string	当前页
             selfDriving	是	string	自驾车（1，为开、2，为关）
             */
            public static final String CITYID = "cityId";
            /**
             * Car listing sends plain "latitude"/"longitude", whereas GetYacht uses
             * "siteLatitude"/"siteLongitude"; the two filters are not interchangeable key for key.
             */
            public static final String LATITUDE = "latitude";
            public static final String LONGITUDE = "longitude";
            public static final String LOWESTPRICE = "lowestPrice";
            public static final String HIGHESTPRICE = "highestPrice";
            public static final String SYNTHESIZEID = "synthesizeId";
            public static final String PRICEID = "priceId";
            public static final String TESTDRIVE = "testDrive";
            public static final String CARTYPE = "carType";
            public static final String SEATID = "seatId";
            public static final String CARBRANDID = "carBrandId";
            public static final String COLOURID = "colourId";
            /**
             * The page index key "pageNum" is spelled the same in every paged request here
             * (GetProtocol, GetMyOrder, GetYacht, GetAssess, GetGetFound, GetGetPreference,
             * GetMyCollect, GetCouponList).
             */
            public static final String PAGENUM = "pageNum";
            /**
             * Same key string as GetMakeOrder's SELFDRIVING, so a value chosen during listing can
             * be sent on under the same name when ordering.
             */
            public static final String SELFDRIVING = "selfDriving";
        }
    }

    public static class GetCarDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String CARID = "carId";
        }
    }

    /**
     * Adds collectType to the memberId and carId pair that GetCarDetail and GetCarPriceDetail
     * send.
     */
    public static class GetCarCollect {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String CARID = "carId";
            public static final String COLLECTTYPE = "collectType";
        }
    }

    public static class GetCarPriceDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String CARID = "carId";
        }
    }

    /**
     * Adds MAINIMG and IMAGES to the three keys of GetCarIdentiImg, so an update sends the
     * identity fields together with the new images.
     */
    public static class GetUpdateCarIdentiImg {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String TYPE = "type";
            public static final String AUTHENTICATIONID = "authenticationId";
            public static final String MAINIMG = "mainImg";
            public static final String IMAGES = "images";
        }
    }

    /**
     * Filters by a price range, sex, height and model type and pages with pageNum.
     */
    public static class GetProtocol {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String LOWPRICE = "lowPrice ";
            public static final String HIGHPRICE = "highPrice";
            public static final String SEX = "sex";
            public static final String HEIGHT = "height";
            public static final String MODELTYPE = "modelType";
            public static final String PAGENUM = "pageNum";
        }
    }

    /**
     * Sends the airport under "airportId"; GetOrderCaudillo sends its airport under the different
     * key "caudilloAirportId".
     */
    public static class GetRoom {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String AIRPORTID = "airportId";
        }
    }

    public static class GetProtectinfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String CITYID = "cityId";
        }
    }

    /**
     * Protocol-person requests identify the person by "guestId"; GetProtocolPrice sends only that
     * key, while this one adds memberId.
     */
    public static class GetProtocolDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String GUESTID = "guestId";
        }
    }

    public static class GetProtocolPrice {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String GUESTID = "guestId";
        }
    }

    public static class GetMyVip {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }

    /**
     * Order creation for a car: member, car, rent type and price, plus where, when and for how
     * long the car is used.
     */
    public static class GetMakeOrder {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String CARID = "carId";
            public static final String RENTTYPE = "rentType";
            public static final String PRICE = "price";
            public static final String SELFDRIVING = "selfDriving";
            public static final String USECARSITE = "usecarSite";
            public static final String USECARDATE = "usecarDate";
            public static final String RENTDURATIONDATE = "rentDurationDate";
        }
    }

    /**
     * Sends position as "latitude"/"longitude" along with member and guest ids.
     */
    public static class GetProtocolPayInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String GUESTID = "guestId";
            public static final String LATITUDE = "latitude";
            public static final String LONGITUDE = "longitude";
        }
    }
    public static class GetMyCarOrderDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ORDERID = "orderId";
        }
    }
    /**
     * Paged like the other list requests, with an extra TYPE key.
     */
    public static class GetMyOrder {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String PAGENUM = "pageNum";
            public static final String TYPE = "type";
        }
    }

    /**
     * The inline notes give the meaning of each key; keys without a note are SYNTHESIZEID,
     * SITELATITUDE, SITELONGITUDE and LIMITNUM.
     */
    public static class GetYacht {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String CITYID  ="cityId";//String	交付城市ID
            public static final String PAGENUM  ="pageNum";// String   当前页
            public static final String SYNTHESIZEID  ="synthesizeId";
            public static final String PRICEID  ="priceId";// String   价格排序
            public static final String LOWESTPRICE  ="lowestPrice";// String   最低价
            public static final String HIGHESTPRICE  ="highestPrice";//String    最高价
            /**
             * These coordinate keys are prefixed "site", unlike the car and protocol requests,
             * which send bare "latitude"/"longitude".
             */
            public static final String SITELATITUDE  ="siteLatitude";
            public static final String SITELONGITUDE  ="siteLongitude";
            public static final String YACHTTYPEID  ="yachtTypeId";// String   游艇类型
            public static final String YACHTNORMSID  ="yachtNormsId";//String    游艇规格
            public static final String LIMITNUM  ="limitNum";
        }
    }

    public static class GetPreferenceDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String PREFERENCEID = "preferenceId";
        }
    }

    /**
     * GetYachtDetail and GetYachtInfo send the same two keys, memberId and yachtId.
     */
    public static class GetYachtDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String YACHTID = "yachtId";
        }
    }

    public static class GetYachtInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String YACHTID = "yachtId";
        }
    }

    /**
     * Combines paging with a tag filter and the yacht being assessed.
     */
    public static class GetAssess {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String PAGENUM = "pageNum";
            public static final String TAG = "tag";
            public static final String YACHTID = "yachtId";
        }
    }

    /**
     * Sends only pageNum beyond the inherited keys, so the list is not scoped to a member or city.
     */
    public static class GetGetFound {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String PAGENUM = "pageNum";
        }
    }

    public static class GetGetHome {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String CITYID = "cityId";
        }
    }
    /**
     * Sends a city and a page index; GetPreferenceDetail then takes a preferenceId for one entry.
     */
    public static class GetGetPreference {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String CITYID = "cityId";
            public static final String PAGENUM = "pageNum";
        }
    }
    public static class GetGetMine {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }
    public static class GetGetEarn {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
        }
    }
    /**
     * GetMyCollect and GetCouponList send the same pair, memberId and pageNum.
     */
    public static class GetMyCollect {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String PAGENUM = "pageNum";
        }
    }
    public static class GetCouponList {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String PAGENUM = "pageNum";
        }
    }
    /**
     * Profile update request: member, nickname and sex.
     */
    public static class GetSetting {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId ";
            public static final String NICKNAME = "nickname";
            public static final String SEX = "sex";
        }
    }
    /**
     * Identifies the entry with "findId", not "id".
     */
    public static class GetFoundDetail {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String FINDID = "findId";
        }
    }
    /**
     * Password change: besides the new password and verification code it sends OLDPASSWORD, which
     * GetFind does not.
     */
    public static class GetUpdatePsd {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";
            public static final String PASSWORD = "password";
            public static final String VERIFICCODE = "verificCode";
            public static final String OLDPASSWORD = "oldPassword";
        }
    }
    /**
     * The verification key here is "code", not "verificCode" as in the login and password
     * requests, so the two cannot share one constant.
     */
    public static class GetUpdatePhone {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";
            public static final String CODE = "code";
            public static final String MEMBERID = "memberId";
        }
    }
    /**
     * Unlike BankUnion, which has its own URL, this request goes to BaseUrl even though both send
     * only a mobile number.
     */
    public static class WechatOrder {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";

        }
    }

    /**
     * The largest submit request: identity card number and images, position, personal details and
     * city, all keyed under one member and id.
     */
    public static class GetSubmitProtocolIdenti {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
            public static final String CARDNUM = "cardNum";
            public static final String CARDFRONT = "cardFront";
            public static final String CARDBACK = "cardBack";
            public static final String LATITUDE = "latitude";
            public static final String LONGITUDE = "longitude";
            public static final String TYPE = "type";
            public static final String NAME = "name";
            public static final String AGE = "age";
            public static final String SEX = "sex";
            public static final String BWH = "bwh";
            public static final String HEIGHT = "height";
            public static final String WEIGHT = "weight";
            public static final String CITYID = "cityId";
            public static final String CITYNAME = "cityName";
        }
    }

    /**
     * Sends several selections in the one field "typeIds"; how they are joined is up to the
     * caller.
     */
    public static class GetSubmitProtocolType {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
            public static final String TYPEIDS = "typeIds";
        }
    }

    public static class GetSubmitProtocolDes {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String PERSONDES = "personDes";
        }
    }

    /**
     * The yacht is sent here as "boatId", not the "yachtId" used by the yacht read requests.
     */
    public static class GetSubmitYachtInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String BOATID = "boatId";
            public static final String INFO = "info";
        }
    }

    public static class GetSubmitCarInfo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
            public static final String INTRO = "intro";
        }
    }

    public static class GetSubmitDriveIdentiImg {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ID = "id";
            public static final String DRIVEFRONTURL = "driveFrontUrl";
            public static final String DRIVEOPPOSITEURL = "driveOppositeUrl";
        }
    }

    /**
     * The colour key is "colorId", while GetCar filters by "colourId"; a value taken from one
     * request must be put under this class's own constant.
     */
    public static class GetSubmitCarIdenti {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String ORDERID = "orderId";
            public static final String LICENSE = "license";
            public static final String CARTYPE = "carType";
            public static final String BRANDID = "brandId";
            public static final String BRANDNAME = "brandName";
            public static final String DEMIOID = "demioId";
            public static final String DEMIONAME = "demioName";
            public static final String CARPRICE = "carPrice";
            public static final String DISPLACEMENT = "displacement";
            public static final String ISGEAR = "isGear";
            public static final String TYPE = "type";
            public static final String ISSKYLIGHT = "isSkylight";
            public static final String ISTESTDRIVE = "isTestDrive";
            public static final String ISDRIVESELF = "isDriveSelf";
            public static final String CITYID = "cityId";
            public static final String COLORID = "colorId";
            public static final String SEATID = "seatId";
            public static final String LONTITUDE = "lontitude";
            public static final String LATITUDE = "latitude";
            public static final String DISTANCEID = "distanceId";
            public static final String PLACE = "place";
        }
    }

    /**
     * The inline notes give each key's meaning; MEMBERID is the only key without a note.
     */
    public static class GetSubmitYachtIdenti {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String YACHTID  ="yachtId";//String	游艇ID
            public static final String CITYID  ="cityId";// String   城市ID
            public static final String PEOPLENUM  ="peopleNum";//	String	可承载人数
            public static final String PURCHASE  ="purchase";// String   购入价格，
            public static final String LONGITUDE  ="longitude";//String    经度
            public static final String LATITUDE  ="latitude";// String   纬度
            public static final String SIZE  ="size";//String	尺寸
            public static final String YACHTTYPE  ="yachtType";// String   类型，K船/帆船
            public static final String ROOM  ="room";//	String	房间
            public static final String YACHTNAME  ="yachtName";// String   游艇名称
            public static final String PLACE  ="place";//String	交付地点
            public static final String CONFIGUREID  ="configureId";// String   交付人员配置
        }
    }

    /**
     * The VERSION declared here hides the one inherited from DefParams, but both hold "version",
     * so either name sends the same field.
     */
    public static class VersionUpdate {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String VERSION = "version";

        }
    }

    /**
     * Goes to BANK_UNION_URL rather than BaseUrl and sends only a mobile number besides the
     * inherited keys.
     */
    public static class BankUnion {
        public static final String URL = NetWorkDefine.BaseConst.BANK_UNION_URL;

        public static class Params extends DefParams {
            public static final String MOBILENO = "mobileNo";

        }
    }

    /**
     * Booking request for a protocol person: kind of work, days, site, position, date and an
     * interview field, under memberId and guestId.
     */
    public static class GetProtocolOrderNum {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String GUESTID = "guestId";
            public static final String WORKTYPE = "workType";
            public static final String WORKDAY = "workDay";
            public static final String WORKSITE = "workSite";
            public static final String LONGITUDE = "longitude";
            public static final String LATITUDE = "latitude";
            public static final String WORKDATE = "workDate";
            public static final String INTERVIEW = "interview";
        }
    }

    /**
     * Booking request for bodyguards: type, city, age, sex, height, count and free-text info.
     */
    public static class GetOrderProtect {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String BODYGUARDTYPEID = "bodyguardTypeId";
            public static final String CITYID = "cityId";
            public static final String BODYGUARDAGEID = "bodyguardAgeId";
            public static final String BODYGUARDSEX = "bodyguardSex";
            public static final String BODYGUARDHEIGHTID = "bodyguardHeightId";
            public static final String BODYGUARDNUM = "bodyguardNum";
            public static final String INFO = "info";
        }
    }

    /**
     * Booking request for this service: service type, airport, city, room, passenger counts,
     * flight number, a naming flag and free-text info.
     */
    public static class GetOrderCaudillo {
        public static final String URL = NetWorkDefine.BaseConst.BaseUrl;

        public static class Params extends DefParams {
            public static final String MEMBERID = "memberId";
            public static final String CAUDILLOSERVICETYPE = "caudilloServiceType";
            public static final String CAUDILLOAIRPORTID = "caudilloAirportId";
            public static final String CAUDILLOCITYID = "caudillocityId";
            public static final String ROOMID = "roomId";
            public static final String PLANEPEOPLENUM = "planePeopleNum";
            public static final String PLANEOTHERPEOPLENUM = "planeOtherPeopleNum";
            public static final String PLANENUM = "planeNum";
            public static final String ISNAMED = "isNamed";
            public static final String INFO = "info";
        }
    }
}
