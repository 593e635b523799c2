/*
 * Static helpers shared across the app's screens. They check and request permissions, and keep the
 * login token and serialized login data in preferences. They compress JPEGs to a size limit, turn
 * content and document URIs into file paths, read and compare version names, and open a
 * multi-image picker. getFilePathFromUri routes each provider type through getDataColumn for the
 * actual query. clearToken and isLoggedIn share the stored token key, and openImagePicker builds a
 * picker config and hands it to multiPickImageOrVideo.
 */
package util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.helper.PickerErrorExecutor;

import com.common.helper.utils.AppUtils;

import io.reactivex.functions.Consumer;

import app.util.picker.ImagePickerHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Mirrors the saved token. clearToken empties both together, while isLoggedIn reads only the
	 * stored copy.
	 */
	public static String cachedToken = "";

	public static Bitmap sharePicture;

	public static List<String> bottomDialogItems = new ArrayList<>();

	/**
	 * Serializes getVersionName's package lookups across threads.
	 */
	public static Lock versionLock = new ReentrantLock();

	/**
	 * 检测多个权限，只要有一个未获取就返回true，全部已获取返回false
	 */
	public static boolean isAnyPermissionMissing(Context context, String[] needPermissions) {
		// Stops at the first permission not granted, and an empty array returns false. Example:
		// [granted, denied, granted] returns true after two checks.
		boolean ret = false;
		AppUtils.logInfo("checkMultilePermission() permissionSize = " + needPermissions.length);

		for (int i = 0;i < needPermissions.length;i ++) {
			final String p = needPermissions[i];
			AppUtils.logInfo("checkMyPermission() permission = " + p);
			if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(p)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public static void clearToken(Context c){
		// Stores an empty string instead of removing the key, which is exactly what isLoggedIn
		// treats as logged out.
		PreferenceHelper.putString( c,"saveToken","" );
		cachedToken = "";
	}

	/**质量压缩方法*/
	public static byte[] compressBitmap(Bitmap image) {
		// Always yields JPEG bytes, whatever the bitmap's source format. Example: a 1,200 KB first
		// encode is re-encoded at 100, 90, 80 and so on, until the result is at most 500 KB or
		// quality 0 has been tried.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		//压缩至500kB以下
		int options = 100;
		// Integer division means 500 kB plus up to 1023 bytes still counts as small enough.
		// Stops after quality 0, the smallest it can give; compress refuses a lower quality.
		while (baos.toByteArray().length / 1024 > 500 && options >= 0) { //循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		return baos.toByteArray();
	}


	public static String emptyIfNull(String str) {
		// Both null and "" give "".
		if( isNullOrEmpty( str ) ) {
			return "";
		}
		else {
			return str;
		}
	}

	/**
	 * 查询uri对应的_data列（文件路径）
	 * 注意这里的数据库字段MediaStore.Images.Media.DATA废弃，但是目前没有更好的替代方案
	 */
	public static String getDataColumn( Context context, Uri uri, String selection,
	                                    String[] selectionArgs) {
		Cursor cursor = null;
		// Only the file-path column is requested, and only the first row is read.
		final String column = MediaStore.Images.Media.DATA;
		final String[] projection = { column };

		// Any query failure is swallowed and gives null. The finally block closes the cursor on
		// every path, including the early return.
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} catch (Exception ignored) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}


	/**
	 * 根据uri 获取文件路径
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		// Returns null when no branch below resolves the URI, such as an unknown scheme or an
		// unmatched storage volume type.
		String filePath = null;
		if (uri == null) {
			return null;
		}
		if (DocumentsContract.isDocumentUri( context, uri )) {

// Documents 处理
// DocumentProvider
			if (isExternalStorageDocument(uri)) {
// 外部存储 处理
// ExternalStorageProvider
				final String docId = DocumentsContract.getDocumentId(uri);
				// Document ids look like "primary:DCIM/a.jpg". Type "primary" gives the external
				// storage root plus "/DCIM/a.jpg".
				final String[] split = docId.split(":");
				final String type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
					filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
				} else if ("home".equalsIgnoreCase(type)) {
					filePath = Environment.getExternalStorageDirectory() + "/documents/" + split[1];
				}
			} else if (isDownloadsDocument(uri)) {
// 下载管理器 Downloads Provider
				String id = DocumentsContract.getDocumentId(uri);
				if (TextUtils.isEmpty(id)) {
					return null;
				}
				// An id such as "raw:/storage/x.pdf" already holds the path, so the four-character
				// prefix is cut off.
				if (id.startsWith("raw:")) {
					return id.substring( 4 );
				}
				String[] contentUriPrefixesToTry = new String[]{"content://downloads/public_downloads", "content://downloads/my_downloads", "content://downloads/all_downloads"};

				// A numeric id is tried against each downloads table in turn. A non-numeric id
				// makes Long.valueOf throw; that is caught, so the next prefix and finally the URI
				// itself are still queried.
				for (String contentUriPrefix : contentUriPrefixesToTry) {
					try {
						Uri contentUri = ContentUris.withAppendedId(Uri.parse( contentUriPrefix ), Long.valueOf( id ));
						String dc = getDataColumn( context, contentUri, null, null );
						if (dc != null) {
							return dc;
						}
					} catch (Exception e) {
					}
				}
				try {
					String dc = getDataColumn( context, uri, null, null );
					if (dc != null) {
						return dc;
					}
				} catch (Exception ignored) {
				}


				return null;

			} else if (isMediaDocument(uri)) {
// 媒体管理器 MediaProvider
				final String docId = DocumentsContract.getDocumentId(uri);
				// Example: "image:42" selects the images table and queries the row with _id 42. An
				// unknown type falls back to the general files table.
				final String[] split = docId.split(":");
				final String type = split[0];
				Uri contentUri = null;
				switch (type.toLowerCase(Locale.ENGLISH)) {
					case "image":
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						break;
					case "video":
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
						break;
					case "audio":
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
						break;
					default:
						contentUri = MediaStore.Files.getContentUri("external");
						break;
				}
				final String selection = "_id=?";
				final String[] selectionArgs = new String[]{split[1]};
				filePath = getDataColumn( context, contentUri, selection, selectionArgs );
			}
		} else if ("content".equalsIgnoreCase( uri.getScheme() )) {
// MediaStore (and general)
			if (isGooglePhotosUri(uri)) {
// google相册
				return uri.getLastPathSegment();
			}
// 获取数据库文件路径
			filePath = getDataColumn( context, uri, null, null );
		} else if ("file".equalsIgnoreCase( uri.getScheme() )) {
// File
			filePath = uri.getPath();
		}

		return filePath;

	}

	/**
	 * {@link Uri} 是否属于外部存储文档
	 * @param uri 用户选择的
	 */
	private static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals( uri.getAuthority() );
	}

	/**
	 * {@link Uri} 是否属于下载的文件
	 * @param uri 用户选择的
	 */
	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals( uri.getAuthority() );
	}

	/**
	 * {@link Uri} 是否属于媒体内容源
	 * @param uri 用户选择的
	 */
	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals( uri.getAuthority() );
	}

	private static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals( uri.getAuthority() );
	}


	/**
	 * 获得当前进程的名字
	 */
	public static String getCurrentProcessName(Context context) {

		// Stays empty when the process list is unavailable or holds no entry with this process id.
		String processName = "";

		// ActivityManager
		ActivityManager manager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );

		// 获得当前运行的进程列表
		List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();

		if (runningAppList == null) {
			return processName;
		}

		// 根据进程的信息获得当前进程的名字
		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppList) {
			// Compares by pid, so the name found is that of the process running this code.
			if (runningAppProcessInfo.pid == android.os.Process.myPid()) {

				String tProcessName = runningAppProcessInfo.processName;
				if( tProcessName != null ) {
					processName = tProcessName;
				}
			}
		}

		// 返回当前进程名
		return processName;
	}

	/**提取登录后的用户信息\存储读取序列化数据*/
	public static LoginCallbackData.DataBean getLoginData(Context context) {
		// Login data is stored as a Base64 string of a Java-serialized object. Empty storage, or
		// any decode or read failure, returns null.
		SharedPreferences sharedPreferences = PreferenceHelper.getInstance(context).preferences;
		String productBase64 = sharedPreferences.getString("saveLoginDataHandler", "");
		Object object = null;
		if(!TextUtils.isEmpty(productBase64)){
			try{
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(productBase64.getBytes(), Base64.DEFAULT));
				ObjectInputStream objectInputStream = new ObjectInputStream( byteArrayInputStream);
				object = objectInputStream.readObject();
				byteArrayInputStream.close();
				objectInputStream.close();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// The cast sits outside the try, so a stored object of another type throws
		// ClassCastException to the caller.
		return (LoginCallbackData.DataBean) object;
	}

	/** 获取适配API24以上的FIle URI */
	public static Uri getFileUri(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context,
					"com.belbevio.happyholidaycalendar.fileprovider", file);
		} else {
			return Uri.fromFile(file);
		}
	}

	/**
	 * 获取版本号名称
	 *
	 * @param context 上下文
	 * @return String
	 */
	public static String getVersionName(Context context) {
		// The lock is released in finally, so a failed lookup never leaves it held.
		versionLock.lock();
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			versionLock.unlock();
		}
		return pi.versionName;
	}

	/**
	 * Compares two version names part by part as numbers, so "1.10" is newer than "1.9" and "1.1" newer
	 * than "1.0.0"; any non-digit only separates parts. Below 0, 0 or above 0 as first is older, the same or newer.
	 */
	public static int compareVersion(String first, String second) {
		// Each run of digits is one part and is compared as a BigInteger, so long parts cannot
		// overflow. Example: "2.0" against "2" compares 2 with 2, then 0 with the missing part's
		// 0, and returns 0. Strings with no digits compare equal.
		Matcher firstParts = Pattern.compile("\\d+").matcher(first);
		Matcher secondParts = Pattern.compile("\\d+").matcher(second);
		boolean firstHasPart = firstParts.find(), secondHasPart = secondParts.find();
		while (firstHasPart || secondHasPart) {
			int result = new BigInteger(firstHasPart ? firstParts.group() : "0")
					.compareTo(new BigInteger(secondHasPart ? secondParts.group() : "0"));
			if (result != 0) {
				return result;
			}
			firstHasPart = firstHasPart && firstParts.find();
			secondHasPart = secondHasPart && secondParts.find();
		}
		return 0;
	}

	/**
	 * 隐藏输入框
	 */
	public static void hideKeyboard(Context context, View view){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null){
			return;
		}
		// Focus is cleared before hiding, so the view does not remain the focused input.
		if (view.hasFocus()){
			view.clearFocus();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isSameIgnoreCase(String input, String compareTo) {
		// An empty input, or an empty or null compareTo, always gives false, even for two empty
		// strings. Case folding uses the default locale.
		return !input.isEmpty() && compareTo != null && !compareTo.isEmpty() && input.toLowerCase().equals(compareTo.toLowerCase());
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isLoggedIn(Context context) {
		// Relies on the token key holding "" after clearToken. Any non-empty stored token counts
		// as logged in.
		return !PreferenceHelper.getString(context,"saveToken").isEmpty();
	}

	public static <T> void addAllItems(List<T> list, List<T> elements) {
		list.addAll(elements);
	}

	public static <T> void addIfNotNull(List<T> list, T element) {
		if (element == null){
			return;
		}
		list.add(element);
	}

	/** 请求权限并订阅结果 */
	public static void requestPermissions(AppCompatActivity activity, Consumer<Permission> observer, String... permission) {
		RxPermissions rxPermissions = new RxPermissions(activity);
		// requestEach emits one Permission per requested name, so observer runs once for each
		// permission rather than once overall.
		rxPermissions.requestEach(permission).as(AppUtils.autoDisposeMain(activity)).subscribe(observer);
	}

	public static void sendEmail(Context context, String targetMail) {
		Intent data = new Intent(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a mailto: URI targets only apps that handle email. If none is
		// installed, startActivity throws ActivityNotFoundException.
		data.setData(Uri.parse("mailto:" + targetMail));
		context.startActivity(data);
	}


	/**
	 * 打开相簿选择器（过滤GIF）
	 * @param target 发起选择的页面
	 * @param maxCount 最多选几张
	 */
	public static void openImagePicker (Activity target, int maxCount, OnImagePickCompleteListener result) {
		ImagePickerHelper mImagePickerHelper = new ImagePickerHelper();
		MultiSelectConfig option = new MultiSelectConfig();
		option.setMaxCount(maxCount);
		option.setColumnCount(4);

		Set<MimeType> mimeTypes = MimeType.ofImage();
		if (mimeTypes != null && mimeTypes.size() != 0) {
			option.setMimeTypes(mimeTypes);
		}
		// GIF is removed from the image types, so the picker offers still images only.
		HashSet<MimeType> filterTypes = new HashSet<>(Arrays.asList(MimeType.GIF));
		if (option.getMimeTypes() != null) {
			option.getMimeTypes().removeAll(filterTypes);
		}

		option.setShowCamera(true);
		option.setSinglePickAutoComplete(true);
		option.setLoadGif(false);
		option.setSelectMode(0);
		// Both flags are cleared, then set again below from whatever types remain. With only image
		// types left, images show and videos stay hidden.
		option.setShowVideo(false);
		option.setShowImage(false);
		// 按已选类型设置标记
		for ( MimeType type:option.getMimeTypes() ) {
			if ( MimeType.ofVideo().contains( type ) ) {
				option.setShowVideo(true);
			}
			if ( MimeType.ofImage().contains( type ) ) {
				option.setShowImage(true);
			}

		}

		// If no type is left, the listener gets the empty-types error code, a tip is shown, and
		// the picker never opens.
		if( option.getMimeTypes() == null || option.getMimeTypes().size() == 0 ) {
			PickerErrorExecutor.executeError( result,PickerError.MIMETYPES_EMPTY.getCode() );
			mImagePickerHelper.showTip( target,"没有可选的文件类型" );
			return;
		}

		multiPickImageOrVideo(target, option, mImagePickerHelper, result);
	}

	private static void multiPickImageOrVideo(Activity target, MultiSelectConfig option, ImagePickerHelper mImagePickerHelper, OnImagePickCompleteListener result) {
			MultiImagePickerActivity.intent(target, option, mImagePickerHelper, result);
	}
}
