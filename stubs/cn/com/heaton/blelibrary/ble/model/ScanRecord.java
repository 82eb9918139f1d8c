// Stand-in for Android-BLE's ScanRecord (cn.com.heaton.blelibrary.ble, not served by any
// registry): the advertising data of a scanned device, split into its AD structures.
package cn.com.heaton.blelibrary.ble.model;

import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ScanRecord {
    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;

    private final byte[] bytes;
    /** AD type -> data of each structure. */
    private final SparseArray<byte[]> structures;

    private ScanRecord(byte[] bytes, SparseArray<byte[]> structures) {
        this.bytes = bytes;
        this.structures = structures;
    }

    /** Parses length-type-data structures up to the first zero length; null when malformed. */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        SparseArray<byte[]> structures = new SparseArray<>();
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0) {
                break;
            }
            if (i + length >= scanRecord.length) {
                return null;
            }
            structures.put(scanRecord[i + 1] & 0xff, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length));
            i += length + 1;
        }
        return new ScanRecord(scanRecord, structures);
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** The advertised local name, complete or short; null when none. */
    public String getDeviceName() {
        byte[] name = structures.get(TYPE_COMPLETE_NAME, structures.get(TYPE_SHORT_NAME));
        return name == null ? null : new String(name, StandardCharsets.UTF_8);
    }
}
