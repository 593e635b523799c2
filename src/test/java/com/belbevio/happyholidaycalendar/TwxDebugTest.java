package com.belbevio.happyholidaycalendar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TwxDebugTest {
    static void dump(String tag) {
        android.content.res.Resources r = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        TypedValue v = new TypedValue(); r.getValue(R.mipmap.ic_logo, v, true);
        Bitmap thumb = BitmapFactory.decodeResource(r, R.mipmap.ic_logo);
        for (int q : new int[]{0, 50, 100}) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, q, baos);
            System.out.println("TWXDBG " + tag + " density=" + v.density + " dpi=" + r.getDisplayMetrics().densityDpi + " " + v.string + " " + thumb.getWidth() + "x" + thumb.getHeight() + " q" + q + " bytes=" + baos.size());
        }
    }
    @Test
    public void t() { dump("default"); }
    @Test @Config(qualifiers = "ldpi")
    public void l() { dump("ldpi"); }
}
