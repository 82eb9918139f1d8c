package com.zalnetor.pocsdk.countrycode;

/**
 * Holder of the phone country codes. Nothing in the app loads them, so releasing holds nothing.
 */
public class CountryCodeHolder {

    public static void deInit() {
    }
}
