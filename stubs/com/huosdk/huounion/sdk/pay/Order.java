/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here: an order to pay.
 */
package com.huosdk.huounion.sdk.pay;

public class Order {
    private int isStandard;
    private String currency;
    private String cpOrderId;
    private float productPrice;
    private String productId;
    private int productCnt;
    private String productName;
    private String productDesc;
    private String ext;

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "Order{isStandard=" + isStandard + ", currency=" + currency + ", cpOrderId=" + cpOrderId
                + ", productPrice=" + productPrice + ", productId=" + productId + ", productCnt=" + productCnt
                + ", productName=" + productName + ", productDesc=" + productDesc + ", ext=" + ext + "}";
    }
}
