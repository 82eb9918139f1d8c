/*
 * Converts between a radio's memory image and string maps. CH turns a map of JSON strings (a
 * channel list plus optional settings) into write frames in rising address order. Each frame is a
 * 58 byte, a two-byte address, a length byte and the data bytes. translateRead does the reverse
 * for frames read back: it routes each frame by address to set* methods, which call matching get*
 * parsers. Those methods fill the fields map, dtmfMap, OPMap and mapList, and the result is saved
 * as JSON in preferences. Bytes are handled as hex strings through BytesUtil, and D-type tone
 * codes go through a CSV lookup cached in mapDTMF. The class is a lazily built singleton whose
 * read-side state lives in instance fields, so overlapping translateRead calls share that state.
 */
package com.zalnetor.main.utils.walkie.uv82;

import com.zalnetor.basic_core.utils.CSVReader;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UV82ByteSerializerUtil {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UV82ByteSerializerUtil INSTANCE;
    public static final byte[] CONNCODE = new byte[]{
            80, -69, -1, 32, 19, 1, 5
    };
    public static final byte[] INITCODE = new byte[]{
            2
    };
    public static final byte[] INITRESULT = new byte[]{
            -86, 48, 121, 4, 0, 5, 32, -35
    };
    public static final byte[] RESULT = new byte[]{
            6
    };
    public static final byte[] ENDCODE = new byte[]{
            88, 24, 0
    };
    /**
     * Read side: holds DTMF slot codes keyed "1", "2" and so on, plus the ID, PTT and timing
     * entries; setDTMFCode serializes it into OPMap.
     */
    private Map<String, String> dtmfMap;
    /**
     * Read side: one map per parsed channel row, in the order the rows appear in the read frames.
     */
    private List<Map<String, String>> mapList;
    /**
     * Read side: JSON strings of each settings group, stored under the same keys that CH reads
     * from its optional-settings entry.
     */
    private Map<String, String> OPMap;
    /**
     * Number of DTMF rows stored so far; translateRead stops storing codes once this reaches 16.
     */
    int dtmfIndex = 0;
    /**
     * Scratch map shared by the set* methods. setCH, setOp1 and setMode each start a new one and
     * the calls after them fill it, so the call order inside translateRead matters.
     */
    Map<String, String> map;
    /**
     * CSV lookup cache for D-type tone codes, filled on first use by getSubtone or getSubtoneNub.
     */
    Map<String, String> mapDTMF;
    /**
     * Survives across translateRead calls; each call overwrites only its two keys before saving.
     */
    private Map<String, String> valueMap = new HashMap<>();

    public static UV82ByteSerializerUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (UV82ByteSerializerUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UV82ByteSerializerUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * ==================================================================================================
     * ===========================================写频逻辑================================================
     * ==================================================================================================
     */
    public List<byte[]> CH(Map<String, String> map) {
        // Each frame is built as a hex string: 58, a four-digit address, a length byte (mostly 10)
        // and that many data bytes, then converted to bytes. A null value reaching any switch
        // below throws NullPointerException, and a value matching no case appends nothing.
        List<byte[]> frameList = new ArrayList<>();
        //信道信息段
        List<Map<String, String>> mapList = GsonUtil.GsonToListMaps(map.get("信道信息"));
        // Channel i lives at address i*16, one 16-byte row each; for example, channel 3 is written
        // to 0x0030.
        for (int i = 0; i < mapList.size(); i++) {
            StringBuilder frame = new StringBuilder();
            Map<String, String> m = mapList.get(i);
            frame.append("58");
            frame.append(BytesUtil.des2HEX(i * 16, 4));
            // A channel with no receive frequency is blanked: row 0 gets sixteen FF bytes, and
            // later rows get a one-byte write of FF.
            if (StringUtils.isEmpty(m.get("接收频率"))) {
                if (i == 0) {
                    frame.append("10");
                    for (int k = 0; k < 16; k++) {
                        frame.append("FF");
                    }
                } else {
                    frame.append("01");
                    frame.append("FF");
                }
            } else {
                // The data is rx and tx frequency (4 BCD bytes each), rx and tx tone (2 bytes
                // each), signalling code, a zero byte, a power byte and a flag byte, 16 bytes in
                // all, at the offsets getCH and getCode read.
                String rxFreq = toHexString(m.get("接收频率"));
                String txFreq = toHexString(m.get("发射频率"));
                frame.append("10");
                frame.append(rxFreq);
                frame.append(txFreq);
                String rxCode = codeToHexString(m.get("解码"));
                String txCode = codeToHexString(m.get("编码"));
                frame.append(rxCode);
                frame.append(txCode);
                // Stored one lower than shown: code 3 is written as 02, and getCode adds 1 back. A
                // non-numeric value throws NumberFormatException.
                frame.append(BytesUtil.des2HEX(Integer.parseInt(m.get("信令码")) - 1, 2));
                frame.append("00");
                String txPower = m.get("发射功率");
                // Only the exact string HIGH writes 00; any other value, null included, writes 01,
                // which getCode reads as LOW.
                if ("HIGH".equals(txPower)) {
                    frame.append("00");
                } else {
                    frame.append("01");
                }
                // The last byte packs the bandwidth, busy lock, scan add and PTT-ID bits.
                frame.append(other2HexString(m));
            }
            frameList.add(BytesUtil.getBytesFromHexString(frame.toString()));
        }
        //信道空白段
        for (int i = mapList.size() * 16; i <= BytesUtil.hex2des("0af0").intValue(); i += 16) {
            StringBuilder frame = new StringBuilder();
            frame.append("58");
            frame.append(BytesUtil.des2HEX(i, 4));
            frame.append("10");
            for (int k = 0; k < 16; k++) {
                frame.append("FF");
            }
            frameList.add(BytesUtil.getBytesFromHexString(frame.toString()));
        }


        // OPMap and dtmfMap here are locals parsed from the input and separate from the fields
        // translateRead uses.
        Map<String, String> OPMap = GsonUtil.GsonToMaps(map.get("可选功能"));
        int i = 1;
        Map<String, String> dtmfMap = GsonUtil.GsonToMaps(OPMap.get("DTMF码"));
        //DTMF码段
        for (int k = BytesUtil.hex2des("0b00"); k < BytesUtil.hex2des("0bf0").intValue(); k += 16) {
            String codeStr = dtmfMap.get(i + "");
            StringBuilder frame = new StringBuilder();
            frame.append("58");
            frame.append(BytesUtil.des2HEX(k, 4));
            frame.append("10");
            if (!StringUtils.isEmpty(codeStr)) {
                int start = 0;
                // Each character becomes one byte with a zero high digit, so "123" appends 010203.
                // Five characters plus the eleven FF bytes fill the 16 declared bytes, the layout
                // getDTMF reads back.
                while (start < codeStr.length()) {
                    String str = codeStr.substring(start, start += 1);
                    frame.append("0" + str);
                }
                int start1 = 0;
                while (start1 < 11) {
                    frame.append("FF");
                    start1++;
                }
            } else {
                // An empty or missing code fills the row with FF, which getDTMF returns as an
                // empty code.
                for (int x = 0; x < 16; x++) {
                    frame.append("FF");
                }
            }
            frameList.add(BytesUtil.getBytesFromHexString(frame.toString()));
            i++;
        }

        //DTMF码空白段
        for (int k = BytesUtil.hex2des("0bf0"); k <= BytesUtil.hex2des("0c90").intValue(); k += 16) {
            StringBuilder frame = new StringBuilder();
            frame.append("58");
            frame.append(BytesUtil.des2HEX(k, 4));
            frame.append("10");
            for (int x = 0; x < 16; x++) {
                frame.append("FF");
            }
            frameList.add(BytesUtil.getBytesFromHexString(frame.toString()));
        }

        StringBuilder frame = new StringBuilder();
        frame.append("58");
        // The fixed leading bytes of the 0x0ca0 row are written unchanged; the five ID bytes and
        // the PTT byte after them complete the 16.
        frame.append("0ca01006000600060700070007");
        String id = dtmfMap.get("本机ID");
        int start = 0;
        // The ID is written one character per byte, like the DTMF codes; getDTMFIDAndPTT reads
        // back exactly five of these bytes. A missing ID throws NullPointerException here.
        while (start < id.length()) {
            String s = id.substring(start, start += 1);
            frame.append("0" + s);
        }
        String ptt = dtmfMap.get("PTT发码标志");
        switch (ptt) {
            case "OFF":
                frame.append("00");
                break;
            case "按下发码":
                frame.append("01");
                break;
            case "松开发码":
                frame.append("02");
                break;
            case "同时发码":
                frame.append("03");
                break;
        }
        frameList.add(BytesUtil.getBytesFromHexString(frame.toString()));
        StringBuilder frame1 = new StringBuilder();
        frame1.append("58");
        frame1.append("0cb0101f03");
        // Times are stored as 10 ms steps above 50 ms: 100 gives (100-50)/10 = 5, written 05, and
        // getDTMFCode computes 5*10+50 = 100 again.
        frame1.append(BytesUtil.des2HEX((Integer.parseInt(dtmfMap.get("发送持续时间")) - 50) / 10, 2));
        frame1.append(BytesUtil.des2HEX((Integer.parseInt(dtmfMap.get("发送间断时间")) - 50) / 10, 2));
        // The row is two fixed bytes, duration, interval, one fixed byte, then eleven FF bytes to
        // reach 16.
        frame1.append("0b");
        int start3 = 0;
        while (start3 < 11) {
            frame1.append("FF");
            start3++;
        }
        frameList.add(BytesUtil.getBytesFromHexString(frame1.toString()));

        //DTMF空白段
        for (int k = BytesUtil.hex2des("0cc0"); k <= BytesUtil.hex2des("0e10").intValue(); k += 16) {
            StringBuilder frame2 = new StringBuilder();
            frame2.append("58");
            frame2.append(BytesUtil.des2HEX(k, 4));
            frame2.append("10");
            for (int x = 0; x < 16; x++) {
                frame2.append("FF");
            }
            frameList.add(BytesUtil.getBytesFromHexString(frame2.toString()));
        }

        //设置段
        Map<String, String> setMap = GsonUtil.GsonToMaps(OPMap.get("可选功能"));
        StringBuilder setFrame = new StringBuilder();
        setFrame.append("58");
        setFrame.append("0e2010");
        // The squelch level is written as one hex digit behind a zero digit, so it must be a
        // single character; 5 becomes 05.
        setFrame.append("0" + setMap.get("静噪电平"));
        setFrame.append("0000");
        String powerSave = setMap.get("省电模式");
        switch (powerSave) {
            case "OFF":
                setFrame.append("00");
                break;
            case "1:1":
                setFrame.append("01");
                break;
            case "1:2":
                setFrame.append("02");
                break;
            case "1:3":
                setFrame.append("03");
                break;
            case "1:4":
                setFrame.append("04");
                break;
        }
        // VOX OFF is 00; otherwise the number is written as one byte (3 becomes 03), and getOp1
        // reads 00 back as OFF.
        if ("OFF".equals(setMap.get("声控发射"))) {
            setFrame.append("00");
        } else {
            setFrame.append(BytesUtil.des2HEX(Integer.parseInt(setMap.get("声控发射")), 2));
        }
        setFrame.append("00");
        if ("OFF".equals(setMap.get("自动背光"))) {

            setFrame.append("00");
        } else {
            // Auto backlight must also be one digit here; getOp1 maps 01 to 05 back to 1 to 5.
            setFrame.append("0" + setMap.get("自动背光"));
        }
        // equals is called on the fetched value, so a missing key throws NullPointerException; any
        // value other than false writes 01.
        if (setMap.get("启动双守").equals("false")) {
            setFrame.append("00");
        } else {
            setFrame.append("01");
        }
        if (setMap.get("哔声").equals("false")) {
            setFrame.append("00");
        } else {
            setFrame.append("01");
        }
        // The timeout is stored in 15-second steps minus one: "60s" strips to 60, and 60/15-1 = 3,
        // written 03. getOp1 computes (3+1)*15 = 60 without the s.
        setFrame.append(BytesUtil.des2HEX(Integer.parseInt(setMap.get("发射超时定时器(秒)").replace("s", "")) / 15 - 1, 2));
        // Bytes 10 to 13 are zero; the voice prompt lands in byte 14, where getOp1 reads it.
        setFrame.append("00000000");
        String voice = setMap.get("操作提示语音");
        switch (voice) {
            case "OFF":
                setFrame.append("00");
                break;
            case "英文":
                setFrame.append("01");
                break;
            case "中文":
                setFrame.append("02");
                break;
        }
        setFrame.append("00");
        frameList.add(BytesUtil.getBytesFromHexString(setFrame.toString()));
        StringBuilder setFrame1 = new StringBuilder();
        setFrame1.append("58");
        // Second settings row, at 0x0e30.
        setFrame1.append("0e3010");
        String DTMF = setMap.get("DTMF侧音");
        switch (DTMF) {
            case "OFF":
                setFrame1.append("00");
                break;
            case "按键侧音":
                setFrame1.append("01");
                break;
            case "发身份码侧音":
                setFrame1.append("02");
                break;
            case "按键侧音+发身份码侧音":
                setFrame1.append("03");
                break;
        }
        // Byte 1 stays zero; scan mode is byte 2, PTT ID byte 3 and ID delay byte 4.
        setFrame1.append("00");
        String mode = setMap.get("扫描方式");
        switch (mode) {
            case "时间":
                setFrame1.append("00");
                break;
            case "载波":
                setFrame1.append("01");
                break;
            case "搜索":
                setFrame1.append("02");
                break;
        }
        String PTTID = setMap.get("PTT_ID");
        switch (PTTID) {
            case "OFF":
                setFrame1.append("00");
                break;
            case "按下发码":
                setFrame1.append("01");
                break;
            case "松开发码":
                setFrame1.append("02");
                break;
            case "两者皆发":
                setFrame1.append("03");
                break;
        }
        // The ID delay is written as its plain number in one byte; 5 becomes 05.
        setFrame1.append(BytesUtil.des2HEX(Integer.parseInt(setMap.get("发ID延迟")), 2));

        String showA = setMap.get("A段信道显示方式");
        switch (showA) {
            case "信道名称+信道号":
                setFrame1.append("01");
                break;
            case "信道号":
                setFrame1.append("00");
                break;
            case "频率+信道号":
                setFrame1.append("03");
                break;
        }

        String showB = setMap.get("B段信道显示方式");
        switch (showB) {
            case "信道名称+信道号":
                setFrame1.append("01");
                break;
            case "信道号":
                setFrame1.append("00");
                break;
            case "频率+信道号":
                setFrame1.append("03");
                break;
        }

        if (setMap.get("遇忙禁发").equals("false")) {
            setFrame1.append("00");
        } else {
            setFrame1.append("01");
        }
        if (setMap.get("自动锁").equals("false")) {
            setFrame1.append("00");
        } else {
            setFrame1.append("01");
        }
        // Bytes 9 to 12 are zero; the three backlight colour bytes fill bytes 13 to 15.
        setFrame1.append("00000000");
        String standby = setMap.get("守候背光");
        switch (standby) {
            case "OFF":
                setFrame1.append("00");
                break;
            case "蓝色":
                setFrame1.append("01");
                break;
            case "橙色":
                setFrame1.append("02");
                break;
            case "紫色":
                setFrame1.append("03");
                break;
        }
        String receive = setMap.get("接收背光");
        switch (receive) {
            case "OFF":
                setFrame1.append("00");
                break;
            case "蓝色":
                setFrame1.append("01");
                break;
            case "橙色":
                setFrame1.append("02");
                break;
            case "紫色":
                setFrame1.append("03");
                break;
        }
        String send = setMap.get("发射背光");
        switch (send) {
            case "OFF":
                setFrame1.append("00");
                break;
            case "蓝色":
                setFrame1.append("01");
                break;
            case "橙色":
                setFrame1.append("02");
                break;
            case "紫色":
                setFrame1.append("03");
                break;
        }
        frameList.add(BytesUtil.getBytesFromHexString(setFrame1.toString()));
        StringBuilder setFrame2 = new StringBuilder();
        setFrame2.append("58");
        // Third settings row, at 0x0e40, read back by getOp3 as a single 16-byte row.
        setFrame2.append("0e4010");
        String alarm = setMap.get("报警模式");
        switch (alarm) {
            case "现场":
                setFrame2.append("00");
                break;
            case "发射报警音":
                setFrame2.append("01");
                break;
            case "发射报警码":
                setFrame2.append("02");
                break;
        }
        setFrame2.append("00");
        String after = setMap.get("双守启动后发射选择");
        switch (after) {
            case "OFF":
                setFrame2.append("00");
                break;
            case "A段":
                setFrame2.append("01");
                break;
            case "B段":
                setFrame2.append("02");
                break;
        }
        if ("OFF".equals(setMap.get("尾音消除"))) {
            setFrame2.append("01");
        } else {
            setFrame2.append("00");
        }
        if ("OFF".equals(setMap.get("过中继尾音消除(ms)"))) {
            setFrame2.append("00");
        } else {
            // Milliseconds are stored in 100 ms units: 500 gives 05, and getOp3 multiplies by 100
            // again. Values below 100 become 00.
            setFrame2.append(BytesUtil.des2HEX(Integer.parseInt(setMap.get("过中继尾音消除(ms)")) / 100, 2));
        }
        if ("OFF".equals(setMap.get("过中继尾音检查(ms)"))) {
            setFrame2.append("00");
        } else {
            setFrame2.append(BytesUtil.des2HEX(Integer.parseInt(setMap.get("过中继尾音检查(ms)")) / 100, 2));
        }

        if ("显示字符".equals(setMap.get("开机显示方式"))) {
            setFrame2.append("01");
        } else {
            setFrame2.append("00");
        }
        if ("ON".equals(setMap.get("发射结束提示音"))) {
            setFrame2.append("01");
        } else {
            setFrame2.append("00");
        }

        setFrame2.append("0000");
        // 功能开关位组合为一个字节
        StringBuilder setFrame3 = new StringBuilder();
        // Builds an eight-character bit string, high bit first: three zeros, FM radio, alarm
        // sound, a fixed 1, reset, menu. FM on with the rest off gives 00010100, that is 14;
        // getOp3 reads the same positions.
        setFrame3.append("000");
        if ("false".equals(setMap.get("FM调频收音机"))) {
            setFrame3.append("0");
        } else {
            setFrame3.append("1");
        }
        if ("false".equals(setMap.get("报警时本机是否发出报警声"))) {
            setFrame3.append("0");
        } else {
            setFrame3.append("1");
        }
        setFrame3.append("1");
        if ("false".equals(setMap.get("复位操作"))) {
            setFrame3.append("0");
        } else {
            setFrame3.append("1");
        }
        if ("false".equals(setMap.get("菜单设置"))) {
            setFrame3.append("0");
        } else {
            setFrame3.append("1");
        }
        // The bit string becomes byte 10, after the two zero bytes 8 and 9.
        setFrame2.append(BytesUtil.binary2Hex(setFrame3.toString()));
        setFrame2.append("00");
        // Byte 12 is 00 only when the mode equals the 频率 string, byte 13 is the key lock and byte
        // 14 the channel count, all read back by getOp3 from these places.
        if ("频率".equals(setMap.get("当前工作模式"))) {
            setFrame2.append("00");
        } else {
            setFrame2.append("01");
        }
        if ("false".equals(setMap.get("键盘锁"))) {
            setFrame2.append("00");
        } else {
            setFrame2.append("01");
        }
        // The channel count must fit in one byte; 128 becomes 80.
        setFrame2.append(BytesUtil.des2HEX(Integer.parseInt(setMap.get("信道数")), 2));
        setFrame2.append("00");
        frameList.add(BytesUtil.getBytesFromHexString(setFrame2.toString()));
        // The fixed 0x0e50 row is written unchanged, then blank rows 0x0e60 to 0x0e80 follow.
        frameList.add(BytesUtil.getBytesFromHexString("580e501000000000000004047000000000000000"));
        for (int l = BytesUtil.hex2des("0e60"); l <= BytesUtil.hex2des("0e80").intValue(); l += 16) {
            StringBuilder frame212 = new StringBuilder();
            frame212.append("58");
            frame212.append(BytesUtil.des2HEX(l, 4));
            frame212.append("10");
            for (int x = 0; x < 16; x++) {
                frame212.append("FF");
            }
            frameList.add(BytesUtil.getBytesFromHexString(frame212.toString()));
        }
        // The A and B band settings are separate JSON maps inside the optional-settings map.
        Map<String, String> aMap = GsonUtil.GsonToMaps(OPMap.get("A段频率模式"));
        Map<String, String> bMap = GsonUtil.GsonToMaps(OPMap.get("B段频率模式"));

        StringBuilder setFrame3A = new StringBuilder();
        setFrame3A.append("58");
        setFrame3A.append("0f0010");
        // Eight fixed bytes come before the current frequency digits in the A row.
        setFrame3A.append("0403000102050000");
        // With the dot and MHz removed, each frequency digit is written as one byte:
        // "145.12500MHz" gives eight digits in bytes 8 to 15, which getMode turns back into
        // 145.12500MHz.
        String AHz = aMap.get("当前频率").replace(".", "").replace("MHz", "");
        start = 0;
        while (start < AHz.length()) {
            String s = AHz.substring(start, start += 1);
            setFrame3A.append("0" + s);
        }
        frameList.add(BytesUtil.getBytesFromHexString(setFrame3A.toString()));
        // Row 0x0f10 starts with a zero byte, and abcode2HexString appends the remaining 15 bytes
        // of offset, tones and flags.
        frameList.add(BytesUtil.getBytesFromHexString(abcode2HexString(new StringBuilder().append("58").append("0f101000"), aMap)));

        StringBuilder setFrame3B = new StringBuilder();
        setFrame3B.append("58");
        setFrame3B.append("0f2010");
        // The B row has eight FF bytes where the A row has fixed values; getMode reads only bytes
        // 8 to 15 of either row.
        setFrame3B.append("FFFFFFFFFFFFFFFF");
        String BHz = bMap.get("当前频率").replace(".", "").replace("MHz", "");
        start = 0;
        while (start < BHz.length()) {
            String s = BHz.substring(start, start += 1);
            setFrame3B.append("0" + s);
        }
        frameList.add(BytesUtil.getBytesFromHexString(setFrame3B.toString()));
        frameList.add(BytesUtil.getBytesFromHexString(abcode2HexString(new StringBuilder().append("58").append("0f301000"), bMap)));

        // Two fixed rows, at 0x0f40 and 0x0f50, are sent unchanged.
        frameList.add(BytesUtil.getBytesFromHexString("580f4010202020464d20202036352d37354d028a"));
        frameList.add(BytesUtil.getBytesFromHexString("580f5010202020464d202037362d3130384dffff"));
        // 0x0f60 and 0x1000 get full 16-byte blank rows.
        StringBuilder spaceFrame1 = new StringBuilder();
        spaceFrame1.append("58");
        spaceFrame1.append("0f60");
        spaceFrame1.append("10");
        for (int x = 0; x < 16; x++) {
            spaceFrame1.append("FF");
        }
        frameList.add(BytesUtil.getBytesFromHexString(spaceFrame1.toString()));
        StringBuilder spaceFrame2 = new StringBuilder();
        spaceFrame2.append("58");
        spaceFrame2.append("1000");
        spaceFrame2.append("10");
        for (int x = 0; x < 16; x++) {
            spaceFrame2.append("FF");
        }
        frameList.add(BytesUtil.getBytesFromHexString(spaceFrame2.toString()));
        // From 0x1010 to 0x17f0 inclusive, 127 frames each write a single FF byte (length 01).
        for (int l = BytesUtil.hex2des("1010"); l <= BytesUtil.hex2des("17f0").intValue(); l += 16) {
            StringBuilder frame4 = new StringBuilder();
            frame4.append("58");
            frame4.append(BytesUtil.des2HEX(l, 4));
            frame4.append("01FF");
            frameList.add(BytesUtil.getBytesFromHexString(frame4.toString()));
        }

        return frameList;
    }

    /**
     * ==================================================================================================
     * ===========================================读频逻辑================================================
     * ==================================================================================================
     */
    public void translateRead(List<byte[]> list) {
        // Parses the frames read back from the radio, in order, into maps and saves them as JSON
        // under key "UV82" in the "modelValue" preferences. The three maps and the DTMF count are
        // reset here; valueMap carries over from earlier calls.
        mapList = new ArrayList<>();
        dtmfIndex = 0;
        dtmfMap = new HashMap<>();
        OPMap = new HashMap<>();
        for (byte[] bytes : list) {
            // The first four bytes are a header; the rest is a run of 16-byte rows (32 hex
            // characters each) starting at the frame's address.
            String frame = BytesUtil.getHexStringFromBytes(bytes).replace(" ", "");
            frame = frame.substring(8);
            // Address high byte; addressLow below is the low byte. The write frames put the same two bytes
            // right after the leading 0x58.
            int addressHigh = BytesUtil.hex2des(BytesUtil.getHexStringFromBytes(bytes).replace(" ", "").substring(2, 4));
            int addressLow = BytesUtil.hex2des(BytesUtil.getHexStringFromBytes(bytes).replace(" ", "").substring(4, 6));
            // Addresses below 0x0700 hold channel rows: the first 8 bytes give the frequencies,
            // the last 8 the tone, code, power and flags. setCH must run before setCode, because
            // setCH creates the map that setCode fills and adds to mapList.
            if (addressHigh < 7) {
                for (int x = 0; x < frame.length() / 32; x++) {
                    String t = frame.substring(x * 32, x * 32 + 32);
                    setCH(t.substring(0, 16));
                    setCode(t.substring(16));
                }
            }

            // DTMF code rows: only the first five bytes of each row carry digits, and codes stop
            // being stored after the sixteenth row.
            if (addressHigh == 11 || addressHigh == 0x0b) {
                for (int x = 0; x < frame.length() / 32; x++) {
                    String t = frame.substring(x * 32, x * 32 + 32).substring(0, 10);
                    if (dtmfIndex != 16) {
                        setDTMF(t);
                    }
                }
            }
            if (addressHigh == 12 || addressHigh == 0x0c) {
                // Block at 0x0c80: row 2 (0x0ca0) bytes 10 to 15 give the ID and PTT flag, and row
                // 3 (0x0cb0) bytes 2 and 3 the DTMF times. setDTMFCode snapshots dtmfMap, so DTMF
                // code frames must come earlier in the list to be included.
                if (addressLow == 128) {
                    setDTMFIDAndPTT(frame.substring(64, 96).substring(20, 32));
                    setDTMFCode(frame.substring(96, 128).substring(4, 8));
                }
            }

            if (addressHigh == 14 || addressHigh == 0x0e) {
                // Block at 0x0e00: rows 2 and 3 are the first two settings rows. setOp1 starts map
                // and setOp2 adds to it, and the 0x0e40 frame must follow before any other
                // map-resetting call, since setOp3 completes that map and stores it.
                if (addressLow == 0) {
                    setOp1(frame.substring(64, 96));
                    setOp2(frame.substring(96, 128));
                } else if (addressLow == 64) {
                    setOp3(frame.substring(0, 32));
                }
            }

            if (addressHigh == 15 || addressHigh == 0x0f) {
                // Block at 0x0f00 holds the A rows (0x0f00, 0x0f10), then the B rows (0x0f20,
                // 0x0f30). Each setMode starts a map that the setModeOr after it completes and
                // stores under the A or B key.
                if (addressLow == 0) {
                    setMode(frame.substring(0, 32));
                    setModeOr(frame.substring(32, 64), "A");
                    setMode(frame.substring(64, 96));
                    setModeOr(frame.substring(96, 128), "B");
                }
            }
        }
        // The saved JSON uses the same two keys that CH reads from its input map.
        valueMap.put("信道信息", GsonUtil.GsonString(mapList));
        valueMap.put("可选功能", GsonUtil.GsonString(OPMap));
        SPUtil.newInstance("modelValue").save("UV82", GsonUtil.GsonString(valueMap));
    }

    /**
     * --------------------------------------------------------------------------------------------------
     * ---------------------------------------写频方法-------------------------------------------------
     * --------------------------------------------------------------------------------------------------
     */

    private String toHexString(String frequency) {
        // Converts a frequency to four little-endian BCD bytes of its first eight digits, zero-filled
        // on the right: "136.12500MHz" becomes "13612500", then "00256113". The string needs at
        // least six digits after stripping; digits past the eighth are dropped.
        StringBuilder sb = new StringBuilder();
        String s = (frequency.replace(".", "").replace("MHz", "") + "00").substring(0, 8);
        // The pairs are appended last to first, which reverses the byte order but keeps the digit
        // order inside each byte.
        sb.append(s.substring(6, 8));
        sb.append(s.substring(4, 6));
        sb.append(s.substring(2, 4));
        sb.append(s.substring(0, 2));
        return sb.toString();
    }

    private String codeToHexString(String tone) {
        String format;
        // OFF or an empty tone becomes FFFF, which getCode reads back as OFF.
        if ("OFF".equals(tone) || StringUtils.isEmpty(tone)) {
            format = "FFFF";
        } else if ("D".equals(tone.substring(0, 1))) {
            format = "00" + BytesUtil.des2HEX(Integer.parseInt(getSubtoneNub(tone)), 2);
        } else {
            // Any other tone is counted in tenths of Hz as four hex digits: 88.5Hz gives 885, that
            // is 0375.
            format = BytesUtil.des2HEX(Integer.parseInt(tone.replace("Hz", "").replace(".", "")), 4);
        }
        StringBuilder sb = new StringBuilder();
        // Swapped to little-endian: 0375 becomes 7503 and 0005 becomes 0500, the forms getCode
        // tests for.
        sb.append(format.substring(2, 4));
        sb.append(format.substring(0, 2));
        return sb.toString();
    }

    private String abcode2HexString(StringBuilder frame, Map<String, String> bandMap) {
        // Appends bytes 1 to 5 of the 0x0f10 or 0x0f30 row, one offset digit per byte, so the
        // offset must strip to five digits: "00.600MHz" gives 0000060000, which getModeOr reads
        // back.
        String offset = bandMap.get("频差频率").replace(".", "").replace("MHz", "");
        int start = 0;
        while (start < offset.length()) {
            String s = offset.substring(start, start += 1);
            frame.append("0" + s);
        }
        // The rx and tx tones fill bytes 6 to 9.
        frame.append(codeToHexString(bandMap.get("接收亚音")));
        frame.append(codeToHexString(bandMap.get("发射亚音")));
        // Byte 10 is 00 only for VHF; a missing band key throws NullPointerException.
        if (bandMap.get("频段").equals("VHF")) {
            frame.append("00");
        } else {
            frame.append("01");
        }
        frame.append("00");
        // way becomes a four-character bit string whose last two bits encode the offset direction,
        // for example 0011 for the 减频 case.
        StringBuilder way = new StringBuilder();
        way.append("00");
        String direction = bandMap.get("频差方向");
        switch (direction) {
            case "OFF":
                way.append("00");
                break;
            case "减频":
                way.append("11");
                break;
            case "加频":
                way.append("01");
                break;
        }
        // Byte 12 packs two hex digits: the signalling code minus one in the high digit and the
        // direction bits in the low digit. Code 2 with 0011 gives 13.
        frame.append(BytesUtil.des2HEX(Integer.parseInt(bandMap.get("信令编码")) - 1, 1));

        frame.append(BytesUtil.des2HEX(BytesUtil.binaryToDecimal(way.toString()), 1));
        frame.append("00");
        // Byte 14 is a step code from 50 to 57; an unmatched step appends nothing.
        String fre = bandMap.get("步进频率");
        switch (fre) {
            case "2.50KHZ":
                frame.append("50");
                break;
            case "5.00KHZ":
                frame.append("51");
                break;
            case "6.25KHZ":
                frame.append("52");
                break;
            case "10.00KHZ":
                frame.append("53");
                break;
            case "12.50KHZ":
                frame.append("54");
                break;
            case "20.00KHZ":
                frame.append("55");
                break;
            case "25.00KHZ":
                frame.append("56");
                break;
            case "50.00KHZ":
                frame.append("57");
                break;
        }
        StringBuilder sb = new StringBuilder();

        // Byte 15 bits, high first: power, bandwidth, then six zeros; high power with wide gives
        // 11000000, that is C0.
        if ("高功率".equals(bandMap.get("发射功率"))) {
            sb.append("1");
        } else {
            sb.append("0");
        }
        if ("宽带".equals(bandMap.get("信道带宽"))) {
            sb.append("1");
        } else {
            sb.append("0");
        }
        sb.append("000000");
        frame.append(BytesUtil.binary2Hex(sb.toString()));
        return frame.toString();
    }

    private String other2HexString(Map<String, String> m) {
        // Bit string, high first: 0, bandwidth (0 for N), two zeros, busy lock, scan add, then two
        // PTT-ID bits. W, busy OFF, scan ON and BOT give 01000101, that is 45; getCode reads the
        // same positions.
        StringBuilder sb = new StringBuilder();
        sb.append("0");
        if (m.get("信道带宽").equals("N")) {
            sb.append("0");
        } else {
            sb.append("1");
        }
        sb.append("00");
        if (m.get("繁忙锁定").equals("OFF")) {
            sb.append("0");
        } else {
            sb.append("1");
        }
        if (m.get("扫描添加").equals("OFF")) {
            sb.append("0");
        } else {
            sb.append("1");
        }
        String ID = m.get("PTT-ID");
        switch (ID) {
            case "OFF":
                sb.append("00");
                break;
            case "BOT":
                sb.append("01");
                break;
            case "EOT":
                sb.append("10");
                break;
            case "BOTH":
                sb.append("11");
                break;
        }
        return BytesUtil.binary2Hex(sb.toString());
    }


    /**
     * ==================================================================================================
     * ----------------------------------------------读频方法--------------------------------------------
     * ==================================================================================================
     */
    private void setCH(String t) {
        KLog.d("setCH", t);
        String[] values = getCH(t);
        // Starts a fresh channel map, which setCode must finish and add to mapList.
        map = new HashMap<>();
        map.put("发射频率", values[1]);
        map.put("接收频率", values[0]);
    }

    private void setCode(String t) {
        String[] values = getCode(t);
        map.put("解码", values[0]);
        map.put("编码", values[0]);
        map.put("信令码", values[1]);
        map.put("发射功率", values[2]);
        map.put("PTT-ID", values[3]);
        map.put("扫描添加", values[4]);
        map.put("繁忙锁定", values[5]);
        map.put("信道带宽", values[6]);
        // The map added here is the one the preceding setCH created, so each channel needs that
        // pair of calls in order.
        mapList.add(map);
    }

    private void setDTMF(String t) {
        // Slots are numbered from 1 in read order, matching the numeric keys CH looks up.
        dtmfIndex++;
        dtmfMap.put(dtmfIndex + "", getDTMF(t));
    }

    private void setDTMFIDAndPTT(String t) {
        String[] values = getDTMFIDAndPTT(t);
        dtmfMap.put("本机ID", values[0]);
        dtmfMap.put("PTT发码标志", values[1]);
    }

    private void setDTMFCode(String t) {
        String[] values = getDTMFCode(t);
        dtmfMap.put("发送持续时间", values[0]);
        dtmfMap.put("发送间断时间", values[1]);
        // dtmfMap is serialized at this moment; DTMF entries added after this call do not reach
        // OPMap.
        OPMap.put("DTMF码", GsonUtil.GsonString(dtmfMap));
    }

    private void setOp1(String t) {
        // New settings map, completed by setOp2 and setOp3; only setOp3 stores it in OPMap.
        map = new HashMap<>();
        String[] values = getOp1(t);

        map.put("静噪电平", values[0]);
        map.put("省电模式", values[1]);
        map.put("声控发射", values[2]);
        map.put("自动背光", values[3]);
        map.put("启动双守", values[4]);
        map.put("哔声", values[5]);
        map.put("发射超时定时器(秒)", values[6]);
        map.put("操作提示语音", values[7]);

    }

    private void setOp2(String t) {
        String[] values = getOp2(t);
        map.put("DTMF侧音", values[0]);
        map.put("扫描方式", values[1]);
        map.put("PTT_ID", values[2]);
        map.put("发ID延迟", values[3]);
        map.put("A段信道显示方式", values[4]);
        map.put("B段信道显示方式", values[5]);
        map.put("遇忙禁发", values[6]);
        map.put("自动锁", values[7]);
        map.put("守候背光", values[8]);
        map.put("接收背光", values[9]);
        map.put("发射背光", values[10]);
    }

    private void setOp3(String t) {
        String[] values = getOp3(t);
        map.put("报警模式", values[0]);
        map.put("双守启动后发射选择", values[1]);
        map.put("尾音消除", values[2]);
        map.put("过中继尾音消除(ms)", values[3]);
        map.put("过中继尾音检查(ms)", values[4]);
        map.put("开机显示方式", values[5]);
        map.put("发射结束提示音", values[6]);

        map.put("菜单设置", values[7]);
        map.put("复位操作", values[8]);
        map.put("报警时本机是否发出报警声", values[9]);
        map.put("FM调频收音机", values[10]);

        //当前工作模式
        map.put("当前工作模式", values[11]);

        //键盘锁
        map.put("键盘锁", values[12]);
        //信道数
        map.put("信道数", values[13]);
        // Serializes the map holding all three settings rows under the key CH reads.
        OPMap.put("可选功能", GsonUtil.GsonString(map));
    }

    private void setMode(String t) {
        // setModeOr completes this map and stores it.
        map = new HashMap<>();
        String range = getMode(t);
        map.put("当前频率", range);
    }

    private void setModeOr(String t, String keyword) {
        String[] values = getModeOr(t);
        map.put("频差频率", values[0]);
        map.put("接收亚音", values[1]);
        map.put("发射亚音", values[2]);
        map.put("频段", values[3]);
        map.put("信令编码", values[4]);
        map.put("频差方向", values[5]);
        map.put("步进频率", values[6]);
        map.put("信道带宽", values[7]);
        map.put("发射功率", values[8]);
        // keyword A or B selects the key, matching the two band keys CH reads.
        OPMap.put(keyword + "段频率模式", GsonUtil.GsonString(map));
    }
    //--------------------------------------------------------------------------------------------------
    //----------------------------------------读频数进制转换------------------------------------------
    //--------------------------------------------------------------------------------------------------

    private String[] getCH(String t) {
        String[] frequencies = {"FF", ""};
        // Reads four little-endian BCD bytes but keeps only six digits: 00256113 gives 136.125MHz,
        // dropping the last two digits.
        String rx = t.substring(6, 8) + t.substring(4, 5) + "." + t.substring(5, 6) + t.substring(2, 4) + "MHz";
        String tx = t.substring(14, 16) + t.substring(12, 13) + "." + t.substring(13, 14) + t.substring(10, 12) + "MHz";
        frequencies[0] = rx;
        frequencies[1] = tx;
        // An erased row begins with FF and yields an empty frequency, which CH treats as a blank
        // channel.
        if (rx.substring(0, 2).equals("FF")) {
            frequencies[0] = "";
        }

        if (tx.substring(0, 2).equals("FF")) {
            frequencies[1] = "";
        }
        return frequencies;
    }

    private String[] getCode(String t) {
        String[] fields = {"", "FF", "", "", "", "", ""};
        String tone = "";
        // A high tone byte of 00 with a nonzero low byte marks a D code, whose number goes through
        // the CSV lookup; 0500 gives 5.
        if (t.substring(2, 4).equals("00") && !t.substring(0, 2).equals("00")) {
            tone = getSubtone(String.valueOf(BytesUtil.hex2des(t.substring(0, 2))));
        } else if (t.substring(0, 4).equals("0000") || t.substring(0, 4).equals("FFFF")) {
            tone = "OFF";
        } else {
            // Otherwise the little-endian value is in tenths of Hz: 7503 gives 0x0375 = 885, so
            // 88.5.
            tone = BytesUtil.hex2des(t.substring(2, 4) + t.substring(0, 2)) / 10.0 + "";
        }

        String signalCode = "";
        // FF is shown as code 0; otherwise the byte plus one is shown, so 02 gives 3.
        if (t.substring(8, 10).equals("FF")) {
            signalCode = "0";
        } else {
            signalCode = BytesUtil.hex2des(t.substring(8, 10)) + 1 + "";
        }

        String txPower = t.substring(12, 14).equals("00") ? "HIGH" : "LOW";
        // Indexes 1, 4, 5 and 6 to 7 of the bit string match where other2HexString places
        // bandwidth, busy lock, scan add and PTT-ID.
        String flagBits = BytesUtil.hex2Binary(t.substring(14, 16));
        String bandwidth = flagBits.substring(1, 2).equals("0") ? "N" : "W";
        String busyLock = flagBits.substring(4, 5).equals("0") ? "OFF" : "ON";
        String scanAdd = flagBits.substring(5, 6).equals("0") ? "OFF" : "ON";
        String pttId;
        if (flagBits.substring(6, 8).equals("01")) {
            pttId = "BOT";
        } else if (flagBits.substring(6, 8).equals("10")) {
            pttId = "EOT";
        } else if (flagBits.substring(6, 8).equals("11")) {
            pttId = "BOTH";
        } else {
            pttId = "OFF";
        }
        fields[0] = tone;
        fields[1] = signalCode;
        fields[2] = txPower;
        fields[3] = pttId;
        fields[4] = scanAdd;
        fields[5] = busyLock;
        fields[6] = bandwidth;
        return fields;
    }

    private String getDTMF(String t) {
        String code = "";
        String digits = "";
        String unsetCode = "FFFFF";
        // Takes the low hex digit of each byte: 0102030405 gives 12345. Five FF bytes give FFFFF,
        // which is returned as an empty code.
        for (int x = 0; x < t.length() / 2; x++) {
            String t1 = t.substring(x * 2 + 1, x * 2 + 2);
            digits = digits + t1;
        }
        if (!unsetCode.equals(digits)) {
            code = digits;
        }
        return code;
    }

    private String[] getDTMFIDAndPTT(String t) {
        String id = "";
        String pttFlag = "";

        // The ID digits are the low hex digits of the first five bytes; byte 6 selects the PTT
        // flag, and a value outside 00 to 03 leaves it empty.
        for (int x = 0; x < t.substring(0, 10).length() / 2; x++) {
            String t1 = t.substring(0, 10).substring(x * 2 + 1, x * 2 + 2);
            id = id + t1;
        }
        String flagByte = t.substring(10, 12);
        switch (flagByte) {
            case "01":
                pttFlag = "按下发码";
                break;
            case "00":
                pttFlag = "关闭";
                break;
            case "02":
                pttFlag = "松开发码";
                break;
            case "03":
                pttFlag = "同时发码";
                break;
        }
        return new String[]{id, pttFlag};
    }

    private String[] getDTMFCode(String t) {
        String duration = "";
        String interval = "";
        // Each byte counts 10 ms steps above 50: 0A gives 10*10+50 = 150.
        duration = BytesUtil.hex2des(t.substring(0, 2)) * 10 + 50 + "";
        interval = BytesUtil.hex2des(t.substring(2, 4)) * 10 + 50 + "";
        return new String[]{duration, interval};
    }

    private String[] getOp1(String t) {
        String squelch = "";
        String powerSave = "";
        String vox = "";
        String backlight = "";
        String dualWatch = "";
        String beep = "";
        String timeout = "";
        String voicePrompt = "OFF";
        // Squelch is the low hex digit of byte 0.
        squelch = t.substring(1, 2);
        String t1 = t.substring(6, 8);
        // The default branch catches any byte not listed, so unknown values read as OFF.
        switch (t1) {
            default:
                powerSave = "OFF";
                break;
            case "01":
                powerSave = "1:1";
                break;
            case "02":
                powerSave = "1:2";
                break;
            case "03":
                powerSave = "1:3";
                break;
            case "04":
                powerSave = "1:4";
                break;
        }
        String t2 = t.substring(8, 10);
        // VOX is byte 4 as a decimal number, with 00 meaning OFF.
        vox = BytesUtil.hex2des(t2) + "";
        if ("0".equals(vox)) {
            vox = "OFF";
        }
        String t3 = t.substring(12, 14);
        switch (t3) {
            default:
                backlight = "OFF";
                break;
            case "01":
                backlight = "1";
                break;
            case "02":
                backlight = "2";
                break;
            case "03":
                backlight = "3";
                break;
            case "04":
                backlight = "4";
                break;
            case "05":
                backlight = "5";
                break;
        }
        dualWatch = t.substring(14, 16).equals("01") ? "true" : "false";
        beep = t.substring(16, 18).equals("01") ? "true" : "false";
        String t4 = t.substring(18, 20);
        // Byte 9 plus one, times 15: 03 gives 60.
        timeout = (BytesUtil.hex2des(t4) + 1) * 15 + "";
        // Byte 14 is the voice prompt; values other than 01 and 02 keep OFF.
        String t5 = t.substring(28, 30);
        if (t5.equals("01")) {
            voicePrompt = "英文";
        } else if (t5.equals("02")) {
            voicePrompt = "中文";
        }
        return new String[]{squelch, powerSave, vox, backlight, dualWatch, beep, timeout, voicePrompt};
    }

    private String[] getOp2(String t) {
        String dtmfSidetone = "";
        String scanMode = "";
        String pttId = "";
        String idDelay = "";
        String aDisplay = "";
        String bDisplay = "";
        String busyLockout = "";
        String autoLock = "";
        String standbyBacklight = "";
        String rxBacklight = "OFF";
        String txBacklight = "OFF";

        // Offsets are byte positions times two in the 0x0e30 row: byte 0 sidetone, 2 scan mode, 3
        // PTT ID, 4 ID delay, 5 and 6 display modes, 7 busy lockout, 8 auto lock, 13 to 15
        // backlights.
        String t5 = t.substring(0, 2);
        switch (t5) {
            default:
                dtmfSidetone = "OFF";
                break;
            case "01":
                dtmfSidetone = "按键侧音";
                break;
            case "02":
                dtmfSidetone = "发身份码侧音";
                break;
            case "03":
                dtmfSidetone = "按键侧音+发身份码侧音";
                break;
        }
        String t4 = t.substring(4, 6);
        switch (t4) {
            default:
                scanMode = "时间";
                break;
            case "01":
                scanMode = "载波";
                break;
            case "02":
                scanMode = "搜索";
                break;
        }
        String t3 = t.substring(6, 8);
        switch (t3) {
            default:
                pttId = "OFF";
                break;
            case "01":
                pttId = "按下发码";
                break;
            case "02":
                pttId = "松开发码";
                break;
            case "03":
                pttId = "两者皆发";
                break;
        }
        String t2 = t.substring(8, 10);
        idDelay = BytesUtil.hex2des(t2) + "";
        String t1 = t.substring(10, 12);
        // Display bytes not listed fall back to the 信道号 value.
        aDisplay = "信道号";
        switch (t1) {
            case "01":
                aDisplay = "信道名称+信道号";
                break;
            case "02":
                aDisplay = "频率+信道号";
                break;
        }
        String t6 = t.substring(12, 14);
        bDisplay = "信道号";
        switch (t6) {
            case "01":
                bDisplay = "信道名称+信道号";
                break;
            case "02":
                bDisplay = "频率+信道号";
                break;
        }
        busyLockout = t.substring(14, 16).equals("01") ? "true" : "false";
        autoLock = t.substring(16, 18).equals("01") ? "true" : "false";
        standbyBacklight = "OFF";
        // t2 to t4 are reused here for the three backlight bytes; unlisted values keep OFF.
        t4 = t.substring(26, 28);
        switch (t4) {
            case "00":
                standbyBacklight = "OFF";
                break;
            case "01":
                standbyBacklight = "蓝色";
                break;
            case "02":
                standbyBacklight = "橙色";
                break;
            case "03":
                standbyBacklight = "紫色";
                break;
        }
        t3 = t.substring(28, 30);
        switch (t3) {
            case "00":
                rxBacklight = "OFF";
                break;
            case "01":
                rxBacklight = "蓝色";
                break;
            case "02":
                rxBacklight = "橙色";
                break;
            case "03":
                rxBacklight = "紫色";
                break;
        }
        t2 = t.substring(30, 32);
        switch (t2) {
            case "00":
                txBacklight = "OFF";
                break;
            case "01":
                txBacklight = "蓝色";
                break;
            case "02":
                txBacklight = "橙色";
                break;
            case "03":
                txBacklight = "紫色";
                break;
        }
        return new String[]{dtmfSidetone, scanMode, pttId, idDelay, aDisplay, bDisplay, busyLockout, autoLock, standbyBacklight, rxBacklight, txBacklight};
    }

    private String[] getOp3(String t) {
        String alarmMode = "";
        String dualWatchTx = "";
        String tailToneElimination = "";
        String repeaterTailClear = "";
        String repeaterTailCheck = "";
        String powerOnDisplay = "";
        String txEndTone = "";
        String bin = "";
        // Layout of the 0x0e40 row: byte 0 alarm mode, 2 dual-watch transmit, 3 tail tone, 4 and 5
        // repeater times, 6 power-on display, 7 end tone, 10 flag bits, 12 work mode, 13 key lock,
        // 14 channel count.
        String t5 = t.substring(0, 2);
        switch (t5) {
            default:
                alarmMode = "现场";
                break;
            case "01":
                alarmMode = "发射报警音";
                break;
            case "02":
                alarmMode = "发射报警码";
                break;
        }
        String t4 = t.substring(4, 6);
        switch (t4) {
            default:
                dualWatchTx = "OFF";
                break;
            case "01":
                dualWatchTx = "A段";
                break;
            case "02":
                dualWatchTx = "B段";
                break;
        }
        String t3 = t.substring(6, 8);
        tailToneElimination = t3.equals("01") ? "ON" : "OFF";
        String t2 = t.substring(8, 10);
        // Repeater times are in 100 ms units, so 05 gives 500.
        repeaterTailClear = BytesUtil.hex2des(t2) * 100 + "";
        String t1 = t.substring(10, 12);
        repeaterTailCheck = BytesUtil.hex2des(t1) * 100 + "";
        String t6 = t.substring(12, 14);
        powerOnDisplay = t6.equals("01") ? "显示字符" : "满屏";
        String t7 = t.substring(14, 16);
        txEndTone = t7.equals("01") ? "ON" : "OFF";
        // Characters 7, 6, 4 and 3 of byte 10's bit string are menu, reset, alarm sound and FM
        // radio, the positions where CH sets them.
        bin = BytesUtil.hex2Binary(t.substring(20, 22));
        String menu = bin.substring(7, 8).equals("1") ? "true" : "false";
        String reset = bin.substring(6, 7).equals("1") ? "true" : "false";
        String alarmSound = bin.substring(4, 5).equals("1") ? "true" : "false";
        String fmRadio = bin.substring(3, 4).equals("1") ? "true" : "false";
        //当前工作模式
        String workMode = t.substring(24, 26).equals("01") ? "信道" : "频率";
        //键盘锁
        String keyLock = t.substring(26, 28).equals("01") ? "true" : "false";
        //信道数
        String channelCount = BytesUtil.hex2des(t.substring(28, 30)) + "";
        return new String[]{alarmMode, dualWatchTx, tailToneElimination, repeaterTailClear, repeaterTailCheck, powerOnDisplay, txEndTone, menu, reset, alarmSound, fmRadio, workMode, keyLock, channelCount};
    }

    private String getMode(String t) {
        // Bytes 8 to 15 hold one digit each in their low hex digit: 0104050102050000 gives
        // 14512500, shown as 145.12500MHz.
        String digitBytes = t.substring(16, 32);
        String digits = "";
        for (int x = 0; x < digitBytes.length() / 2; x++) {
            String t1 = digitBytes.substring(x * 2 + 1, x * 2 + 2);
            digits = digits + t1;
        }
        return digits.substring(0, 3) + "." + digits.substring(3) + "MHz";
    }

    private String[] getModeOr(String t) {
        // Bytes 1 to 5 hold the offset digits: 0000060000 gives 00600, shown as 00.600MHz.
        String offsetBytes = t.substring(2, 12);
        String offsetDigits = "";
        String offset = "";
        String band = "";
        String signalCode = "";
        String bandwidth = "";
        String step = "";
        String txPower = "";
        String rxTone = "";
        String offsetDirection = "OFF";
        for (int x = 0; x < offsetBytes.length() / 2; x++) {
            String t1 = offsetBytes.substring(x * 2 + 1, x * 2 + 2);
            offsetDigits = offsetDigits + t1;
        }
        offset = offsetDigits.substring(0, 2) + "." + offsetDigits.substring(2) + "MHz";
        // Byte 10: 01 is UHF, and anything else is VHF.
        band = t.substring(20, 22).equals("01") ? "UHF" : "VHF";
        // The signalling code is the low hex digit of byte 12, plus one.
        signalCode = BytesUtil.hex2des("0" + t.substring(25, 26)) + 1 + "";
        // Characters 3 and 4 of byte 12's bit string select the offset direction, 1 or 2; any
        // other value keeps OFF.
        String bin = BytesUtil.hex2Binary(t.substring(24, 26)).substring(3, 5);
        switch (BytesUtil.binaryToDecimal(bin)) {
            case 0x01:
                offsetDirection = "加频";
                break;
            case 0x02:
                offsetDirection = "减频";
                break;
        }
        String t7 = t.substring(28, 30);
        // The high four bits of byte 14 pick the step, 0 to 7; any other value leaves step empty.
        bin = BytesUtil.hex2Binary(t7).substring(0, 4);
        switch (BytesUtil.binaryToDecimal(bin)) {
            case 0:
                step = "2.50KHZ";
                break;
            case 1:
                step = "5.00KHZ";
                break;
            case 2:
                step = "6.25KHZ";
                break;
            case 3:
                step = "10.00KHZ";
                break;
            case 4:
                step = "12.50KHZ";
                break;
            case 5:
                step = "20.00KHZ";
                break;
            case 6:
                step = "25.00KHZ";
                break;
            case 7:
                step = "50.00KHZ";
                break;
        }
        String h = t.substring(30, 32);
        // In byte 15, the first bit selects power and the second selects bandwidth.
        bin = BytesUtil.hex2Binary(h);
        String bin1 = bin.substring(1, 2);
        bandwidth = bin1.equals("1") ? "窄带" : "宽带";
        bin1 = bin.substring(0, 1);
        txPower = bin1.equals("1") ? "低功率" : "高功率";
        return new String[]{offset, rxTone, "", band, signalCode, offsetDirection, step, bandwidth, txPower};
    }

    private boolean isLetterOrDigit(String t) {
        // True only for a non-empty string of ASCII letters and digits: "A1" passes, while "A-1"
        // and "" fail.
        boolean fl = false;
        boolean bl = false;
        for (int x = 0; x < t.length(); x++) {
            if (Character.isLetterOrDigit(t.charAt(x))) {
                bl = true;
                break;
            }
        }
        if (bl && t.matches("^[a-zA-Z0-9]+$")) {
            fl = true;
        }
        return fl;
    }

    /**
     * 十进制转十六进制
     *
     * @param intNum 整型的数字
     */
    public static String int2HexStr(int intNum) {
        // Lower-case with no padding, and two's complement for negatives: 255 gives ff, -1 gives
        // ffffffff.
        return Integer.toHexString(intNum);
    }

    private String getSubtone(String str) {
        // Loads the CSV only while mapDTMF is null or empty, keyed by column 1 with column 0 as
        // the value. A missing file prints a stack trace and leaves the map empty, so the lookup
        // returns null and the next call tries again.
        if (mapDTMF == null || mapDTMF.size() == 0) {
            mapDTMF = new HashMap<>();
            File file = new File("/data/data/com.zalnetor.walkie/cache/csv", "dtmf.csv");
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(file));
                CSVReader reader = new CSVReader(in);
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    // Each CSV row needs at least two columns, or indexing throws
                    // ArrayIndexOutOfBoundsException.
                    mapDTMF.put(nextLine[1], nextLine[0]);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mapDTMF.get(str);
    }

    private String getSubtoneNub(String str) {
        // Same loading as getSubtone, but keyed by column 0 with column 1 as the value; once
        // filled, the same mapDTMF is reused by both methods.
        if (mapDTMF == null || mapDTMF.size() == 0) {
            mapDTMF = new HashMap<>();
            File file = new File("/data/data/com.zalnetor.walkie/cache/csv", "dtmf.csv");
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(file));
                CSVReader reader = new CSVReader(in);
                String[] nextLine;
                while ((nextLine = reader.readNext()) != null) {
                    mapDTMF.put(nextLine[0], nextLine[1]);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mapDTMF.get(str);
    }

}
