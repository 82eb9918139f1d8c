/*
 * Builds the country list from a string resource, with each entry a region code and a dial code
 * separated by one space, and keeps display lines and numeric codes as parallel lists. filter()
 * rebuilds both the adapter and shown from the search text; shown maps each visible row back to
 * its index in names and codes. The click handler goes through that map, so it stays correct while
 * the list is filtered. onCreate ends with filter(""), which lists every country because every
 * string contains "".
 */
package com.zalnetor.main.wiget.countrypick;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The country-code picker: countries by name with their telephone code, filtered by the search
 * text; a pick ends the screen with result 122354 and the code as the int extra "country".
 */
public class PickActivity extends AppCompatActivity {
    public static final int RESULT_COUNTRY = 122354;
    private final List<String> names = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Visible row position to index into names and codes; rebuilt in step with the adapter on
     * every filter() call.
     */
    private final List<Integer> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_country_pick);
        for (String item : getResources().getStringArray(R.array.login_country_codes)) {
            // Each entry needs both parts: a missing dial code throws
            // ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException.
            // For example, "FR 33" yields the line "France  +33" under an English default locale
            // and the code 33.
            String[] parts = item.split(" ");
            names.add(new Locale("", parts[0]).getDisplayCountry() + "  +" + parts[1]);
            codes.add(Integer.parseInt(parts[1]));
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Row position goes through shown to the original index; after typing "fr", row 0 may
            // map to an index far down the full list.
            setResult(RESULT_COUNTRY, new Intent().putExtra("country", codes.get(shown.get(position))));
            finish();
        });
        EditText search = findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        filter("");
    }

    private void filter(String text) {
        // Both sides are lowercased with Locale.ROOT, and the line contains "+code", so typing
        // digits such as "33" also matches by dial code.
        String key = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        // shown and the adapter are cleared and refilled together, so row positions and shown
        // indices always line up.
        adapter.clear();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).toLowerCase(Locale.ROOT).contains(key)) {
                shown.add(i);
                adapter.add(names.get(i));
            }
        }
    }
}
