/*
 * Plain holder of one authorization plan: start and end times, sales plan id, name, type, price,
 * short description and an unsubscribe flag. All are kept as unparsed strings with matching
 * getters and setters.
 */
package com.galvonex.ottPlayer.menu.model;

public class AuthPlan {
    /**
     * None of these fields has a SerializedName. When new Gson() fills this class, as
     * AuthProductSalesplan.Response does through its nested list, each JSON key must equal the
     * field name exactly, such as authStartTime.
     */
    String authStartTime;
    String authEndTime;
    String salesPlanId;
    String salesPlanName;
    String salesType;
    String salesPrice;
    String salesShortDesc;
    String unsubscribeOnline;

    public String getAuthEndTime() {
        return authEndTime;
    }

    public String getAuthStartTime() {
        return authStartTime;
    }

    public String getSalesPlanId() {
        return salesPlanId;
    }

    public String getSalesPlanName() {
        return salesPlanName;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public String getSalesShortDesc() {
        return salesShortDesc;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getUnsubscribeOnline() {
        return unsubscribeOnline;
    }

    public void setAuthEndTime(String authEndTime) {
        this.authEndTime = authEndTime;
    }

    public void setAuthStartTime(String authStartTime) {
        this.authStartTime = authStartTime;
    }

    public void setSalesPlanId(String salesPlanId) {
        this.salesPlanId = salesPlanId;
    }

    public void setSalesPlanName(String salesPlanName) {
        this.salesPlanName = salesPlanName;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesShortDesc(String salesShortDesc) {
        this.salesShortDesc = salesShortDesc;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public void setUnsubscribeOnline(String unsubscribeOnline) {
        this.unsubscribeOnline = unsubscribeOnline;
    }
}
