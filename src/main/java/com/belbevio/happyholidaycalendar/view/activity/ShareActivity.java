/*
 * Shows a full-screen share panel with four share targets and a cancel button, and handles every
 * button in onClick. onCreate reads optional extras (a flag to share the picture stored in
 * CommonUtils.sharePicture, and a custom URL), creates the WeChat API, and creates or reuses the
 * process-wide Tencent instance while holding a lock on that class. WeChat shares go through
 * shareToWeChat, which builds an image or web page message, sends it and clears the stored
 * picture. QQ shares fill a Bundle; the Qzone path checks and trims it, then, depending on the
 * installed QQ version, passes it to an image compression thread, a QQ share or a download dialog.
 * AuthCallback shows each outcome as a toast; on completion it stores the returned token on the
 * Tencent instance and starts a user-info request.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbevio.happyholidaycalendar.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import com.common.helper.utils.AppUtils;

import lib.opensdk.api.UserInfoApi;
import lib.opensdk.api.auth.AuthToken;
import lib.opensdk.api.base.OpenApiBase;
import lib.opensdk.api.share.CompressHandler;
import lib.opensdk.api.share.CompressTask;
import lib.opensdk.api.share.QQShareApi;
import lib.opensdk.api.share.QzoneCompressCallback;
import lib.opensdk.api.share.QzoneShareApi;
import lib.opensdk.client.ResultCallback;
import lib.opensdk.client.ShareError;
import lib.opensdk.client.Tencent;
import lib.opensdk.core.DownloadDialog;
import lib.opensdk.core.SdkLog.Logger;
import lib.opensdk.core.SdkReport.Reporter;
import lib.opensdk.core.util.HttpRequestThread;
import lib.opensdk.core.util.OpenConfig;
import lib.opensdk.core.util.SdkUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends Activity implements View.OnClickListener
{
    /**
     * Stays null when the config check in onCreate fails. The QQ click handlers and
     * AuthCallback.onComplete read it.
     */
    public Tencent tencent;
    /**
     * Assigned only in AuthCallback.onComplete, once a token has been stored on tencent.
     */
    public UserInfoApi openApi;
    public IWXAPI wxApi;
    /**
     * Holds the picture from CommonUtils.sharePicture only when the shareCustomPic extra is true.
     * shareToWeChat sets it back to null after sending.
     */
    public Bitmap customBitmap;

    @BindView(R.id.iv_share_weChat)
    public ImageView wechatBtnIV;

    @BindView(R.id.iv_share_CircleOfFriend)
    public ImageView circleOfFriendBtnIV;

    @BindView(R.id.iv_share_qqFriend)
    public ImageView qqFriendBtnIV;

    @BindView(R.id.iv_share_qqSpace)
    public ImageView qqSpaceBtnIV;

    @BindView(R.id.actv_share_cancelBtn)
    public AppCompatTextView cancelBtnACTV;

    /**
     * useCustomPic only affects the WeChat message type; the QQ paths ignore it. hasCustomUrl
     * guards every read of customUrl, so customUrl is used only when onCreate's check set the
     * flag.
     */
    public boolean useCustomPic = false;
    public String customUrl = "";
    public boolean hasCustomUrl = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added, so this call must stay
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_dialog);
        // This dialog-styled activity fills the screen in both directions.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Binding must follow setContentView so the annotated views exist; the setOnClickListener
        // calls at the end of onCreate depend on these fields.
        ButterKnife.bind(this);

        // Without extras the defaults remain: a web page share that points at the built-in default
        // URL.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            useCustomPic = extra.getBoolean("shareCustomPic");
            if (useCustomPic) {
                // The custom picture is taken from the static CommonUtils.sharePicture rather than
                // from the intent. It may be null if nothing was stored there.
                customBitmap = CommonUtils.sharePicture;
            }

            // Bundle.getString returns null when the key is absent, so customUrl can be null here.
            // hasCustomUrl is only set when the check passes.
            customUrl = extra.getString("shareCustomUrl");
            if (!CommonUtils.isNullOrEmpty(customUrl)) {
                hasCustomUrl = true;
            }
        }

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // 创建或复用 QQ 开放平台实例，appId 不同时重新创建
        Tencent instance;
        // Locking on the class stops two callers from replacing the shared static instance at the
        // same moment. A new instance is created only when none exists or when the existing token
        // holds a different appId.
        synchronized (Tencent.class) {
            Logger.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID");
            if (Tencent.instance == null) {
                Tencent.instance = new Tencent("YOUR_QQ_APP_ID", this);
            } else if (!"YOUR_QQ_APP_ID".equals(Tencent.instance.qqAuth.token.appId)) {
                // The old instance is released before it is replaced, so only one live instance
                // stays in Tencent.instance.
                Tencent.instance.release();
                Tencent.instance = new Tencent("YOUR_QQ_APP_ID", this);
            }
            // If the config check fails, this activity gets a null tencent even though
            // Tencent.instance was set. The QQ click handlers then treat QQ as unavailable.
            if (!Tencent.checkConfig(this, "YOUR_QQ_APP_ID")) {
                instance = null;
            } else {
                // OpenConfig is initialised only after checkConfig passes, so a failed check
                // leaves it untouched.
                OpenConfig.init(this, "YOUR_QQ_APP_ID");
                Logger.info("openSDK_LOG.Tencent", "createInstance()  -- end");
                instance = Tencent.instance;
            }
        }
        tencent = instance;

        circleOfFriendBtnIV.setOnClickListener(this);
        wechatBtnIV.setOnClickListener(this);
        qqFriendBtnIV.setOnClickListener(this);
        qqSpaceBtnIV.setOnClickListener(this);
        cancelBtnACTV.setOnClickListener(this);
    }

    /**
     * Builds one WXMediaMessage and sends it. With useCustomPic the stored bitmap becomes an image
     * object, and no media object is attached when that bitmap is null. Otherwise a web page
     * object carries customUrl or the default URL. The shareType argument picks the scene: 17
     * picks the chat session and 18 the timeline. Any other value leaves req.scene at its default.
     * The activity finishes after sending.
     */
    public final void shareToWeChat(int shareType) {
        WXMediaMessage msg = new WXMediaMessage();
        if (useCustomPic) {
            if (customBitmap != null) {
                msg.mediaObject = new WXImageObject(customBitmap);
            }
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            if (hasCustomUrl) {
                webpage.webpageUrl = customUrl;
            } else {
                webpage.webpageUrl = "http://static.example/bb_20200112160525.png";
            }
            msg.mediaObject = webpage;
        }

        msg.title = AppUtils.getString(R.string.app_name);
        msg.description = AppUtils.getString(R.string.AppIntro);
        // The thumbnail is decoded from the launcher logo on every call. It is encoded to PNG,
        // which is lossless, so the quality value of 100 does not change the output. The bitmap is
        // recycled right away because only the bytes are kept.
        Bitmap thumb = BitmapFactory.decodeResource(
                getResources(),
                R.mipmap.ic_logo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        thumb.recycle();
        byte[] result = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out by
            // toByteArray.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.thumbData = result;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" plus the current milliseconds, so shares started in
        // different milliseconds get different ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        switch (shareType) {
            case 17:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 18:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                break;
        }

        // The shared picture is cleared after sending so a later share does not reuse a stale
        // image. The local reference is cleared as well.
        wxApi.sendReq(req);
        customBitmap = null;
        CommonUtils.sharePicture = null;

        // finish() only schedules the teardown, so the event post below still runs on this
        // activity.
        finish();
        EventBusHelper.getInstance().post(new EventMessage(113));
    }

    /**
     * The result is not processed here; the call only logs when a Tencent instance exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencent != null) {
            Logger.info("openSDK_LOG.Tencent", "onActivityResult() deprecated, will do nothing");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share_weChat:
                // If WeChat is not installed, a toast is shown and the panel stays open. The same
                // applies to the timeline button below.
                if (wxApi.isWXAppInstalled()) {
                    shareToWeChat(17);
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.Share_Msg_WXUnInstall), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_share_CircleOfFriend:
                if (wxApi.isWXAppInstalled()) {
                    shareToWeChat(18);
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.Share_Msg_WXUnInstall), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_share_qqFriend:
                // tencent is null when the config check in onCreate failed; QQ can't be used then.
                if (tencent != null && tencent.isQQInstalled(this)) {
                    // Builds the QQ friend share: app name and intro as title and summary,
                    // customUrl or the default as targetUrl, and a fixed logo URL as the image.
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", AppUtils.getString(R.string.app_name));
                    params.putString("summary", AppUtils.getString(R.string.AppIntro));
                    if (hasCustomUrl) {
                        params.putString("targetUrl", customUrl);
                    } else {
                        params.putString("targetUrl", "http://static.example/bb_20200112160525.png");
                    }
                    params.putString("imageUrl", "http://static.example/logo.png");

                    // The lock covers only the package label lookup. The finally block releases it
                    // even when the lookup throws, and appName then stays null.
                    CommonUtils.versionLock.lock();
                    String appName;
                    try {
                        PackageManager mPackageManager;//包管理器
                        PackageInfo packageInfo;//App包信息
                        int labelRes;//app包信息里面的,应用标签也就是app名称
                        mPackageManager = getPackageManager();
                        packageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
                        // labelRes is 0 when the label is not a string resource. getString then
                        // throws, the catch block runs, and a null appName is put into params.
                        labelRes = packageInfo.applicationInfo.labelRes;
                        appName = getResources().getString(labelRes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        appName = null;
                    } finally {
                        CommonUtils.versionLock.unlock();
                    }
                    params.putString("appName", appName);
                    params.putInt("cflag", 206);
                    // A new AuthCallback is made for each share. It reports the result through
                    // toasts, independent of this activity closing.
                    AuthCallback callback = new AuthCallback();
                    Logger.info("openSDK_LOG.Tencent", "shareToQQ()");
                    // The share is started and then the activity finishes at once, without waiting
                    // for the callback.
                    new QQShareApi(tencent.qqAuth.token).shareToQQ(this, params, callback);
                    finish();
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.Share_Msg_QQUnInstall), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_share_qqSpace:
                if (tencent != null && tencent.isQQInstalled(this)) {
                    Bundle params = new Bundle();
                    // req_type is 0 here, so the branch checks below use shareType 0.
                    params.putInt("req_type", 0);
                    params.putString("title", AppUtils.getString(R.string.app_name));
                    params.putString("summary", AppUtils.getString(R.string.AppIntro));
                    if (hasCustomUrl) {
                        params.putString("targetUrl", customUrl);
                    } else {
                        params.putString("targetUrl", "http://static.example/bb_20200112160525.png");
                    }
                    // The image list holds one fixed logo URL; the filtering loop further down may
                    // remove entries from it.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add("http://static.example/logo.png");
                    params.putStringArrayList("imageUrl", imageUrls);

                    AuthCallback callback = new AuthCallback();
                    Logger.info("openSDK_LOG.Tencent", "shareToQzone()");
                    QzoneShareApi qzoneShare = new QzoneShareApi(tencent.qqAuth.token);
                    Logger.info("openSDK_LOG.QzoneShare", "shareToQzone() -- start");
                    String title = params.getString("title");
                    String summary = params.getString("summary");
                    String targetUrl = params.getString("targetUrl");
                    ArrayList<String> imageUrlList = params.getStringArrayList("imageUrl");
                    // The SdkUtil name is used first. If it is null, the fallback reads appName
                    // from params, which this fresh Bundle has not been given, so it is null too.
                    // Names over 20 characters are cut: a 25-character name becomes its first 20
                    // characters plus "...", 23 in all.
                    String appName = SdkUtil.getAppName(this);
                    if (appName == null) {
                        appName = params.getString("appName");
                    } else if (appName.length() > 20) {
                        appName = appName.substring(0, 20) + "...";
                    }
                    // shareType 5 maps to "2", 6 to "4" and anything else to "1"; with req_type 0
                    // the value is "1".
                    int shareType = params.getInt("req_type");
                    if (shareType == 5) {
                        qzoneShare.shareType = "2";
                    } else if (shareType == 6) {
                        qzoneShare.shareType = "4";
                    } else {
                        qzoneShare.shareType = "1";
                    }

                    // 分享参数校验，任一项不通过即提示并结束本次分享
                    share:
                    {
                        // Tracing shareType 0: it is not 1, 5 or 6, so control reaches the title
                        // and summary branch next.
                        if (shareType != 1) {
                            if (shareType == 5) {
                                String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                        "\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b");
                                AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                Logger.error("openSDK_LOG.QzoneShare",
                                        "shareToQzone() error--end\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b");
                                Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                        String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1,
                                        "shareToQzone() \u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b");
                                break share;
                            }
                            if (shareType != 6) {
                                // When title and summary are both empty, a non-empty image list
                                // makes targetUrl optional. Without images, a fallback title is
                                // built around appName and targetUrl becomes required. Any
                                // non-empty text always requires targetUrl.
                                if (SdkUtil.isEmpty(title) && SdkUtil.isEmpty(summary)) {
                                    if (imageUrlList != null && imageUrlList.size() != 0) {
                                        qzoneShare.needTargetUrl = false;
                                    } else {
                                        title = "\u6765\u81ea" + appName + "\u7684\u5206\u4eab";
                                        qzoneShare.needTargetUrl = true;
                                    }
                                } else {
                                    qzoneShare.needTargetUrl = true;
                                }
                                // For this kind of share the text is kept, a title is required and
                                // an image is not.
                                qzoneShare.clearText = false;
                                qzoneShare.needTitle = true;
                                qzoneShare.needImage = false;
                            } else {
                                // This branch requires QQ 5.0.0 or newer. When that holds,
                                // targetUrl is replaced by a jump URL built from the token's
                                // appId, and the new value is written back into params.
                                if (SdkUtil.isQQVersionLower(this, "5.0.0")) {
                                    String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                            "\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u5e94\u7528\u5206\u4eab\u53ea\u652f\u6301\u624bQ5.0\u53ca\u5176\u4ee5\u4e0a\u7248\u672c");
                                    AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                    Logger.error("openSDK_LOG.QzoneShare",
                                            "-->shareToQzone, app share is not support below qq5.0.");
                                    Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                            String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1,
                                            "shareToQzone, app share is not support below qq5.0.");
                                    break share;
                                }
                                targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s&isOpenAppID=1",
                                        qzoneShare.token.appId, "mqq");
                                params.putString("targetUrl", targetUrl);
                            }
                        } else {
                            // shareType 1 uses the same flags as the text branch, except that
                            // targetUrl is always required.
                            qzoneShare.needTargetUrl = true;
                            qzoneShare.clearText = false;
                            qzoneShare.needTitle = true;
                            qzoneShare.needImage = false;
                        }
                        // Both conditions must hold to fail: no SD card and QQ older than 4.5.0.
                        // This failure path has no break because it already ends the block.
                        if (!SdkUtil.hasSdCard() && SdkUtil.isQQVersionLower(this, "4.5.0")) {
                            String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                    "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!");
                            AppUtils.showToast(message, Toast.LENGTH_SHORT);
                            Logger.error("openSDK_LOG.QzoneShare", "shareToQzone() sdcard is null--end");
                            Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                    String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1,
                                    "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!");
                        } else {
                            // When targetUrl is required, it must be non-empty and must pass
                            // SdkUtil.isValidUrl; either failure ends the share.
                            if (qzoneShare.needTargetUrl) {
                                if (TextUtils.isEmpty(targetUrl)) {
                                    String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                            "targetUrl\u4e3a\u5fc5\u586b\u9879\uff0c\u8bf7\u8865\u5145\u540e\u5206\u4eab");
                                    AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                    Logger.error("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl null error--end");
                                    Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                            String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1,
                                            "targetUrl\u4e3a\u5fc5\u586b\u9879\uff0c\u8bf7\u8865\u5145\u540e\u5206\u4eab");
                                    break share;
                                }
                                if (!SdkUtil.isValidUrl(targetUrl)) {
                                    String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                            "targetUrl\u6709\u8bef");
                                    AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                    Logger.error("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl error--end");
                                    Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                            String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1, "targetUrl\u6709\u8bef");
                                    break share;
                                }
                            }
                            // With clearText, title and summary are blanked in params. Otherwise a
                            // missing required title ends the share. Long texts are shortened in
                            // params only: a 250-character title is cut to the 200 limit, and the
                            // summary limit is 600.
                            if (qzoneShare.clearText) {
                                params.putString("title", "");
                                params.putString("summary", "");
                            } else {
                                if (qzoneShare.needTitle && SdkUtil.isEmpty(title)) {
                                    String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                            "title\u4e0d\u80fd\u4e3a\u7a7a!");
                                    AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                    Logger.error("openSDK_LOG.QzoneShare", "shareToQzone() title is null--end");
                                    Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                            String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1, "shareToQzone() title is null");
                                    break share;
                                }
                                if (!SdkUtil.isEmpty(title) && title.length() > 200) {
                                    params.putString("title", SdkUtil.truncate(title, 200, null, null));
                                }
                                if (!SdkUtil.isEmpty(summary) && summary.length() > 600) {
                                    params.putString("summary", SdkUtil.truncate(summary, 600, null, null));
                                }
                            }
                            // appName goes into params only when it is non-empty, so a null name
                            // leaves the key absent.
                            if (!TextUtils.isEmpty(appName)) {
                                params.putString("appName", appName);
                            }
                            // Entries that are neither a valid URL nor a valid local path are
                            // dropped. index is decremented after a removal so the element that
                            // shifts into the freed slot is also checked. For example, with [bad,
                            // good] the loop removes index 0, steps back to -1, then reads good at
                            // 0.
                            if (imageUrlList != null && imageUrlList.size() != 0) {
                                // 去掉既不是网络地址也不是本地路径的图片
                                for (int index = 0; index < imageUrlList.size(); index++) {
                                    String imageUrl = imageUrlList.get(index);
                                    if (!SdkUtil.isValidUrl(imageUrl) && !SdkUtil.isValidPath(imageUrl)) {
                                        imageUrlList.remove(index);
                                        index--;
                                    }
                                }
                                // If filtering empties the list, the share ends with the
                                // invalid-image message. Otherwise the filtered list is put back
                                // into params.
                                if (imageUrlList.size() == 0) {
                                    String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                            "\u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!");
                                    AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                    Logger.error("openSDK_LOG.QzoneShare",
                                            "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end");
                                    Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                            String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1,
                                            "shareToQzone() \u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!");
                                    break share;
                                }
                                params.putStringArrayList("imageUrl", imageUrlList);
                            } else if (qzoneShare.needImage) {
                                String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                        "\u7eaf\u56fe\u5206\u4eab\uff0cimageUrl \u4e0d\u80fd\u4e3a\u7a7a");
                                AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                Logger.error("openSDK_LOG.QzoneShare", "shareToQzone() imageUrl is null -- end");
                                Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                        String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1, "shareToQzone() imageUrl is null");
                                break share;
                            }
                            // The route depends on the installed QQ version. 4.6.0 or newer goes
                            // to the compression callback, versions from 4.2.0 up to but not
                            // including 4.6.0 go to a QQ share, and anything older gets a download
                            // dialog.
                            if (!SdkUtil.isQQVersionLower(this, "4.6.0")) {
                                Logger.info("openSDK_LOG.QzoneShare", "shareToQzone() qqver greater than 4.6.0");
                                QzoneCompressCallback compressCallback = new QzoneCompressCallback(qzoneShare, callback, params, this);
                                Logger.debug("openSDK_LOG.AsynScaleCompressImage", "batchScaleCompressImage");
                                // With no image list the callback is told RESULT_NONE right away,
                                // on this thread. Otherwise CompressTask runs on a new thread and
                                // reports through a handler built on the main looper.
                                if (imageUrlList == null) {
                                    compressCallback.onResult(QzoneCompressCallback.RESULT_NONE, null);
                                } else {
                                    CompressHandler handler = new CompressHandler(getMainLooper(), compressCallback);
                                    new Thread(new CompressTask(imageUrlList, handler)).start();
                                }
                            } else if (SdkUtil.compareVersion(this, "4.2.0") >= 0 && SdkUtil.compareVersion(this, "4.6.0") < 0) {
                                Logger.warn("openSDK_LOG.QzoneShare",
                                        "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare");
                                QQShareApi qqShare = new QQShareApi(qzoneShare.token);
                                // Only the first image is used on this route. For shareType 5 it
                                // must be a local path, or the share ends.
                                if (imageUrlList != null && imageUrlList.size() > 0) {
                                    String imageUrl = imageUrlList.get(0);
                                    if (shareType == 5 && !SdkUtil.isValidPath(imageUrl)) {
                                        String message = String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc),
                                                "\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247");
                                        AppUtils.showToast(message, Toast.LENGTH_SHORT);
                                        Logger.error("openSDK_LOG.QzoneShare",
                                                "shareToQzone()\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247");
                                        Reporter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShare.token.appId,
                                                String.valueOf(4), SystemClock.elapsedRealtime(), 0, 1,
                                                "shareToQzone()\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247");
                                        break share;
                                    }
                                    params.putString("imageLocalUrl", imageUrl);
                                }
                                // cflag is added only when QQ is 4.5.0 or newer; this Bundle has
                                // no cflag before this point.
                                if (!SdkUtil.isQQVersionLower(this, "4.5.0")) {
                                    params.putInt("cflag", 1);
                                }
                                qqShare.shareToQQ(this, params, callback);
                            } else {
                                Logger.warn("openSDK_LOG.QzoneShare",
                                        "shareToQzone() qqver below 4.2.0, will show download dialog");
                                new DownloadDialog(this, "", qzoneShare.buildUrl(""), null, qzoneShare.token).show();
                            }
                            Logger.info("openSDK_LOG.QzoneShare", "shareToQzone() --end");
                        }
                    }
                    // Reached after a started share and after every break share. The compression
                    // thread, if one was started, keeps running after the activity finishes.
                    finish();
                } else {
                    AppUtils.showToast(AppUtils.getString(R.string.Share_Msg_QQUnInstall), Toast.LENGTH_SHORT);
                }
                break;
            // The cancel button closes the panel without sharing anything.
            case R.id.actv_share_cancelBtn:
                finish();
                break;
        }
    }

    /**
     * Turns the three share outcomes into toasts. onError places e.errorMessage into the
     * Share_Msg_AuthSuc format string.
     */
    public class AuthCallback implements ResultCallback {

        @Override
        public void onCancel() {
            AppUtils.showToast(AppUtils.getString(R.string.Share_Msg_AuthCancel), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(ShareError e) {
            AppUtils.showToast(String.format(AppUtils.getString(R.string.Share_Msg_AuthSuc), e.errorMessage), Toast.LENGTH_SHORT);
        }

        @Override
        public void onComplete(Object o) {
            AppUtils.showToast(AppUtils.getString(R.string.Share_Msg_AuthSuc), Toast.LENGTH_SHORT);
            // The result is cast to JSONObject. A missing openid, access_token or expires_in key
            // throws JSONException, which is caught below, so the token update and the user-info
            // request are then skipped.
            JSONObject jsonObject = (JSONObject) o;
            try {
                String openID = jsonObject.getString("openid");
                String access_token = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                // The openid and token are set on the outer activity's tencent before qqAuth.token
                // is read, so the UserInfoApi built below gets the token as it is after these
                // calls.
                tencent.setOpenId(openID);
                tencent.setAccessToken(access_token, expires);

                AuthToken config = tencent.qqAuth.token;
                openApi = new UserInfoApi(config);

                // The inner callback answers the user-info request with short messages: a fixed
                // string on cancel, and plain labels on error and on completion.
                ResultCallback iCallback = new ResultCallback() {
                    @Override
                    public void onCancel() {
                        AppUtils.showMessage("\u5206\u4eab\u6210\u529f");
                    }

                    @Override
                    public void onError(ShareError e) {
                        AppUtils.showMessage("onError");
                    }

                    @Override
                    public void onComplete(Object o) {
                        AppUtils.showMessage("onComplete");
                    }
                };

                Bundle params = openApi.buildParams();
                // The listener is an inner instance bound to openApi, and it passes the response
                // on to iCallback.
                OpenApiBase.RequestListener listener = openApi.new RequestListener(iCallback);

                AuthToken mConfig = openApi.token;
                // The request uses the application-wide context from AppUtils rather than this
                // activity, which may already be finishing.
                Context context = AppUtils.getContext();

                Logger.verbose("openSDK_LOG.HttpUtils", "OpenApi requestAsync");
                // The GET request runs on its own thread, and its result comes back through the
                // listener to iCallback.
                new HttpRequestThread(mConfig, context, "user/get_simple_userinfo", params, "GET", listener).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
