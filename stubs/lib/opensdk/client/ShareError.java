// Stand-in for the QQ open SDK's error value (com.tencent.tauth.UiError), under the name
// ShareActivity uses.
package lib.opensdk.client;

public class ShareError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public ShareError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
