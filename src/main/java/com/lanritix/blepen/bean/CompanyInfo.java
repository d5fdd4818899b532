/*
 * Holds a platform's service address, path, credentials, numeric app code and name, and is built
 * through the nested Builder. Builder.build copies the builder's six fields into a new
 * CompanyInfo, so later changes to the builder do not reach objects already built. Both classes
 * default appCode to 1.
 */
package com.lanritix.blepen.bean;

public class CompanyInfo {
    public String serviceUrl;
    public String path;
    public String appKey;
    public String appSecret;
    public int appCode = 1;
    public String name;


    /**
     * The constructor is private, so instances come only from Builder.build. The field initialiser
     * for appCode is overwritten by the builder's value.
     */
    private CompanyInfo(Builder builder) {
        this.serviceUrl = builder.serviceUrl;
        this.path = builder.path;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.appCode = builder.appCode;
        this.name = builder.name;
    }

    public int getAppCode() {
        return appCode;
    }

    /**
     * Code 2 gets its own label; every other value, including the default 1, gets the other label.
     */
    public String getAppCodeName() {
        if (appCode == 2) {
            return "新铺码平台";
        }
        return "铺码平台";
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Joins key and secret with an underscore, e.g. appKey "k1" and appSecret "s1" give "k1_s1".
     * An unset part appears as the text "null".
     */
    public String getKey() {
        return getAppKey() + "_" + getAppSecret();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Unlike the builder's setters, these return nothing, so calls cannot be chained.
     */
    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * Each setter returns the builder so calls can be chained. Fields left unset pass to the built
     * object as null, and appCode as 1.
     */
    public static final class Builder {
        public String serviceUrl;
        public String path;
        public String appKey;
        public String appSecret;
        public int appCode = 1;
        public String name;


        public Builder() {

        }

        /**
         * Each call creates a new CompanyInfo, so one builder can produce several separate
         * instances.
         */
        public CompanyInfo build() {
            return new CompanyInfo(this);
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public Builder setAppCode(int appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }
    }
}
