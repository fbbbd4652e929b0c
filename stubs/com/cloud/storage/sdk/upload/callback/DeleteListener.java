// Stand-in for the cloud storage SDK's delete callback.
package com.cloud.storage.sdk.upload.callback;

import com.cloud.storage.sdk.upload.exception.UploadException;

public interface DeleteListener {
    void onSuccess(String objectKey);

    void onFailure(String objectKey, UploadException ex);
}
