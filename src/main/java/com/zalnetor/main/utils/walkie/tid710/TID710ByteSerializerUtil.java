/*
 * Converts a radio's settings between the app's string maps and raw memory records, in both
 * directions. CH turns a parameter map into an ordered list of write records. Its "信道信息" entry is
 * a JSON channel list and its "可选功能" entry is nested options JSON. Each record is "57", a two-byte
 * address, a length byte and the data, built with the private …2HexString helpers. translateRead
 * splits read replies into 16-byte blocks by address and passes them through setCH/setCode and
 * setOp1–setOp3, which share the map field. It then saves the result as JSON under "710"; the get…
 * parsers undo the write helpers' encodings.
 */
package com.zalnetor.main.utils.walkie.tid710;

import android.content.Context;

import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;
import com.zalnetor.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TID710ByteSerializerUtil {
    public static final byte[] CONNCODE = {(byte) 0x50, (byte) 0x52, (byte) 0x4F, (byte) 0x47, (byte) 0x52, (byte) 0x41, (byte) 0x4D};//PROGRAM
    public static final byte[] INITCODE = {(byte) 0x31, (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    public static final byte[] INITRESULT = {(byte) 0x55};
    public static final byte[] RESULT = {(byte) 0x08};
    public static final byte[] ENDCODE = {(byte) 0x45};
    /**
     * Lives as long as the instance, so each translateRead overwrites the same two keys before
     * saving the whole map.
     */
    private Map<String, String> valueMap = new HashMap<>();
    /**
     * The map currently being filled while reading: one channel between setCH and setCode, or the
     * option values between setOp1 and setOp3.
     */
    Map<String, String> map;
    /**
     * Channel maps in the order their blocks are read; recreated at the start of each
     * translateRead.
     */
    private List<Map<String, String>> mapList;
    /**
     * Holds one key whose value is the option map as a JSON string, so the saved value is JSON
     * inside JSON; CH unwraps both layers.
     */
    private Map<String, String> OPMap;
    public static final byte[] ch1 = {(byte) 0x52, (byte) 0x00, (byte) 0x00, (byte) 0x40, (byte) 0x08};
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile TID710ByteSerializerUtil INSTANCE;
    private Context mContext;

    public TID710ByteSerializerUtil(Context context) {
        this.mContext = context;
    }

    /**
     * The first Context passed wins; later calls return that instance and ignore their argument.
     * The constructor is public, so separate instances can still be created.
     */
    public static TID710ByteSerializerUtil getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (TID710ByteSerializerUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TID710ByteSerializerUtil(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Passes the fixed twelve-F string as the second argument and the caller's second argument as
     * the third, so oldPwd here becomes the trailing result bytes.
     */
    public byte[] setPassword(String wrPwd, String oldPwd) {
        return setPassword(wrPwd, "FFFFFFFFFFFF", oldPwd);
    }

    /**
     * Builds wrpwd + oldPwd + result as bytes. Each password character gets a "3" in front, which
     * for a decimal digit is its ASCII code: "12" becomes 31 32. With ("12", "34", "00") the bytes
     * are 31 32 33 34 00.
     */
    public byte[] setPassword(String wrpwd, String oldPwd, String result) {
        String wrPwdHex = "";
        String oldPwdHex = "";
        for (int i = 0; i < wrpwd.length(); i++) {
            wrPwdHex = wrPwdHex + "3" + wrpwd.substring(i, i + 1);
        }
        // When result is "FF", oldPwd is taken as hex as it stands instead of being converted
        // character by character.
        if (!"FF".equals(result)) {
            for (int i = 0; i < oldPwd.length(); i++) {
                oldPwdHex = oldPwdHex + "3" + oldPwd.substring(i, i + 1);
            }
            oldPwd = oldPwdHex;
        }
        return BytesUtil.byteMergerAll(BytesUtil.getBytesFromHexString(wrPwdHex), BytesUtil.getBytesFromHexString(oldPwd), BytesUtil.getBytesFromHexString(result));
    }


    /**
     * Output order matters because addresses follow list position: 0x0000 blank, channel i at
     * i×0x10, options at 0x0110 to 0x0130, then blank and fixed blocks up to 0x0330. With sixteen
     * channels the last one lands at 0x0100, right before the DTMF record, and translateRead reads
     * 0x0100 back in the same way.
     */
    public List<byte[]> CH(Map<String, String> parameter) {
        List<byte[]> data = new ArrayList<>();
        // A missing or malformed channel list makes this call or the loop fail before any record
        // is returned.
        List<Map<String, String>> chList = GsonUtil.GsonToListMaps(parameter.get("信道信息"));
        String recordPrefix = "57";
        String addressAndLength = "000010";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(recordPrefix);
        stringBuilder.append(addressAndLength);
        for (int j = 0; j < 16; j++) {
            stringBuilder.append("FF");
        }
        // The block at address 0x0000 is written as all FF; translateRead skips it and does not
        // treat it as a channel.
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        for (int i = 1; i <= chList.size(); i++) {
            stringBuilder = new StringBuilder();
            Map<String, String> chMap = chList.get(i - 1);
            stringBuilder.append("57");
            // Channel 1 goes to 0x0010, channel 2 to 0x0020, and so on, as a four-digit hex
            // address.
            stringBuilder.append(BytesUtil.des2HEX(i * 16, 4));

            // A channel with no receive frequency is written as sixteen FF bytes, which getCH
            // reads back as empty frequencies.
            if (StringUtils.isEmpty(chMap.get("接收频率"))) {
                stringBuilder.append("10");
                for (int j = 0; j < 16; j++) {
                    stringBuilder.append("FF");
                }
            } else {
                //频率
                String rx = toHexString(chMap.get("接收频率"));
                stringBuilder.append("10");
                stringBuilder.append(rx);
                stringBuilder.append(toHexString(chMap.get("发射频率")));
                //编码标准代码
                stringBuilder.append(codeToHexString(chMap.get("解码")));
                stringBuilder.append(codeToHexString(chMap.get("编码")));
                // 0 + 扰频组别(3位) + 00 + 可选功能CH(2位)
                stringBuilder.append(other2HexString(chMap));

                // 10 + 发射功率(1位) + 宽-窄(1位) + 1111
                stringBuilder.append(abcode2HexString(chMap));

                //PTT-ID
                if ("OFF".equals(chMap.get("PTT-ID"))) {
                    stringBuilder.append("A0");
                } else {
                    stringBuilder.append("A1");
                }
                // Data is rx(4) + tx(4) + decode(2) + encode(2) + option(1) + power/width(1) +
                // PTT(1) + F8(1), which gives 16 bytes and matches the length byte 10.
                stringBuilder.append("F8");
            }
            data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        }
        // The options arrive as JSON whose "可选功能" field is itself a JSON string, the same nesting
        // translateRead writes, so they are parsed twice.
        Map<String, String> optionMap = GsonUtil.GsonToMaps((String) GsonUtil.GsonToMaps(parameter.get("可选功能")).get("可选功能"));

        stringBuilder = new StringBuilder();
        stringBuilder.append(dtmf2HexString(optionMap));
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));


        // Record at 0x0120: ten fixed data bytes, five power bytes and one voice-prompt byte,
        // which is the last byte that getOp2 reads.
        String id = "57012010303030FFFFFFFFFFFFFF";
        String power = "FFFF000001";
        String voicePrompt = "";
        stringBuilder = new StringBuilder();
        stringBuilder.append(id);
        stringBuilder.append(power);
        // A null value throws here. Any value other than OFF, empty, 中文 or English leaves
        // voicePrompt empty, so the record is one byte shorter.
        switch (optionMap.get("语音通知")) {
            case "OFF":
            case "":
                voicePrompt = "00";
                break;
            case "中文":
                voicePrompt = "01";
                break;
            case "English":
                voicePrompt = "02";
                break;
        }
        stringBuilder.append(voicePrompt);
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));

        // Record at 0x0130, laid out by kxgn2HexString and read back by getOp3.
        data.add(BytesUtil.getBytesFromHexString(kxgn2HexString(optionMap)));


        // Four blank records, at 0x0140, 0x0150, 0x0160 and 0x0170; the bound is inclusive.
        for (int num = BytesUtil.hex2des("0140"); num <= BytesUtil.hex2des("0170"); num += 0x10) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("57");
            stringBuilder.append(BytesUtil.des2HEX(num, 4));
            stringBuilder.append("10");
            for (int j = 0; j < 16; j++) {
                stringBuilder.append("FF");
            }
            data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        }
        stringBuilder = new StringBuilder();
        // Fixed records written as they stand; the block at 0x01F8 has length byte 08 and eight
        // data bytes.
        stringBuilder.append("5701B810503332303733F8FFFFFFFFFFFFFFFFFF");
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        stringBuilder = new StringBuilder();
        stringBuilder.append("5701C810FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        stringBuilder = new StringBuilder();
        stringBuilder.append("5701D810FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        stringBuilder = new StringBuilder();
        stringBuilder.append("5701E810FFFFFFFFFF01F808FFFFFFFFFFFFFFFF");
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        stringBuilder = new StringBuilder();
        stringBuilder.append("5701F808FFFFFFFFFFFFFFFF");
        data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));


        // Twenty blank records from 0x0200 to 0x0330 inclusive, each logged with its address.
        for (int num = BytesUtil.hex2des("0200"); num <= BytesUtil.hex2des("0330"); num += 0x10) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("57");
            stringBuilder.append(BytesUtil.des2HEX(num, 4));
            stringBuilder.append("10");
            for (int j = 0; j < 16; j++) {
                stringBuilder.append("FF");
            }
            KLog.d("TID----I", num + "");
            KLog.d("TID--CHI", stringBuilder.toString());
            data.add(BytesUtil.getBytesFromHexString(stringBuilder.toString()));
        }

        return data;
    }


    //读指令解析
    public void translateRead(List<byte[]> data) {


        // Resetting here makes each call produce only the blocks in this batch; the saved value is
        // replaced and not merged.
        mapList = new ArrayList<>();
        OPMap = new HashMap<>();


        for (byte[] bytes : data) {
            System.out.println("translateRead" + BytesUtil.getHexStringFromBytes(bytes).replace(" ", ""));

            // Skips the four-byte header (command, address high, address low, length); the address
            // bytes are taken from positions 2–6.
            String str = BytesUtil.getHexStringFromBytes(bytes).replace(" ", "").substring(8);
            int addressHigh = BytesUtil.hex2des(BytesUtil.getHexStringFromBytes(bytes).replace(" ", "").substring(2, 4));
            int addressLow = BytesUtil.hex2des(BytesUtil.getHexStringFromBytes(bytes).replace(" ", "").substring(4, 6));
            if (addressHigh == 0) {
                // Each 32 hex characters form one 16-byte block; a shorter trailing remainder is
                // ignored. A record at 0x0040 holding 64 bytes yields four channels.
                for (int i = 0; i < str.length() / 32; i++) {
                    // Block 0 at address 0x0000 is the all-FF block CH writes first, so it is
                    // skipped.
                    if (addressLow == 0 && i == 0) {
                        continue;
                    }
                    String chs = str.substring(i * 32, i * 32 + 32);

                    //ANALYZE
                    String ch = chs.substring(0, 16);
                    String code = chs.substring(16);
                    setCH(ch);
                    setCode(code);
                }
            }
            // At 0x0100, block 0 is the sixteenth channel, then 0x0110, 0x0120 and 0x0130 follow.
            // setOp2 and setOp3 fill the map that setOp1 creates, so all four blocks must sit in
            // one record, in this order.
            if (addressHigh == 1 && addressLow == 0) {

                for (int i = 0; i < str.length() / 32; i++) {

                    String opts = str.substring(i * 32, i * 32 + 32);
                    if (i == 0) {
                        //ANALYZE
                        String ch = opts.substring(0, 16);
                        String code = opts.substring(16);
                        setCH(ch);
                        setCode(code);
                    }
                    if (i == 1) {
                        setOp1(opts);
                    }
                    if (i == 2) {
                        setOp2(opts);
                    }
                    if (i == 3) {
                        setOp3(opts);
                    }
                }
            }
        }
        // If no 0x0100 record was read, OPMap stays empty and "可选功能" is saved as an empty JSON
        // object.
        valueMap.put("信道信息", GsonUtil.GsonString(mapList));
        valueMap.put("可选功能", GsonUtil.GsonString(OPMap));
        SPUtil.newInstance("modelValue").save("710", GsonUtil.GsonString(valueMap));
    }


    //----------------------------------------------WRITE----------------------------------------------


    private String toHexString(String s) {
        // Packs the first eight frequency digits, zero-filled on the right, as BCD pairs in reverse
        // order. For example, 462.1250MHz becomes 46212500 and is written 00 25 21 46; getCH turns
        // that back into 462.125MHz. Digits past the eighth are dropped. The input must not be null.
        // An empty input gives FFFFFFFF; otherwise at least six digits are needed.
        String ch = s.replace(".", "").replace("MHz", "");
        if (StringUtils.isEmpty(s)) {
            s = "FFFFFFFF";
        } else {
            ch = (ch + "00").substring(0, 8);
            s = ch.substring(6, 8) + ch.substring(4, 6) + ch.substring(2, 4) + ch.substring(0, 2);
        }
        return s;
    }

    /**
     * The replace runs before the OFF/empty check, so a null code throws. An alphabetic code like
     * "D023N" takes the digital branch; a numeric tone like "88.5Hz" takes the analog branch.
     */
    private String codeToHexString(String s) {
        String code = s.replace("Hz", "").replace(".", "");
        if ("OFF".equals(s) || StringUtils.isEmpty(s)) {
            s = "FFFF";
        } else {
            // Digital: "100" plus the nine bits of the three octal digits gives 12 bits. D023N →
            // 100 000 010 011 → 813 → "13" + "2" + "8" = "1328"; a fifth character "I" puts A in
            // place of 2.
            if (containsLetter(code)) {
                String hex = BytesUtil.binary2Hex("100" + BytesUtil.octalToBinaryString(s.substring(1, 4), 9));
                if (s.substring(4, 5).equals("I")) {
                    s = hex.substring(1, 3) + "A" + hex.substring(0, 1);
                } else {
                    s = hex.substring(1, 3) + "2" + hex.substring(0, 1);
                }
            } else {
                // Analog: the dot is removed and the tenths are written little-endian. 88.5 → 885
                // → 0375 → "7503". getCode divides by 10 to undo this.
                s = BytesUtil.des2HEX(Integer.parseInt(code), 4);
                s = s.substring(2, 4) + s.substring(0, 2);
            }
        }
        return s;
    }

    //扰频组别,可选功能CH
    private String other2HexString(Map<String, String> map) {
        // Builds one byte: 0, a three-bit scramble group (1→000 … 8→111), 00, and two bits for the
        // CH option. Group 3 with scrambler gives 0 010 00 01 = 0x21.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("0");

        String scrambleGroup = map.get("扰频组别");
        // A null group throws. A value outside 1–8 adds no bits, so the string is shorter than
        // eight bits.
        switch (scrambleGroup) {
            case "1":
                stringBuilder.append("000");
                break;
            case "2":
                stringBuilder.append("001");
                break;
            case "3":
                stringBuilder.append("010");
                break;
            case "4":
                stringBuilder.append("011");
                break;
            case "5":
                stringBuilder.append("100");
                break;
            case "6":
                stringBuilder.append("101");
                break;
            case "7":
                stringBuilder.append("110");
                break;
            case "8":
                stringBuilder.append("111");
                break;
        }
        stringBuilder.append("00");

        // Only "OFF" and the scrambler label are matched; every other value, empty included, is
        // encoded as 10, the bits getCode reads as compand.
        String compand = map.get("可选功能CH");
        if ("OFF".equals(compand)) {
            stringBuilder.append("00");
        } else if (mContext.getString(R.string.blu_Scramber).equals(compand)) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("10");
        }
        return BytesUtil.binary2Hex(stringBuilder.toString());
    }

    //发射功率,宽带窄带
    private String abcode2HexString(Map<String, String> map) {
        // Builds one byte: 10, a power bit (low = 0), a width bit (narrow = 0) and 1111. High and
        // wide gives 10111111 = 0xBF; low and narrow gives 0x8F.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("10");

        String power = map.get("发射功率");
        if (mContext.getString(R.string.blu_LOW).equals(power)) {
            stringBuilder.append("0");
        } else {
            stringBuilder.append("1");
        }

        String width = map.get("宽-窄");
        if (mContext.getString(R.string.blu_N).equals(width)) {
            stringBuilder.append("0");
        } else {
            stringBuilder.append("1");
        }
        stringBuilder.append("1111");
        return BytesUtil.binary2Hex(stringBuilder.toString());
    }


    //DTMF
    private String dtmf2HexString(Map<String, String> map) {

        // Record at 0x0110: eleven zero bytes, inhibit type, FF, PF1, PF2, FF, which is 16 bytes.
        // getOp1 reads the type at byte 11 and the keys at bytes 13 and 14.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("57011010");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");
        stringBuilder.append("00");

        // Only "TXInhibit" writes 00; any other value writes FF, which getOp1 reads as
        // TX/RXInhibit.
        String type = map.get("遥毙类型");
        if ("TXInhibit".equals(type)) {
            stringBuilder.append("00");
        } else {
            stringBuilder.append("FF");
        }
        stringBuilder.append("FF");


        // Empty or OFF writes FF. An unrecognised value, or a missing key, falls through to 04,
        // which getOp1 shows as Call1 (Call2 for PF2).
        String pf1 = map.get("PF1");
        if ("".equals(pf1) || "OFF".equals(pf1)) {
            stringBuilder.append("FF");
        } else if (mContext.getString(R.string.blu_Monitor).equals(pf1)) {
            stringBuilder.append("01");
        } else if (mContext.getString(R.string.blu_Power_Change).equals(pf1)) {
            stringBuilder.append("02");
        } else if (mContext.getString(R.string.blu_Scan).equals(pf1)) {
            stringBuilder.append("03");
        } else {
            stringBuilder.append("04");
        }
        String pf2 = map.get("PF2");
        if ("".equals(pf2) || "OFF".equals(pf2)) {
            stringBuilder.append("FF");
        } else if (mContext.getString(R.string.blu_Monitor).equals(pf2)) {
            stringBuilder.append("01");
        } else if (mContext.getString(R.string.blu_Power_Change).equals(pf2)) {
            stringBuilder.append("02");
        } else if (mContext.getString(R.string.blu_Scan).equals(pf2)) {
            stringBuilder.append("03");
        } else {
            stringBuilder.append("04");
        }
        stringBuilder.append("FF");
        return stringBuilder.toString();
    }


    /**
     * Builds the 16-byte record at 0x0130. Bytes: timeout, warning, 2 zero, squelch, saving, beep,
     * 2 zero, vox, vox gain, delay, zero, digital tone, 2 zero. Numeric fields must be decimal
     * strings, and the saving, beep and vox keys must be present, or the parse/equals calls throw.
     */
    private String kxgn2HexString(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("57013010");
        // Stored in 15-second steps by integer division: 60 s gives 04 and reads back as 60; 70 s
        // also gives 04 and reads back as 60.
        stringBuilder.append(BytesUtil.des2HEX(Integer.parseInt(map.get("超时定时器(s)")) / 15, 2));

        String warn = map.get("超时定时器预警(s)");
        if ("OFF".equals(warn)) {
            stringBuilder.append("00");
        } else {
            stringBuilder.append(BytesUtil.des2HEX(Integer.parseInt(map.get("超时定时器预警(s)")), 2));
        }
        stringBuilder.append("0000");
        stringBuilder.append(BytesUtil.des2HEX(Integer.parseInt(map.get("静噪电平")), 2));

        String saving = map.get("省电");
        // Only "1" or "true" turns the flag on; getOp3 returns it as the digit "0" or "1".
        if (saving.equals("1") || saving.equals("true")) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("00");
        }

        String beep = map.get("哔音");
        if (beep.equals("1") || beep.equals("true")) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("00");
        }
        stringBuilder.append("00");
        stringBuilder.append("00");

        String vox = map.get("vox功能");
        if (vox.equals("1") || vox.equals("true")) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("00");
        }

        // "OFF" writes 00, which getOp3 shows as OFF again. The delay byte that follows counts
        // half seconds minus one: 1.5 s → 3 → 02, read back as (2+1)×0.5 = 1.5.
        String voxLv = map.get("vox增益电平");
        if ("OFF".equals(voxLv)) {
            stringBuilder.append("00");
        } else {
            stringBuilder.append(BytesUtil.des2HEX(Integer.parseInt(map.get("vox增益电平")), 2));
        }
        // vox 延迟时间: 0.5s 为一档
        stringBuilder.append(BytesUtil.des2HEX(((int) (Double.parseDouble(map.get("vox 延迟时间(s)")) / 0.5)) - 1, 2));

        stringBuilder.append("00");

        // Only the exact text "正常" writes 00; anything else writes 01.
        String digitalTone = map.get("数字亚音频");
        if (digitalTone.equals("正常")) {
            stringBuilder.append("00");
        } else {
            stringBuilder.append("01");
        }
        stringBuilder.append("0000");

        return stringBuilder.toString();
    }

    //    ----------------------------------------------READ----------------------------------------------
    private void setCH(String ch) {
        // Starts a new map for each channel, so setCode must follow before the next setCH, or this
        // channel is never added to mapList.
        KLog.d("setCH", ch);
        String[] chs = getCH(ch);
        map = new HashMap<>();
        map.put("发射频率", chs[0]);
        map.put("接收频率", chs[1]);
    }

    /**
     * Must run right after setCH, because it fills the map setCH just created and is the step that
     * adds it to mapList. Decode is taken from the first code field and encode from characters 4
     * to 8.
     */
    private void setCode(String code) {
        String[] strings = getCode(code);
        // The first four characters become the encode field so getCode reads it as its leading
        // code. The appended remainder only keeps getCode's later substrings, up to index 14, in
        // range; only element 0 of this result is used.
        String[] encodeStrings = getCode(code.substring(4, 8) + code.substring(4));
        map.put("解码", strings[0]);
        map.put("编码", encodeStrings[0]);
        map.put("可选功能CH", strings[1]);
        map.put("扰频组别", strings[2]);
        map.put("宽-窄", strings[3]);
        map.put("发射功率", strings[4]);
        map.put("PTT-ID", strings[5]);
        mapList.add(map);
    }

    /**
     * Starts the option map that setOp2 and setOp3 add to, so it must run first.
     */
    private void setOp1(String option) {
        map = new HashMap<>();
        String[] strings = getOp1(option);
        map.put("遥毙类型", strings[0]);
        map.put("PF1", strings[1]);
        map.put("PF2", strings[2]);
    }

    /**
     * Writes into whatever map holds; without setOp1 before it, the value would land in the last
     * channel's map.
     */
    private void setOp2(String option) {
        String[] strings = getOp2(option);
        map.put("语音通知", strings[0]);
    }

    /**
     * Ends the option sequence by serializing the shared map into OPMap.
     */
    private void setOp3(String option) {
        String[] strings = getOp3(option);
        map.put("超时定时器(s)", strings[0]);
        map.put("超时定时器预警(s)", strings[1]);
        map.put("静噪电平", strings[2]);
        map.put("数字亚音频", strings[3]);
        map.put("省电", strings[4]);
        map.put("哔音", strings[5]);
        map.put("vox功能", strings[6]);
        map.put("vox增益电平", strings[7]);
        map.put("vox 延迟时间(s)", strings[8]);
        OPMap.put("可选功能", GsonUtil.GsonString(map));
    }
    //解析信道信息

    private String[] getCH(String ch) {

        // Reverses toHexString's byte order and puts the dot after the third digit: "00252146"
        // becomes 462.125MHz. The first eight characters are receive and the next eight are
        // transmit.
        String rx = ch.substring(6, 8) + ch.substring(4, 5) + "." + ch.substring(5, 6) + ch.substring(2, 4) + "MHz";
        String tx = ch.substring(14, 16) + ch.substring(12, 13) + "." + ch.substring(13, 14) + ch.substring(10, 12) + "MHz";

        String ch1;
        String ch2;
        if (rx.substring(0, 2).equals("FF")) {
            ch1 = "";
        } else {
            ch1 = rx;
        }
        if (tx.substring(0, 2).equals("FF")) {
            ch2 = "";
        } else {
            ch2 = tx;
        }
        // Transmit comes first and receive second, the order setCH relies on.
        return new String[]{ch2, ch1};
    }

    /**
     * Parses the 14 characters of the code half of a channel block: decode tone (0–4), option byte
     * (8–10), power/width byte (10–12) and PTT byte (12–14).
     */
    private String[] getCode(String code) {

        String onCodea = code.substring(0, 4);
        String onCode;
        String onCodeb;
        // FFFF, from a blank write, and 0000 both mean no tone.
        if ("FFFF".equals(onCodea) || "0000".equals(onCodea)) {
            onCode = "OFF";
        } else {
            onCodeb = onCodea.substring(2);
            // The second stored byte decides the kind: digital codes start with 2x or Ax, which is
            // at least 10. Analog tones up to 255.9 Hz have a high byte of 09 or less.
            if (BytesUtil.hex2des(onCodeb) >= 10) {
                onCode = "0" + onCodea.substring(3, 4) + onCodea.substring(0, 2);
                onCode = BytesUtil.hex2Binary(onCode);
                onCode = onCode.substring(onCode.length() - 9);
                onCode = BytesUtil.binaryToOctalSting(onCode, 3);

                if (onCodea.substring(2, 3).equals("2")) {
                    onCode = "D" + onCode + "N";
                } else {
                    onCode = "D" + onCode + "I";
                }

            } else {
                // "9E02" → 029E = 670 → 67.0, the inverse of the analog branch in codeToHexString.
                onCode = BytesUtil.hex2des(code.substring(2, 4) + code.substring(0, 2)) / 10d + "";
            }
        }
        // Bits 1–3 hold the scramble group and bits 6–7 the CH option, as laid out by
        // other2HexString.
        String optionBits = BytesUtil.hex2Binary(code.substring(8, 10));
        String ch;
        switch (optionBits.substring(6, 8)) {
            case "00":
                ch = "OFF";
                break;
            case "01":
                ch = mContext.getString(R.string.blu_Scramber);
                break;
            case "10":
                ch = mContext.getString(R.string.blu_Compand);
                break;
            default:
                ch = "";
                break;
        }

        // Adds 1 to the three-bit value to undo the write mapping: 010 → 2 → group 3.
        String scrambleGroup = (BytesUtil.binaryToDecimal(optionBits.substring(1, 4)) + 1) + "";
        // Bit 2 is power and bit 3 is width, matching abcode2HexString. Width comes back as the
        // letters N or W, while power comes back as the string resources.
        String power = BytesUtil.hex2Binary(code.substring(10, 12));
        String width = power.substring(3, 4).equals("0") ? "N" : "W";
        power = power.substring(2, 3).equals("0") ? mContext.getString(R.string.blu_LOW) : mContext.getString(R.string.blu_HIGH);

        // Anything other than A0 counts as ON.
        String ptt = !code.substring(12, 14).equals("A0") ? "ON" : "OFF";
        return new String[]{onCode, ch, scrambleGroup, width, power, ptt};
    }

    //遥控功能1解析
    private String[] getOp1(String option) {

        // Byte 11 (characters 22–24) holds the inhibit type written by dtmf2HexString.
        String type;
        if (option.substring(22, 24).equals("00")) {
            type = "TXInhibit";
        } else {
            type = "TX/RXInhibit";
        }
        String Pf1;
        // Both 00 and FF, like any unknown code, come back as OFF.
        String pf1Code = option.substring(26, 28);
        switch (pf1Code) {
            case "00":
                Pf1 = "OFF";
                break;
            case "01":
                Pf1 = mContext.getString(R.string.blu_Monitor);
                break;
            case "02":
                Pf1 = mContext.getString(R.string.blu_Power_Change);
                break;
            case "03":
                Pf1 = mContext.getString(R.string.blu_Scan);
                break;
            case "04":
                Pf1 = "Call1";
                break;
            case "FF":
                Pf1 = "OFF";
                break;
            default:
                Pf1 = "OFF";
                break;
        }
        String Pf2;
        String pf2Code = option.substring(28, 30);
        switch (pf2Code) {
            case "00":
                Pf2 = "OFF";
                break;
            case "01":
                Pf2 = mContext.getString(R.string.blu_Monitor);
                break;
            case "02":
                Pf2 = mContext.getString(R.string.blu_Power_Change);
                break;
            case "03":
                Pf2 = mContext.getString(R.string.blu_Scan);
                break;
            case "04":
                Pf2 = "Call2";
                break;
            case "FF":
                Pf2 = "OFF";
                break;
            default:
                Pf2 = "OFF";
                break;
        }
        return new String[]{type, Pf1, Pf2};
    }

    //可选功能2解析：语音通知
    private String[] getOp2(String option) {


        // The voice prompt is the last byte of the 0x0120 block; unknown codes stay OFF.
        String voice = option.substring(30, 32);

        String voicePrompt = "OFF";
        switch (voice) {
            case "00":
                voicePrompt = "OFF";
                break;
            case "01":
                voicePrompt = "中文";
                break;
            case "02":
                voicePrompt = "English";
                break;
        }

        return new String[]{voicePrompt};
    }

    // 可选功能3解析
    private String[] getOp3(String option) {
        // Offsets follow the 0x0130 layout, two hex characters per byte; the timeout byte is
        // multiplied back by 15.
        String timeout = (BytesUtil.hex2des(option.substring(0, 2)) * 15) + "";
        int warningByte = BytesUtil.hex2des(option.substring(2, 4));
        String timeoutWarning;
        if (warningByte != 0) {
            timeoutWarning = warningByte + "";
        } else {
            timeoutWarning = "OFF";
        }
        // Only the low hex digit of the squelch, saving and beep bytes is kept, so squelch reads
        // back as written for levels 0–9.
        String squelch = option.substring(9, 10);
        String powerSaving = option.substring(11, 12);
        String beep = option.substring(13, 14);

        String vox = option.substring(19, 20);

        String digitalTone;
        if (option.substring(26, 28).equals("00")) {
            digitalTone = mContext.getString(R.string.blu_Normal);
        } else {
            digitalTone = mContext.getString(R.string.blu_Special);
        }

        String voxGain;
        int voxGainByte = BytesUtil.hex2des(option.substring(20, 22));
        if (voxGainByte != 0) {
            voxGain = voxGainByte + "";
        } else {
            voxGain = "OFF";
        }

        // The low digit of byte 11 is parsed as decimal: 2 gives (2+1)×0.5 = 1.5 seconds.
        double delay = (Integer.parseInt(option.substring(23, 24)) + 1) * 0.5;

        // This order matches the index-to-key mapping in setOp3, not the byte order.
        return new String[]{timeout, timeoutWarning, squelch, digitalTone, powerSaving, beep, vox, voxGain, delay + ""};
    }


    /**
     * True only when the text has an ASCII letter. Such a letter also sets tag, so the result
     * equals the regex match; "D023N" is true and "885" is false.
     */
    private boolean containsLetter(String str) {
        String regex = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(regex).matcher(str);
        boolean tag = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetterOrDigit(str.charAt(i))) {
                tag = true;
            }
        }
        return tag & m.matches();
    }


}
