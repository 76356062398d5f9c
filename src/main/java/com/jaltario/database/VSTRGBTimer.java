/*
 * Plain data holder for one VSTRGBTIMER row whose one-argument constructor sets only the address.
 * It holds paired start and end values for several settings, along with the fields t2 to t7 and
 * cn. Every field is a String or Integer reference, so any of them may be null. The no-argument
 * and address-only constructors leave the others null, and callers must check for null before
 * unboxing an Integer.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTRGBTIMER".
 */
public class VSTRGBTimer {

    private String address;
    /**
     * The three *Star and three *End channel values are kept as Strings rather than numbers, so no
     * range is checked here. A value such as "255" must be parsed by whoever uses it.
     */
    private String redStar;
    private String greenStar;
    private String blueStar;
    private String redEnd;
    private String greenEnd;
    private String blueEnd;
    /**
     * Declared as Integer rather than int, so an unset value stays null. Unboxing it straight into
     * an int throws NullPointerException.
     */
    private Integer onOffStart;
    private Integer onOffEnd;
    /**
     * The fields t2 to t7 and cn are stored and returned unchanged; this class gives them no range
     * or meaning.
     */
    private Integer t2;
    private Integer t3;
    private Integer t4;
    private Integer t5;
    private Integer t6;
    private Integer t7;
    private Integer cn;
    private Integer hStart;
    private Integer mStart;
    private Integer hEnd;
    private Integer mEnd;
    private Integer brightnessStart;
    private Integer brightnessEnd;
    private Integer nColorValueStart;
    private Integer nColorValueEnd;

    /**
     * Leaves every field null.
     */
    public VSTRGBTimer() {
    }

    /**
     * Sets only the address; every other field stays null.
     */
    public VSTRGBTimer(String address) {
        this.address = address;
    }

    /**
     * Arguments follow the field order exactly. Because most of them are Integer or String,
     * swapping two of the same type still compiles, so keep call sites aligned with this order.
     */
    public VSTRGBTimer(String address, String redStar, String greenStar, String blueStar, String redEnd, String greenEnd, String blueEnd, Integer onOffStart, Integer onOffEnd, Integer t2, Integer t3, Integer t4, Integer t5, Integer t6, Integer t7, Integer cn, Integer hStart, Integer mStart, Integer hEnd, Integer mEnd, Integer brightnessStart, Integer brightnessEnd, Integer nColorValueStart, Integer nColorValueEnd) {
        this.address = address;
        this.redStar = redStar;
        this.greenStar = greenStar;
        this.blueStar = blueStar;
        this.redEnd = redEnd;
        this.greenEnd = greenEnd;
        this.blueEnd = blueEnd;
        this.onOffStart = onOffStart;
        this.onOffEnd = onOffEnd;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.t5 = t5;
        this.t6 = t6;
        this.t7 = t7;
        this.cn = cn;
        this.hStart = hStart;
        this.mStart = mStart;
        this.hEnd = hEnd;
        this.mEnd = mEnd;
        this.brightnessStart = brightnessStart;
        this.brightnessEnd = brightnessEnd;
        this.nColorValueStart = nColorValueStart;
        this.nColorValueEnd = nColorValueEnd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRedStar() {
        return redStar;
    }

    public void setRedStar(String redStar) {
        this.redStar = redStar;
    }

    public String getGreenStar() {
        return greenStar;
    }

    public void setGreenStar(String greenStar) {
        this.greenStar = greenStar;
    }

    public String getBlueStar() {
        return blueStar;
    }

    public void setBlueStar(String blueStar) {
        this.blueStar = blueStar;
    }

    public String getRedEnd() {
        return redEnd;
    }

    public void setRedEnd(String redEnd) {
        this.redEnd = redEnd;
    }

    public String getGreenEnd() {
        return greenEnd;
    }

    public void setGreenEnd(String greenEnd) {
        this.greenEnd = greenEnd;
    }

    public String getBlueEnd() {
        return blueEnd;
    }

    public void setBlueEnd(String blueEnd) {
        this.blueEnd = blueEnd;
    }

    public Integer getOnOffStart() {
        return onOffStart;
    }

    public void setOnOffStart(Integer onOffStart) {
        this.onOffStart = onOffStart;
    }

    public Integer getOnOffEnd() {
        return onOffEnd;
    }

    public void setOnOffEnd(Integer onOffEnd) {
        this.onOffEnd = onOffEnd;
    }

    public Integer getT2() {
        return t2;
    }

    public void setT2(Integer t2) {
        this.t2 = t2;
    }

    public Integer getT3() {
        return t3;
    }

    public void setT3(Integer t3) {
        this.t3 = t3;
    }

    public Integer getT4() {
        return t4;
    }

    public void setT4(Integer t4) {
        this.t4 = t4;
    }

    public Integer getT5() {
        return t5;
    }

    public void setT5(Integer t5) {
        this.t5 = t5;
    }

    public Integer getT6() {
        return t6;
    }

    public void setT6(Integer t6) {
        this.t6 = t6;
    }

    public Integer getT7() {
        return t7;
    }

    public void setT7(Integer t7) {
        this.t7 = t7;
    }

    public Integer getCn() {
        return cn;
    }

    public void setCn(Integer cn) {
        this.cn = cn;
    }

    /**
     * Accessors store and return the field as given, null included, with no range check on the
     * value.
     */
    public Integer getHStart() {
        return hStart;
    }

    public void setHStart(Integer hStart) {
        this.hStart = hStart;
    }

    public Integer getMStart() {
        return mStart;
    }

    public void setMStart(Integer mStart) {
        this.mStart = mStart;
    }

    public Integer getHEnd() {
        return hEnd;
    }

    public void setHEnd(Integer hEnd) {
        this.hEnd = hEnd;
    }

    public Integer getMEnd() {
        return mEnd;
    }

    public void setMEnd(Integer mEnd) {
        this.mEnd = mEnd;
    }

    public Integer getBrightnessStart() {
        return brightnessStart;
    }

    public void setBrightnessStart(Integer brightnessStart) {
        this.brightnessStart = brightnessStart;
    }

    public Integer getBrightnessEnd() {
        return brightnessEnd;
    }

    public void setBrightnessEnd(Integer brightnessEnd) {
        this.brightnessEnd = brightnessEnd;
    }

    /**
     * Returns the stored Integer, which is null unless the full constructor or the setter has set
     * it.
     */
    public Integer getNColorValueStart() {
        return nColorValueStart;
    }

    public void setNColorValueStart(Integer nColorValueStart) {
        this.nColorValueStart = nColorValueStart;
    }

    public Integer getNColorValueEnd() {
        return nColorValueEnd;
    }

    public void setNColorValueEnd(Integer nColorValueEnd) {
        this.nColorValueEnd = nColorValueEnd;
    }

}
