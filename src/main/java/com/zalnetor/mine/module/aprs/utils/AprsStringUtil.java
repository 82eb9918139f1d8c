/*
 * Holds static state for the APRS module. A main-thread timer repeatedly posts a send event on
 * RxBus. Two in-memory packet histories, one for KISS and one for APRS-IS, are stored in SPUtil as
 * Base64 text of a Java-serialized list. Each save writes the whole in-memory list, so the
 * matching get method should run first, or earlier history is overwritten. It also formats the
 * distance and compass direction from the saved settings position to a given point.
 */
package com.zalnetor.mine.module.aprs.utils;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.mine.module.aprs.AprsRxBean;
import com.zalnetor.mine.module.aprs.AprsSettingBean;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AprsStringUtil {

    /**
     * APRS-IS相关字段
     */
    public static final String defualHost = "44.184.136.10";
    public static final int defualPort = 14580;
    public static Disposable mFromBlueAPRS;
    public static Disposable mClickSendMessage;
    public static Disposable mSendMessage;

    /**
     * Maps both null and "" to "", so callers can concatenate the result without null checks.
     */
    public static String getNoNullString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }


    /**********************************发射定时*******************************************/
    public static Runnable runnable;
    /**
     * Runs on the main looper and ignores the message contents: every message posts a
     * TAG_SEND_MESSAGE event on RxBus, and whoever listens for that event does the sending.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_SEND_MESSAGE));
        }
    };

    //更新定时发送间隔，单位分钟
    public static void updateTime(int time) {
        // Cancels any pending tick before scheduling, so calling this again restarts the schedule
        // instead of running a second timer.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        runnable = null;
        runnable = new Runnable() {
            @Override
            public void run() {
                // The starter swaps the static field for the repeating runnable, so clearTime
                // removes whichever one is pending. With time 5 the first send comes 200 ms plus
                // 300000 ms after the call, and then every 300000 ms.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Sends first, then reposts this same object, which is still the one held
                        // in runnable.
                        handler.sendEmptyMessage(0);
                        handler.postDelayed(this, time * 60 * 1000);
                    }
                };
                handler.postDelayed(runnable, time * 60 * 1000);
            }
        };
        handler.postDelayed(runnable, 200);
    }

    public static void clearTime() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        runnable = null;
    }


    /**
     * SPUtil key for the settings JSON that getDistanceString reads.
     */
    public static String APRS_SETTING_BEAN = "aprs_setting_bean";


    /**
     * In-memory histories, newest first; readIsList and readKissList are loaded from and saved to
     * SPUtil under the keys below.
     */
    public static ArrayList<APRSPacket> readIsList = new ArrayList<>();
    public static ArrayList<APRSPacket> readKissList = new ArrayList<>();
    public static ArrayList<APRSPacket> fromNetToBlueList = new ArrayList<>();
    public static String APRS_IS_LIST = "aprs_is_list";
    public static String APRS_KISS_LIST = "aprs_kiss_list";

    /**************************读取kiss*********************************************************/
    public static void getReadKissList() {
        synchronized (AprsStringUtil.class) {
            // An empty stored value means no history or a cleared one, so the list is only
            // emptied.
            if (TextUtils.isEmpty(SPUtil.getInstance().get(APRS_KISS_LIST, ""))) {
                readKissList.clear();
            } else {
                readKissList.clear();
                // Clearing first stops a reload from doubling the entries; if decoding fails,
                // stringToIsList yields an empty list.
                readKissList.addAll(stringToIsList(SPUtil.getInstance().get(APRS_KISS_LIST, "")));
            }
        }
    }

    public static void addKiss(APRSPacket packet) {
        // Drops the oldest entry once the size is over 50, then inserts at the front, so the list
        // holds at most 51 packets; every add rewrites the whole stored list.
        if (readKissList.size() > 50) {
            readKissList.remove(readKissList.size() - 1);
        }
        readKissList.add(0, packet);
        SPUtil.getInstance().save(APRS_KISS_LIST, isListToString(readKissList));
    }

    public static void clearKiss() {
        readKissList.clear();
        SPUtil.getInstance().save(APRS_KISS_LIST, "");
    }


    /**************************读取aprs*********************************************************/
    public static void getReadIsList() {
        synchronized (AprsStringUtil.class) {
            if (TextUtils.isEmpty(SPUtil.getInstance().get(APRS_IS_LIST, ""))) {
                readIsList.clear();
            } else {
                readIsList.clear();
                readIsList.addAll(stringToIsList(SPUtil.getInstance().get(APRS_IS_LIST, "")));
            }
        }
    }

    public static void addIs(APRSPacket packet) {
        if (readIsList.size() > 50) {
            readIsList.remove(readIsList.size() - 1);
        }
        //移除相同呼号的旧记录
        for (APRSPacket mPacket : readIsList) {
            if (mPacket.getSourceCall().equals(packet.getSourceCall())) {
                readIsList.remove(mPacket);
                break;
            }
        }
        // Unlike addKiss, nothing is persisted here; saveIs has to be called to store the list.
        readIsList.add(0, packet);
    }

    public static void saveIs() {
        SPUtil.getInstance().save(APRS_IS_LIST, isListToString(readIsList));
    }

    public static void clearIs() {
        readIsList.clear();
        SPUtil.getInstance().save(APRS_IS_LIST, "");
    }

    /**
     * Returns null if serialization throws, e.g. when a packet holds an object that is not
     * Serializable.
     */
    public static String isListToString(ArrayList<APRSPacket> packets) {
        String encoded = null;
        // 序列化对象,再Base64编码
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(packets);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // Base64编码
            encoded = new String(Base64.encode(bytes, Base64.DEFAULT));
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Returns an empty list when decoding throws IOException or ClassNotFoundException; the cast
     * is unchecked, so element types are not verified here.
     */
    public static List<APRSPacket> stringToIsList(String str) {
        List<APRSPacket> packets = new ArrayList<>();
        // 对Base64格式的字符串进行解码
        try {
            byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            packets = (List<APRSPacket>) objectInputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return packets;
    }


    /**
     * Returns "" when no settings are saved or formatting throws; otherwise it measures from the
     * saved position (getLat1, getLin) to lat/lin.
     */
    public static String getDistanceString(double lat, double lin) {
        float[] results = {0, 0};
        String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        String json = SPUtil.getInstance().get(APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(json)) {
            AprsSettingBean bean = GsonUtil.GsonToBean(json, AprsSettingBean.class);
            Location.distanceBetween(bean.getLat1(), bean.getLin(), lat, lin, results);
            try {
                // results[1] is the initial bearing in degrees (-180..180). Adding 720 keeps it
                // positive, and adding 22 centres each 45° sector on its compass point. For
                // example -90 gives (-90+22+720)%360/45 = 6, which is "W". The distance comes in
                // metres, so 12345 m prints as "12.3 km".
                return String.format("%1.1f km %s", results[0] / 1000.0, directions[(Math.round(results[1]) + 22 + 720) % 360 / 45]);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }


}
