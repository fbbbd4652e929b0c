// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): QQ is never installed here, so sign-in and share end as cancelled.
package com.tencent.tauth;

public class UiError {
}
