/*
 * Builds an APRS position report from saved settings and the current location and sends it to a
 * connected Bluetooth TNC. When the saved settings allow it, the report is also uploaded to a
 * network server over a socket. initData loads the settings bean from SPUtil and starts location
 * updates. View-model observables then drive sending, device selection and editing of the
 * destination and paths, and each edit is saved back as JSON under one shared key. A send checks
 * the SSID and location and hands a packet to BluetoothTnc. It then optionally probes the server
 * on a worker thread before uploading through EasySocket from the main-looper handler.
 */
package com.zalnetor.mine.module.aprs.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;

import com.easysocket.EasySocket;
import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.FragmentBluetoothTransmitBinding;
import com.zalnetor.mine.module.aprs.AprsBlueActivity;
import com.zalnetor.mine.module.aprs.AprsPacket;
import com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM;
import com.zalnetor.mine.module.aprs.AprsSettingBean;
import com.zalnetor.mine.module.aprs.BluetoothTnc;
import com.zalnetor.mine.module.aprs.MessageProtocol;
import com.zalnetor.mine.module.aprs.SymbolView;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Digipeater;
import com.zalnetor.mine.module.aprs.utils.Position;
import com.zalnetor.mine.module.aprs.utils.PositionPacket;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;
import com.zalnetor.pocsdk.utils.SoftInputUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

import per.goweii.anylayer.Layer;

/**
 *
 * AprsBluetoothTranFragment -> Fragment to display the bluetooth aprs
 */
public class AprsBluetoothTranFragment extends BaseFragment<FragmentBluetoothTransmitBinding, AprsSendMessageNetworkVM> implements ISocketActionListener {

    /**
     * charAt(0) and charAt(1) become the symbol table and code in every Position built here, so
     * this must hold at least two characters.
     */
    private String symbol = "/$";   // Set a default symbol
    /**
     * Both coordinates at 0 is treated as no fix yet, and the send handler then falls back to the
     * coordinates saved in the settings.
     */
    private double lat1; // Current latitude
    private double longitude; // Current longitude

    /**
     * Null until loadSavedSettings runs from initData; the send, edit, probe and upload paths all
     * dereference it.
     */
    private AprsSettingBean aprsSettingBean; // Aprs configuration Bean

    /**
     * Set when a direct upload throws and cleared in onSocketConnSuccess, so one successful
     * connection triggers one retry.
     */
    private boolean pendingUpload; // Upload waiting for the EasySocket connection

