package com.zalnetor.pocsdk.weigets;

public class CTEditText {
}
