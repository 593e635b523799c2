/*
 * Shows a full-screen list of the labels in the shared CommonUtils.bottomDialogItems and reports
 * the chosen one through setResult. A plain label returns at once as the "clickItemName" extra.
 * The take-picture and album labels first check the runtime permission, then launch the camera or
 * image picker, and return a path as "photoFilePath" from onActivityResult. Request code 1 means
 * camera and 2 means album, in both permission requests and activity results, so these numbers
 * must agree across the methods. An optional "mapAddressContent" extra shows an address line in
 * place of the cancel row.
 */
package com.belbevio.happyholidaycalendar.view.custom;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.adapter.DialogItemAdapter;

import com.common.helper.utils.AppUtils;
import util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 底部选择对话框
 */
public class BottomSelectDialogActivity extends Activity {
    @BindView(R.id.include_bottom_dialog_cancelBtn)
    public RelativeLayout cancelBtnLayout;
    @BindView(R.id.tv_bottom_dialog_item)
    public TextView cancelBtnTV;
    @BindView(R.id.tv_bottom_dialog_addressContent)
    public TextView mapAddressContentTV;
    @BindView(R.id.view_bottom_dialog_placeHolder)
    public View placeHolderView;
    /**
     * Set on each take-picture tap before openCamera runs; openCamera creates its file inside it.
     */
    public File photoDir; //拍照存放图片的目录
    /**
     * Written by openCamera before launching the camera and read back in onActivityResult for
     * request code 1, since the camera writes its image to this file's URI.
     */
    public File photoFile; //拍照留下的临时图片
    public DialogItemAdapter dialogAdapter;
    /**
     * Stays null unless the launching intent carries "mapAddressContent"; onCreate uses it to
     * choose between the address line and the cancel row.
     */
    public String mapAddressContent = null;
    /**
     * Computed once when the class loads, as a folder under the external storage root.
     */
    public static final String storageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LockElectricity";

    public RecyclerView recyclerView;

