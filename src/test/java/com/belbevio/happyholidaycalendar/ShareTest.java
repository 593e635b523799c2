/*
 * Tests ShareActivity's buttons with WeChat reported as missing or as installed through
 * WxLoginTest.WeChatHost, and with QQ missing. When an app is missing, each button shows its
 * warning toast and the screen stays open. With WeChat installed, the invite is sent to a chat as
 * a web page and the poster picture is sent to Moments as an image; each send finishes the screen.
 * Sent requests are read back from WeChatHost.sent() and rebuilt into SendMessageToWX.Req so that
 * their scene and media can be inspected. A Recorder subscribed on the app's EventBus collects the
 * event types posted while sharing.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.belbevio.happyholidaycalendar.WxLoginTest.WeChatHost;
import com.belbevio.happyholidaycalendar.view.activity.ShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import util.CommonUtils;

// Robolectric's legacy graphics write a quality-100 PNG uncompressed (through javax.imageio), which makes the logo
// thumbnail exceed WeChat's 64 KB limit; native graphics encode PNG as a device does.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends TestSupport {

    /**
     * EventBus subscriber with the default posting thread mode, so types is filled during the post
     * itself and can be checked right after the clicks.
     */
    public static class Recorder {
        public final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            // Keeps only the message type, in arrival order, so repeated posts show up as repeated
            // entries.
            types.add(message.type);
        }
    }

    /** The share screen as the poster screen (with the picture flag) or the invite row (without) opens it. */
    private static ShareActivity open(boolean withPicture) {
        // Without the extra, the screen shares the invite page; with shareCustomPic true, it
        // shares the picture in CommonUtils.sharePicture.
        Intent intent = new Intent(context(), ShareActivity.class);
        if (withPicture) {
            intent.putExtra("shareCustomPic", true);
        }
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void weChatNotInstalledWarnsAndSendsNothing() {
        ShareActivity share = open(false);
        share.wechatBtnIV.performClick();
        share.circleOfFriendBtnIV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both clicks toast; Robolectric clears the toast count for each test, so exactly these
        // two are counted.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(share.getString(R.string.Share_Msg_WXUnInstall), lastToast());
        // Null means that no request reached the WeChat host at all.
        assertNull(WeChatHost.sent());
        assertFalse(share.isFinishing());
    }

    @Test
    public void installedWeChatGetsTheInviteAsPageInChatAndThePictureAsImageInMoments() throws Exception {
        // Installed before any screen is opened, so the installed check sees it for both shares.
        WeChatHost.install();
        Recorder recorder = new Recorder();
        EventBusHelper.register(recorder);

        ShareActivity invite = open(false);
        invite.wechatBtnIV.performClick();
        // Rebuilds the request from the data the host received, so the checks read what the app
        // actually sent.
        SendMessageToWX.Req page = new SendMessageToWX.Req(WeChatHost.sent());
        assertEquals(SendMessageToWX.Req.WXSceneSession, page.scene);
        assertEquals("http://static.example/bb_20200112160525.png",
                ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals(invite.getString(R.string.app_name), page.message.title);
        assertEquals(invite.getString(R.string.AppIntro), page.message.description);
        // The thumbnail must decode as an image.
        assertTrue(BitmapFactory.decodeByteArray(page.message.thumbData, 0, page.message.thumbData.length) != null);
        assertTrue(invite.isFinishing());

        // A small solid red picture: its size and colour can be checked after encoding without
        // depending on exact bytes.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        CommonUtils.sharePicture = picture;
        ShareActivity poster = open(true);
        poster.circleOfFriendBtnIV.performClick();
        SendMessageToWX.Req image = new SendMessageToWX.Req(WeChatHost.sent());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
        byte[] data = ((WXImageObject) image.message.mediaObject).imageData;
        Bitmap sent = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeight());
        // Centre pixel (20, 15), with tolerances (red above 200, green below 50), so small
        // encoding changes still pass.
        assertTrue(Color.red(sent.getPixel(20, 15)) > 200 && Color.green(sent.getPixel(20, 15)) < 50);
        // The screen empties the static picture after sending it, so a later share cannot pick up
        // this picture.
        assertNull(CommonUtils.sharePicture);
        assertTrue(poster.isFinishing());
        // Each successful send posts one message of type 113, so two sends give two entries.
        assertEquals(Arrays.asList(113, 113), recorder.types);
    }

    @Test
    public void qqNotInstalledWarnsAndCancelCloses() {
        ShareActivity share = open(false);
        share.qqFriendBtnIV.performClick();
        share.qqSpaceBtnIV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(share.getString(R.string.Share_Msg_QQUnInstall), lastToast());
        assertFalse(share.isFinishing());
        // The cancel button finishes the screen even though nothing was shared.
        share.cancelBtnACTV.performClick();
        assertTrue(share.isFinishing());
    }
}
