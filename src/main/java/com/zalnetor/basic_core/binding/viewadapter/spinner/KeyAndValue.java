package com.zalnetor.basic_core.binding.viewadapter.spinner;

/**
 * An entry of a spinner: key is shown, value is what it stands for.
 */
public class KeyAndValue {
    private final String key;
    private final String value;

    public KeyAndValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key;
    }
}