    /**
     * Rows come from the shared CommonUtils.bottomDialogItems, so position indexes that list and it
     * must match the adapter's data. Map labels do nothing here; any other label is returned to
     * the caller as "clickItemName".
     */
    public OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // Labels are resolved on each click and compared by text, so list items must use exactly
        // these string resources to trigger the camera, album or map branches.
        String takePicture = AppUtils.getString(R.string.Common_Label_TakePicture);
        String album = AppUtils.getString(R.string.Common_Label_Album);
        String baiduMap = AppUtils.getString(R.string.MapView_Label_BaiduMap);
        String gaodeMap = AppUtils.getString(R.string.MapView_Label_GaodeMap);
        String tencentMap = AppUtils.getString(R.string.MapView_Label_TencentMerchant);
        String clickItemName = CommonUtils.bottomDialogItems.get(position);
        // The directory is prepared before the permission check because openCamera may also run
        // later from onRequestPermissionsResult and needs photoDir already set.
        if (clickItemName.equals(takePicture)) {
            //创建存放拍照图片的目录
            photoDir = new File(storageDirPath);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // Runtime permissions exist only from API 23; on older versions the manifest grant is
            // enough, so the camera opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPermission(Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    requestPermissions( new String[]{Manifest.permission.CAMERA}, 1);
                }
            } else {
                openCamera();
            }
        } else if (clickItemName.equals(album)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openAlbum();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            } else {
                openAlbum();
            }
        } else if (clickItemName.equals(baiduMap) || clickItemName.equals(gaodeMap) || clickItemName.equals(tencentMap)) {
            //地图项在此不做处理
        } else {
            // Any other label ends the dialog with RESULT_OK and the label text, so the caller
            // tells choices apart by that string.
            Intent intent = new Intent();
            intent.putExtra("clickItemName", clickItemName);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature, which Android requires to be called
        // before content is set.
        setContentView(R.layout.dialog_bottom_item_select);
        // The window fills the screen so the placeholder view outside the list can catch taps that
        // close the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);

        Intent intent= getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent has no extras, leaving mapAddressContent null.
        if (bundle != null) {
            mapAddressContent = bundle.getString("mapAddressContent");
        }
        recyclerView = findViewById(R.id.rv_bottom_dialog_content);
        // The adapter uses CommonUtils.bottomDialogItems itself rather than a copy, so the caller has
        // to fill that list before starting this activity.
        dialogAdapter = new DialogItemAdapter(CommonUtils.bottomDialogItems);
        dialogAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(dialogAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(BottomSelectDialogActivity.this, RecyclerView.VERTICAL,false));
        // 设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(BottomSelectDialogActivity.this, LinearLayoutManager.VERTICAL);
        // A null drawable is rejected here with IllegalArgumentException before it reaches the
        // divider.
        Drawable drawable= AppUtils.getResources().getDrawable(R.drawable.bg_rv_gray_divider_1px);
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);

        cancelBtnTV.setText(AppUtils.getString(R.string.Common_Label_Cancel));
        //点击取消按钮关闭Activity
        cancelBtnTV.setOnClickListener(v -> finish());
        // 点击空白处关闭对话框
        placeHolderView.setOnClickListener(v -> finish());

        // With an address the text is shown and the cancel row hidden; without one the address
        // line is hidden and the cancel row shown.
        if (mapAddressContent != null) {
            mapAddressContentTV.setText(mapAddressContent);
            mapAddressContentTV.setVisibility(View.VISIBLE);

            cancelBtnLayout.setVisibility(View.GONE);
        } else {
            mapAddressContentTV.setVisibility(View.GONE);

            cancelBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the shared list so the next dialog does not inherit this one's items; a dialog
        // recreated for a configuration change still needs them.
        if (!isChangingConfigurations()) {
            CommonUtils.bottomDialogItems.clear();
        }
    }

    /**
     * 打开相机
     */
    public final void openCamera() {
        try {
            //判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            // Without mounted external storage the method returns silently, and the dialog stays
            // open with no result.
            if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
                return ;
            }

            //创建用于保存照片的文件
            String timeStamp = String.valueOf(System.currentTimeMillis());
            photoFile = new File(photoDir, "le_cap_"+ timeStamp + ".jpg");
            if(!photoFile.exists()){
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrowing sends the failure to the outer catch, which shows the failure
                    // toast.
                    throw e;
                }
            }

            //跳转到调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Both branches pass the same CommonUtils.getFileUri result. From API 24 the
            // write-grant flag is also set so the camera app may write to that URI.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                Uri uri = CommonUtils.getFileUri(this, photoFile);
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            }else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CommonUtils.getFileUri(this, photoFile));
            }
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
            // An empty list means no app handles the capture intent; then nothing is launched and
            // the dialog stays open.
            boolean isIntentSafe = list.size() > 0;

            if(isIntentSafe){
                // Request code 1 routes the camera's answer to the first case of onActivityResult.
                startActivityForResult(intent, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开相册
     */
    public final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 routes the picked image's URI to the second case of onActivityResult.
        startActivityForResult(intent, 2);
    }

    //提供一个静态方法，用于根据手机方案的Uri获取其绝对路径
    public static String getPathFromUri(Context context, Uri uri){
        // A null URI yields null; the path also stays null for unknown schemes, a null cursor, an
        // empty result or a missing DATA column.
        if(uri==null){
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        // A URI with no scheme is treated like a file URI and its path is returned as is.
        if(scheme == null){
            path = uri.getPath();
        } else if(ContentResolver.SCHEME_FILE.equals(scheme)){
            path = uri.getPath();
        } else if(ContentResolver.SCHEME_CONTENT.equals(scheme)){
            // Content URIs are resolved by querying the DATA column, and the first row's value
            // becomes the path.
            Cursor cursor=context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},null,null,null);
            if(cursor!=null){
                if(cursor.moveToFirst()){
                    int columnIndex= cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if(columnIndex > -1){
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The path may be null when getPathFromUri could not resolve the picked URI; the caller
     * receives it unchanged.
     */
    public final void returnPhotoResult(String path){
        Intent intent = new Intent();
        intent.putExtra("photoFilePath", path);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any result other than RESULT_OK closes the dialog without setting a result, so the
        // caller sees the default RESULT_CANCELED.
        if(Activity.RESULT_OK != resultCode){
            finish();
            return;
        }
        switch (requestCode){
            //调用相机后返回
            case 1:
                // The camera wrote into photoFile through EXTRA_OUTPUT, so the returned data
                // intent is not read here.
                returnPhotoResult(photoFile.getAbsolutePath());
                break;
            //从相册选择后返回
            case 2:
                // The image picker returns the chosen image's URI in data, which is then turned
                // into a file path.
                Uri uri = data.getData();
                returnPhotoResult(BottomSelectDialogActivity.getPathFromUri(this, uri));
                break;
            case 3:
                throw new NullPointerException();
            default:
                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    public final boolean hasPermission(String permission) {
        AppUtils.logInfo("checkPermission() permission = " + permission);
        int permissionInt = checkSelfPermission(permission);
        return permissionInt == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        AppUtils.logInfo("onRequestPermissionsResult() requestCode = " + requestCode);

        // Code 1 retries the camera and code 2 the album; access is granted only when grantResults
        // has entries and none of them is denied (an interrupted request returns none).
        if (requestCode == 1) {
            boolean isAllGranted = grantResults.length > 0;
            /**
             * 判断是否所有的权限都已经授予了
             */
            for (int i = 0; i < permissions.length; i++) {
                // The loop stops at the first denied entry; one denial is enough to refuse access.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //表示已经授权
                openCamera();
            } else {
                //表示未授权
                Toast.makeText(this, "相机授权失败请进入设置界面开启权限！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            boolean isAllGranted = grantResults.length > 0;
            /**
             * 判断是否所有的权限都已经授予了
             */
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                //表示已经授权
                openAlbum();
            } else {
                //表示未授权
                Toast.makeText(this, "存储授权失败请进入设置界面开启权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
