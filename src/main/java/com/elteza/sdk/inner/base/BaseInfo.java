/*
 * One shared instance, held by ControlCenter, carries the pay state between the start code, the
 * pay screen and the pay tasks.
 */
package com.elteza.sdk.inner.base;

public class BaseInfo {
    /** The order being paid, kept by the pay start. */
    public PayParam payParam;
    /** The pay server's H5 page that H5PayDialog loads. */
    public String H5Url;
    /** When set, the price reported instead of the one on the pay screen. */
    public String reportPrice;
    /** The pay server's address, the manifest's PAY_SERVER_URL. */
    public String payServer;
}
