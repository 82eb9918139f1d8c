package com.zalnetor.basic_core.utils.walkie;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys that a logged-in user's radios may answer the handshake with.
 */
public class BluKeyUtils {
    public static final List<String> readBLueKeyList = new ArrayList<>();
}
