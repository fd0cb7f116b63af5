// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the OSS parameters the server hands out.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class AliOssBean {
    private String bucketName;
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}
