/*
 * Plain data holder for one send order: ids and numbers, price, weight and status, sender and
 * receiver name, mobile and address, plus province, city and district Area objects for each side
 * and an Express. Every value, including price, weight and the paidAt and patchedAt times, is a
 * String, so no arithmetic or date handling happens here. There is no toString and no validation,
 * and fields left unset stay null.
 */
package com.raldelin.youxiaoer.bean;

public class Send {

    /**
     * All fourteen strings share one declaration and default to null. Nothing checks that price or
     * weight hold numbers, so code that parses them must handle null or non-numeric text.
     */
    String id,
            expressNO,
            odrno,
            price,
            status,
            senderName,
            senderMobile,
            senderAddress,
            receiverName,
            receiverMobile,
            receiverAddress,
            weight,
            paidAt,
            patchedAt;

    /**
     * Stays null until setExpress is called.
     */
    Express express;

    /**
     * Six Area references, three per side, kept apart so the sender and receiver regions are
     * stored independently.
     */
    Area senderProvince, senderCity, senderDistrict,
            receiverProvince, receiverCity, receiverDistrict;

    public Express getExpress() {
        return express;
    }

    public String getExpressNO() {
        return expressNO;
    }

    public String getId() {
        return id;
    }

    public String getOdrno() {
        return odrno;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public String getPatchedAt() {
        return patchedAt;
    }

    public String getPrice() {
        return price;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public Area getReceiverCity() {
        return receiverCity;
    }

    public Area getReceiverDistrict() {
        return receiverDistrict;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public Area getReceiverProvince() {
        return receiverProvince;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public Area getSenderCity() {
        return senderCity;
    }

    public Area getSenderDistrict() {
        return senderDistrict;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getSenderName() {
        return senderName;
    }

    public Area getSenderProvince() {
        return senderProvince;
    }

    /**
     * status is a String here, unlike the int status in Pickup; OrderStatus supplies String codes
     * of the same type, which must be compared with equals, not ==.
     */
    public String getStatus() {
        return status;
    }

    public String getWeight() {
        return weight;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    public void setExpressNO(String expressNO) {
        this.expressNO = expressNO;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOdrno(String odrno) {
        this.odrno = odrno;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public void setPatchedAt(String patchedAt) {
        this.patchedAt = patchedAt;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverCity(Area receiverCity) {
        this.receiverCity = receiverCity;
    }

    public void setReceiverDistrict(Area receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverProvince(Area receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setSenderCity(Area senderCity) {
        this.senderCity = senderCity;
    }

    public void setSenderDistrict(Area senderDistrict) {
        this.senderDistrict = senderDistrict;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderProvince(Area senderProvince) {
        this.senderProvince = senderProvince;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
