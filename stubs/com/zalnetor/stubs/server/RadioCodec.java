// Stand-in for the radio programming service of the app's backend: turns a series' settings map
// (the map the app keeps per model: "信道信息", a JSON list of channel maps, and "可选功能", a JSON
// object whose "可选功能" member is the JSON map of optional functions) into the radio's memory
// image and back, and builds the command lists that the app sends to the radio over Bluetooth.
//
// The memory image is made of 16-byte frames. Channel i: frame 0x0000+16*i holds the receive and
// transmit frequencies (4 bytes each, BCD of 10 Hz steps, lowest digits first; FF FF FF FF for an
// empty channel) and one byte per choice or switch column (the index of its value); frame
// 0x1000+16*i holds the channel name (UTF-8, FF padded). Frame 0x0E00 holds one byte per optional
// function that is a choice or switch, and each optional text takes a frame from 0x0E10 on.
// Read command: 52 AAAA 10; the radio answers 57 AAAA 10 + 16 bytes. Write command: 57 AAAA 10 +
// 16 bytes; the radio answers the protocol's result code (06).
package com.zalnetor.stubs.server;

import com.google.gson.reflect.TypeToken;
import com.zalnetor.stubs.server.StandInState.Seed;
import com.zalnetor.stubs.server.StandInState.Seed.Setting;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class RadioCodec {
    static final int CHANNELS = 0x0000, NAMES = 0x1000, OPTIONS = 0x0E00, FRAME = 16;
    static final String CHANNEL_INFO = "信道信息", OPTIONAL = "可选功能";
    static final String RX = "接收频率", TX = "发射频率", NAME = "信道名称";

    final Seed seed;
    final Seed.Series series;
    final List<Setting> columns = new ArrayList<>();
    final List<Setting> channelChoices = new ArrayList<>();
    final List<Setting> optionChoices = new ArrayList<>();
    final List<Setting> optionTexts = new ArrayList<>();
    Setting number;

    RadioCodec(Seed seed, Seed.Series series) {
        this.seed = seed;
        this.series = series;
        for (Setting s : series.settings) {
            if (s.operation == 6) {
                for (Setting o : s.children) {
                    (o.operation == 2 ? optionTexts : optionChoices).add(o);
                }
            } else {
                columns.add(s);
                if (s.operation == 1) {
                    number = s;
                } else if (s.operation == 3 || s.operation == 4) {
                    channelChoices.add(s);
                }
            }
        }
    }

    /** The command set of the series, with the given commands (the chstring list). */
    Map<String, Object> protocol(List<String> commands) {
        Map<String, Object> vo = new LinkedHashMap<>(series.protocol);
        vo.put("chstring", commands);
        return vo;
    }

    /** Reads every frame; the last command ends programming (its answer is not kept by the app). */
    Map<String, Object> readProtocol() {
        List<String> commands = new ArrayList<>();
        for (int address : addresses()) {
            commands.add(String.format("52%04X%02X", address, FRAME));
        }
        commands.add(series.protocol.get("endcode"));
        return protocol(commands);
    }

    /** Writes the memory image of a settings map, one frame a command. */
    Map<String, Object> writeProtocol(Map<String, String> settings) {
        List<String> commands = new ArrayList<>();
        for (Map.Entry<Integer, byte[]> frame : encode(settings).entrySet()) {
            StringBuilder command = new StringBuilder(String.format("57%04X%02X", frame.getKey(), FRAME));
            for (byte b : frame.getValue()) {
                command.append(String.format("%02X", b));
            }
            commands.add(command.toString());
        }
        return protocol(commands);
    }

    List<Integer> addresses() {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < series.channels; i++) {
            result.add(CHANNELS + FRAME * i);
            result.add(NAMES + FRAME * i);
        }
        result.add(OPTIONS);
        for (int i = 0; i < optionTexts.size(); i++) {
            result.add(OPTIONS + FRAME * (i + 1));
        }
        return result;
    }

    /** The answers of the radio (57 AAAA LL + data), as the app sends them: a JSON list of byte lists. */
    static Map<Integer, byte[]> frames(String json) {
        Map<Integer, byte[]> frames = new TreeMap<>();
        int[][] answers = StandInState.GSON.fromJson(json, int[][].class);
        for (int[] a : answers == null ? new int[0][] : answers) {
            if (a != null && a.length >= 4 + FRAME && (a[0] & 0xff) == 0x57) {
                byte[] data = new byte[FRAME];
                for (int i = 0; i < FRAME; i++) {
                    data[i] = (byte) a[4 + i];
                }
                frames.put((a[1] & 0xff) << 8 | (a[2] & 0xff), data);
            }
        }
        return frames;
    }

    Map<Integer, byte[]> encode(Map<String, String> settings) {
        Map<Integer, byte[]> frames = new TreeMap<>();
        List<Map<String, String>> channels = channels(settings);
        for (int i = 0; i < series.channels; i++) {
            Map<String, String> ch = i < channels.size() && channels.get(i) != null ? channels.get(i) : new LinkedHashMap<>();
            byte[] frame = blank();
            String rx = ch.get(RX);
            if (rx != null && !rx.trim().isEmpty()) {
                putFrequency(frame, 0, rx);
                String tx = ch.get(TX);
                putFrequency(frame, 4, tx == null || tx.trim().isEmpty() ? rx : tx);
                for (int k = 0; k < channelChoices.size() && 8 + k < FRAME; k++) {
                    frame[8 + k] = (byte) index(channelChoices.get(k), ch.get(channelChoices.get(k).name));
                }
            }
            frames.put(CHANNELS + FRAME * i, frame);
            frames.put(NAMES + FRAME * i, text(ch.get(NAME)));
        }
        Map<String, String> options = options(settings);
        byte[] frame = blank();
        for (int k = 0; k < optionChoices.size() && k < FRAME; k++) {
            frame[k] = (byte) index(optionChoices.get(k), options.get(optionChoices.get(k).name));
        }
        frames.put(OPTIONS, frame);
        for (int k = 0; k < optionTexts.size(); k++) {
            frames.put(OPTIONS + FRAME * (k + 1), text(options.get(optionTexts.get(k).name)));
        }
        return frames;
    }

    /** The settings map of a memory image; missing frames read as erased memory. */
    Map<String, String> decode(Map<Integer, byte[]> frames, boolean english) {
        List<Map<String, String>> channels = new ArrayList<>();
        for (int i = 0; i < series.channels; i++) {
            byte[] frame = frames.getOrDefault(CHANNELS + FRAME * i, blank());
            Map<String, String> ch = new LinkedHashMap<>();
            String rx = frequency(frame, 0);
            for (Setting column : columns) {
                ch.put(column.name, "");
            }
            if (number != null) {
                ch.put(number.name, String.valueOf(i + 1));
            }
            if (!rx.isEmpty()) {
                ch.put(RX, rx);
                ch.put(TX, frequency(frame, 4));
                for (int k = 0; k < channelChoices.size() && 8 + k < FRAME; k++) {
                    ch.put(channelChoices.get(k).name, value(channelChoices.get(k), frame[8 + k], english));
                }
                ch.put(NAME, text(frames.get(NAMES + FRAME * i)));
            }
            channels.add(ch);
        }
        Map<String, String> options = new LinkedHashMap<>();
        byte[] frame = frames.getOrDefault(OPTIONS, blank());
        for (int k = 0; k < optionChoices.size() && k < FRAME; k++) {
            options.put(optionChoices.get(k).name, value(optionChoices.get(k), frame[k], english));
        }
        for (int k = 0; k < optionTexts.size(); k++) {
            options.put(optionTexts.get(k).name, text(frames.get(OPTIONS + FRAME * (k + 1))));
        }
        Map<String, String> optional = new LinkedHashMap<>();
        optional.put(OPTIONAL, StandInState.GSON.toJson(options));
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put(CHANNEL_INFO, StandInState.GSON.toJson(channels));
        settings.put(OPTIONAL, StandInState.GSON.toJson(optional));
        return settings;
    }

    static List<Map<String, String>> channels(Map<String, String> settings) {
        return settings == null || settings.get(CHANNEL_INFO) == null ? new ArrayList<>()
                : StandInState.GSON.fromJson(settings.get(CHANNEL_INFO), new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * The app's code of the language a settings map is written in, told by its choices: "1" when one
     * holds the Chinese one of two different values, else "2" (English, the app's values elsewhere).
     */
    String language(Map<String, String> settings) {
        List<Setting> choices = new ArrayList<>(channelChoices);
        choices.addAll(optionChoices);
        List<Map<String, String>> maps = channels(settings);
        maps.add(options(settings));
        for (Map<String, String> values : maps) {
            for (Setting s : choices) {
                for (List<String> pair : seed.options(s)) {
                    if (values != null && pair.size() > 1 && !pair.get(0).equals(pair.get(1)) && pair.get(0).equals(values.get(s.name))) {
                        return "1";
                    }
                }
            }
        }
        return "2";
    }

    static Map<String, String> options(Map<String, String> settings) {
        String outer = settings == null ? null : settings.get(OPTIONAL);
        if (outer == null || outer.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> wrapper = StandInState.GSON.fromJson(outer, new TypeToken<Map<String, Object>>() {
        }.getType());
        Object inner = wrapper == null ? null : wrapper.get(OPTIONAL);
        Map<String, String> result = inner instanceof String
                ? StandInState.GSON.fromJson((String) inner, new TypeToken<Map<String, String>>() {
        }.getType()) : null;
        return result == null ? new LinkedHashMap<>() : result;
    }

    /** A choice's index among its values (Chinese or English); a switch is 1 unless it reads as off. */
    int index(Setting setting, String value) {
        if (setting.operation == 4) {
            if (value == null || value.isEmpty()) {
                value = seed.options(setting).isEmpty() ? "false" : seed.options(setting).get(0).get(0);
            }
            return Arrays.asList("0", "关", "OFF", "off", "false").contains(value) ? 0 : 1;
        }
        List<List<String>> options = seed.options(setting);
        for (int i = 0; i < options.size(); i++) {
            for (String v : options.get(i)) {
                if (v.equalsIgnoreCase(value == null ? "" : value.trim())) {
                    return i;
                }
            }
        }
        return 0;
    }

    String value(Setting setting, byte stored, boolean english) {
        int i = stored & 0xff;
        if (setting.operation == 4) {
            return i == 0 ? "OFF" : "ON";
        }
        List<List<String>> options = seed.options(setting);
        if (options.isEmpty()) {
            return "";
        }
        List<String> pair = options.get(i < options.size() ? i : 0);
        return english && pair.size() > 1 ? pair.get(1) : pair.get(0);
    }

    static byte[] blank() {
        byte[] frame = new byte[FRAME];
        Arrays.fill(frame, (byte) 0xff);
        return frame;
    }

    static void putFrequency(byte[] frame, int at, String mhz) {
        long steps;
        try {
            steps = Math.round(Double.parseDouble(mhz.trim()) * 100000);
        } catch (NumberFormatException e) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            int low = (int) (steps % 10);
            int high = (int) (steps / 10 % 10);
            frame[at + i] = (byte) (high << 4 | low);
            steps /= 100;
        }
    }

    static String frequency(byte[] frame, int at) {
        long steps = 0;
        for (int i = 3; i >= 0; i--) {
            int b = frame[at + i] & 0xff;
            if (b >> 4 > 9 || (b & 0xf) > 9) {
                return "";
            }
            steps = steps * 100 + (b >> 4) * 10 + (b & 0xf);
        }
        return String.format("%d.%05d", steps / 100000, steps % 100000);
    }

    static byte[] text(String value) {
        byte[] frame = blank();
        if (value != null) {
            int used = 0;
            for (int i = 0; i < value.length(); ) {
                int cp = value.codePointAt(i);
                byte[] bytes = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                if (used + bytes.length > FRAME) {
                    break;
                }
                System.arraycopy(bytes, 0, frame, used, bytes.length);
                used += bytes.length;
                i += Character.charCount(cp);
            }
        }
        return frame;
    }

    static String text(byte[] frame) {
        if (frame == null) {
            return "";
        }
        int end = 0;
        while (end < frame.length && frame[end] != (byte) 0xff && frame[end] != 0) {
            end++;
        }
        return new String(frame, 0, end, StandardCharsets.UTF_8);
    }
}
