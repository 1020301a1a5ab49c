/*
 * Plain holder for one sales plan's fields, all strings, with a getter and setter for each and no
 * parsing, validation or parceling.
 */
package com.galvonex.ottPlayer.menu.model;

public class SalesPlan {


    /**
     * Fields are package-private, so classes in this package can read them without the accessors.
     * No field carries a SerializedName, so a Gson mapping must match these exact names,
     * underscore included.
     */
    String authend_date;

    String contractDuration;

    String description;

    String period;

    /**
     * The price stays as text; any numeric use needs parsing by the caller.
     */
    String price;

    String salesType;

    String salesplanId;

    String salesplanName;



    public String getAuthend_date() {
        return authend_date;
    }

    public String getContractDuration() {
        return contractDuration;
    }

    public String getDescription() {
        return description;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getSalesplanId() {
        return salesplanId;
    }

    public String getSalesplanName() {
        return salesplanName;
    }

    public void setAuthend_date(String authend_date) {
        this.authend_date = authend_date;
    }

    public void setContractDuration(String contractDuration) {
        this.contractDuration = contractDuration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public void setSalesplanId(String salesplanId) {
        this.salesplanId = salesplanId;
    }

    /**
     * Setters store whatever they are given, null included, with no checks.
     */
    public void setSalesplanName(String salesplanName) {
        this.salesplanName = salesplanName;
    }
}
