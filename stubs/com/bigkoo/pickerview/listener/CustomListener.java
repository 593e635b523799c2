// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView library): lets the
// app bind its own buttons in the custom picker layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