    /**
     * Bound to the main looper, so uploadMessage runs on the UI thread and can read the view
     * model, while the probe thread only posts message codes here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what == 2 is posted by checkSocket after a probe connection opened and closed. If
            // the upload throws, the EasySocket connection is set up instead, and the upload is
            // retried once that connection succeeds.
            if (msg.what == 2) { // Server reachable
                try {
                    uploadMessage();
                } catch (Exception e) {
                    // The flag is set before the connection is started, so onSocketConnSuccess
                    // finds it set even if the connection opens quickly.
                    pendingUpload = true;
                    initSocket();
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bluetooth_transmit;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        mImmersionBar.reset().barColor(com.zalnetor.basic_res.R.color.white);
        mImmersionBar.navigationBarColor(com.zalnetor.basic_res.R.color.black);
        return null;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Send
        viewModel.uc.sendObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // aprsSettingBean is set by initData, so sending relies on loadSavedSettings having
                // run first.
                if (TextUtils.isEmpty(aprsSettingBean.getSsid())) { // Check if SSID is empty
                    ToastUtils.showShort(R.string.aprs_without_ssid_password);
                } else {
                    // Example: a live fix of 31.2, 121.5 is copied into the bean and saved. With
                    // 0, 0 the saved coordinates are loaded back instead, so the packet still
                    // carries a position. A real fix at exactly 0, 0 counts as no fix.
                    if (lat1 != 0 || longitude != 0) { // Check if latitude and longitude are not 0
                        aprsSettingBean.setLat1(lat1);
                        aprsSettingBean.setLin(longitude);
                    } else {
                        lat1 = aprsSettingBean.getLat1();
                        longitude = aprsSettingBean.getLin();
                    }
                    // Saved under the same key that loadSavedSettings and isSendToNet read, so
                    // isSendToNet sees these values during this send.
                    SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean)); // Save the update information
                    sendMessaggeBefore(); // Pre-send processing
                }
            }
        });
        // Connect
        viewModel.uc.connectObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Device selection starts with the permission check, which opens the Bluetooth device
            // screen once the needed permissions are held.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Blue Tooth
                initPermission();
            }
        });

        // Show Connected Device
        viewModel.uc.connectNameObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // get connected devices
                BluetoothDevice bluetoothDevice = BluetoothTnc.getDevice();
                // Same labels as at the end of loadSavedSettings, refreshed when the device selection
                // changes.
                if (bluetoothDevice == null) { // If NO device connected
                    viewModel.connectedNameObs.set("");
                    viewModel.connectTypeObs.set(getString(R.string.aprs_bluetooth_goto_select));
                } else {    // Has the device connected
                    viewModel.connectedNameObs.set(bluetoothDevice.getName());
                    viewModel.connectTypeObs.set(getString(R.string.aprs_bluetooth_connected));
                }
            }
        });

        // DST
        viewModel.uc.dstObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext()).setTitle(getString(com.zalnetor.basic_res.R.string.aprs_dst_callsign)).setOnUpdateListener(new EditDialog.OnClickListener() {
                    @Override
                    public void click(Layer layer, String desc) {
                        // Blank or whitespace-only input leaves the saved destination unchanged.
                        // Any other text is trimmed, stored in both the bean and the view model,
                        // and persisted.
                        if (!desc.trim().equals("")) { // if not empty
                            aprsSettingBean.setDst(desc.trim());
                            viewModel.dstCallsignObs.set(desc.trim());
                            /** Save the updated information **/
                            SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                        }
                        // The dialog closes and the keyboard is hidden whether or not the value
                        // was accepted.
                        layer.dismiss();
                        SoftInputUtil.hideSoftInput(getActivity(), binding.ivSymbol); // Hide Soft Input
                    }
                }).show();
            }
        });

        // Path1
        viewModel.uc.path1Obs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same edit flow as the destination dialog; this first path entry is later joined
                // with path2 in uploadMessage.
                EditDialog.with(getContext()).setTitle(getString(com.zalnetor.basic_res.R.string.aprs_path1)).setOnUpdateListener(new EditDialog.OnClickListener() {
                    @Override
                    public void click(Layer layer, String desc) {
                        if (!desc.trim().equals("")) { // if not empty
                            aprsSettingBean.setPath1(desc.trim());
                            viewModel.path1Obs.set(desc.trim());
                            /** Save the updated information **/
                            SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                        }
                        layer.dismiss();
                        SoftInputUtil.hideSoftInput(getActivity(), binding.ivSymbol); // Hide Soft Input
                    }
                }).show();
            }
        });

        // PATH2
        viewModel.uc.path2Obs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same edit flow for the second path entry, which is appended after path1 when
                // both are set.
                EditDialog.with(getContext()).setTitle(getString(com.zalnetor.basic_res.R.string.aprs_path2)).setOnUpdateListener(new EditDialog.OnClickListener() {
                    @Override
                    public void click(Layer layer, String desc) {
                        if (!desc.trim().equals("")) { // if not empty
                            aprsSettingBean.setPath2(desc.trim());
                            viewModel.path2Obs.set(desc.trim());
                            /** Save the updated information **/
                            SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(aprsSettingBean));
                        }
                        layer.dismiss();
                        SoftInputUtil.hideSoftInput(getActivity(), binding.ivSymbol); // Hide Soft Input
                    }
                }).show();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Settings must load before any send or edit handler fires, since those handlers
        // dereference aprsSettingBean.
        loadSavedSettings();   // get information setting information
        getLocation();  // get current location
    }

    /**
     * get the state of previous data
     *  SPUtil caches data
     */
    private void loadSavedSettings() {
        // An empty default means nothing was saved yet. In that case symbol keeps its field
        // default and a fresh AprsSettingBean is used.
        String infoStr = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(infoStr)) {
            // Replaces the bean in memory with the persisted one, so edits made here continue from
            // the last saved state.
            aprsSettingBean = GsonUtil.GsonToBean(infoStr, AprsSettingBean.class);
            int symbolPosition = aprsSettingBean.getSymbolPosition();
            // The saved symbol index selects both the two-character symbol used in packets and the
            // icon shown.
            symbol = SymbolUtil.getSymbolString(symbolPosition);
            binding.ivSymbol.setImageResource(SymbolUtil.getSymbolImageId(symbolPosition));

            // The call sign is displayed with its SSID suffix via formatCallSsid. An unset
            // destination shows APRS, matching the default the upload packet uses.
            viewModel.callSignObs.set(TextUtils.isEmpty(aprsSettingBean.getSsid()) ? "" :
                    AprsPacket.formatCallSsid(aprsSettingBean.getSsid(), aprsSettingBean.getRealSsid()));
            viewModel.dstCallsignObs.set(TextUtils.isEmpty(aprsSettingBean.getDst()) ? "APRS" : aprsSettingBean.getDst());
            viewModel.path1Obs.set(TextUtils.isEmpty(aprsSettingBean.getPath1()) ? "" : aprsSettingBean.getPath1());
            viewModel.path2Obs.set(TextUtils.isEmpty(aprsSettingBean.getPath2()) ? "" : aprsSettingBean.getPath2());
        } else {
            SymbolView symbolView = new SymbolView(getActivity());
            binding.ivSymbol.setImageBitmap(symbolView.createSymbol(0, 0));
            aprsSettingBean = new AprsSettingBean();
        }
        // Sets the same device labels that the connectNameObs handler refreshes later.
        BluetoothDevice bluetoothDevice = BluetoothTnc.getDevice();
        if (bluetoothDevice == null) {
            viewModel.connectedNameObs.set("");
            viewModel.connectTypeObs.set(getString(R.string.aprs_bluetooth_goto_select));
        } else {
            viewModel.connectedNameObs.set(bluetoothDevice.getName());
            viewModel.connectTypeObs.set(getString(R.string.aprs_bluetooth_connected));
        }
    }

    /**
     * 发送之前的处理
     */
    private void sendMessaggeBefore() {
        // Nothing is sent without a selected TNC device. The toast is shown before
        // BluetoothTnc.update is called, not after a confirmed transmission.
        if (BluetoothTnc.getDevice() == null) {
             ToastUtils.showShort(R.string.aprs_bluetooth_has_not_connect);
        } else {
            ToastUtils.showShort(R.string.social_request_success);
            /** Send data to bluetooth device**/
            BluetoothTnc.update(getPacket());
            // The network upload is in addition to the Bluetooth send. It happens only when the
            // saved settings enable both radio-to-net and auto connect.
            if (isSendToNet()) {
                checkSocket();  // 进行socket接口通讯  Check Internet Interface
            }

        }
    }

    /**
     * If need to upload to the network
     */
    private boolean isSendToNet () {
        // Reads the persisted JSON instead of the field, and returns false when no settings have
        // been saved.
        boolean isNetwork = false;
        String infoStr = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
        if (!TextUtils.isEmpty(infoStr)) {
            AprsSettingBean aprsSettingBean = GsonUtil.GsonToBean(infoStr, AprsSettingBean.class);
            if (aprsSettingBean.isRadioToNet() && aprsSettingBean.isAutoConnect()) {
                isNetwork = true;
            }
        }

        return isNetwork;
    }

    /**
     * Opens and immediately closes a plain socket on a worker thread, because Android rejects
     * blocking network calls on the main thread. On success it posts what == 2 so the handler
     * uploads; on either failure it posts what == 1 and returns.
     */
    public void checkSocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    // An empty host setting falls back to a fixed default address. The probe here
                    // and initSocket both use AprsStringUtil.defualPort.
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
                    // A failure to close is only logged and still counts as reachable, because the
                    // connect itself succeeded.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only after a successful connect, since both catch branches return first.
                handler.sendEmptyMessage(2);
            }
        } ).start();
    }

    /**
     * Initialize easy socket
     */
    public void initSocket() {
        // Connects EasySocket to the same host and port the probe used, with MessageProtocol
        // framing incoming data. It subscribes this fragment, so onSocketConnSuccess can retry a
        // pending upload.
        EasySocketOptions options = new EasySocketOptions.Builder()
                .setSocketAddress(new SocketAddress(TextUtils.isEmpty(aprsSettingBean.getHost()) ? "203.0.113.10" : aprsSettingBean.getHost(), AprsStringUtil.defualPort))
                .setReaderProtocol(new MessageProtocol()).build();
        EasySocket.getInstance().createConnection(options, getActivity())
                .subscribeSocketAction(this);
    }

    /**
     * upload message
     */
    public void uploadMessage() {
        //更新坐标信息
        getLocation();
        // Symbol table and code come from the first and second characters of symbol. Ambiguity 0
        // keeps full coordinate precision.
        Position position = new Position(lat1, longitude, 0, symbol.charAt(0), symbol.charAt(1));
        // Check Ambiguity
        position.setPositionAmbiguity(0);

        // Example: frequency "144.390" and content "hello" give "144.390MHz hello". With no
        // frequency only the content remains, and empty content is replaced by a fixed default
        // text.
        String str = (TextUtils.isEmpty(aprsSettingBean.getMhz()) ? "" : aprsSettingBean.getMhz() + "MHz ") +
                (TextUtils.isEmpty(viewModel.sendContentObs.get()) ?
                        "https://aprsdroid.org/" : viewModel.sendContentObs.get());

        // Non-empty paths are joined with a comma: path1 WIDE1-1 and path2 WIDE2-1 give
        // "WIDE1-1,WIDE2-1". With only one set, that one is used; with neither, path stays null
        // and no digipeater list is attached.
        String path = null;
        if (!TextUtils.isEmpty(aprsSettingBean.getPath1())) { // Path1 Not empty
            if (!TextUtils.isEmpty(aprsSettingBean.getPath2())) { // Path1 Not empty && path2 not empty
                path = aprsSettingBean.getPath1()+ "," +aprsSettingBean.getPath2();
            } else {
                path = aprsSettingBean.getPath1();
            }
        } else if (!TextUtils.isEmpty(aprsSettingBean.getPath2())) { // Path1 empty && path2
            path = aprsSettingBean.getPath2();
        }

        PositionPacket positionPacket = new PositionPacket(position, str);
        APRSPacket aprsPacket = new APRSPacket(AprsPacket.formatCallSsid(aprsSettingBean.getSsid(), aprsSettingBean.getRealSsid()),
                TextUtils.isEmpty(aprsSettingBean.getDst()) ? "APRS" : aprsSettingBean.getDst(),
                TextUtils.isEmpty(path) ? null : Digipeater.parseList(path, true), positionPacket);

        // The payload is the login line followed by the packet, each ending in CRLF. The login
        // line carries the passcode, a distance that defaults to "200" and the current coordinates
        // as strings.
        byte[] message = (AprsPacket.formatLogin(aprsSettingBean.getSsid(), null, aprsSettingBean.getPasscode(),
                        TextUtils.isEmpty(aprsSettingBean.getDistance()) ? "200" : aprsSettingBean.getDistance(), String.valueOf(lat1), String.valueOf(longitude))
                + "\r\n" + aprsPacket.toString() + "\r\n").getBytes();
        EasySocket.getInstance().upMessage(message);
    }


    /**
     * get packet
     */
    private APRSPacket getPacket() {
        // Unlike the uploaded packet, the Bluetooth packet always uses destination APRS, no
        // digipeater path and no frequency prefix, whatever the saved dst, path and frequency
        // settings are.
        Position position = new Position(lat1, longitude, 0, symbol.charAt(0), symbol.charAt(1));
        // Check Ambiguity
        position.setPositionAmbiguity(0);
        PositionPacket positionPacket = new PositionPacket(position, TextUtils.isEmpty(viewModel.sendContentObs.get()) ?
                "https://aprsdroid.org/" : viewModel.sendContentObs.get());

        return new APRSPacket(AprsPacket.formatCallSsid(aprsSettingBean.getSsid(), aprsSettingBean.getRealSsid()),
                "APRS",
                null, positionPacket);
    }

    /**
     * get current location
     */
    public void getLocation() {
        // Each location callback overwrites lat1 and longitude and their displayed strings, so the
        // next packet built uses the newest reported fix.
        LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
            @Override
            public void LocationListener(double latitude, double longitude) {
                lat1 = latitude;
                AprsBluetoothTranFragment.this.longitude = longitude;
                viewModel.latitudeObs.set(String.valueOf(latitude));
                viewModel.longitudeObs.set(String.valueOf(longitude));
            }
        }).init(false);

    }

    /**
     * Check Permission
     */
    public  void initPermission() {
        // From Android 10 the two location permissions alone are not enough, and
        // isNeedBluetoothPermission also checks the Bluetooth runtime permissions on 12 and later.
        // If any is missing, all five are requested together, and the Bluetooth screen opens only
        // when all are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && !isNeedBluetoothPermission()) {  // has permissions
                startActivity(AprsBlueActivity.class); // open to aprs_bluetooth class
            } else {
                XXPermissions.with(this)
                        // 申请多个权限
                        .permission(Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_ADVERTISE,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) // all permissions granted
                                    startActivity(AprsBlueActivity.class); // open to aprs_bluetooth class
                                else {
                                    ToastUtils.showShort("Please turn on Bluetooth and location permissions to search for the device");
                                }
                            }

                        });
            }
        } else if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // has permissions
            startActivity(AprsBlueActivity.class); // open to aprs_bluetooth class
        } else {
            // Below Android 10 only the two location permissions are requested; the same
            // all-granted rule decides whether the screen opens.
            XXPermissions.with(this)
                    // 申请多个权限
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) // all permissions granted
                                startActivity(AprsBlueActivity.class); // open to aprs_bluetooth class
                            else {
                                ToastUtils.showShort("Please turn on Bluetooth and location permissions to search for the device");
                            }
                        }

                    });
        }

    }

    /**
     * Returns true only on Android 12 or later when any of the scan, advertise or connect
     * permissions is missing. Earlier versions return false, because those permissions are not
     * runtime grants there.
     */
    public boolean isNeedBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }

        return false;
    }

    /**
     * Socket events are subscribed in initSocket. Only a successful connection is handled, to
     * retry a pending upload.
     */
    @Override
    public void onSocketConnSuccess(SocketAddress socketAddress) {
        // The flag is cleared before posting, so a later reconnect does not upload again. The
        // retry goes through the same handler path as a successful probe.
        if (pendingUpload) {
            pendingUpload = false;
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Connection failures, disconnects and server responses are all ignored. After a failed
     * connection, pendingUpload stays set until some later connection succeeds.
     */
    @Override
    public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {

    }

    @Override
    public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {

    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, String readData) {

    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, byte[] readData) {

    }


    @Override
    public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {

    }
}
