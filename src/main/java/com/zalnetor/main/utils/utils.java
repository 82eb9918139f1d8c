package com.zalnetor.main.utils;

import com.zalnetor.basic_core.utils.Utils;

/**
 * The main module's name for basic_core's {@link Utils} (getLanguage and the other helpers).
 */
public class utils extends Utils {
}
