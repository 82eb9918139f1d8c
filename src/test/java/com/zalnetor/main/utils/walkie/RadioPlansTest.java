/*
 * Builds plan maps the way the plan screens store them, with the channel list and the option
 * groups as JSON strings under Chinese keys, and checks what the per-model serializers make of
 * them frame by frame. Other tests switch on a RadioDevice, scan for it and connect over
 * Robolectric's Bluetooth shadows through BluUtils, write the serialized frames with
 * CommonWriteUtil or H5WriteUtil, and read them back with the model readers. translateRead stores
 * the decoded plan as JSON in the "modelValue" preferences under the model's key, where the test
 * reads it and compares it with the plan written. setUp clears the singletons each test uses, and
 * idleUntil moves only the main looper's clock.
 */
package com.zalnetor.main.utils.walkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.main.utils.walkie.common.CommonReadUtil;
import com.zalnetor.main.utils.walkie.common.CommonWriteUtil;
import com.zalnetor.main.utils.walkie.h5.H5ReadUtil;
import com.zalnetor.main.utils.walkie.h5.H5WriteUtil;
import com.zalnetor.main.utils.walkie.h8.H8ReadUtil;
import com.zalnetor.main.utils.walkie.tid710.TID710ByteSerializerUtil;
import com.zalnetor.main.utils.walkie.ur5rs.Uv5rsReadUtil;
import com.zalnetor.main.utils.walkie.uv5r.UV5RReadUtil;
import com.zalnetor.main.utils.walkie.uv82.UV82ByteSerializerUtil;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.stubs.radio.RadioDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The radio serializers turn a plan into the radio's memory frames, and a plan written to the
 * stand-in radio over Bluetooth reads back with the same channels.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlansTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /**
     * The address the RadioDevice is created with; connect takes the first device the scan finds.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private Application app;
    /**
     * A plain activity started in setUp, passed to the read and write utilities' init.
     */
    private Activity activity;

    /**
     * BluUtils is initialised after Utils and after Bluetooth is enabled and the scan and connect
     * permissions are granted.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // Robolectric makes a new application for every test, so the serializers and BluUtils kept
        // in these static fields are cleared and built again from this test's application.
        ReflectionHelpers.setStaticField(BluUtils.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(UV82ByteSerializerUtil.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(TID710ByteSerializerUtil.class, "INSTANCE", null);
        BluUtils.getInstance().inti(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void uv82PlanBecomesChannelBlocksThenBlankBlocksFromTheNextChannelOn() {
        // The frames are compared as hex strings; the first two come from the two filled channels,
        // and the empty third channel is followed by frames of FF.
        List<byte[]> frames = UV82ByteSerializerUtil.getInstance().CH(uv82Plan());

        assertEquals("5800001000255114002557147503750300000047", hex(frames.get(0)));
        assertEquals("5800101000008543000011 43FFFFFFFF01000108".replace(" ", ""), hex(frames.get(1)));
        assertEquals("58002001FF", hex(frames.get(2)));
        assertEquals("58003010FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", hex(frames.get(3)));
        // the DTMF block: fixed bytes, the ID's digits and the PTT flag; then the timings in 10 ms steps over 50
        assertTrue(frames.stream().anyMatch(f -> hex(f).equals("580CA010" + "06000600060700070007" + "0102030405" + "01")));
        // Both timings in the plan are 100 ms, so each is (100 − 50) / 10 = 5, the 0505 in this
        // frame.
        assertTrue(frames.stream().anyMatch(f -> hex(f).equals("580CB010" + "1F03" + "0505" + "0B" + "FF".repeat(11))));
    }

    @Test
    public void tid710PlanBecomesAnErasedFirstBlockThenEveryChannel() {
        List<byte[]> frames = TID710ByteSerializerUtil.getInstance(app).CH(tid710Plan());

        // The first frame is sixteen bytes of FF, and the channels follow from the second frame
        // on.
        assertEquals("57000010FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", hex(frames.get(0)));
        assertEquals("57001010" + "00252146" + "00252146" + "75037503" + "10" + "BF" + "A1F8", hex(frames.get(1)));
        assertEquals("57002010" + "00005043" + "00005043" + "13281328" + "00" + "8F" + "A0F8", hex(frames.get(2)));
        assertEquals("57011010" + "00".repeat(11) + "FFFF" + "0103" + "FF", hex(frames.get(3)));
    }

    @Test
    public void tid710ChannelOnA12_5kHzStepIsWrittenWithItsLastDigits() {
        Map<String, String> plan = tid710Plan();
        // Only the first channel's frequencies change, from 462.125MHz to 462.1375MHz.
        plan.put("信道信息", plan.get("信道信息").replace("462.125MHz", "462.1375MHz"));

        List<byte[]> frames = TID710ByteSerializerUtil.getInstance(app).CH(plan);

        // Only the header and the two frequency fields are compared, the first 24 hex digits; with
        // 462.125MHz these read 00252146, as in the test above.
        assertEquals("57001010" + "50372146" + "50372146", hex(frames.get(1)).substring(0, 24));
    }

    @Test
    public void uv82ChannelOnA12_5kHzStepIsWrittenWithItsLastDigits() {
        Map<String, String> plan = uv82Plan();
        // Only the first channel's receive frequency changes, from 145.125MHz to 145.1375MHz.
        plan.put("信道信息", plan.get("信道信息").replace("145.125MHz", "145.1375MHz"));

        List<byte[]> frames = UV82ByteSerializerUtil.getInstance().CH(plan);

        // Only the header and the first frequency field are compared, 16 hex digits; with
        // 145.125MHz this field reads 00255114.
        assertEquals("58000010" + "50375114", hex(frames.get(0)).substring(0, 16));
    }

    @Test
    public void tid710ChannelReadsBackAnEncodeToneOtherThanItsDecodeTone() {
        Map<String, String> plan = tid710Plan();
        // replaceFirst touches only the first channel's encode tone, so its decode tone stays 88.5
        // while the encode tone becomes 100.0.
        plan.put("信道信息", plan.get("信道信息").replaceFirst("\"编码\":\"88.5\"", "\"编码\":\"100.0\""));

        // The frames go straight from CH to translateRead with no radio in between, and the result
        // is stored under "710".
        TID710ByteSerializerUtil.getInstance(app).translateRead(TID710ByteSerializerUtil.getInstance(app).CH(plan));

        Map<String, String> back = GsonUtil.GsonToMaps(SPUtil.newInstance("modelValue").get("710", ""));
        Map<String, Object> channel = GsonUtil.GsonToListMaps(back.get("信道信息")).get(0);
        assertEquals("88.5", channel.get("解码"));
        assertEquals("100.0", channel.get("编码"));
    }

    @Test
    public void uv82PlanWrittenToTheRadioReadsBackWithTheSameChannels() {
        RadioDevice radio = new RadioDevice("TIDRADIO UV82", ADDRESS, UV82ByteSerializerUtil.CONNCODE,
                UV82ByteSerializerUtil.INITCODE, UV82ByteSerializerUtil.INITRESULT, UV82ByteSerializerUtil.RESULT, 'S', 'X')
                .switchOn(app);
        BleDevice device = connect();
        Map<String, String> plan = uv82Plan();
        write(device, UV82ByteSerializerUtil.getInstance().CH(plan), "UV82", UV82ByteSerializerUtil.CONNCODE,
                UV82ByteSerializerUtil.INITCODE, UV82ByteSerializerUtil.INITRESULT, UV82ByteSerializerUtil.RESULT);
        // The radio's first sixteen bytes equal the first frame without its four-byte header,
        // 58000010.
        assertEquals("00255114002557147503750300000047", BytesUtil.getHexStringFromBytes(radio.memory(0, 16)));

        // Read commands for six blocks, sent with the same session codes as the write.
        ProtocolVO read = protocol(Arrays.asList("53000040", "530B0040", "530C8040", "530E0040", "530E4040", "530F0040"),
                UV82ByteSerializerUtil.CONNCODE, UV82ByteSerializerUtil.INITCODE, UV82ByteSerializerUtil.INITRESULT,
                UV82ByteSerializerUtil.RESULT);
        // The same reads run twice, once through UV5RReadUtil and once through Uv5rsReadUtil, each
        // under its own model name.
        for (boolean acked : new boolean[]{true, false}) {
            List<List<byte[]>> blocks = new ArrayList<>();
            UV5RReadUtil reader = acked ? UV5RReadUtil.init(activity) : Uv5rsReadUtil.init(activity);
            reader.bleDevice(device).setmName(acked ? "UV-5R-Old" : "UV82(Ver.B)").setCallBack(new UV5RReadUtil.Callback() {
                @Override
                public void callback(List<byte[]> list) {
                    blocks.add(list);
                }

                @Override
                public void onError(List<String> list) {
                    throw new AssertionError(list.toString());
                }
            }).read(read);
            // Each reader delivers its frames as one list through callback.
            idleUntil(() -> !blocks.isEmpty());

            // Only the first list is translated and stored under "UV82", then read back as JSON.
            UV82ByteSerializerUtil.getInstance().translateRead(blocks.get(0));
            Map<String, String> back = GsonUtil.GsonToMaps(SPUtil.newInstance("modelValue").get("UV82", ""));
            List<Map<String, String>> channels = GsonUtil.GsonToListMaps(back.get("信道信息"));
            List<Map<String, String>> written = GsonUtil.GsonToListMaps(plan.get("信道信息"));
            // The two filled channels come back equal to the plan's; the empty third comes back
            // with an empty receive frequency.
            assertEquals(written.subList(0, 2), channels.subList(0, 2));
            assertEquals("", channels.get(2).get("接收频率"));
            // The DTMF codes sit two levels down: a JSON string under "DTMF码" inside the JSON
            // string stored under "可选功能".
            Map<String, String> dtmf = GsonUtil.GsonToMaps(GsonUtil.<String>GsonToMaps(back.get("可选功能")).get("DTMF码"));
            assertEquals("12345", dtmf.get("1"));
            assertEquals("12345", dtmf.get("本机ID"));
            assertEquals("100", dtmf.get("发送持续时间"));
        }
    }

    @Test
    public void tid710PlanWrittenToTheRadioReadsBackWithTheSameChannels() {
        // Switched on with the codes TID710ByteSerializerUtil uses, so its frames can be written
        // and read back.
        new RadioDevice("TD-710", ADDRESS, TID710ByteSerializerUtil.CONNCODE, TID710ByteSerializerUtil.INITCODE,
                TID710ByteSerializerUtil.INITRESULT, TID710ByteSerializerUtil.RESULT, 'R', 'W').switchOn(app);
        BleDevice device = connect();
        Map<String, String> plan = tid710Plan();
        write(device, TID710ByteSerializerUtil.getInstance(app).CH(plan), "TD-710", TID710ByteSerializerUtil.CONNCODE,
                TID710ByteSerializerUtil.INITCODE, TID710ByteSerializerUtil.INITRESULT, TID710ByteSerializerUtil.RESULT);

        // the readers complete one command before the last, the end code
        ProtocolVO read = protocol(Arrays.asList("5200004008", "5200404008", "5200804008", "5200C04008", "5201004008", "5201404008", "45"),
                TID710ByteSerializerUtil.CONNCODE, TID710ByteSerializerUtil.INITCODE, TID710ByteSerializerUtil.INITRESULT,
                TID710ByteSerializerUtil.RESULT);
        // the common reader, and the TD-H8's, which acknowledges each data frame
        for (boolean h8 : new boolean[]{false, true}) {
            // Errors are collected instead of thrown, so a failed read ends the wait and shows its
            // messages.
            List<List<byte[]>> blocks = new ArrayList<>();
            List<String> failed = new ArrayList<>();
            if (h8) {
                H8ReadUtil.init(activity).bleDevice(device).setmName("TD-H8").setCallBack(new H8ReadUtil.Callback() {
                    @Override
                    public void callback(List<byte[]> list) {
                        blocks.add(list);
                    }

                    @Override
                    public void onError(List<String> list) {
                        failed.addAll(list);
                    }
                }).read(read);
            } else {
                CommonReadUtil.init(activity).bleDevice(device).setmName("TD-710").setCallBack(new CommonReadUtil.Callback() {
                    @Override
                    public void callback(List<byte[]> list) {
                        blocks.add(list);
                    }

                    @Override
                    public void onError(List<String> list) {
                        failed.addAll(list);
                    }
                }).read(read);
            }
            idleUntil(() -> !blocks.isEmpty() || !failed.isEmpty());
            // Compared with an empty list so that any errors appear in the failure message.
            assertEquals(new ArrayList<String>(), failed);

            TID710ByteSerializerUtil.getInstance(app).translateRead(blocks.get(0));
            Map<String, String> back = GsonUtil.GsonToMaps(SPUtil.newInstance("modelValue").get("710", ""));
            List<Map<String, String>> channels = GsonUtil.GsonToListMaps(back.get("信道信息"));
            // The first two channels read back equal to the plan's channels, with PF2 showing the
            // scan label and the timer 180.
            assertEquals(GsonUtil.GsonToListMaps(plan.get("信道信息")), channels.subList(0, 2));
            Map<String, String> options = GsonUtil.GsonToMaps(GsonUtil.<String>GsonToMaps(back.get("可选功能")).get("可选功能"));
            assertEquals(BluLabel.scan(app), options.get("PF2"));
            assertEquals("180", options.get("超时定时器(s)"));
        }
    }

    @Test
    public void h5PlanWrittenAfterTheSlotQueryLandsWhereTheRadioSaysAndReadsBack() {
        // the radio's 52FF query at FFA0 answers 57FFA002 0016: the reply's fifth digit (A) fills slot 16, ch16
        RadioDevice radio = new RadioDevice("TD-H5", ADDRESS, new byte[]{0x02}, BytesUtil.getBytesFromHexString("52414450"),
                BytesUtil.getBytesFromHexString("FFFFFFFFFFFFFFFF"), new byte[]{0x06}, 'R', 'W')
                .load(0xFFA0, (byte) 0x00, (byte) 0x16).switchOn(app);
        // The radio was loaded with 00 16 at FFA0 and switched on before the scan, so connect
        // finds it.
        BleDevice device = connect();
        String first = "00252146002521467503750310BFA1F8";
        String second = "000050430000504313281328008FA0F8";
        // The slot query goes first, and the three entries end with one "written".
        assertEquals(Arrays.asList("written"), h5Write(device, Arrays.asList("52ffa002", "57000010" + first, "5701c010" + second)));
        assertEquals(first, hex(radio.memory(0x0000, 16)));
        // the "c" digit of 01c0 became the radio's ch16: the frame went to 01A0
        assertEquals(second, hex(radio.memory(0x01A0, 16)));
        // Nothing was written at 01C0, so it still holds sixteen bytes of FF.
        assertEquals("FF".repeat(16), hex(radio.memory(0x01C0, 16)));

        List<List<byte[]>> blocks = new ArrayList<>();
        H5ReadUtil.init(activity).bleDevice(device).setmName("TD-H5").setCallBack(new H5ReadUtil.Callback() {
            @Override
            public void onError(List<String> list) {
                throw new AssertionError(list.toString());
            }

            @Override
            public void callback(List<byte[]> list) {
                blocks.add(list);
            }
        }).read(h5Protocol(Arrays.asList("52ffa002", "52000010", "5201c010")));
        idleUntil(() -> !blocks.isEmpty());
        // The reader's frames are compared as hex, in the order they were read.
        assertEquals(Arrays.asList("57FFA0020016", "57000010" + first, "5701A010" + second),
                blocks.get(0).stream().map(RadioPlansTest::hex).collect(java.util.stream.Collectors.toList()));

        // a plan that ends with the slot query is written once the radio answers it
        assertEquals(Arrays.asList("written"), h5Write(device, Arrays.asList("57000010" + second, "52ffa002")));
        // Even with the query last, the frame lands at 0000 and overwrites the first data written
        // there.
        assertEquals(second, hex(radio.memory(0x0000, 16)));
    }

    /** Writes the entries to the TD-H5: "written" or "failed". */
    private List<String> h5Write(BleDevice device, List<String> chstring) {
        // Filled by the callback with "written" or "failed"; the method waits until one arrives.
        List<String> written = new ArrayList<>();
        H5WriteUtil.init(activity).bleDevice(device).setCHData(h5Protocol(chstring))
                .setCallBack(new H5WriteUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        written.add("written");
                    }

                    @Override
                    public void onError() {
                        written.add("failed");
                    }
                }).write();
        idleUntil(() -> !written.isEmpty());
        return written;
    }

    /** A TD-H5 session: the radio ignores the first code and opens to the second, its init answered with FF. */
    private static ProtocolVO h5Protocol(List<String> chstring) {
        // Built as a map and passed through Gson so the keys land in ProtocolVO's JSON fields;
        // unlike protocol, the two connect codes differ here.
        Map<String, Object> vo = new HashMap<>();
        vo.put("conncode", "50524F4752414D");
        vo.put("conncode2", "02");
        vo.put("initcode", "52414450");
        vo.put("initresult", "FFFFFFFFFFFFFFFF");
        vo.put("result", "06");
        vo.put("chstring", chstring);
        return GsonUtil.GsonToBean(GsonUtil.GsonString(vo), ProtocolVO.class);
    }

    @Test
    public void theRadiosModuleAnswersTheHandshakeAndTheBaudQuery() {
        // A device switched on with the UV82 codes, so the handshake's exchange is answered.
        new RadioDevice("TIDRADIO UV82", ADDRESS, UV82ByteSerializerUtil.CONNCODE, UV82ByteSerializerUtil.INITCODE,
                UV82ByteSerializerUtil.INITRESULT, UV82ByteSerializerUtil.RESULT, 'S', 'X').switchOn(app);
        BleDevice device = connect();
        List<String> events = new ArrayList<>();
        BluUtils.getInstance().hands(device, new BluUtils.HandsCallBack() {
            @Override
            public void onHandsSuccess() {
                events.add("hands ok");
            }

            @Override
            public void onHandsFaild() {
                events.add("hands failed");
            }

            @Override
            public void onWriteSuccess() {
                events.add("written");
            }
        });
        idleUntil(() -> events.contains("hands ok") || events.contains("hands failed"));
        // The handshake reports its write before its success, and no failure in between.
        assertEquals(Arrays.asList("written", "hands ok"), events);

        events.clear();
        // The read callback is registered before the command is sent, so the reply has somewhere
        // to go when it arrives.
        BluUtils.getInstance().NotifyCmd(device, new BluUtils.CmdCallBack() {
            @Override
            public void onReadSuccess(String result) {
                events.add(result);
            }

            @Override
            public void onReadFaild() {
                events.add("failed");
            }

            @Override
            public void onWriteSuccess() {
            }

            @Override
            public void onWriteFaild() {
            }
        });
        // The command text is sent just as written here, closing bracket included.
        BluUtils.getInstance().sendCmds(device, "AT+BAUD?]");
        idleUntil(() -> !events.isEmpty());
        // The reply comes to onReadSuccess as the hex of its ASCII text, "OK+BAUD=9600".
        assertEquals(Arrays.asList(BytesUtil.getHexStringFromBytes("OK+BAUD=9600".getBytes())), events);
    }

    /** Scans like the Bluetooth screen does and connects to what it found. */
    private BleDevice connect() {
        // Scans, stops the scan once anything is found, then connects to the first device found
        // and returns the device given to onReady.
        Ble<BleDevice> ble = BluUtils.getInstance().getmBle();
        List<BleDevice> found = new ArrayList<>();
        ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                found.add(device);
            }
        });
        idleUntil(() -> !found.isEmpty());
        ble.stopScan();
        List<BleDevice> ready = new ArrayList<>();
        // onConnectionChanged is left empty; only onReady marks the device usable.
        ble.connect(found.get(0), new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {
            }

            @Override
            public void onReady(BleDevice device) {
                ready.add(device);
            }
        });
        idleUntil(() -> !ready.isEmpty());
        return ready.get(0);
    }

    /**
     * Turns the frames into hex strings, wraps them with the session codes in a ProtocolVO, writes
     * them with CommonWriteUtil, and fails unless the one outcome is "written".
     */
    private void write(BleDevice device, List<byte[]> frames, String name, byte[] conncode, byte[] initcode, byte[] initresult,
                       byte[] result) {
        List<String> chstring = new ArrayList<>();
        for (byte[] frame : frames) {
            chstring.add(BytesUtil.getHexStringFromBytes(frame));
        }
        List<String> outcome = new ArrayList<>();
        CommonWriteUtil.init(activity).bleDevice(device).setmName(name)
                .setCHData(protocol(chstring, conncode, initcode, initresult, result))
                .setCallBack(new CommonWriteUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        outcome.add("written");
                    }

                    @Override
                    public void onError() {
                        outcome.add("failed");
                    }
                }).write();
        idleUntil(() -> !outcome.isEmpty());
        assertEquals(Arrays.asList("written"), outcome);
    }

    /**
     * The same connect code is put under conncode and conncode2, and the map goes through Gson so
     * its keys land in ProtocolVO's JSON fields.
     */
    private static ProtocolVO protocol(List<String> chstring, byte[] conncode, byte[] initcode, byte[] initresult, byte[] result) {
        Map<String, Object> vo = new HashMap<>();
        vo.put("conncode", BytesUtil.getHexStringFromBytes(conncode));
        vo.put("conncode2", BytesUtil.getHexStringFromBytes(conncode));
        vo.put("initcode", BytesUtil.getHexStringFromBytes(initcode));
        vo.put("initresult", BytesUtil.getHexStringFromBytes(initresult));
        vo.put("result", BytesUtil.getHexStringFromBytes(result));
        vo.put("chstring", chstring);
        return GsonUtil.GsonToBean(GsonUtil.GsonString(vo), ProtocolVO.class);
    }

    /**
     * Up to 1000 rounds of 10 ms, ten seconds of looper time in all, with no real sleep; the last
     * check fails the test if the condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String hex(byte[] frame) {
        return BytesUtil.getHexStringFromBytes(frame);
    }

    /** Two channels and an empty one, with the options and the DTMF codes of a UV82. */
    static Map<String, String> uv82Plan() {
        // The third channel is empty in both frequencies; "信道数" below is 3, counting it.
        List<Map<String, String>> channels = Arrays.asList(
                uv82Channel("145.125MHz", "145.725MHz", "88.5", "1", "HIGH", "W", "OFF", "ON", "BOTH"),
                uv82Channel("438.500MHz", "431.100MHz", "OFF", "2", "LOW", "N", "ON", "OFF", "OFF"),
                uv82Channel("", "", "OFF", "1", "LOW", "N", "OFF", "OFF", "OFF"));
        Map<String, String> dtmf = new HashMap<>();
        dtmf.put("1", "12345");
        dtmf.put("本机ID", "12345");
        dtmf.put("PTT发码标志", "按下发码");
        dtmf.put("发送持续时间", "100");
        dtmf.put("发送间断时间", "100");
        Map<String, String> settings = map("静噪电平", "3", "省电模式", "1:1", "声控发射", "OFF", "自动背光", "5",
                "启动双守", "true", "哔声", "true", "发射超时定时器(秒)", "60s", "操作提示语音", "英文", "DTMF侧音", "OFF",
                "扫描方式", "时间", "PTT_ID", "OFF", "发ID延迟", "5", "A段信道显示方式", "信道号", "B段信道显示方式", "信道号",
                "遇忙禁发", "false", "自动锁", "false", "守候背光", "蓝色", "接收背光", "橙色", "发射背光", "紫色",
                "报警模式", "现场", "双守启动后发射选择", "OFF", "尾音消除", "ON", "过中继尾音消除(ms)", "OFF",
                "过中继尾音检查(ms)", "OFF", "开机显示方式", "满屏", "发射结束提示音", "OFF", "FM调频收音机", "true",
                "报警时本机是否发出报警声", "true", "复位操作", "true", "菜单设置", "true", "当前工作模式", "信道",
                "键盘锁", "false", "信道数", "3");
        Map<String, String> options = new HashMap<>();
        // Each option group is stored as a JSON string inside a map that is itself turned into a
        // JSON string.
        options.put("DTMF码", GsonUtil.GsonString(dtmf));
        options.put("可选功能", GsonUtil.GsonString(settings));
        options.put("A段频率模式", GsonUtil.GsonString(uv82Band("14512500")));
        options.put("B段频率模式", GsonUtil.GsonString(uv82Band("43850000")));
        return map("信道信息", GsonUtil.GsonString(channels), "可选功能", GsonUtil.GsonString(options));
    }

    private static Map<String, String> uv82Channel(String rx, String tx, String tone, String signal, String power, String width,
                                                   String busy, String scan, String pttId) {
        return map("接收频率", rx, "发射频率", tx, "解码", tone, "编码", tone, "信令码", signal, "发射功率", power,
                "信道带宽", width, "繁忙锁定", busy, "扫描添加", scan, "PTT-ID", pttId);
    }

    private static Map<String, String> uv82Band(String frequency) {
        // The frequency is split after its third digit, so "14512500" gives "145.12500MHz".
        return map("当前频率", frequency.substring(0, 3) + "." + frequency.substring(3) + "MHz", "频差频率", "00.600MHz",
                "接收亚音", "OFF", "发射亚音", "OFF", "频段", "VHF", "频差方向", "OFF", "信令编码", "1", "步进频率", "12.50KHZ",
                "发射功率", "高功率", "信道带宽", "宽带");
    }

    /** Two channels of a TID710 and its options. */
    Map<String, String> tid710Plan() {
        List<Map<String, String>> channels = Arrays.asList(
                map("接收频率", "462.125MHz", "发射频率", "462.125MHz", "解码", "88.5", "编码", "88.5", "可选功能CH", "OFF",
                        "扰频组别", "2", "宽-窄", "W", "发射功率", BluLabel.high(app), "PTT-ID", "ON"),
                map("接收频率", "435.000MHz", "发射频率", "435.000MHz", "解码", "D023N", "编码", "D023N", "可选功能CH", "OFF",
                        "扰频组别", "1", "宽-窄", "N", "发射功率", BluLabel.low(app), "PTT-ID", "OFF"));
        Map<String, String> options = map("遥毙类型", "TX/RXInhibit", "PF1", BluLabel.monitor(app), "PF2", BluLabel.scan(app),
                "语音通知", "English", "超时定时器(s)", "180", "超时定时器预警(s)", "OFF", "静噪电平", "3", "省电", "true",
                "哔音", "true", "vox功能", "false", "vox增益电平", "OFF", "vox 延迟时间(s)", "1.0", "数字亚音频", "正常");
        // The options are wrapped once more under "可选功能", which the read-back test above unwraps
        // the same way.
        return map("信道信息", GsonUtil.GsonString(channels),
                "可选功能", GsonUtil.GsonString(map("可选功能", GsonUtil.GsonString(options))));
    }

    /**
     * Takes keys and values in pairs; LinkedHashMap keeps the order given, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The radio's labels, as the app's resources spell them. */
    private static final class BluLabel {
        static String high(Context c) {
            return c.getString(com.zalnetor.main.R.string.blu_HIGH);
        }

        static String low(Context c) {
            return c.getString(com.zalnetor.main.R.string.blu_LOW);
        }

        static String monitor(Context c) {
            return c.getString(com.zalnetor.main.R.string.blu_Monitor);
        }

        static String scan(Context c) {
            return c.getString(com.zalnetor.main.R.string.blu_Scan);
        }
    }
}
