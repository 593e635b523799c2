// Stand-in for the QQ open SDK's user-info API (com.tencent.connect.UserInfo), under the name
// ShareActivity uses.
package lib.opensdk.api;

import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.api.base.OpenApiBase;

public class UserInfoApi extends OpenApiBase {
    public UserInfoApi(AuthToken token) {
        super(token);
    }
}
