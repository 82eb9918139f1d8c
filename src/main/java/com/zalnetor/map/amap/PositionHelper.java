/*
 * Gets a position from the AMap location client and reports only its POI name to a callback. The
 * constructor creates the client, setLocationListener wraps the caller's callback and attaches it,
 * and init() configures high-accuracy, address-returning, non-mock, uncached continuous locating
 * and starts it. On the first result the wrapper stops, destroys and nulls the client, so each
 * init() delivers one result; a later init() builds a new client with the stored wrapper.
 */
package com.zalnetor.map.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位<br>
 */
public class PositionHelper {

    private Context mContext;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private onLocationListener locationListener;
    /**
     * Kept so init() can attach it to a recreated client.
     */
    private AMapLocationListener mAMapLocationListener;

    public PositionHelper(Context context) {
        this.mContext = context;
        mLocationClient = new AMapLocationClient(mContext);

    }

    public static PositionHelper with(Context context) {
        return new PositionHelper(context);

    }

    public PositionHelper setLocationListener( final onLocationListener locationListener) {
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stopping here turns continuous mode into a single result per start; nulling lets
                // init() see that a new client is needed.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                }
                // Only the POI name is passed on; the rest of the location is dropped.
                locationListener.LocationListener(aMapLocation.getPoiName());
            }
        };
        // If the client was already destroyed, init() attaches this listener when it recreates the
        // client.
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(mAMapLocationListener);
        }
        return this;
    }

    /**
     * 初始化定位
     */
    public void init() {
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode is requested, but the listener ends the session after the first fix.
        mLocationOption.setOnceLocation(false);

        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);

        //设置返回地址信息
        mLocationOption.setNeedAddress(true);

        //不允许模拟位置
        mLocationOption.setMockEnable(false);

        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // Runs after a previous session ended in the listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(mAMapLocationListener);
        }
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public interface onLocationListener {
        void LocationListener(String address);
    }
}
