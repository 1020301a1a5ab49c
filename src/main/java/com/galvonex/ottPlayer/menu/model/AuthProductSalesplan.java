/*
 * Pairs a product with its authorization state, its available sales plans and its current plan;
 * the nested Response wraps a list of these. Response parcels the parent's fields, then a presence
 * byte, then the list as one Gson JSON string. Its Parcel constructor must read in the same order:
 * parent, byte, then string.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AuthProductSalesplan {
    /**
     * None of the four fields has a SerializedName, so Gson fills them from JSON keys with exactly
     * these names: isAuthorized, productInfo, salesplanInfo and authPlanInfo.
     */
    String isAuthorized;
    Product productInfo;
    List<SalesPlan> salesplanInfo;
    AuthPlan authPlanInfo;

    public AuthPlan getAuthPlanInfo() {
        return authPlanInfo;
    }

    public String getIsAuthorized() {
        return isAuthorized;
    }

    public Product getProductInfo() {
        return productInfo;
    }

    public List<SalesPlan> getSalesolanInfo() {
        return salesplanInfo;
    }

    public void setAuthPlanInfo(AuthPlan authPlanInfo) {
        this.authPlanInfo = authPlanInfo;
    }

    public void setIsAuthorized(String isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setProductInfo(Product productInfo) {
        this.productInfo = productInfo;
    }

    public void setSalesolanInfo(List<SalesPlan> salesplanInfo) {
        this.salesplanInfo = salesplanInfo;
    }

    public static class Response extends OttResponse {
        @SerializedName("authProductSalesplanInfo")
        private List<AuthProductSalesplan> authProductSalesplanInfo;

        public Response() {
            super();
        }

        public Response(Parcel source) {
            super(source);
            // A 1 byte means a JSON string follows. With 0 nothing more was written, so the list
            // stays null. An empty list is different: it is written as 1 plus "[]" and is read
            // back as an empty list.
            if (source.readByte() == (byte) 1) {
                this.authProductSalesplanInfo = new Gson().fromJson(source.readString(),
                        new TypeToken<List<AuthProductSalesplan>>() {}.getType());
            } else {
                this.authProductSalesplanInfo = null;
            }
        }

        /**
         * Android uses this to rebuild a Response from a Parcel through the constructor above.
         */
        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public List<AuthProductSalesplan> getAuthProductSalesplanInfo() {
            return authProductSalesplanInfo;
        }

        public void setAuthProductSalesplanInfo(List<AuthProductSalesplan> authProductSalesplanInfo) {
            this.authProductSalesplanInfo = authProductSalesplanInfo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (this.authProductSalesplanInfo == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeString(new Gson().toJson(this.authProductSalesplanInfo));
            }
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

    }
}
