/*
 * Plain data holder for one pickup record: package, box and shelf numbers, a password, receiver
 * details, three times kept as strings, two int codes, and linked Site, Locker, Agent and Express
 * objects. It has no logic beyond accessors and toString. isFirstItem is the only field with a
 * non-default starting value.
 */
package com.raldelin.youxiaoer.bean;

public class Pickup {

    String id, packageNO, boxNO, shelfNO, password, receiverAddress, receiverMobile;

    /**
     * The times are raw strings; nothing here parses or orders them, so any formatting is left to
     * the code that fills and reads them.
     */
    String inboxTime, geterTime, customerGetTime;

    /**
     * Both default to 0 when never set; this class gives no meaning to particular values.
     */
    int receiverType, status;

    /**
     * Site, Agent and Express references, like locker, stay null until their setters run.
     */
    Site site;

    Locker locker;

    Agent agent;

    Express express;

    /**
     * Starts true, so every new Pickup reports itself as first until setFirstItem(false) is
     * called.
     */
    boolean isFirstItem = true;

    public Agent getAgent() {
        return agent;
    }

    public String getBoxNO() {
        return boxNO;
    }

    public String getCustomerGetTime() {
        return customerGetTime;
    }

    public Express getExpress() {
        return express;
    }

    public String getGeterTime() {
        return geterTime;
    }

    public String getId() {
        return id;
    }

    public String getInboxTime() {
        return inboxTime;
    }

    public Locker getLocker() {
        return locker;
    }

    public String getPackageNO() {
        return packageNO;
    }

    public String getPassword() {
        return password;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public String getShelfNO() {
        return shelfNO;
    }

    public Site getSite() {
        return site;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setBoxNO(String boxNO) {
        this.boxNO = boxNO;
    }

    public void setCustomerGetTime(String customerGetTime) {
        this.customerGetTime = customerGetTime;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    public void setFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    public void setGeterTime(String geterTime) {
        this.geterTime = geterTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInboxTime(String inboxTime) {
        this.inboxTime = inboxTime;
    }

    public void setLocker(Locker locker) {
        this.locker = locker;
    }

    public void setPackageNO(String packageNO) {
        this.packageNO = packageNO;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public void setShelfNO(String shelfNO) {
        this.shelfNO = shelfNO;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString, for example the locker as
        // Locker{id=...}, or as null when unset.
        return "Pickup{" +
                "id='" + id + '\'' +
                ", site=" + site +
                ", packageNO='" + packageNO + '\'' +
                ", boxNO='" + boxNO + '\'' +
                ", shelfNO='" + shelfNO + '\'' +
                ", password='" + password + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", express=" + express +
                ", inboxTime='" + inboxTime + '\'' +
                ", geterTime='" + geterTime + '\'' +
                ", customerGetTime='" + customerGetTime + '\'' +
                ", locker=" + locker +
                ", agent=" + agent +
                ", receiverType=" + receiverType +
                ", status=" + status +
                ", isFirstItem=" + isFirstItem +
                '}';
    }
}
