/*
 * Describes one colour choice for the car-matching filters as four strings: a display name, an id,
 * and two colour values, one for the colour itself and one named for the font. Nothing is
 * validated or parsed, so colourVal and fontColurVal keep whatever format the setter was given.
 */
package com.jalmetor.allcollection.bean;

/**
 * 配车
 * 车型颜色
 */
public class ColourListBean {

    private String colourName;
    private String colourId;
    private String colourVal;
    private String fontColurVal;

    public String getColourName() {
        return colourName;
    }

    public void setColourName(String colourName) {
        this.colourName = colourName;
    }

    public String getColourId() {
        return colourId;
    }

    public void setColourId(String colourId) {
        this.colourId = colourId;
    }

    public String getColourVal() {
        return colourVal;
    }

    public void setColourVal(String colourVal) {
        this.colourVal = colourVal;
    }

    public String getFontColurVal() {
        return fontColurVal;
    }

    public void setFontColurVal(String fontColurVal) {
        this.fontColurVal = fontColurVal;
    }
}
