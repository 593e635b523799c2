// Starts the loopback stand-ins for the three servers the app talks to (its own backend, WeChat's web API, Qiniu's
// upload server) and points the app at them through the system properties api.base.url, wx.api.base.url and
// qiniu.upload.host. The backend and the Qiniu stand-in share the set of upload tokens.
package server;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServers {

    public final BackendServer backend;
    public final WeChatApiServer weChat;
    public final QiniuUploadServer qiniu;

    private StubServers(BackendServer backend, WeChatApiServer weChat, QiniuUploadServer qiniu) {
        this.backend = backend;
        this.weChat = weChat;
        this.qiniu = qiniu;
    }

    /** Starts all three on 127.0.0.1 (ephemeral ports) and sets the three system properties. */
    public static StubServers start() throws IOException {
        Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
        StubServers s = new StubServers(new BackendServer(uploadTokens).start(), new WeChatApiServer().start(),
                new QiniuUploadServer(uploadTokens).start());
        System.setProperty("api.base.url", s.backend.baseUrl());
        System.setProperty("wx.api.base.url", s.weChat.baseUrl());
        System.setProperty("qiniu.upload.host", s.qiniu.host());
        return s;
    }

    /** Stops all three and clears the properties, so the app's defaults apply again. */
    public void stop() {
        backend.stop();
        weChat.stop();
        qiniu.stop();
        System.clearProperty("api.base.url");
        System.clearProperty("wx.api.base.url");
        System.clearProperty("qiniu.upload.host");
    }
}
