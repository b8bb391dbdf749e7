// Stand-in for the vendor SDK bean AliOssBean: object-storage endpoint and bucket from the app data.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class AliOssBean {
    private String endpoint;
    private String bucketName;

    public String getEndpoint() { return endpoint; }

    public String getBucketName() { return bucketName; }
}
