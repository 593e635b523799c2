// Stand-in for the QQ open SDK's result listener (com.tencent.tauth.IUiListener), under the name
// ShareActivity uses. The QQ open SDK is not served here; see lib.opensdk.client.Tencent.
package lib.opensdk.client;

public interface ResultCallback {
    void onComplete(Object response);

    void onError(ShareError error);

    void onCancel();
}
