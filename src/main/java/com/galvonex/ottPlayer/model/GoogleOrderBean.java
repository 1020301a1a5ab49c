package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The type Google order bean.
 */
public class GoogleOrderBean implements Parcelable {

    @SerializedName("salesplanId")
    private String salesplanId;

    @SerializedName("subSalesPlanId")
    private String subSalesPlanId;

    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("sku")
    private String sku;

    @SerializedName("productName")
    private String productName;

    @SerializedName("isAuthorized")
    private String isAuthorized;

    @SerializedName("salesType")
    private String salesType;

    @SerializedName("googleProductId")
    private String googleProductId;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other assigns every later string to the wrong
     * field.
     */
    public GoogleOrderBean(Parcel in) {
        this.salesplanId = in.readString();
        this.subSalesPlanId = in.readString();
        this.categoryId = in.readString();
        this.sku = in.readString();
        this.productName = in.readString();
        this.isAuthorized = in.readString();
        this.salesType = in.readString();
        this.googleProductId = in.readString();
    }

    /**
     * Instantiates a new Google order bean.
     *
     * @param salesplanId         the salesplan id
     * @param subSalesPlanId      the sub sales plan id
     * @param categories          the categories
     * @param sku                 the sku
     * @param productName         the product name
     * @param isAuthorized        the is authorized
     * @param salesType           the sales type
     * @param googleProductId the google product id
     */
    public GoogleOrderBean(String salesplanId, String subSalesPlanId, List<String> categories,
                           String sku, String productName, String isAuthorized, String salesType, String googleProductId) {
        this.salesplanId = salesplanId;
        this.subSalesPlanId = subSalesPlanId;
        // categoryId starts as an empty string, so it is not null after this constructor. Only the
        // list check below replaces it with the first entry.
        this.categoryId = "";
        this.sku = sku;
        this.productName = productName;
        this.isAuthorized = isAuthorized;
        if (categories != null && categories.size() > 1) {
            this.categoryId = categories.get(0);
        }
        this.salesType = salesType;
        this.googleProductId = googleProductId;
    }

    /**
     * Get sales type string.
     *
     * @return the string
     */
    public String getSalesType() {
        return salesType;
    }

    /**
     * Set sales type.
     *
     * @param salesType the sales type
     */
    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    /**
     * Get salesplan id string.
     *
     * @return the string
     */
    public String getSalesplanId() {
        return salesplanId;
    }

    /**
     * Set salesplan id.
     *
     * @param salesplanId the salesplan id
     */
    public void setSalesplanId(String salesplanId) {
        this.salesplanId = salesplanId;
    }

    /**
     * Get sub sales plan id string.
     *
     * @return the string
     */
    public String getSubSalesPlanId() {
        return subSalesPlanId;
    }

    /**
     * Get category id string.
     *
     * @return the string
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 產品編號（內購為商品ID、訂閱則為方案ID）
     *
     * @return 產品編號 product id
     * @see GoogleOrderBean#getProductType()
     */
    public String getProductId() {
        // ByPrice maps to the sku and MonthByPrice to googleProductId. ByAuthEnd, any other value
        // or a null salesType gives an empty string. Null is checked first because salesType may
        // be missing from the JSON.
        if (salesType != null && salesType.equals(SalesType.ByPrice)) {
            return sku;
        } else if (salesType != null && salesType.equals(SalesType.MonthByPrice)) {
            return googleProductId;
        } else
            return "";
    }

    /**
     * 產品型態：內購為"inapp"、訂閱為"subs"
     *
     * @return 產品型態 product type
     * @see GoogleOrderBean#getProductId()
     */
    public String getProductType() {
        // Keep these branches aligned with getProductId. "inapp" always pairs with the sku, "subs"
        // with googleProductId, and the empty type with the empty id.
        if (salesType != null && salesType.equals(SalesType.ByPrice)) {
            return "inapp";
        } else if (salesType != null && salesType.equals(SalesType.MonthByPrice)) {
            return "subs";
        } else {
            return "";
        }
    }

    /**
     * Is authorized string.
     *
     * @return the string
     */
    public String getIsAuthorized() {
        return isAuthorized;
    }

    /**
     * Get google product id string.
     *
     * @return the string
     */
    public String getGoogleProductId() {
        return googleProductId;
    }

    /**
     * Set google product id.
     *
     * @param googleProductId the google product id
     */
    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    /**
     * Gets sku.
     *
     * @return the sku
     */
    public String getSku() {
        return sku;
    }

    /**
     * Sets sku.
     *
     * @param sku the sku
     */
    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Gets product name.
     *
     * @return the product name
     */
    public String getProductName() {
        return productName;
    }

    @Override
    public String toString() {
        // Gson writes the fields under their SerializedName keys and leaves out null fields by
        // default.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that GoogleOrderBean(Parcel) reads back.
        dest.writeString(this.salesplanId);
        dest.writeString(this.subSalesPlanId);
        dest.writeString(this.categoryId);
        dest.writeString(this.sku);
        dest.writeString(this.productName);
        dest.writeString(this.isAuthorized);
        dest.writeString(this.salesType);
        dest.writeString(this.googleProductId);
    }


    public static final Creator<GoogleOrderBean> CREATOR = new Creator<GoogleOrderBean>() {
        @Override
        public GoogleOrderBean createFromParcel(Parcel source) {
            return new GoogleOrderBean(source);
        }

        @Override
        public GoogleOrderBean[] newArray(int size) {
            return new GoogleOrderBean[size];
        }
    };

    /**
     * These are the values compared against salesType in getProductId and getProductType.
     * ByAuthEnd matches neither branch, so it gets an empty id and type.
     */
    public interface SalesType {
        String ByPrice = "ByPrice";

        String MonthByPrice = "MonthByPrice";

        String ByAuthEnd = "ByAuthEnd";
    }
}
