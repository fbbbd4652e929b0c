// Stand-in for the cloud storage SDK's failure type.
package com.cloud.storage.sdk.upload.exception;

public class UploadException extends Exception {
    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
