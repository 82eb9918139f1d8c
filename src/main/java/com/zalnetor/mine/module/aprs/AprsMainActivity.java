/*
 * Shows APRS stations on a map and relays position reports between an APRS internet server
 * connection and a Bluetooth radio link. Settings are stored as JSON in shared preferences, and
 * hasSettingBean reloads them into aprsSettingBean; most send paths call it first.
 * sendMessaggeBefore refreshes the location and then writes a login line plus a position packet
 * over EasySocket. A connection is opened in two steps: checkSocket probes the host on a worker
 * thread and reports back through handler, which calls initSocket when the probe succeeds. Lines
 * received from the server are parsed, stored, optionally forwarded to the Bluetooth TNC and
 * announced over RxBus, while drawIcon rebuilds the markers from the stored list.
 */
package com.zalnetor.mine.module.aprs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;

import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsMainBinding;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.APRSTypes;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Digipeater;
import com.zalnetor.mine.module.aprs.utils.Parser;
import com.zalnetor.mine.module.aprs.utils.Position;
import com.zalnetor.mine.module.aprs.utils.PositionPacket;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;
import com.zenbeza.bitmap.BitmapUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class AprsMainActivity extends BaseActivity<ActivityAprsMainBinding, AprsVM> implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, ISocketActionListener {
    private GoogleMap mMap;
    /**
     * Last fix delivered by getLocation's listener. Both sendMessaggeBefore and drawIcon treat
     * exactly (0, 0) as "no fix" and fall back to the coordinates saved in the settings.
     */
    private double lat1 = 0, longitude = 0;
    /**
     * Two-character symbol string. sendMessage passes its first and second characters to Position
     * in that order, so it must hold at least two characters.
     */
    private String symbol = "/$";
    /**
     * Scratch value that addIconAndlabelMarker overwrites for each packet it draws.
     */
    private int iconResource = SymbolUtil.getSymbolImageId(0);
    private boolean visibleCllsigns = true;
    /**
     * Callsign labels show only when the camera zoom is strictly greater than this value. For
     * example, they show at zoom 8.1 and are hidden at exactly 8.
     */
    private int CALLSIGN_ZOOM = 8;
    /**
     * Own-station icon and label markers, created by drawIcon. resetMy changes them in place, and
     * calls drawIcon instead while either one is still null.
     */
    private Marker iconMark, labelMark;
    /**
     * Every callsign label marker, the own label included, so that onCameraMove can toggle all of
     * them together. drawIcon empties it whenever it clears the map.
     */
    private List<Marker> labelMarks = new ArrayList<>();
    /**
     * Replaced on each hasSettingBean call that finds stored JSON, and null until the first such
     * call. Methods that use it without checking rely on an earlier call having loaded it.
     */
    private AprsSettingBean aprsSettingBean;
    /**
     * Location-sharing interval parsed from the settings. A value of 0 means unset, and updateTime
     * skips it.
     */
    private int time = 0;
    /**
     * Set by resetSocket so that the outcome of that one connect attempt is reported with a toast.
     * Whichever callback reports first clears it: handler failure, connect success, connect
     * failure or disconnect.
     */
    private boolean isOnce = false;
    /**
     * Result of the last probe: false after a failed probe, true after a successful one. It gates
     * the click-to-send path and the send that follows a connection not started by resetSocket.
     */
    private boolean isAcceptSocket = true;
    /**
     * Bound to the main looper, so results from checkSocket's worker thread are handled on the UI
     * thread. what 1 means the probe failed and what 2 means it succeeded.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Probe failed. A toast is shown only for a resetSocket attempt, and
            // TAG_DISMISS_SETTING is posted in either case.
            if (msg.what == 1) {
                if (isOnce) {
                    isOnce = false;
                    ToastUtils.showShort(R.string.aprs_request_fail);
                }
                RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_DISMISS_SETTING));
                isAcceptSocket = false;
            } else if (msg.what == 2) {
                initSocket();
                isAcceptSocket = true;
            }
        }
    };

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_main;
    }

    @Override
    public ToolBar initView() {
        // Initialises the shared BluUtils instance with this context before the subscriptions
        // below, which handle packets from the Bluetooth side.
        BluUtils.getInstance().inti(getContext());
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // Map loading is asynchronous. drawIcon does nothing until onMapReady has stored mMap.
        mapFragment.getMapAsync(this);
        // The subscription is stored in a static field and made only while that field is null, so
        // only one exists at a time. Its consumer belongs to the activity instance that created
        // it, which disposes it in onDestroy.
        if (AprsStringUtil.mSendMessage == null) {
            AprsStringUtil.mSendMessage = RxBus.getDefault().toObservable(AprsRxBean.class).subscribe(new Consumer<AprsRxBean>() {
                @Override
                public void accept(AprsRxBean aprsRxBean) throws Exception {
                    // TAG_SEND_MESSAGE sends a position with no feedback to the user.
                    // sendMessaggeBefore still requires complete settings with auto-connect
                    // enabled.
                    if (aprsRxBean.getTag().equals(AprsRxBean.TAG_SEND_MESSAGE)) {
                        sendMessaggeBefore();
                    }
                }
            });
        }
        if (AprsStringUtil.mClickSendMessage == null) {
            AprsStringUtil.mClickSendMessage = RxBus.getDefault().toObservable(AprsRxBean.class).subscribe(new Consumer<AprsRxBean>() {
                @Override
                public void accept(AprsRxBean aprsRxBean) throws Exception {
                    // The click variant gives feedback. If the last probe failed it reports
                    // failure; otherwise it sends only when auto-connect is on, and asks the user
                    // to connect when it is off.
                    if (aprsRxBean.getTag().equals(AprsRxBean.TAG_CLICK_SEND_MESSAGE)) {
                        if (isAcceptSocket) {
                            if (isConnectToAPRS()) {
                                ToastUtils.showShort(R.string.social_request_success);
                                sendMessaggeBefore();
                            } else ToastUtils.showLong(R.string.aprs_check_connect_to_aprs);
                        } else {
                            ToastUtils.showShort(R.string.social_request_failed);
                        }
                    }
                }
            });
        }
        if (AprsStringUtil.mFromBlueAPRS == null) {
            AprsStringUtil.mFromBlueAPRS = RxBus.getDefault().toObservable(APRSPacket.class).subscribe(new Consumer<APRSPacket>() {
                @Override
                public void accept(APRSPacket aprsPacket) throws Exception {
                    // Packets posted on RxBus as APRSPacket come from the radio side and are
                    // relayed to the server. If relaying throws, a new probe and reconnect is
                    // started.
                    if (aprsPacket != null)
                        try {
                            sendMessageFromBlueToNet(aprsPacket);
                        } catch (Exception e) {
                            checkSocket();
                            e.printStackTrace();
                        }
                }
            });
        }
        return binding.toolbar;
    }

    @Override
    protected void onDestroy() {
        // Disposes and nulls each static subscription, so the next instance's initView creates new
        // ones bound to itself.
        if (AprsStringUtil.mSendMessage != null) {
            AprsStringUtil.mSendMessage.dispose();
            AprsStringUtil.mSendMessage = null;
        }
        if (AprsStringUtil.mClickSendMessage != null) {
            AprsStringUtil.mClickSendMessage.dispose();
            AprsStringUtil.mClickSendMessage = null;
        }
        if (AprsStringUtil.mFromBlueAPRS != null) {
            AprsStringUtil.mFromBlueAPRS.dispose();
            AprsStringUtil.mFromBlueAPRS = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // getLocation is asynchronous, so the send started by hasSetSocket may still see (0, 0)
        // and use the saved coordinates. The stored packet list is loaded before anything is drawn
        // or sent.
        getLocation();
        AprsStringUtil.getReadIsList();
        hasSetSocket();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // The right toolbar button opens the settings screen. The second right button redraws
        // every marker.
        startActivity(AprsSettingActivity.class);
    }

    @Override
    public void right2Listener(View view) {
        super.right2Listener(view);
        drawIcon();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each observable below is fired by the view model, and this activity reacts to each
        // change with the matching action.
        viewModel.uc.promissObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                initPermission();
            }
        });
        viewModel.uc.onSendObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                startActivity(AprsSendMessageActivity.class);
            }
        });
        viewModel.uc.onMessageObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                startActivity(AprsMessageListActivity.class);
            }
        });
        viewModel.uc.socketObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Drops the current connection, then after 200 ms rebuilds it according to the
                // settings and refreshes the own markers with the saved symbol and callsign.
                disconnectSocket();
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetSocket();
                        resetMy();
                    }
                }, 200);
            }
        });
        viewModel.uc.updateSymbolObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                resetMy();
            }
        });
        viewModel.uc.updateTimeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Restarts the periodic timer only when settings are complete, sharing is on and
                // an interval is set. Integer.parseInt throws NumberFormatException on a
                // non-numeric interval.
                if (hasSettingBean()) {
                    if (aprsSettingBean.isShareLocation()) {
                        if (!TextUtils.isEmpty(aprsSettingBean.getTime())) {
                            time = Integer.parseInt(aprsSettingBean.getTime());
                            updateTime();
                        }
                    }
                }
            }
        });
        viewModel.uc.sendMessagesObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                sendMessaggeBefore();
            }
        });
        viewModel.uc.shareChangesObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Same as the interval change above, except that turning sharing off clears the
                // timer through AprsStringUtil.clearTime.
                if (hasSettingBean()) {
                    if (aprsSettingBean.isShareLocation()) {
                        if (!TextUtils.isEmpty(aprsSettingBean.getTime())) {
                            time = Integer.parseInt(aprsSettingBean.getTime());
                            updateTime();
                        }
                    } else {
                        AprsStringUtil.clearTime();
                    }
                }
            }
        });
        viewModel.uc.resetSocketObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                resetSocket();
            }
        });
    }

    /**
     * With auto-connect on, marks the attempt as user-visible through isOnce and starts a probe;
     * with it off, disconnects. Without complete settings it only posts TAG_DISMISS_SETTING, so
     * listeners still get an end signal.
     */
    private void resetSocket() {
        if (hasSettingBean()) {
            boolean isAutoConnect = aprsSettingBean.isAutoConnect();
            try {
                if (isAutoConnect) {
                    isOnce = true;
                    checkSocket();
                } else {
                    disconnectSocket();
                }
            } catch (Exception e) {
                RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_DISMISS_SETTING));
                e.printStackTrace();
            }
        } else RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_DISMISS_SETTING));
    }

    /**
     * Startup path. It starts the sharing timer when sharing is on and an interval is set, then
     * attempts one position send, which itself requires auto-connect.
     */
    private void hasSetSocket() {
        if (hasSettingBean()) {
            if (!TextUtils.isEmpty(aprsSettingBean.getTime())) {
                if (aprsSettingBean.isShareLocation()) {
                    if (!TextUtils.isEmpty(aprsSettingBean.getTime())) {
                        time = Integer.parseInt(aprsSettingBean.getTime());
                        updateTime();
                    }
                }
            }
            sendMessaggeBefore();
        }
    }

    private void updateTime() {
        // An interval of 0 means unset, so AprsStringUtil.updateTime is never called with 0.
        if (time != 0)
            AprsStringUtil.updateTime(time);
    }

    /**
     * Sends a position only when isConnectToAPRS loaded complete settings with auto-connect on.
     * For example, with no fix yet (0, 0) and saved lat1 10.5 and lin 20.25, those saved values
     * are sent. With a fresh fix, the fix is copied into the bean instead. A failed send starts a
     * new probe and reconnect.
     */
    private void sendMessaggeBefore() {
        getLocation();
        if (isConnectToAPRS()) {
            symbol = SymbolUtil.getSymbolString(aprsSettingBean.getSymbolPosition());
            if (lat1 == 0 && longitude == 0) {
                lat1 = aprsSettingBean.getLat1();
                longitude = aprsSettingBean.getLin();
            } else {
                aprsSettingBean.setLat1(lat1);
                aprsSettingBean.setLin(longitude);
            }
            try {
                sendMessage();
            } catch (Exception e) {
                checkSocket();
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a plain TCP socket to the configured host, or to the default address when no host is
     * set, on AprsStringUtil.defualPort, and closes it at once. The blocking connect runs on a
     * worker thread, and the result is posted to handler as what 1 or what 2.
     */
    public void checkSocket() {
        // Probe the server on a background thread before opening the real connection
        (new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    socket = new Socket(TextUtils.isEmpty(aprsSettingBean.getHost()) ? "203.0.113.10" : aprsSettingBean.getHost(), AprsStringUtil.defualPort);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                    return;
                }

                try {
                    // An error while closing the probe socket is only printed; the probe still
                    // counts as a success.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }
        })).start();
    }

    /**
     * Creates the EasySocket connection to the same host and port that checkSocket probed, with
     * MessageProtocol splitting incoming data. This activity receives the connect, disconnect and
     * response callbacks.
     */
    public void initSocket() {
        //通过setReaderProtocol配置自定义的拆解包协议
        EasySocketOptions options = new EasySocketOptions.Builder()
                .setSocketAddress(new SocketAddress(TextUtils.isEmpty(aprsSettingBean.getHost()) ? "203.0.113.10" : aprsSettingBean.getHost(), AprsStringUtil.defualPort))
                .setReaderProtocol(new MessageProtocol())
                .build();
        EasySocket.getInstance().createConnection(options, getActivity()).subscribeSocketAction(this);
    }

    private void disconnectSocket() {
        // Any exception from disconnecting, including a NullPointerException, is printed and
        // swallowed so that callers carry on.
        try {
            EasySocket.getInstance().disconnect(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs aprsSettingBean loaded and symbol holding two characters. Ambiguity 0 sends the
     * position at full precision. The comment is the frequency followed by the postscript or a
     * fixed default. For example, mhz "144.39" with an empty postscript gives "144.39MHz " plus
     * that default.
     */
    public void sendMessage() {
        Position position = new Position(lat1, longitude, 0, symbol.charAt(0), symbol.charAt(1));
        position.setPositionAmbiguity(0);
        String mhz = TextUtils.isEmpty(aprsSettingBean.getMhz()) ? "" : aprsSettingBean.getMhz() + "MHz ";
        String comment = mhz + (TextUtils.isEmpty(aprsSettingBean.getPostscript()) ? "https://aprsdroid.org/" : aprsSettingBean.getPostscript());
        // Digipeater path built from the two settings fields. "WIDE1-1" and "WIDE2-1" become
        // "WIDE1-1,WIDE2-1". A single non-empty field is used alone, and when both are empty the
        // path stays null and the packet has no digipeaters.
        String path = null;
        if (!TextUtils.isEmpty(aprsSettingBean.getPath1())) {
            if (!TextUtils.isEmpty(aprsSettingBean.getPath2()))
                path = aprsSettingBean.getPath1() + "," + aprsSettingBean.getPath2();
            else path = aprsSettingBean.getPath1();
        } else {
            if (!TextUtils.isEmpty(aprsSettingBean.getPath2()))
                path = aprsSettingBean.getPath2();
        }
        PositionPacket positionPacket = new PositionPacket(position, comment);
        // The destination defaults to "APRS" when none is set. The source is the callsign combined
        // with its SSID by formatCallSsid.
        APRSPacket packet = new APRSPacket(AprsPacket.formatCallSsid(aprsSettingBean.getSsid(), aprsSettingBean.getRealSsid()), TextUtils.isEmpty(aprsSettingBean.getDst()) ? "APRS" : aprsSettingBean.getDst(), !TextUtils.isEmpty(path) ? Digipeater.parseList(path, true) : null, positionPacket);
        // The login line carries the passcode, a range that defaults to "200", and the current
        // coordinates as strings.
        String login = (AprsPacket.formatLogin(aprsSettingBean.getSsid(), null, aprsSettingBean.getPasscode(), TextUtils.isEmpty(aprsSettingBean.getDistance()) ? "200" : aprsSettingBean.getDistance(), String.valueOf(lat1), String.valueOf(longitude)));
        // Login first, then the packet, each ended with CRLF and sent in a single write. getBytes
        // uses the platform default charset.
        String sendStr = login + "\r\n" + packet.toString() + "\r\n";
        EasySocket.getInstance().upMessage(sendStr.getBytes());
    }

    /**
     * Relays a packet received from the radio unchanged, preceded by the same login line that
     * sendMessage builds. Nothing is sent unless auto-connect is on and an SSID is set.
     */
    public void sendMessageFromBlueToNet(APRSPacket packet) {
        getLocation();
        if (isConnectToAPRS()) {
            if (!TextUtils.isEmpty(aprsSettingBean.getSsid())) {
                String login = (AprsPacket.formatLogin(aprsSettingBean.getSsid(), null, aprsSettingBean.getPasscode(), TextUtils.isEmpty(aprsSettingBean.getDistance()) ? "200" : aprsSettingBean.getDistance(), String.valueOf(lat1), String.valueOf(longitude)));
                String sendStr = login + "\r\n" + packet.toString() + "\r\n";
                EasySocket.getInstance().upMessage(sendStr.getBytes());
            }
        }
    }

    /**
     * On Android 10 and later it requests Bluetooth and location permissions together, unless both
     * location permissions are already granted and no Bluetooth permission is missing. Earlier
     * versions need location only. AprsBlueActivity opens only when every requested permission is
     * granted; partial grants show a toast.
     */
    public void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && !isNeedBluetoothPermission()) {
                startActivity(AprsBlueActivity.class);
            } else {
                XXPermissions.with(this)
                        // 申请多个权限
                        .permission(Manifest.permission.BLUETOOTH_SCAN)
                        .permission(Manifest.permission.BLUETOOTH_ADVERTISE)
                        .permission(Manifest.permission.BLUETOOTH_CONNECT)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    startActivity(AprsBlueActivity.class);
                                } else {
                                    ToastUtils.showShort("Please turn on Bluetooth and location permissions to search for the device");
                                }
                            }
                        });
            }
        } else {
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startActivity(AprsBlueActivity.class);
            } else {
                XXPermissions.with(this)
                        // 申请多个权限
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startActivity(AprsBlueActivity.class);
                        } else {
                            ToastUtils.showShort("Please turn on Bluetooth and location permissions to search for the device");
                        }
                    }
                });
            }
        }
    }

    /**
     * True only on Android 12 or later when at least one of the three Bluetooth runtime
     * permissions is not granted. Below 12 it is always false.
     */
    public boolean isNeedBluetoothPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only registers a listener and starts the helper. The coordinates arrive later through the
     * callback, so a caller reading lat1 and longitude right after this call may see older values.
     */
    public void getLocation() {
        LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
            @Override
            public void LocationListener(double lat, double lng) {
                lat1 = lat;
                longitude = lng;
            }
        }).init(false);
    }

    /**
     * Full redraw. It clears the map and labelMarks, draws every stored packet, and recreates the
     * own icon and label. It needs mMap, so it does nothing before onMapReady.
     */
    public void drawIcon() {
        if (mMap == null) return;
        mMap.clear();
        labelMarks.clear();
        // Draws every stored packet before the own station. Packets that are not position reports
        // are skipped inside addIconAndlabelMarker.
        for (APRSPacket packet : AprsStringUtil.readIsList)
            addIconAndlabelMarker(packet);
        int resId = SymbolUtil.getSymbolImageId(0);
        String myCallSign = null;
        // Reads the stored JSON directly instead of calling hasSettingBean, so aprsSettingBean is
        // left unchanged here.
        String json = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(json)) {
            AprsSettingBean bean = GsonUtil.GsonToBean(json, AprsSettingBean.class);
            myCallSign = AprsPacket.formatCallSsid(bean.getSsid(), bean.getRealSsid());
            resId = SymbolUtil.getSymbolImageId(bean.getSymbolPosition());
            // Falls back to the saved position when there is no fix. If the saved position is also
            // (0, 0), the marker and camera go to (0, 0).
            if (this.lat1 == 0 && this.longitude == 0) {
                this.lat1 = bean.getLat1();
                this.longitude = bean.getLin();
            }
        }
        // Add a marker at the own position and move the camera
        LatLng myLatLng = new LatLng(this.lat1, this.longitude);
        // With no callsign configured, it shows a plain marker titled "None" with no label, and
        // the own-marker fields are not reassigned.
        if (!TextUtils.isEmpty(myCallSign)) {
            try {
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), resId);
                // The symbol is scaled to 96x96 and its white pixels are made transparent. The
                // scaled copy is recycled once the transparent copy exists.
                Bitmap bitmap3 = BitmapUtil.getBitmapThumbnail(bitmap1, 96, 96);
                Bitmap bitmap2 = BitmapUtil.getTransparent(bitmap3, Color.WHITE);
                //回收
                bitmap3.recycle();
                iconMark = mMap.addMarker(new MarkerOptions().position(myLatLng)
                        .anchor(0.5f,
                                0.5f)
                        .title(myCallSign)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap2)));
                IconGenerator iconFactory = new IconGenerator(this);
                iconFactory.setBackground(null);
                iconFactory.setContentPadding(0, 0, 0, 0);
                iconFactory.setTextAppearance(R.style.MapCallSign);
                Bitmap iconBitmap = iconFactory.makeIcon(myCallSign);
                // A negative vertical anchor puts the anchor point above the image's top edge, so
                // the callsign text is drawn below the station position.
                labelMark = mMap.addMarker(new MarkerOptions().position(myLatLng)
                        .anchor(0.5f,
                                -0.7f)
                        .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)));
                labelMarks.add(labelMark);
                //回收
                bitmap2.recycle();
                // Zoom 15 is above CALLSIGN_ZOOM, so the camera ends at a level where labels
                // should be visible.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 15));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mMap.addMarker(new MarkerOptions()
                    .position(myLatLng).title("None"));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 15));
        }
    }

    /**
     * Draws only T_POSITION packets; other types add nothing. The new label takes the current
     * visibleCllsigns value, so labels added while zoomed out start hidden. Any failure, such as a
     * missing symbol image, is printed and only that packet is skipped.
     */
    public void addIconAndlabelMarker(APRSPacket packet) {
        try {
            if (packet.getType() == APRSTypes.T_POSITION) {
                PositionPacket aprsInformation = (PositionPacket) packet.getAprsInformation();
                Position position = aprsInformation.getPosition();
                iconResource = SymbolUtil.getSymbolImageId(position.getSymbolCode(), position.getSymbolTable());
                LatLng mLatLng = new LatLng(position.getLatitude(), position.getLongitude());
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), iconResource);
                Bitmap bitmap3 = BitmapUtil.getBitmapThumbnail(bitmap1, 96, 96);
                Bitmap bitmap2 = BitmapUtil.getTransparent(bitmap3, Color.WHITE);
                //回收
                bitmap3.recycle();
                mMap.addMarker(new MarkerOptions().position(mLatLng)
                        .anchor(0.5f,
                                0.5f)
                        .title(TextUtils.isEmpty(packet.getSourceCall()) ? "None" : packet.getSourceCall())
                        .snippet(AprsStringUtil.getNoNullString(aprsInformation.getComment()))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap2)));
                IconGenerator iconFactory = new IconGenerator(this);
                iconFactory.setBackground(null);
                iconFactory.setContentPadding(0, 0, 0, 0);
                iconFactory.setTextAppearance(R.style.MapCallSign);
                Bitmap iconBitmap = iconFactory.makeIcon(TextUtils.isEmpty(packet.getSourceCall()) ? "None" : packet.getSourceCall());
                Marker marker = mMap.addMarker(new MarkerOptions().position(mLatLng)
                        .anchor(0.5f,
                                -0.7f)
                        .visible(visibleCllsigns)
                        .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)));
                labelMarks.add(marker);
                //回收
                bitmap2.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the own icon, title and label in place without clearing the map; the marker
     * positions are not changed. It falls back to a full drawIcon before the own markers exist,
     * for example before the first draw or when no callsign was set at that time.
     */
    public void resetMy() {
        if (iconMark != null && labelMark != null) {
            String myCallSign = null;
            int resId = SymbolUtil.getSymbolImageId(0);
            String json = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
            if (!TextUtils.isEmpty(json)) {
                AprsSettingBean bean = GsonUtil.GsonToBean(json, AprsSettingBean.class);
                resId = SymbolUtil.getSymbolImageId(bean.getSymbolPosition());
                myCallSign = AprsPacket.formatCallSsid(bean.getSsid(), bean.getRealSsid());
            }
            if (!TextUtils.isEmpty(myCallSign)) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), resId);
                Bitmap bitmap3 = BitmapUtil.getBitmapThumbnail(bitmap1, 96, 96);
                Bitmap bitmap2 = BitmapUtil.getTransparent(bitmap3, Color.WHITE);
                //回收
                bitmap3.recycle();
                iconMark.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap2));
                iconMark.setTitle(myCallSign);
                //回收
                bitmap2.recycle();
                IconGenerator iconFactory = new IconGenerator(this);
                iconFactory.setBackground(null);
                iconFactory.setContentPadding(0, 0, 0, 0);
                iconFactory.setTextAppearance(R.style.MapCallSign);
                Bitmap iconBitmap = iconFactory.makeIcon(myCallSign);
                labelMark.setIcon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
            }
        } else drawIcon();
    }

    /**
     * Reloads aprsSettingBean from storage on every call, even when it then returns false. It
     * returns true only when both the SSID and the passcode are non-empty.
     */
    public boolean hasSettingBean() {
        String json = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(json)) {
            aprsSettingBean = GsonUtil.GsonToBean(json, AprsSettingBean.class);
            return !TextUtils.isEmpty(aprsSettingBean.getSsid()) && !TextUtils.isEmpty(aprsSettingBean.getPasscode());
        } else return false;
    }

    public boolean isConnectToAPRS() {
        // True only when the settings are complete and auto-connect is enabled. This is a setting
        // check and does not test the live connection.
        return hasSettingBean() ? aprsSettingBean.isAutoConnect() : false;
    }

    /**
     * Forwards the packets parsed from the latest server batch to the TNC, only when net-to-radio
     * is on and a device is set. It pauses 1 s after each packet, so five packets block the
     * calling thread for about five seconds.
     */
    private void sendToBlue() {
        if (aprsSettingBean.isNetToRadio() && BluetoothTnc.getDevice() != null && AprsStringUtil.fromNetToBlueList.size() > 0) {
            for (APRSPacket packet : AprsStringUtil.fromNetToBlueList) {
                BluetoothTnc.update(packet);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called once the map is available: listens for camera moves and draws the markers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing mMap makes drawIcon work from here on. Label visibility starts from the initial
        // zoom so the first draw uses the correct state.
        mMap = googleMap;
        mMap.setOnCameraMoveListener(this);
        visibleCllsigns = mMap.getCameraPosition().zoom > CALLSIGN_ZOOM;
        drawIcon();
    }

    @Override
    public void onSocketConnSuccess(SocketAddress socketAddress) {
        if (isOnce) {
            isOnce = false;
            ToastUtils.showShort(R.string.aprs_request_success);
            try {
                sendMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isAcceptSocket && aprsSettingBean != null && aprsSettingBean.isAutoConnect()) {
                try {
                    sendMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_DISMISS_SETTING));
    }

    @Override
    public void onSocketConnFail(SocketAddress socketAddress, boolean b) {
        if (isOnce) {
            isOnce = false;
            ToastUtils.showShort(R.string.aprs_request_fail);
        }
        RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_DISMISS_SETTING));
    }

    @Override
    public void onSocketDisconnect(SocketAddress socketAddress, boolean b) {
        if (isOnce) {
            isOnce = false;
            ToastUtils.showShort(R.string.aprs_request_fail);
        }
        RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_DISMISS_SETTING));
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, String s) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, byte[] response) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
        String[] isLines = originReadData.getBodyString().replaceAll("\r", "").split("\n");
        AprsStringUtil.getReadIsList();
        hasSettingBean();
        AprsStringUtil.fromNetToBlueList.clear();
        for (String line : isLines) {
            try {
                APRSPacket packet = Parser.parse(line);
                AprsStringUtil.addIs(packet);
                AprsStringUtil.fromNetToBlueList.add(packet);
            } catch (Exception e) {
            }
        }
        sendToBlue();
        AprsStringUtil.saveIs();
        RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_IS_UPDATE));
    }

    @Override
    public void onCameraMove() {
        boolean showCallsigns = (mMap.getCameraPosition().zoom > CALLSIGN_ZOOM);
        if (showCallsigns != visibleCllsigns) {
            visibleCllsigns = showCallsigns;
            for (Marker marker : labelMarks) {
                marker.setVisible(visibleCllsigns);
            }
        }
    }


}
