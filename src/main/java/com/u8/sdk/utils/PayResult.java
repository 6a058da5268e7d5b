/*
 * Plain holder with getters and setters for a product's id, its name and an extension string. Each
 * field is null until set.
 */
package com.u8.sdk.utils;

public class PayResult {
    private String productID;
    private String productName;
    private String extension;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
