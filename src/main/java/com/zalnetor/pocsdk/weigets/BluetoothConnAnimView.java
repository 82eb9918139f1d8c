package com.zalnetor.pocsdk.weigets;

public class BluetoothConnAnimView {
}
