// Stand-in for Android-PickerView's OnOptionsSelectListener (4.x).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen option indexes when an options picker is confirmed. A one-level picker passes
 * 0 for options2 and options3; v is the confirm button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
