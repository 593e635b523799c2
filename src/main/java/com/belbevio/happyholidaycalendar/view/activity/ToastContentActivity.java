/*
 * Lets the user fill in a holiday notification: start and end dates from a date wheel, a day
 * count, a company name and logo, a blessing text and a text color, and hands poster creation to
 * PosterSubmitClickListener. When the launch extras name a holiday, it is looked up in the app
 * database on an IO thread, and its saved dates are shown on the main thread. holidayInfo is the
 * shared record. The color handler writes the chosen color's name into it and the logo path writes
 * the compressed logo bytes, whether or not a row was found. Clicks are handled by listener
 * objects built with this activity.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbevio.happyholidaycalendar.R;
import app.decoration.SpaceItemDecoration;
import app.listener.PosterSubmitClickListener;
import app.listener.ToastContentCallback;
import app.listener.ToastModeOneClickListener;
import app.listener.ToastModeTwoClickListener;
import app.listener.ToastPermissionClickListener;
import base.BaseActivity;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.TextColorBean;
import util.CommonUtils;
import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import app.ui.timepicker.TimePickerActions;
import com.belbevio.happyholidaycalendar.view.adapter.TextColorRvAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.ypx.imagepicker.bean.ImageItem;

import com.common.helper.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 通知内容设置界面
 */
public class ToastContentActivity extends BaseActivity {

    @BindView(R.id.iv_back_btn)
    public ImageView backBtnIv;
    @BindView(R.id.actv_title_content)
    public AppCompatTextView titleTv;
    // 开始时间文本
    @BindView(R.id.tv_toast_content_holidayStartTimeContent)
    public TextView startTimeContentTv;
    // 结束时间文本
    @BindView(R.id.et_toast_content_holidayEndTimeContent) public TextView endTimeContentTv;
    // 假期天数输入框
    @BindView(R.id.et_toast_content_holidayDaysContent)
    public EditText inputHolidayDaysEt;
    // 公司logo
    @BindView(R.id.iv_toast_content_companyLogo) public ImageView companyLogoIv;
    // 公司名称输入框
    @BindView(R.id.et_toast_content_companyNameContent)
    public EditText inputCompanyNameEt;
    // 祝福内容输入框
    @BindView(R.id.et_toast_content_blessingContent) public EditText inputBlessingContentEt;
    // 字体颜色
    @BindView(R.id.rv_toast_content_textColorContent)
    public RecyclerView textColorContentRv;
    /**
     * Built in initView over textColorList. The two must keep the same order, because
     * onColorItemClick indexes that list by the adapter's click position.
     */
    public TextColorRvAdapter colorAdapter;
    // 创建海报
    @BindView(R.id.tv_toast_content_createPosterPicBtn) public TextView createPosterBtn;

    /**
     * Empty unless the launch extras carry a name. getString can also leave null when the bundle
     * lacks the key. initView's isNullOrEmpty check treats both cases as no holiday and skips the
     * database lookup.
     */
    public String holidayName = "";
    /**
     * A blank Holiday until the load replaces it, so color and logo handlers always have somewhere
     * to write, with or without a holiday name.
     */
    public Holiday holidayInfo = new Holiday();
    public List<TextColorBean> textColorList = new ArrayList<>();
    public boolean permissionDenied = false;

