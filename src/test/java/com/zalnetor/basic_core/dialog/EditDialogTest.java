/*
 * Robolectric tests that open EditDialog and BottomDialog on a started Activity, find their views
 * by id and drive them with clicks. The EditDialog test checks the texts shown, the refusal of
 * blank input and the trimmed value handed to the listener; the BottomDialog test checks that
 * positions reported to the listener start at 1.
 */
package com.zalnetor.basic_core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetor.basic_core.R;
import com.zalnetor.pocsdk.global.SdkAppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The core's dialogs show what they are given and hand the user's choice back. */
@RunWith(RobolectricTestRunner.class)
public class EditDialogTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /**
     * A field initializer, so JUnit builds a new Activity for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View decor = activity.getWindow().getDecorView();

    @Test
    public void editDialogShowsItsTextsRefusesAnEmptyEntryAndHandsOnTheTrimmedText() {
        List<String> entered = new ArrayList<>();
        EditDialog.with(activity).setTitle("Group name").setTip("at most 8 letters").setAllowEmpty(false)
                .setOnUpdateListener((layer, text) -> entered.add(text)).show();

        TextView title = decor.findViewById(R.id.tv_title);
        EditText input = decor.findViewById(R.id.et_ios_dialog);
        assertEquals("Group name", title.getText().toString());
        assertEquals("at most 8 letters", input.getHint().toString());

        // Only spaces, which the dialog treats as empty because setAllowEmpty(false) is set.
        input.setText("   ");
        decor.findViewById(R.id.fl_dialog_yes).performClick();
        assertTrue(entered.isEmpty());
        // The refusal shows as an error on the field, and the listener is not called.
        assertNotNull(input.getError());

        input.setText(" walkers ");
        decor.findViewById(R.id.fl_dialog_yes).performClick();
        // Surrounding spaces are stripped and the listener has run exactly once.
        assertEquals(Arrays.asList("walkers"), entered);
    }

    @Test
    public void sheetItemsAreCountedFromOne() {
        List<Integer> chosen = new ArrayList<>();
        BottomDialog.with(activity).initSheet().addSheetList(Arrays.asList("plan A", "plan B"), chosen::add).showSheet();

        ViewGroup sheet = decor.findViewById(R.id.ll_sheet);
        assertEquals("plan B", ((TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        // The second row, child 1 of the layout, is reported as 2.
        assertEquals(Arrays.asList(2), chosen);
        // Choosing an item closes the sheet, so its view can no longer be found.
        assertNull(decor.findViewById(R.id.ll_sheet));
    }
}
