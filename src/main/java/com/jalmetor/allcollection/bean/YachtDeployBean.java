/*
 * Describes a yacht's fitted equipment and basic dimensions as fifteen String fields, each with a
 * direct getter and setter and no validation or conversion. Both equipment entries and quantities
 * such as size, people count and room count use the same String type. The class therefore fixes no
 * format for either, and callers must interpret and parse the text. Fields start as null and stay
 * so until set.
 */
package com.jalmetor.allcollection.bean;

public class YachtDeployBean {

    private String wateHeater;//热水器
    private String airConditioner;//空调
    private String karaoke;//卡拉ok
    private String sound;//音响
    private String stopWharf;//能否泊岸
    private String teapoy;//茶几
    private String pyxides;//梳妆台
    private String fridge;//冰箱
    private String television;//电视
    private String sofa;//沙发
    /**
     * Kept as free text, so any unit or dimension format is decided outside this class.
     */
    private String size;//船体尺寸
    /**
     * A String, not an int, so parse it before comparing with a party size, and expect null when
     * unset.
     */
    private String peopleNum;//乘坐人数
    private String room;//房间数量
    private String range;//灶具
    private String microwaveOven;//微波炉

    public String getFridge() {
        return fridge;
    }

    public void setFridge(String fridge) {
        this.fridge = fridge;
    }

    public String getAirConditioner() {
        return airConditioner;
    }

    public void setAirConditioner(String airConditioner) {
        this.airConditioner = airConditioner;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getKaraoke() {
        return karaoke;
    }

    public void setKaraoke(String karaoke) {
        this.karaoke = karaoke;
    }

    public String getPyxides() {
        return pyxides;
    }

    public void setPyxides(String pyxides) {
        this.pyxides = pyxides;
    }

    public String getTelevision() {
        return television;
    }

    public void setTelevision(String television) {
        this.television = television;
    }

    public String getSofa() {
        return sofa;
    }

    public void setSofa(String sofa) {
        this.sofa = sofa;
    }

    public String getWateHeater() {
        return wateHeater;
    }

    public void setWateHeater(String wateHeater) {
        this.wateHeater = wateHeater;
    }

    public String getMicrowaveOven() {
        return microwaveOven;
    }

    public void setMicrowaveOven(String microwaveOven) {
        this.microwaveOven = microwaveOven;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getTeapoy() {
        return teapoy;
    }

    public void setTeapoy(String teapoy) {
        this.teapoy = teapoy;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * The accessors for stopWharf work like every other accessor here, returning or replacing the
     * stored String unchanged.
     */
    public String getStopWharf() {
        return stopWharf;
    }

    public void setStopWharf(String stopWharf) {
        this.stopWharf = stopWharf;
    }
}
