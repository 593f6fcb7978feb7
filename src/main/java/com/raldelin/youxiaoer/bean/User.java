/*
 * One flat bean serves every kind of person the app handles, so each role fills only the fields it
 * needs and the rest stay null. Every value, token included, is a String set without checks.
 * Unlike Area and Site, the class is not Serializable.
 */
package com.raldelin.youxiaoer.bean;

/**
 * A user of the app: the courier's own profile, an agent or a stored sender.
 */
public class User {

    /**
     * areaId and areaText are stored separately, and nothing here keeps the text in step with the
     * id, so changing one leaves the other as it was. The fields are package-private: other code
     * in the bean package can touch them directly, while code elsewhere must go through the
     * accessors.
     */
    String id, username, mobile, title, idCard, email, areaId, areaText, address, token, avatarURL, avatarCuts;

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaText() {
        return areaText;
    }

    public String getAvatarCuts() {
        return avatarCuts;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaText(String areaText) {
        this.areaText = areaText;
    }

    public void setAvatarCuts(String avatarCuts) {
        this.avatarCuts = avatarCuts;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
