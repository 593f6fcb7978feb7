/*
 * Holds one company's details as six Strings filled through setters, with no checks or defaults,
 * so a field that was never set reads back as null.
 */
package com.raldelin.youxiaoer.bean;

/**
 * An express company.
 */
public class Express {

    /**
     * Unlike Area and Site, this class is not Serializable, so it cannot be put into a Bundle or
     * Intent extra as a Serializable object.
     */
    String id, title, telephone, code, avatarURL, avatarCuts;

    public String getAvatarCuts() {
        return avatarCuts;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTitle() {
        return title;
    }

    public void setAvatarCuts(String avatarCuts) {
        this.avatarCuts = avatarCuts;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