    // 时间选择器
    public TimePickerView timePicker;
    // 时间格式化类
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public int dateType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_toast_content;
    }

    @Override
    public void beforeSetContentView() {
        // Takes the holiday name from the extra "defaultParam1". It must be set before initView,
        // which uses it to decide whether to query the database.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            holidayName = bundle.getString("defaultParam1");
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);

        // 工具栏处理
        backBtnIv.setOnClickListener(this::onBackClick);
        titleTv.setText("通知内容");

        // 填充自定义文本颜色
        List<TextColorBean> colorList = new ArrayList<>();
        TextColorBean whiteBean = new TextColorBean();
        whiteBean.setColorContent(Color.WHITE);
        whiteBean.setColorName("白色");
        whiteBean.setSelected(true);
        CommonUtils.addIfNotNull(colorList, whiteBean);
        TextColorBean blackBean = new TextColorBean();
        // The black and golden entries use raw color ints rather than Color constants. Only the
        // entry's name, not the int, is later stored in holidayInfo.
        blackBean.setColorContent(-12566464);
        blackBean.setColorName("黑色");
        blackBean.setSelected(false);
        CommonUtils.addIfNotNull(colorList, blackBean);
        TextColorBean goldenBean = new TextColorBean();
        goldenBean.setColorContent(-141936);
        goldenBean.setColorName("金色");
        goldenBean.setSelected(false);
        CommonUtils.addIfNotNull(colorList, goldenBean);
        textColorList = colorList;
        colorAdapter = new TextColorRvAdapter(textColorList);
        // Five columns, so the three colors fill one row and leave two cells empty.
        textColorContentRv.setLayoutManager(new GridLayoutManager(this, 5));
        textColorContentRv.addItemDecoration(new SpaceItemDecoration(AppUtils.dp(15), 5));
        textColorContentRv.setAdapter(colorAdapter);

        // 初始化时间选择器
        if (TimePickerActions.instance == null) {
            TimePickerActions.lock.lock();
            try {
                if (TimePickerActions.instance == null) {
                    TimePickerActions.instance = new TimePickerActions();
                }
            } finally {
                TimePickerActions.lock.unlock();
            }
        }
        // One host object wraps this activity and is passed to both updateTime and bindButtons.
        // The picked date and the custom buttons therefore report through the same callback.
        TimePickerActions.PickerHost callback = new ToastContentCallback(this);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so each month argument here is one less than the month
        // it selects. selectedDate is the current moment.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        OnTimeSelectListener timeSelectListener = (date, v) -> TimePickerActions.updateTime(callback, date, v);
        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = this;
        options.timeSelectListener = timeSelectListener;
        options.date = selectedDate;
        options.startDate = startDate;
        options.endDate = endDate;
        CustomListener customListener = v -> TimePickerActions.bindButtons(callback, v);
        options.layoutRes = R.layout.pickerview_custom_time;
        options.customListener = customListener;
        options.textSizeContent = 18;
        // Only the year, month and day wheels are shown. The hour, minute and second labels and
        // offsets set below belong to hidden columns.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.label_year = "";
        options.label_month = "";
        options.label_day = "";
        options.label_hours = "时";
        options.label_minutes = "分";
        options.label_seconds = "秒";
        options.lineSpacingMultiplier = 1.2F;
        options.x_offset_year = 0;
        options.x_offset_month = 0;
        options.x_offset_day = 0;
        options.x_offset_hours = 40;
        options.x_offset_minutes = 0;
        options.x_offset_seconds = -40;
        options.isCenterLabel = false;
        options.dividerColor = AppUtils.getColor(R.color.main_theme_color_1790FF);
        options.decorView = getWindow().getDecorView().findViewById(android.R.id.content);
        timePicker = new TimePickerView(options);
        timePicker.setDate(Calendar.getInstance());

        // 判断是设置开始时间还是结束时间
        startTimeContentTv.setOnClickListener(new ToastModeOneClickListener(this));
        endTimeContentTv.setOnClickListener(new ToastModeTwoClickListener(this));

        // 通知logo设置
        companyLogoIv.setOnClickListener(new ToastPermissionClickListener(this));

        // 文本颜色选择
        colorAdapter.setOnItemClickListener(this::onColorItemClick);

        // 提交按钮注册回调
        createPosterBtn.setOnClickListener(new PosterSubmitClickListener(this));

        // 获取预设的假期信息
        if (!CommonUtils.isNullOrEmpty(holidayName)) {
            // Observable.just("") only starts the chain. loadHolidayInfo runs on an IO thread and
            // onHolidayInfoLoaded runs on the main thread. On an error only a log entry is
            // written, so holidayInfo keeps its blank default and the date fields stay empty.
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map(this::loadHolidayInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AppUtils.autoDisposeMain(this))
                    .subscribe(this::onHolidayInfoLoaded, e -> AppUtils.logError("获取假期数据出错", e));
        }
    }

    /**
     * Runs off the main thread. The string argument and the return value only carry the chain
     * along. It replaces holidayInfo with the lookup result, which can be null when no holiday has
     * that name.
     */
    public String loadHolidayInfo(String unused) throws Exception {
        // 获取假期数据
        holidayInfo = AppDatabaseHolder.getInstance().database.holidayDao().findHolidayByName(holidayName);
        return "";
    }

    /**
     * Runs on the main thread after the lookup. A found row fills the two date fields, and null
     * dates are shown as empty text. A missing row is replaced by a fresh record, so the color and
     * logo handlers always have a record to write to.
     */
    public void onHolidayInfoLoaded(String unused) throws Exception {
        if (holidayInfo != null) {
            // 数据库存在记录
            startTimeContentTv.setText(CommonUtils.emptyIfNull(holidayInfo.startDate));
            endTimeContentTv.setText(CommonUtils.emptyIfNull(holidayInfo.endDate));
        } else {
            // 仅仅为了记录颜色等信息
            holidayInfo = new Holiday();
            holidayInfo.textColor = "白色";
        }
    }

    /**
     * 颜色选择监听
     */
    public void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Exactly one color stays selected: every entry is cleared, then the clicked one is set.
        // Clicking the third entry stores "金色" in holidayInfo.textColor. The whole list is redrawn
        // because any row may have changed.
        for (TextColorBean bean : textColorList) {
            bean.setSelected(false);
        }
        textColorList.get(position).setSelected(true);
        holidayInfo.textColor = textColorList.get(position).getColorName();
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * 返回按钮点击事件回调
     */
    public void onBackClick(View view) {
        // The keyboard is hidden for all three input fields, because any of them may hold focus
        // when the screen closes.
        CommonUtils.hideKeyboard(this, inputHolidayDaysEt);
        CommonUtils.hideKeyboard(this, inputCompanyNameEt);
        CommonUtils.hideKeyboard(this, inputBlessingContentEt);
        finish();
    }

    /**
     * 打开相册
     */
    public final void openImagePicker() {
        CommonUtils.openImagePicker(this, 1, this::onImagePickComplete);
    }

    public void onImagePickComplete(ArrayList<ImageItem> images) {
        // Only the first item is read, which matches the single-image request in openImagePicker.
        String photoPath = CommonUtils.getFilePathFromUri(this, images.get(0).getUri());
        AppUtils.logDebug("onImagePickComplete() photoPath = " + photoPath +
                "; photoUri = " + images.get(0).getUri() +
                "; photoCorpUrl = " + images.get(0).cropUrl +
                "; photoCorpUrl = " + images.get(0).cropUrl);
        if (CommonUtils.isNullOrEmpty(photoPath)) {
            AppUtils.showToast("获取图片路径失败.", Toast.LENGTH_SHORT);
        } else {
            // Asks the media scanner to index the picked file as a JPEG. Its callback only logs.
            MediaScannerConnection.scanFile(this, new String[]{photoPath}, new String[]{"image/jpeg"},
                    (path, uri) -> AppUtils.logDebug("onScanCompleted() path = " + path + "; uri = " + uri));
            // 压缩图片
            toggleProgressDialog(true);
            // subscribeOn puts the decode and the compression on the computation pool, even though
            // it comes after map. The result comes back on the main thread. The dialog opened
            // above is closed by onLogoCompressed on success and by the error handler otherwise.
            Observable.just(photoPath)
                    .map(path -> {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        return CommonUtils.compressBitmap(bitmap);
                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AppUtils.autoDisposeMain(this))
                    .subscribe(this::onLogoCompressed, e -> {
                        toggleProgressDialog(false);
                        AppUtils.logError("压缩logo出错", e);
                    });
        }
    }

    /**
     * 压缩完成logo
     */
    public void onLogoCompressed(byte[] logoBytes) throws Exception {
        // The dialog closes first, so it also closes when compression yields null. In that case
        // the logo view and holidayInfo keep their previous values.
        toggleProgressDialog(false);
        if (logoBytes != null) {
            // The compressed bytes, not the original file, are both decoded for display and stored
            // in holidayInfo.companyLogo. The shown logo therefore matches what is saved.
            Bitmap result = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);
            companyLogoIv.setImageBitmap(result);
            // 保存到本地状态
            holidayInfo.companyLogo = logoBytes;
        }
    }

    /**
     * RxPermission申请权限结果
     */
    public void onPermissionResult(Permission permission) throws Exception {
        // ToastPermissionClickListener resets permissionDenied before each request, so a later
        // grant opens the picker again.
        if (permission.granted) {
            // User granted permission
        } else if (permission.shouldShowRequestPermissionRationale) {
            // Denied permission without ask never again
            permissionDenied = true;
            AppUtils.showToast(permission.name + "未授权无法使用此功能", Toast.LENGTH_SHORT);
        } else {
            // Denied permission with ask never again. Need to go to the settings
            permissionDenied = true;
            AppUtils.showToast(permission.name + "授权被拒，请前往设置界面手动授权后再来使用此功能", Toast.LENGTH_SHORT);
        }
        // 权限被拒后不再打开相册
        if (!permissionDenied) {
            // permissionDenied is only ever set to true in this method. Once any result is denied,
            // no later result opens the picker until the flag is reset.
            openImagePicker();
        }
    }
}
