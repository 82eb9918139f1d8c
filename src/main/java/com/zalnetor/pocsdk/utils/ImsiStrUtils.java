/*
 * Turns the subscriber ID reported for the phone's SIM into a display label for the mobile
 * operator. The single static method fetches the ID through TelephonyManager on each call and
 * keeps no state between calls. It tests the ID against a fixed chain of five-digit prefixes and
 * returns the label of the first branch that matches. A null or empty ID returns an empty string,
 * and so does an ID whose prefix has no branch, so callers get one value for "no label".
 */
package com.zalnetor.pocsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Holds no fields, so calls share nothing. The result depends only on the ID the telephony service
 * reports at the moment of the call.
 */
public class ImsiStrUtils {

    /**
     * Works in two steps: read the subscriber ID, then walk the if/else chain below until a
     * startsWith test succeeds. For example, an ID beginning 26202 fails every test before the
     * 26202 branch and returns that branch's label. An ID beginning 99999 fails all of them,
     * reaches the final else and returns an empty string. The context is used only to reach the
     * telephony system service.
     */
    public static String getImsiStr(Context context) {
        // The service is looked up again on every call rather than cached, so if the SIM changes
        // between two calls, the second call sees the new ID.
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the subscriber ID needs the phone-state permission. Nothing here catches
        // exceptions, so a SecurityException thrown by the platform reaches the caller instead of
        // becoming an empty result. The value can also be null when no ID is available, which the
        // next check handles.
        String subscriberId = TelephonyMgr.getSubscriberId();
        // TextUtils.isEmpty is true for both null and the empty string, so this one test stops
        // either value before the startsWith calls below, which would throw a NullPointerException
        // on null.
        if(TextUtils.isEmpty(subscriberId)){
            // This is the same value the final else returns, so a caller that gets an empty string
            // cannot tell a missing ID from one whose prefix has no branch.
            return "";
        }
        // Each test compares only the start of the ID, and every prefix in the chain is exactly
        // five digits long, so two different prefixes can never both match one ID. Branch order
        // changes the result only where the same prefix is tested twice; the earlier branch then
        // wins. A longer prefix added later would have to go before any five-digit prefix it
        // starts with, or it would never be reached. An ID shorter than five characters matches
        // nothing and ends at the final else.
        if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46004")) {
            // Three prefixes share this label, so the label alone does not say which one the ID
            // carried. IDs starting 46000, 46002 or 46004 all land here.
            return "中国移动";
        } else if (subscriberId.startsWith("46001")) {
            return "中国联通";
        } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46011")) {
            // 46003 and 46011 share this branch even though they are not neighbours numerically,
            // so branches group prefixes by the label they return, not by numeric range.
            return "中国电信";
        } else if (subscriberId.startsWith("20201")) {
            // From here on the branches run in ascending numeric order of prefix. Keeping that
            // order makes it possible to find where a new entry belongs, or whether a prefix
            // already has a branch, by scanning to the right numeric position.
            return "Cosmote";
        } else if (subscriberId.startsWith("20205")) {
            return "Vodafone GR";
        } else if (subscriberId.startsWith("20210")) {
            return "TELESTET";
        } else if (subscriberId.startsWith("20404")) {
            return "Vodafone NL";
        } else if (subscriberId.startsWith("20408")) {
            return "KPN";
        } else if (subscriberId.startsWith("20412")) {
            return "O2 - NL";
        } else if (subscriberId.startsWith("20416")) {
            return "Ben";
        } else if (subscriberId.startsWith("20420")) {
            // Labels are returned exactly as written, with their mixed capitalisation, so a caller
            // comparing labels must match case exactly.
            return "dutchtone";
        } else if (subscriberId.startsWith("20601")) {
            return "Proximus";
        } else if (subscriberId.startsWith("20610")) {
            return "Mobistar";
        } else if (subscriberId.startsWith("20620") || subscriberId.startsWith("20801")) {
            // Two prefixes that differ in their third digit share this label. The same text is
            // returned again by later branches such as 22803, 23433, 23830, 37001 and 42501, so a
            // caller cannot recover the prefix from the returned label.
            return "Orange";
        } else if (subscriberId.startsWith("20810")) {
            return "SFR";
        } else if (subscriberId.startsWith("20820")) {
            return "BOUYGTEL";
        } else if (subscriberId.startsWith("21303")) {
            return "Mobiland";
        } else if (subscriberId.startsWith("21401")) {
            return "Vodafone E";
        } else if (subscriberId.startsWith("21402")) {
            // The label for 21402 is returned again for 21407 further down, even though 21403 and
            // 21404 sit between them with other labels.
            return "MoviStar";
        } else if (subscriberId.startsWith("21403")) {
            return "AMENA";
        } else if (subscriberId.startsWith("21404")) {
            return "Xfera";
        } else if (subscriberId.startsWith("21407")) {
            // This repeats the 21402 label. The chain keeps strict prefix order even when that
            // splits one label across separate branches, instead of merging 21402 and 21407 into
            // one condition.
            return "MoviStar";
        } else if (subscriberId.startsWith("21601")) {
            return "Pannon GSM";
        } else if (subscriberId.startsWith("21630")) {
            return "Westel";
        } else if (subscriberId.startsWith("21670")) {
            // This bare label recurs for 23415, 24008, 26801, 27602, 50503, 53001 and 54201.
            // Labels with extra words after the same text come from other prefixes, so grouping
            // results by string equality joins the bare-label prefixes together but not with the
            // suffixed ones.
            return "Vodafone";
        } else if (subscriberId.startsWith("21803")) {
            return "ERONET";
        } else if (subscriberId.startsWith("21805")) {
            return "Mobilna Srpska";
        } else if (subscriberId.startsWith("21890")) {
            return "GSM BiH";
        } else if (subscriberId.startsWith("21901")) {
            return "CRONET";
        } else if (subscriberId.startsWith("21910")) {
            return "VIP";
        } else if (subscriberId.startsWith("22001")) {
            return "MOBTEL";
        } else if (subscriberId.startsWith("22002")) {
            return "ProMonte";
        } else if (subscriberId.startsWith("22003")) {
            return "Telekom Srbija";
        } else if (subscriberId.startsWith("22004")) {
            return "MONET";
        } else if (subscriberId.startsWith("22201")) {
            return "TIM";
        } else if (subscriberId.startsWith("22210")) {
            return "Vodafone IT";
        } else if (subscriberId.startsWith("22288")) {
            return "WIND";
        } else if (subscriberId.startsWith("22298")) {
            return "Blu SpA";
        } else if (subscriberId.startsWith("22601")) {
            return "CONNEX";
        } else if (subscriberId.startsWith("22603")) {
            return "Cosmorom";
        } else if (subscriberId.startsWith("22610")) {
            return "dialog";
        } else if (subscriberId.startsWith("22801")) {
            return "Swiss GSM";
        } else if (subscriberId.startsWith("22802")) {
            return "sunrise";
        } else if (subscriberId.startsWith("22803")) {
            return "Orange";
        } else if (subscriberId.startsWith("23001")) {
            return "PAEGAS";
        } else if (subscriberId.startsWith("23002")) {
            // The same label comes back for 23102 below, so two prefixes with different first four
            // digits give identical results.
            return "EUROTEL";
        } else if (subscriberId.startsWith("23003")) {
            return "OSKAR";
        } else if (subscriberId.startsWith("23101")) {
            return "GLOBTEL";
        } else if (subscriberId.startsWith("23102")) {
            // This repeats the 23002 label. Any caller that keys data by label merges these two
            // prefixes.
            return "EUROTEL";
        } else if (subscriberId.startsWith("23201")) {
            return "A1";
        } else if (subscriberId.startsWith("23203")) {
            return "T-Mobile";
        } else if (subscriberId.startsWith("23205")) {
            return "ONE";
        } else if (subscriberId.startsWith("23207")) {
            return "tele.ring";
        } else if (subscriberId.startsWith("23410")) {
            return "O2 - UK";
        } else if (subscriberId.startsWith("23415")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("23430") || subscriberId.startsWith("23431") || subscriberId.startsWith("23432")) {
            // Matches 23430, 23431 or 23432. The next number, 23433, has its own branch with a
            // different label, so adjacent prefixes are not assumed to share a label.
            return "T-Mobile UK";
        } else if (subscriberId.startsWith("23433")) {
            return "Orange";
        } else if (subscriberId.startsWith("23450")) {
            return "JT GSM";
        } else if (subscriberId.startsWith("23455")) {
            return "GUERNSEY TEL";
        } else if (subscriberId.startsWith("23458")) {
            return "MANX";
        } else if (subscriberId.startsWith("23801")) {
            return "TDK-MOBIL";
        } else if (subscriberId.startsWith("23802")) {
            return "SONOFON";
        } else if (subscriberId.startsWith("23820")) {
            // 23820 and 24403 return this same label, while 24001 returns a longer label that
            // starts with it. A caller's own startsWith on the label would group all three
            // prefixes, but an equality check would group only two.
            return "Telia";
        } else if (subscriberId.startsWith("23830")) {
            return "Orange";
        } else if (subscriberId.startsWith("24001")) {
            return "Telia S";
        } else if (subscriberId.startsWith("24007")) {
            // 24007 and 24008 sit next to 24001 but each returns its own label. An ID starting
            // 24002 through 24006 has no branch and returns an empty string.
            return "IQ";
        } else if (subscriberId.startsWith("24008")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("24201")) {
            return "TELENOR";
        } else if (subscriberId.startsWith("24202")) {
            return "NetCom";
        } else if (subscriberId.startsWith("24403")) {
            return "Telia";
        } else if (subscriberId.startsWith("24405")) {
            return "RADIOLINJA";
        } else if (subscriberId.startsWith("24409")) {
            return "FINNET";
        } else if (subscriberId.startsWith("24412")) {
            return "2G";
        } else if (subscriberId.startsWith("24414")) {
            return "AMT";
        } else if (subscriberId.startsWith("24491")) {
            return "SONERA";
        } else if (subscriberId.startsWith("24601")) {
            return "OMNITEL";
        } else if (subscriberId.startsWith("24602")) {
            return "Bite GSM";
        } else if (subscriberId.startsWith("24603")) {
            return "TELE2";
        } else if (subscriberId.startsWith("24701")) {
            return "LMT GSM";
        } else if (subscriberId.startsWith("24702")) {
            return "BALTCOM";
        } else if (subscriberId.startsWith("24801")) {
            return "EMT GSM";
        } else if (subscriberId.startsWith("24802")) {
            return "RLE";
        } else if (subscriberId.startsWith("24803")) {
            return "Q GSM";
        } else if (subscriberId.startsWith("25001")) {
            return "MTS";
        } else if (subscriberId.startsWith("25002")) {
            return "NorthWest GSM";
        } else if (subscriberId.startsWith("25003")) {
            return "NCC";
        } else if (subscriberId.startsWith("25005")) {
            return "SCS";
        } else if (subscriberId.startsWith("25007")) {
            return "SMARTS";
        } else if (subscriberId.startsWith("25010")) {
            return "DTC";
        } else if (subscriberId.startsWith("25011")) {
            return "Orensot";
        } else if (subscriberId.startsWith("25012")) {
            return "Far East";
        } else if (subscriberId.startsWith("25013")) {
            return "Kuban GSM";
        } else if (subscriberId.startsWith("25016")) {
            // The same label is returned for 42901 much further down, so equal labels from this
            // method do not imply equal prefixes.
            return "NTC";
        } else if (subscriberId.startsWith("25017")) {
            return "Ermak RMS";
        } else if (subscriberId.startsWith("25028")) {
            return "EXTEL";
        } else if (subscriberId.startsWith("25039")) {
            return "Uraltel";
        } else if (subscriberId.startsWith("25044")) {
            return "NC-GSM";
        } else if (subscriberId.startsWith("25091")) {
            return "Sonic Duo";
        } else if (subscriberId.startsWith("25092")) {
            return "Primtel";
        } else if (subscriberId.startsWith("25093")) {
            return "JSC Telecom XXI";
        } else if (subscriberId.startsWith("25099")) {
            // Prefixes in the 250 run are sparse. An ID starting 25004 or 25006, for example, has
            // no branch and returns an empty string.
            return "Bee Line";
        } else if (subscriberId.startsWith("25501")) {
            return "UMC";
        } else if (subscriberId.startsWith("25502")) {
            return "WellCOM";
        } else if (subscriberId.startsWith("25503")) {
            return "Kyivstar";
        } else if (subscriberId.startsWith("25505")) {
            return "Golden Telecom";
        } else if (subscriberId.startsWith("25701")) {
            return "VELCOM";
        } else if (subscriberId.startsWith("25901")) {
            return "VOXTEL";
        } else if (subscriberId.startsWith("25902")) {
            return "MOLDCELL";
        } else if (subscriberId.startsWith("26001")) {
            return "Plus GSM";
        } else if (subscriberId.startsWith("26002")) {
            return "Era GSM";
        } else if (subscriberId.startsWith("26003")) {
            // This label is returned again for several 404 prefixes later, including 40404, 40407
            // and 40412, so it appears in two separate regions of the chain.
            return "IDEA";
        } else if (subscriberId.startsWith("26201")) {
            return "T-Mobile";
        } else if (subscriberId.startsWith("26202")) {
            return "Vodafone D2";
        } else if (subscriberId.startsWith("26203")) {
            return "E-Plus";
        } else if (subscriberId.startsWith("26207")) {
            // Each of the 262 prefixes in this run maps to a different label. An ID starting
            // 26204, which is not listed, falls through to the empty result.
            return "O2 - DE";
        } else if (subscriberId.startsWith("26213")) {
            return "Mobilcom";
        } else if (subscriberId.startsWith("26601")) {
            return "GIBTEL";
        } else if (subscriberId.startsWith("26801")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("26803")) {
            return "OPTIMUS";
        } else if (subscriberId.startsWith("26806")) {
            return "TMN";
        } else if (subscriberId.startsWith("27001")) {
            return "LUXGSM";
        } else if (subscriberId.startsWith("27077")) {
            return "TANGO";
        } else if (subscriberId.startsWith("27201")) {
            return "Vodafone IRL";
        } else if (subscriberId.startsWith("27202")) {
            // 27201, 27202 and 27203 form a consecutive run, each with a distinct label.
            return "O2 - IRL";
        } else if (subscriberId.startsWith("27203")) {
            return "METEOR";
        } else if (subscriberId.startsWith("27401")) {
            return "SIMINN";
        } else if (subscriberId.startsWith("27402")) {
            return "TAL";
        } else if (subscriberId.startsWith("27404")) {
            return "Viking";
        } else if (subscriberId.startsWith("27601")) {
            return "AMC";
        } else if (subscriberId.startsWith("27602")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("27801")) {
            return "Vodafone Malta";
        } else if (subscriberId.startsWith("27821")) {
            return "go mobile";
        } else if (subscriberId.startsWith("28001")) {
            return "CYTAGSM";
        } else if (subscriberId.startsWith("28201")) {
            return "GEOCELL";
        } else if (subscriberId.startsWith("28202")) {
            return "Magti GSM";
        } else if (subscriberId.startsWith("28203")) {
            return "GEO 03";
        } else if (subscriberId.startsWith("28301")) {
            return "ARMGSM";
        } else if (subscriberId.startsWith("28401")) {
            return "M-TEL GSM";
        } else if (subscriberId.startsWith("28601")) {
            return "TURKCELL";
        } else if (subscriberId.startsWith("28602")) {
            return "TELSIM";
        } else if (subscriberId.startsWith("28603")) {
            return "ARIA";
        } else if (subscriberId.startsWith("28604")) {
            return "AYCELL";
        } else if (subscriberId.startsWith("28801")) {
            return "FT GSM";
        } else if (subscriberId.startsWith("29001")) {
            return "TELE Greenland";
        } else if (subscriberId.startsWith("29340")) {
            return "SI.MOBIL";
        } else if (subscriberId.startsWith("29341")) {
            return "MOBITEL";
        } else if (subscriberId.startsWith("29401")) {
            return "MOBIMAK";
        } else if (subscriberId.startsWith("29501")) {
            return "TELECOM";
        } else if (subscriberId.startsWith("29502")) {
            return "MONTEL";
        } else if (subscriberId.startsWith("29505")) {
            return "FL1";
        } else if (subscriberId.startsWith("29577")) {
            return "LI TANGO";
        } else if (subscriberId.startsWith("30237")) {
            return "Microcell";
        } else if (subscriberId.startsWith("30272")) {
            return "Rogers AT&T";
        } else if (subscriberId.startsWith("31001")) {
            return "Cellnet";
        } else if (subscriberId.startsWith("31011")) {
            return "Wireless 2000";
        } else if (subscriberId.startsWith("31015")) {
            return "Cingular";
        } else if (subscriberId.startsWith("31016")) {
            // 31016 returns a label that the 31020-to-31031 group below returns as well. 31015 and
            // the 31017/31018 group on either side return another label, so adjacent prefixes
            // alternate between two labels here.
            return "T-Mobile";
        } else if (subscriberId.startsWith("31017") || subscriberId.startsWith("31018")) {
            // 31017 and 31018 share this branch. The same label is also reached from 31015 and
            // 31041 through their own branches.
            return "Cingular";
        } else if (subscriberId.startsWith("31020") || subscriberId.startsWith("31021") || subscriberId.startsWith("31022") ||
                subscriberId.startsWith("31023") || subscriberId.startsWith("31024") || subscriberId.startsWith("31025") ||
                subscriberId.startsWith("31026") || subscriberId.startsWith("31027") || subscriberId.startsWith("31031")) {
            // Only the nine listed prefixes match here: 31020 through 31027, and 31031. An ID
            // starting 31028, 31029 or 31030 matches none of them, has no branch of its own, and
            // returns an empty string. 31016, 31058, 31066 and 31080 return this same label from
            // separate branches.
            return "T-Mobile";
        } else if (subscriberId.startsWith("31034")) {
            return "WestLink";
        } else if (subscriberId.startsWith("31035")) {
            return "Carolina";
        } else if (subscriberId.startsWith("31038")) {
            return "AT&T Wireless";
        } else if (subscriberId.startsWith("31041")) {
            return "Cingular";
        } else if (subscriberId.startsWith("31046")) {
            return "TMP Corp";
        } else if (subscriberId.startsWith("31058")) {
            return "T-Mobile";
        } else if (subscriberId.startsWith("31061")) {
            return "Epic Touch";
        } else if (subscriberId.startsWith("31063")) {
            return "AmeriLink";
        } else if (subscriberId.startsWith("31064")) {
            return "Einstein PCS";
        } else if (subscriberId.startsWith("31066")) {
            return "T-Mobile";
        } else if (subscriberId.startsWith("31067")) {
            // 31067 returns the same label as 31011 earlier, from a separate branch.
            return "Wireless 2000";
        } else if (subscriberId.startsWith("31068")) {
            return "NPI Wireless";
        } else if (subscriberId.startsWith("31069")) {
            return "Conestoga";
        } else if (subscriberId.startsWith("31074")) {
            return "Telemetrix";
        } else if (subscriberId.startsWith("31076")) {
            return "PTSI";
        } else if (subscriberId.startsWith("31077")) {
            return "Iowa Wireless";
        } else if (subscriberId.startsWith("31078")) {
            return "Airlink PCS";
        } else if (subscriberId.startsWith("31079")) {
            return "PinPoint";
        } else if (subscriberId.startsWith("31080")) {
            return "T-Mobile";
        } else if (subscriberId.startsWith("31098")) {
            return "AWS";
        } else if (subscriberId.startsWith("31114")) {
            return "Sprocket";
        } else if (subscriberId.startsWith("31601")) {
            return "Nextel";
        } else if (subscriberId.startsWith("33805")) {
            return "Digicel";
        } else if (subscriberId.startsWith("34001")) {
            return "Orange ";
        } else if (subscriberId.startsWith("34020")) {
            return "Bouygues";
        } else if (subscriberId.startsWith("34430")) {
            return "APUA PCS";
        } else if (subscriberId.startsWith("35001")) {
            return "Telecom";
        } else if (subscriberId.startsWith("36251")) {
            return "Telcell GSM";
        } else if (subscriberId.startsWith("36801")) {
            return "C_Com";
        } else if (subscriberId.startsWith("37001")) {
            return "Orange";
        } else if (subscriberId.startsWith("40001")) {
            return "AZERCELL GSM";
        } else if (subscriberId.startsWith("40002")) {
            return "BAKCELL GSM 2000";
        } else if (subscriberId.startsWith("40101")) {
            return "K-MOBILE";
        } else if (subscriberId.startsWith("40102")) {
            return "K'CELL";
        } else if (subscriberId.startsWith("40401")) {
            // The 404 prefixes below are dense and their labels alternate often. 40405 returns the
            // same label as 40401 even though 40402 to 40404 between them return others. Tracing
            // 40405: the 40401 test and the 40402/40403 test fail, 40404 fails, and this test
            // matches.
            return "Hutch";
        } else if (subscriberId.startsWith("40402") || subscriberId.startsWith("40403")) {
            // Two adjacent prefixes, 40402 and 40403, share one branch. The same label is also
            // reached from 40410, 40416, 40431, 40440, 40445, 40449, 40470 and the large group
            // further down, each through its own test.
            return "Airtel";
        } else if (subscriberId.startsWith("40404")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40405")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40407")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40409")) {
            // This label recurs for 40418, 40436, 40450, 40452, 40467, 40483 and 40485, always
            // from single-prefix branches.
            return "Reliance";
        } else if (subscriberId.startsWith("40410")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40411")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40412")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40413")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40414")) {
            return "Spice";
        } else if (subscriberId.startsWith("40415")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40416")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40418")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40419")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40420")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40421")) {
            return "BPL Mobile";
        } else if (subscriberId.startsWith("40422") || subscriberId.startsWith("40424")) {
            // 40422 and 40424 share this branch, but 40423 has no test anywhere, so an ID starting
            // 40423 fails every remaining test and returns an empty string.
            return "IDEA";
        } else if (subscriberId.startsWith("40427")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40429")) {
            return "Aircel";
        } else if (subscriberId.startsWith("40430")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40431")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40434")) {
            return "Cellone";
        } else if (subscriberId.startsWith("40436")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40437")) {
            return "Aircel";
        } else if (subscriberId.startsWith("40438")) {
            return "Cellone";
        } else if (subscriberId.startsWith("40440")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40441")) {
            return "RPG";
        } else if (subscriberId.startsWith("40443")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40444")) {
            return "Spice";
        } else if (subscriberId.startsWith("40445")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40446")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40449")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40450")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40451")) {
            return "Cellone";
        } else if (subscriberId.startsWith("40452")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40453") || subscriberId.startsWith("40454") || subscriberId.startsWith("40455")) {
            // Matches three consecutive prefixes, 40453 to 40455. 40456 then returns a different
            // label, and 40457 to 40459 return this one again two branches later.
            return "Cellone";
        } else if (subscriberId.startsWith("40456")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40457") || subscriberId.startsWith("40458") || subscriberId.startsWith("40459")) {
            return "Cellone";
        } else if (subscriberId.startsWith("40460")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40462") || subscriberId.startsWith("40464") || subscriberId.startsWith("40466")) {
            // Matches 40462, 40464 and 40466. 40461, 40463 and 40465 have no branch and return an
            // empty string, while 40467 has its own.
            return "Cellone";
        } else if (subscriberId.startsWith("40467")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40468")) {
            return "DOLPHIN";
        } else if (subscriberId.startsWith("40469")) {
            return "MTNL";
        } else if (subscriberId.startsWith("40470")) {
            return "Airtel";
        } else if (subscriberId.startsWith("40471") || subscriberId.startsWith("40472") || subscriberId.startsWith("40473")
                || subscriberId.startsWith("40474") || subscriberId.startsWith("40475") || subscriberId.startsWith("40476")
                || subscriberId.startsWith("40477")) {
            // Seven consecutive prefixes, 40471 to 40477, map to this label. Tracing an ID
            // starting 40476: every earlier branch fails, and inside this condition the first five
            // tests fail before the sixth, 40476, succeeds.
            return "Cellone";
        } else if (subscriberId.startsWith("40478")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40479") || subscriberId.startsWith("40480") || subscriberId.startsWith("40481")) {
            // Together with the groups just above, prefixes 40471 to 40481 all return the same
            // label, except for 40478, which has a separate branch in between.
            return "Cellone";
        } else if (subscriberId.startsWith("40482")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40483")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40484")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40485")) {
            return "Reliance";
        } else if (subscriberId.startsWith("40486")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40487")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40488")) {
            return "Hutch";
        } else if (subscriberId.startsWith("40489")) {
            return "IDEA";
        } else if (subscriberId.startsWith("40490") || subscriberId.startsWith("40492") || subscriberId.startsWith("40493")
                || subscriberId.startsWith("40494") || subscriberId.startsWith("40495") || subscriberId.startsWith("40496")
                || subscriberId.startsWith("40497") || subscriberId.startsWith("40498") || subscriberId.startsWith("40551")
                || subscriberId.startsWith("40552") || subscriberId.startsWith("40553") || subscriberId.startsWith("40554")
                || subscriberId.startsWith("40555") || subscriberId.startsWith("40556")) {
            // This condition joins two runs: 40490 and 40492 to 40498, then 40551 to 40556, which
            // begin with 405 rather than 404. 40491 and 40499 are not listed, so IDs starting with
            // them reach the final empty result.
            return "Airtel";
        } else if (subscriberId.startsWith("40566") || subscriberId.startsWith("40567")) {
            // Only 40566 and 40567 match among the remaining 405 prefixes. An ID starting 40557,
            // for example, returns an empty string.
            return "Hutch";
        } else if (subscriberId.startsWith("41001")) {
            return "Mobilink";
        } else if (subscriberId.startsWith("41302")) {
            return "DIALOG";
        } else if (subscriberId.startsWith("41303")) {
            return "CELLTEL";
        } else if (subscriberId.startsWith("41401")) {
            return "MM 900";
        } else if (subscriberId.startsWith("41501")) {
            return "Cellis";
        } else if (subscriberId.startsWith("41503")) {
            return "LibanCell";
        } else if (subscriberId.startsWith("41601")) {
            return "Fastlink";
        } else if (subscriberId.startsWith("41677")) {
            return "MobileCom";
        } else if (subscriberId.startsWith("41702")) {
            return "Spacetel";
        } else if (subscriberId.startsWith("41709")) {
            return "MOBILE SYRIA";
        } else if (subscriberId.startsWith("41902")) {
            return "MTCNet";
        } else if (subscriberId.startsWith("41903")) {
            return "WATANIYA";
        } else if (subscriberId.startsWith("42001")) {
            return "Al-Jawal";
        } else if (subscriberId.startsWith("42007")) {
            return "EAE";
        } else if (subscriberId.startsWith("42102")) {
            // This label is also returned for 41702 and 64201, so it cannot be used to infer the
            // prefix.
            return "Spacetel";
        } else if (subscriberId.startsWith("42202")) {
            return "OMAN MOBILE";
        } else if (subscriberId.startsWith("42402")) {
            return "ETISALAT";
        } else if (subscriberId.startsWith("42501")) {
            return "Orange";
        } else if (subscriberId.startsWith("42505")) {
            return "JAWWAL";
        } else if (subscriberId.startsWith("42601")) {
            return "MOBILE PLUS";
        } else if (subscriberId.startsWith("42701")) {
            return "QATARNET";
        } else if (subscriberId.startsWith("42899")) {
            return "MobiCom";
        } else if (subscriberId.startsWith("42901")) {
            return "NTC";
        } else if (subscriberId.startsWith("43211")) {
            return "TCI";
        } else if (subscriberId.startsWith("43214")) {
            return "KISH";
        } else if (subscriberId.startsWith("43401")) {
            return "Buztel";
        } else if (subscriberId.startsWith("43402")) {
            return "Uzmacom";
        } else if (subscriberId.startsWith("43404")) {
            return "UZB DAEWOO-GSM";
        } else if (subscriberId.startsWith("43405")) {
            return "Coscom";
        } else if (subscriberId.startsWith("43701")) {
            return "BITEL";
        } else if (subscriberId.startsWith("43801")) {
            return "BCTI";
        } else if (subscriberId.startsWith("45201")) {
            return "MOBIFONE";
        } else if (subscriberId.startsWith("45202")) {
            return "VINAFONE";
        } else if (subscriberId.startsWith("45400")) {
            // 45400 and 45402 return this label, while 45401 between them returns a different one
            // that also comes back for 45410.
            return "CSL";
        } else if (subscriberId.startsWith("45401")) {
            return "NEW WORLD";
        } else if (subscriberId.startsWith("45402")) {
            // This repeats the 45400 label from a separate branch, because strict prefix order
            // puts 45401 between the two.
            return "CSL";
        } else if (subscriberId.startsWith("45404")) {
            return "Orange";
        } else if (subscriberId.startsWith("45406")) {
            return "SMC";
        } else if (subscriberId.startsWith("45410")) {
            return "NEW WORLD";
        } else if (subscriberId.startsWith("45412")) {
            return "PEOPLES";
        } else if (subscriberId.startsWith("45416")) {
            return "SUNDAY";
        } else if (subscriberId.startsWith("45418")) {
            return "HK TELECOM";
        } else if (subscriberId.startsWith("45500")) {
            return "SmarTone";
        } else if (subscriberId.startsWith("45501")) {
            return "CTMGSM";
        } else if (subscriberId.startsWith("45503")) {
            return "HT Macau";
        } else if (subscriberId.startsWith("45601")) {
            return "MobiTel";
        } else if (subscriberId.startsWith("45602")) {
            return "SAMART-GSM";
        } else if (subscriberId.startsWith("45701")) {
            return "LAO GSM";
        } else if (subscriberId.startsWith("46000")) {
            return "CHINA MOBILE";
        } else if (subscriberId.startsWith("46001")) {
            return "CHN-CUGSM";
        } else if (subscriberId.startsWith("46002")) {
            return "CHINA MOBILE";
        } else if (subscriberId.startsWith("46601")) {
            return "Far EasTone";
        } else if (subscriberId.startsWith("46606")) {
            return "TUNTEX";
        } else if (subscriberId.startsWith("46668")) {
            return "ACeS";
        } else if (subscriberId.startsWith("46688")) {
            return "KGT";
        } else if (subscriberId.startsWith("46692")) {
            return "Chunghwa";
        } else if (subscriberId.startsWith("46693")) {
            return "MobiTai";
        } else if (subscriberId.startsWith("46697")) {
            return "TWN GSM";
        } else if (subscriberId.startsWith("46699")) {
            return "TransAsia";
        } else if (subscriberId.startsWith("47001")) {
            return "GrameemPhone";
        } else if (subscriberId.startsWith("47002")) {
            return "AKTEL";
        } else if (subscriberId.startsWith("47003")) {
            return "ShebaWorld";
        } else if (subscriberId.startsWith("47019")) {
            return "Mobile 2000";
        } else if (subscriberId.startsWith("47201")) {
            return "DHIMOBILE";
        } else if (subscriberId.startsWith("50212")) {
            return "Maxis Mobile";
        } else if (subscriberId.startsWith("50213")) {
            return "TM Touch";
        } else if (subscriberId.startsWith("50216")) {
            return "DiGi";
        } else if (subscriberId.startsWith("50217")) {
            return "ADAM";
        } else if (subscriberId.startsWith("50219")) {
            return "CELCOM";
        } else if (subscriberId.startsWith("50501")) {
            return "MobileNet";
        } else if (subscriberId.startsWith("50502")) {
            return "OPTUS";
        } else if (subscriberId.startsWith("50503")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("50508")) {
            return "One.Tel";
        } else if (subscriberId.startsWith("51000")) {
            // This label is returned for 46668, 51000, 51511, 52020 and 54100 as well, spread
            // across five separate branches.
            return "ACeS";
        } else if (subscriberId.startsWith("51001")) {
            return "SATELINDOCEL";
        } else if (subscriberId.startsWith("51008")) {
            return "LIPPO TEL";
        } else if (subscriberId.startsWith("51010")) {
            return "TELKOMSEL";
        } else if (subscriberId.startsWith("51011")) {
            return "GSM-XL";
        } else if (subscriberId.startsWith("51021")) {
            // 51010, 51011 and 51021 each have their own label. 51012 to 51020 have no branch and
            // return an empty string.
            return "INDOSAT";
        } else if (subscriberId.startsWith("51501")) {
            return "ISLACOM";
        } else if (subscriberId.startsWith("51502")) {
            return "Globe";
        } else if (subscriberId.startsWith("51503")) {
            return "SMART";
        } else if (subscriberId.startsWith("51505")) {
            return "Digitel";
        } else if (subscriberId.startsWith("51511")) {
            return "ACeS";
        } else if (subscriberId.startsWith("52001")) {
            return "AIS GSM";
        } else if (subscriberId.startsWith("52015")) {
            return "ACT Mobile";
        } else if (subscriberId.startsWith("52018")) {
            return "WP-1800";
        } else if (subscriberId.startsWith("52020")) {
            return "ACeS";
        } else if (subscriberId.startsWith("52023")) {
            return "HELLO";
        } else if (subscriberId.startsWith("52099")) {
            return "Orange";
        } else if (subscriberId.startsWith("52501")) {
            return "ST-GSM-SGP";
        } else if (subscriberId.startsWith("52502")) {
            return "ST-GSM1800-SGP";
        } else if (subscriberId.startsWith("52503")) {
            return "M1-GSM-SGP";
        } else if (subscriberId.startsWith("52504")) {
            // The 525 run covers 52501 to 52505 consecutively, each with a distinct label, so any
            // ID starting with one of these five prefixes resolves here.
            return "SGP-M1-3GSM";
        } else if (subscriberId.startsWith("52505")) {
            return "STARHUB-SGP";
        } else if (subscriberId.startsWith("52811")) {
            return "BRU TSTCom";
        } else if (subscriberId.startsWith("53001")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("53901")) {
            return "Tonga Comm.";
        } else if (subscriberId.startsWith("54100")) {
            return "ACeS";
        } else if (subscriberId.startsWith("54101")) {
            return "SMILE";
        } else if (subscriberId.startsWith("54201")) {
            return "Vodafone";
        } else if (subscriberId.startsWith("54411")) {
            return "Blue Sky";
        } else if (subscriberId.startsWith("54601")) {
            return "MOBILIS";
        } else if (subscriberId.startsWith("54720")) {
            return "VINI";
        } else if (subscriberId.startsWith("55001")) {
            return "FSM";
        } else if (subscriberId.startsWith("60201")) {
            return "MobiNiL";
        } else if (subscriberId.startsWith("60202")) {
            return "CLICK GSM";
        } else if (subscriberId.startsWith("60301")) {
            return "AMN";
        } else if (subscriberId.startsWith("60400")) {
            return "Meditel";
        } else if (subscriberId.startsWith("60401")) {
            return "IAM";
        } else if (subscriberId.startsWith("60502")) {
            return "TUNICELL";
        } else if (subscriberId.startsWith("60801")) {
            return "ALIZE";
        } else if (subscriberId.startsWith("60802")) {
            return "SENTEL";
        } else if (subscriberId.startsWith("61001")) {
            return "MALITEL";
        } else if (subscriberId.startsWith("61101")) {
            return "MOBILIS";
        } else if (subscriberId.startsWith("61102")) {
            return "LAGUI";
        } else if (subscriberId.startsWith("61201")) {
            return "CORA";
        } else if (subscriberId.startsWith("61203")) {
            return "Ivoiris";
        } else if (subscriberId.startsWith("61205")) {
            return "TELECEL";
        } else if (subscriberId.startsWith("61302")) {
            // 61302 and 61402 return the same label from neighbouring branches. The label appears
            // again for 62201, 62803, 62901, 63002 and 64005.
            return "CELTEL";
        } else if (subscriberId.startsWith("61402")) {
            return "CELTEL";
        } else if (subscriberId.startsWith("61501")) {
            return "TOGOCEL";
        } else if (subscriberId.startsWith("61601")) {
            return "LIBERCOM";
        } else if (subscriberId.startsWith("61602")) {
            return "Telecel Benin";
        } else if (subscriberId.startsWith("61603")) {
            return "BENINCELL";
        } else if (subscriberId.startsWith("61701")) {
            return "CELLPLUS";
        } else if (subscriberId.startsWith("61710")) {
            return "EMTEL";
        } else if (subscriberId.startsWith("61801")) {
            return "Omega";
        } else if (subscriberId.startsWith("62001")) {
            return "SPACEFON";
        } else if (subscriberId.startsWith("62002")) {
            return "ONEtouch";
        } else if (subscriberId.startsWith("62003")) {
            return "MOBITEL";
        } else if (subscriberId.startsWith("62100")) {
            return "MTN";
        } else if (subscriberId.startsWith("62120")) {
            return "ECONET";
        } else if (subscriberId.startsWith("62130")) {
            // 62100 and 62130 return the same label, with 62120 returning a different one between
            // them. 65510 returns it too, much further down.
            return "MTN";
        } else if (subscriberId.startsWith("62140")) {
            return "NITEL GSM";
        } else if (subscriberId.startsWith("62201")) {
            return "CELTEL";
        } else if (subscriberId.startsWith("62202")) {
            return "LIBERTIS";
        } else if (subscriberId.startsWith("62401")) {
            return "MTN-CAM";
        } else if (subscriberId.startsWith("62402")) {
            return "MOBILIS";
        } else if (subscriberId.startsWith("62501")) {
            return "CPV MOVEL";
        } else if (subscriberId.startsWith("62801")) {
            return "LIBERTIS";
        } else if (subscriberId.startsWith("62802")) {
            return "GO Celtel";
        } else if (subscriberId.startsWith("62803") || subscriberId.startsWith("62901")) {
            // 62803 and 62901 share a branch even though they differ in the third digit, and 62910
            // right after returns a different label. 64101 and 65010 return a label that differs
            // from this one only in letter case, so a case-sensitive comparison treats them as
            // different.
            return "CELTEL";
        } else if (subscriberId.startsWith("62910")) {
            return "LIBERTIS";
        } else if (subscriberId.startsWith("63001")) {
            return "CELLNET";
        } else if (subscriberId.startsWith("63002")) {
            return "CELTEL";
        } else if (subscriberId.startsWith("63004")) {
            return "CELLCO";
        } else if (subscriberId.startsWith("63089")) {
            return "OASIS";
        } else if (subscriberId.startsWith("63301")) {
            return "SEYCEL";
        } else if (subscriberId.startsWith("63310")) {
            return "AIRTEL";
        } else if (subscriberId.startsWith("63401")) {
            return "MobiTel";
        } else if (subscriberId.startsWith("63510")) {
            return "Rwandacell";
        } else if (subscriberId.startsWith("63601")) {
            return "ETMTN";
        } else if (subscriberId.startsWith("63701")) {
            return "BARAKAAT";
        } else if (subscriberId.startsWith("63902")) {
            return "Safaricom";
        } else if (subscriberId.startsWith("63903")) {
            return "KENCELL";
        } else if (subscriberId.startsWith("64001")) {
            return "TRITEL";
        } else if (subscriberId.startsWith("64002")) {
            return "MobiTel";
        } else if (subscriberId.startsWith("64003")) {
            return "ZANTEL";
        } else if (subscriberId.startsWith("64004")) {
            return "Vodacom";
        } else if (subscriberId.startsWith("64005")) {
            return "CELTEL";
        } else if (subscriberId.startsWith("64101")) {
            // The spelling here matches 65010 exactly but differs in case from the label returned
            // for 61302 and several other prefixes.
            return "CelTel";
        } else if (subscriberId.startsWith("64110")) {
            return "MTN-UGANDA";
        } else if (subscriberId.startsWith("64111")) {
            return "UTL TELECEL";
        } else if (subscriberId.startsWith("64201")) {
            return "Spacetel";
        } else if (subscriberId.startsWith("64202")) {
            return "SAFARIS";
        } else if (subscriberId.startsWith("64301")) {
            return "mCel";
        } else if (subscriberId.startsWith("64501")) {
            return "ZAMCELL";
        } else if (subscriberId.startsWith("64502")) {
            return "TELECEL";
        } else if (subscriberId.startsWith("64601")) {
            return "Madacom";
        } else if (subscriberId.startsWith("64602")) {
            return "ANTARIS";
        } else if (subscriberId.startsWith("64700")) {
            return "Orange Reunion";
        } else if (subscriberId.startsWith("64710")) {
            return "SFR Reunion";
        } else if (subscriberId.startsWith("64801")) {
            return "NET*ONE";
        } else if (subscriberId.startsWith("64803")) {
            // This label is returned for 61205, 64502 and 64803 from three separate branches.
            return "TELECEL";
        } else if (subscriberId.startsWith("64804")) {
            return "ECONET";
        } else if (subscriberId.startsWith("64901")) {
            return "MTC";
        } else if (subscriberId.startsWith("65001")) {
            return "CALLPOINT 90";
        } else if (subscriberId.startsWith("65010")) {
            return "CelTel";
        } else if (subscriberId.startsWith("65101")) {
            return "Vodacom";
        } else if (subscriberId.startsWith("65201")) {
            return "MASCOM";
        } else if (subscriberId.startsWith("65202")) {
            return "VISTA";
        } else if (subscriberId.startsWith("65310")) {
            return "SwaziMTN";
        } else if (subscriberId.startsWith("65501")) {
            return "Vodacom";
        } else if (subscriberId.startsWith("65507")) {
            return "Cell C (Pty) Ltd";
        } else if (subscriberId.startsWith("65510")) {
            // 65501, 65507 and 65510 each return a distinct label. 65502 to 65506 and 65508/65509
            // have no branch and return an empty string.
            return "MTN";
        } else if (subscriberId.startsWith("70601")) {
            return "PERSONAL";
        } else if (subscriberId.startsWith("70602")) {
            return "DIGICEL";
        } else if (subscriberId.startsWith("71610")) {
            return "TIM";
        } else if (subscriberId.startsWith("72207")) {
            return "UNIFON";
        } else if (subscriberId.startsWith("72234")) {
            return "Telecom Personal";
        } else if (subscriberId.startsWith("72235")) {
            return "PORT-HABLE";
        } else if (subscriberId.startsWith("72402") || subscriberId.startsWith("72403") || subscriberId.startsWith("72404")) {
            // 72402, 72403 and 72404 share this branch, while 72405 just after returns a different
            // label.
            return "TIM BRASIL";
        } else if (subscriberId.startsWith("72405")) {
            return "Claro";
        } else if (subscriberId.startsWith("72416")) {
            return "BrTCel";
        } else if (subscriberId.startsWith("73001")) {
            return "ENTEL PCS";
        } else if (subscriberId.startsWith("73010")) {
            // 73001 and 73010 return identical labels from separate branches. Merging them into
            // one condition would not change any result, because no prefix between them is tested.
            return "ENTEL PCS";
        } else if (subscriberId.startsWith("73401")) {
            return "INFONET";
        } else if (subscriberId.startsWith("73402")) {
            return "DIGITEL";
        } else if (subscriberId.startsWith("73601")) {
            return "NUEVATEL";
        } else if (subscriberId.startsWith("73602")) {
            return "ENTEL";
        } else if (subscriberId.startsWith("74401")) {
            return "VOX";
        } else if (subscriberId.startsWith("74402")) {
            return "PY 02";
        } else if (subscriberId.startsWith("74601")) {
            return "ICMS";
        } else if (subscriberId.startsWith("90105")) {
            // 90105 is the largest prefix tested. It is the last test before the fallback, so an
            // ID starting with it runs every other test first.
            return "Thuraya";
        } else {
            // Reached when no branch matched, after every startsWith test has run and failed; this
            // is the longest path through the method. It returns the same empty string as the
            // null-or-empty case, so an empty string means "no label" whatever the cause.
            return "";
        }
    }

}
