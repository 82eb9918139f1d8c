package com.zalnetor.mine.module.aprs.utils;

import com.zalnetor.basic_core.utils.Utils;

/**
 * The helpers of basic_core's Utils (getLanguage) under the name the APRS screens use.
 */
public class utils extends Utils {
}
