/*
 * Carries a driving instructor's profile as strings: an address, an on/off state, a plate number,
 * a price, and front and back licence images. Each image is kept twice, once in a plain field and
 * once in a field ending in Http. The setters never fill one from the other, so both must be set
 * wherever both are read.
 */
package com.jalmetor.allcollection.bean;

public class GetDrivePhotoBean {


    private String address;   // 教练详细地址
    /**
     * The state is stored as text, so checks must compare against the strings "0" and "1" rather
     * than numbers. Other values are not rejected.
     */
    private String state;     //开关 0关 1开
    private String carNum;    //车牌号
    private String price;     //价格
    /**
     * driveFrontUrl and driveFrontUrlHttp are independent fields, so updating one leaves the other
     * unchanged. The same holds for the back-side pair.
     */
    private String driveFrontUrl;      //驾照正面
    private String driveOppositeUrl;     //驾照反面
    private String driveFrontUrlHttp;      //驾照正面
    private String driveOppositeUrlHttp;     //驾照反面

    public String getDriveFrontUrl() {
        return driveFrontUrl;
    }

    public void setDriveFrontUrl(String driveFrontUrl) {
        this.driveFrontUrl = driveFrontUrl;
    }

    public String getDriveFrontUrlHttp() {
        return driveFrontUrlHttp;
    }

    public void setDriveFrontUrlHttp(String driveFrontUrlHttp) {
        this.driveFrontUrlHttp = driveFrontUrlHttp;
    }

    public String getDriveOppositeUrl() {
        return driveOppositeUrl;
    }

    public void setDriveOppositeUrl(String driveOppositeUrl) {
        this.driveOppositeUrl = driveOppositeUrl;
    }

    public String getDriveOppositeUrlHttp() {
        return driveOppositeUrlHttp;
    }

    public void setDriveOppositeUrlHttp(String driveOppositeUrlHttp) {
        this.driveOppositeUrlHttp = driveOppositeUrlHttp;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
