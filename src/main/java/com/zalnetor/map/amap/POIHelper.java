/*
 * Wraps AMap keyword POI search in a fluent helper. with() only stores the context, and poi() must
 * run next because it creates the query and search objects that setPageSize, setPageNum,
 * setOnPoiSearchListener and go() all dereference. The listener adapter converts the returned
 * PoiItem list into ApoiEntity objects and passes them to the caller's onPoiSearched callback once
 * go() starts the asynchronous search. sHA1 works on its own: it turns the app's signing
 * certificate into an uppercase hex SHA-1 fingerprint and prints it.
 */
package com.zalnetor.map.amap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalnetor.map.entity.ApoiEntity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * POI
 */
public class POIHelper {

    private Context mContext;
    /**
     * Both stay null until poi() runs, so calling any other builder method first throws
     * NullPointerException.
     */
    private PoiSearch search;
    private PoiSearch.Query query;

    private POIHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Each call returns a new helper, so no query or listener carries over between searches.
     */
    public static POIHelper with(Context context) {
        return new POIHelper(context);

    }

    /**
     * add POI search<br>
     * ex:XXXX公司、住宅
     * @param keyword：key word
     */
    public POIHelper poi(String keyword) {
        //构造 PoiSearch 对象
        query = new PoiSearch.Query(keyword, "", "");
        // Replaces any earlier query and search, which drops a listener set on the old search, so
        // call poi() before setOnPoiSearchListener.
        search = new PoiSearch(mContext, query);
        return this;
    }

    /**
     * 设置每页数据
     *
     * @param pageSize 每页几条
     */
    public POIHelper setPageSize(int pageSize) {
        // The page settings go on the current query, so they must follow poi().
        query.setPageSize(pageSize);
        return this;
    }

    /**
     * 第几页
     *
     * @param pageNum 第几页
     */
    public POIHelper setPageNum(int pageNum) {
        query.setPageNum(pageNum);
        return this;
    }

    public POIHelper setOnPoiSearchListener(final onPoiSearched poiSearchListener) {
        // The adapter is registered on the current search object; onPoiItemSearched is left empty,
        // so single-item lookups report nothing.
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int value) {

                List<ApoiEntity> apoiEntities = new ArrayList<>();

                // One ApoiEntity per returned PoiItem, in result order; the result code is not
                // consulted, and a missing result gives an empty list.
                List<PoiItem> pois = poiResult == null ? null : poiResult.getPois();
                if (pois != null) for (PoiItem item : pois) {
                    String address = item.getTitle();
                    String content = item.getSnippet();
                    String district = item.getAdName();
                    String city = item.getCityName();
                    String province = item.getProvinceName();
                    // Latitude and longitude are boxed into Double to match the ApoiEntity
                    // constructor.
                    Double lat = item.getLatLonPoint().getLatitude();
                    Double lng = item.getLatLonPoint().getLongitude();
                    ApoiEntity apoi = new ApoiEntity(address, content, district, city, province, lat, lng);
                    apoiEntities.add(apoi);
                }
                // Runs on every completion, including with an empty list, so callers can't tell a
                // failure from no matches.
                poiSearchListener.PoiSearched(apoiEntities);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        return this;
    }

    /**
     * Results arrive only through the listener, so register it before calling this.
     */
    public void go() {
        search.searchPOIAsyn();
    }

    /**
     * 获取SHA1
     */
    public POIHelper sHA1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature in the array is hashed.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, e.g. byte -1 gives "ff",
                // uppercased to "FF".
                String appendString = Integer.toHexString(0xFF & digest[i]).toUpperCase
                        (Locale.US);
                // Pads one-digit values so each byte takes two characters, e.g. 0x0A gives "0A"; a
                // 20-byte digest gives 40 characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);

            }
            // The fingerprint is only printed, not stored or returned.
            System.out.println("====================================" + hexString.toString());
        } catch (PackageManager.NameNotFoundException e) {
            // Errors are printed and the helper is still returned for chaining.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return this;
    }

    public interface onPoiSearched {
        void PoiSearched(List<ApoiEntity> apoiEntities);
    }

}
