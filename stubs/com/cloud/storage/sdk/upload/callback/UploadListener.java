// Stand-in for the cloud storage SDK's upload callback: the app's uploads go to the social stub.
package com.cloud.storage.sdk.upload.callback;

import com.cloud.storage.sdk.upload.exception.UploadException;

public interface UploadListener {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, UploadException ex);
}
