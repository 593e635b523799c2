/*
 * Runs each GET on its own new thread, reads the whole body and hands it to the caller's Handler,
 * so the reply is processed on that handler's looper thread. A failed request is only logged: no
 * message is sent, so the caller gets no callback at all.
 */
package com.belbevio.happyholidaycalendar.util.wx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests to the WeChat web API. The reply body is posted to the handler as
 * Message.what = what, under the Bundle key "result".
 */
public class WxHttpRequest {

    public static void send(Handler handler, String url, int what) {
        new WxHttpThread(handler, url, what).start();
    }

    public static class WxHttpThread extends Thread {
        public Handler handler;
        public String url;
        public int what;

        public WxHttpThread(Handler handler, String url, int what) {
            this.handler = handler;
            // The setting wx.api.base.url points the WeChat web API elsewhere (the stand-in server).
            this.url = url.replace("https://api.weixin.qq.com/",
                    System.getProperty("wx.api.base.url", "https://api.weixin.qq.com/"));
            this.what = what;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // 30 s each for connecting and for every blocking read, so a stalled reply can
                // take a minute or more to fail.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // For an HTTP error status this throws, which ends in the catch below.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                // Reads in 4 KB chunks until end of stream; a body of any length is collected in
                // memory.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // WeChat's web API answers in UTF-8
                String result = new String(out.toByteArray(), "UTF-8");

                Message message = Message.obtain();
                message.what = what;
                Bundle data = new Bundle();
                data.putString("result", result);
                message.setData(data);
                // sendMessage only queues the message; handleMessage runs later on the handler's
                // looper.
                handler.sendMessage(message);
            } catch (Exception e) {
                Log.e("WxHttpRequest", "GET " + url + " failed", e);
            } finally {
                // Runs on success and failure alike; connection stays null only if openConnection
                // itself failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
