/*
 * Callback told of a selection in a MyNiceSpinner, with the chosen item's view, position and id.
 */
package com.zalnetor.social.module.socialnew.view.nicespinner;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(MyNiceSpinner parent, View view, int position, long id);
}
