/*
 * Tests ToastContentActivity, the editor of a holiday's notice. It covers loading a seeded
 * holiday, picking dates with the wheel picker, asking for camera and storage permission before a
 * logo is chosen, choosing the text colour, and checking the input before a poster is created. A
 * valid edit is saved to the database and opens PosterContentActivity. The helpers act as a user
 * would: tap idles the main looper after each click, answer feeds the system permission dialog's
 * result back into the editor, and choosePicture writes a PNG to external storage and taps it in
 * the image picker the editor started. stored reads a holiday back on a separate thread, so the
 * saved fields can be compared. The last test checks CommonUtils.compressBitmap on its own.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.happyholidaycalendar.view.activity.PosterContentActivity;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToastContentTest extends TestSupport {

    /**
     * The exact permissions, in order, that answer expects the editor to request and later grants
     * or denies.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static ToastContentActivity open(String holiday) {
        // defaultParam1 names the holiday to load; open waits until the start-date field is
        // filled, so every test starts from the loaded data.
        Intent intent = new Intent(context(), ToastContentActivity.class).putExtra("defaultParam1", holiday);
        ToastContentActivity editor = Robolectric.buildActivity(ToastContentActivity.class, intent).setup().get();
        waitUntil(() -> editor.startTimeContentTv.length() > 0, "the holiday to load");
        return editor;
    }

    /** Taps the view and lets the main thread run (the debounced listeners re-arm there). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "create poster" and returns the toast it shows. */
    private static String submit(ToastContentActivity editor) {
        // Cleared first, so a submit that shows no toast yields null instead of an earlier toast.
        ShadowToast.reset();
        tap(editor.createPosterBtn);
        return lastToast();
    }

    private static Holiday stored(String name) throws Exception {
        // The query runs on a new single thread, and get() blocks until it ends, rethrowing any
        // failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabaseHolder.getInstance().database.holidayDao().findHolidayByName(name)).get();
    }

    /** Opens the date picker from the field, turns its wheels and taps its finish button. */
    private static void pickDate(ToastContentActivity editor, View field, int year, int month, int day) {
        // The picker's wheels are looked up through the editor, so the picker is added to the
        // activity's own window.
        tap(field);
        ((NumberPicker) editor.findViewById(R.id.year)).setValue(year);
        ((NumberPicker) editor.findViewById(R.id.month)).setValue(month);
        ((NumberPicker) editor.findViewById(R.id.day)).setValue(day);
        tap(editor.findViewById(R.id.tv_finish));
        // Finishing removes the picker's views, so tv_finish can no longer be found.
        assertNull("the picker closes", editor.findViewById(R.id.tv_finish));
    }

    /** Answers the permission request the editor made, as the user would in the system dialog. */
    private static void answer(ToastContentActivity editor, int result) {
        // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS intent;
        // taking it here also gives receiveResult the intent to answer.
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertNotNull("no permission was asked for", request);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // The package's permission state is set to match the result reported below, so later
        // permission checks agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        }
        // Every permission gets the same result, e.g. two PERMISSION_DENIED entries for the two
        // requested.
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        shadowOf(editor).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a 120x80 PNG into external storage and taps it in the picker the editor started. */
    private static byte[] choosePicture(ToastContentActivity editor) throws Exception {
        // Written to the Pictures folder of external storage, where the picker finds it as the
        // only entry, as the count of 1 asserts.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "logo.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MultiImagePickerActivity picker = startNext(MultiImagePickerActivity.class);
        ListView list = picker.listView;
        assertEquals(1, list.getCount());
        // Clicking the row view of position 0 selects the single picture, as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The chosen picture is compressed asynchronously; companyLogo becomes non-null only once
        // that is done.
        waitUntil(() -> editor.holidayInfo.companyLogo != null, "the logo to be compressed");
        assertTrue(picker.isFinishing());
        return editor.holidayInfo.companyLogo;
    }

    /** The names of the colours whose tick is shown. */
    private static List<String> selectedColours(ToastContentActivity editor) {
        List<String> names = new ArrayList<>();
        // Looks only at the grid's attached children, which here are all three colours.
        RecyclerView grid = editor.textColorContentRv;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // The tick's visibility marks the selected colour; more than one name here would mean
            // several ticks are shown.
            if (item.findViewById(R.id.iv_item_toast_content_text_color_select).getVisibility() == View.VISIBLE) {
                names.add(((TextView) item.findViewById(R.id.tv_item_toast_content_textColorContent)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void fullEditIsSavedAndOpensThePoster() throws Exception {
        seedHolidays();
        signIn("openid-editor", "编辑者");
        ToastContentActivity editor = open("春节");
        assertEquals("通知内容", editor.titleTv.getText().toString());
        assertEquals("2020-01-20", editor.startTimeContentTv.getText().toString());
        assertEquals("2020-01-30", editor.endTimeContentTv.getText().toString());
        // The grid's texts give the colour names in adapter order; 白色 is ticked when the holiday
        // loads.
        assertEquals(Arrays.asList("白色", "黑色", "金色"), texts(editor.textColorContentRv));
        assertEquals(Arrays.asList("白色"), selectedColours(editor));

        // Cancel closes the picker and keeps the date; finish writes the wheels' date into the field.
        tap(editor.startTimeContentTv);
        ((NumberPicker) editor.findViewById(R.id.year)).setValue(2030);
        // Cancel is tapped after the year wheel was turned to 2030; the field keeps its old date.
        tap(editor.findViewById(R.id.tv_cancel));
        assertNull(editor.findViewById(R.id.tv_cancel));
        assertEquals("2020-01-20", editor.startTimeContentTv.getText().toString());
        // Month 2 and day 10 become 2021-02-10, zero-padded, as the assertions below show.
        pickDate(editor, editor.startTimeContentTv, 2021, 2, 10);
        pickDate(editor, editor.endTimeContentTv, 2021, 2, 17);
        assertEquals("2021-02-10", editor.startTimeContentTv.getText().toString());
        assertEquals("2021-02-17", editor.endTimeContentTv.getText().toString());

        tap(editor.companyLogoIv);
        answer(editor, PackageManager.PERMISSION_GRANTED);
        byte[] logo = choosePicture(editor);
        Bitmap shown = BitmapFactory.decodeByteArray(logo, 0, logo.length);
        // The logo keeps the picture's 120 by 80 size through compression.
        assertEquals(120, shown.getWidth());
        assertEquals(80, shown.getHeight());

        // Position 2 is the third colour, 金色.
        tap(editor.textColorContentRv.findViewHolderForAdapterPosition(2).itemView);
        // Waits until only 金色 is ticked, so the earlier 白色 tick must have been cleared.
        waitUntil(() -> selectedColours(editor).equals(Arrays.asList("金色")), "only 金色 selected");

        editor.inputHolidayDaysEt.setText("8");
        editor.inputCompanyNameEt.setText("快乐公司");
        editor.inputBlessingContentEt.setText("新春快乐");
        // All checks pass now, so the editor saves and closes instead of showing a toast.
        tap(editor.createPosterBtn);
        waitUntil(editor::isFinishing, "the editor to close");

        Holiday saved = stored("春节");
        // One joined string compares all six saved fields at once and shows them all if any
        // differs.
        assertEquals("2021-02-10 2021-02-17 8 快乐公司 新春快乐 金色", saved.startDate + " " + saved.endDate + " "
                + saved.holidayDays + " " + saved.companyName + " " + saved.blessingContent + " " + saved.textColor);
        // The saved logo holds the same bytes as the compressed one the editor held.
        assertArrayEquals(logo, saved.companyLogo);
        PosterContentActivity poster = startNext(PosterContentActivity.class);
        // The poster screen is opened for the edited holiday.
        assertEquals("春节", poster.posterName);
    }

    /**
     * The checks run in a fixed order: days (empty or 0 both fail), then the logo, then the
     * company name. The edit is saved only when all pass.
     */
    @Test
    public void posterNeedsDaysThenLogoThenCompanyName() throws Exception {
        seedHolidays();
        ToastContentActivity editor = open("元旦节");
        assertEquals("请输入放假天数", submit(editor));
        editor.inputHolidayDaysEt.setText("0");
        assertEquals("请输入放假天数", submit(editor));
        editor.inputHolidayDaysEt.setText("2");
        assertEquals("请设置公司Logo", submit(editor));

        // Granted up front, so tapping the logo starts the picker directly without a request, and
        // choosePicture's startNext finds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        tap(editor.companyLogoIv);
        choosePicture(editor);
        assertEquals("请输入公司名称", submit(editor));

        assertFalse(editor.isFinishing());
        // No activity was started: neither the poster nor anything else.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Holiday unchanged = stored("元旦节");
        // The seeded values are still stored: 1 day and no logo, so failed submits write nothing.
        assertEquals("1", unchanged.holidayDays);
        assertNull(unchanged.companyLogo);
    }

    @Test
    public void deniedPermissionShowsItsToastAndStartsNoPicker() throws Exception {
        seedHolidays();
        ToastContentActivity editor = open("春节");
        // A first refusal (the system would ask again), then one with "don't ask again".
        for (boolean askAgain : new boolean[]{true, false}) {
            for (String permission : PERMISSIONS) {
                // true acts as a first refusal (the system could ask again), false as a refusal
                // with "don't ask again"; each gives its own toast.
                shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
            }
            tap(editor.companyLogoIv);
            answer(editor, PackageManager.PERMISSION_DENIED);
            // The toast starts with the full permission name, e.g. android.permission.CAMERA,
            // matched by \w+, followed by one of two messages.
            assertTrue(lastToast(), lastToast().matches("android\\.permission\\.\\w+"
                    + (askAgain ? "未授权无法使用此功能" : "授权被拒，请前往设置界面手动授权后再来使用此功能")));
            // A denial starts no picker, so no logo can be set.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        assertNull(editor.holidayInfo.companyLogo);
    }

    @Test
    public void colourTappedWithoutAHolidayNameIsKept() {
        // Built without an intent, so no holiday name is given and nothing is loaded.
        ToastContentActivity editor = Robolectric.buildActivity(ToastContentActivity.class).setup().get();
        // Position 1 is the second colour, 黑色, which must become both the ticked row and
        // holidayInfo.textColor.
        tap(editor.textColorContentRv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Arrays.asList("黑色"), selectedColours(editor));
        assertEquals("黑色", editor.holidayInfo.textColor);
    }

    @Test
    public void detailedPictureStillOver500kBAtQualityZeroGivesTheQualityZeroResult() {
        // A 2000 by 2000 picture of random black and white pixels, seeded with 1 so that every run
        // draws the same picture; such noise compresses poorly.
        Bitmap picture = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[2000 * 2000];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = random.nextBoolean() ? Color.WHITE : Color.BLACK;
        }
        // Stride 2000 writes the array row by row over the whole picture.
        picture.setPixels(pixels, 0, 2000, 0, 0, 2000, 2000);
        ByteArrayOutputStream smallest = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 0, smallest);
        // Even at JPEG quality 0 the result stays above 500 KB (512000 bytes), so no quality
        // reaches that limit.
        assertTrue(smallest.size() > 500 * 1024);
        // compressBitmap then returns exactly the bytes of the quality-0 JPEG.
        assertArrayEquals(smallest.toByteArray(), CommonUtils.compressBitmap(picture));
    }
}
