// Starts the loopback stand-ins for the three servers the app talks to (its own backend, WeChat's web API, Qiniu's
// upload server) and points the app at them through the system properties api.base.url, wx.api.base.url and
// qiniu.upload.host. The backend and the Qiniu stand-in share the set of upload tokens.
package server;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServers {
    private static final String[] PROPERTIES = {"api.base.url", "wx.api.base.url", "qiniu.upload.host"};

    public final BackendServer backend;
    public final WeChatApiServer weChat = new WeChatApiServer();
    public final QiniuUploadServer qiniu;

    private StubServers(Set<String> uploadTokens) {
        backend = new BackendServer(uploadTokens);
        qiniu = new QiniuUploadServer(uploadTokens);
    }

    /** Starts all three on 127.0.0.1 (ephemeral ports) and sets the three system properties. */
    public static StubServers start() throws IOException {
        StubServers s = new StubServers(ConcurrentHashMap.<String>newKeySet());
        s.backend.start();
        s.weChat.start();
        s.qiniu.start();
        String[] values = {s.backend.baseUrl(), s.weChat.baseUrl(), s.qiniu.host()};
        for (int i = 0; i < PROPERTIES.length; i++) System.setProperty(PROPERTIES[i], values[i]);
        return s;
    }

    /** Stops all three and clears the properties, so the app's defaults apply again. */
    public void stop() {
        backend.stop();
        weChat.stop();
        qiniu.stop();
        for (String p : PROPERTIES) System.clearProperty(p);
    }
}
