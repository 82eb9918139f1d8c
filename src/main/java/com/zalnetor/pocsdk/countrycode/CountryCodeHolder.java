package com.zalnetor.pocsdk.countrycode;

public class CountryCodeHolder {
}
