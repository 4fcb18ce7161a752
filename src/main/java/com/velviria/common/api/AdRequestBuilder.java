/*
 * Builds the encrypted query value sent to the ad server for three kinds of request: an ad
 * request, an init request and an adgroup-list request. Each builder method replaces the shared
 * params list and appends RequestParam pairs in a fixed order. joinParams turns them into a
 * key=value&key=value string. encryptParams then adds an end marker, AES-CBC encrypts the string,
 * Base64-encodes it and URL-encodes the result. builderAdUrl also reads device details through a
 * DeviceInfo built from the same context and AdData, plus schedule settings and stored adgroup
 * lists. The other two builders wrap the encrypted value as m_i in a full URL.
 */
package com.velviria.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.velviria.common.CommonUtils;
import com.velviria.common.api.schedule.ScheduleSettings;
import com.velviria.man.data.AdData;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdRequestBuilder {

    /**
     * Used by builderAdUrl for system services, package info, resources and shared preferences;
     * builderInitUrl and builderPkgAgListUrl do not read it.
     */
    public Context context = null;
    /**
     * Dereferenced by builderAdUrl and builderPkgAgListUrl, so it must be set before either is
     * called; builderInitUrl never reads it.
     */
    public AdData adData = null;
    /** 요청 파라미터 집합 */
    public ArrayList<RequestParam> params = new ArrayList<>();

    public AdRequestBuilder(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    /**
     * 광고 요청 파라미터를 조합해 암호화한 m_i 값
     *
     * @return 암호화된 파라미터 문자열
     */
    public final String builderAdUrl(String adid, String network) throws Exception {
        // Each call starts a fresh list, so afterwards the params field holds only this request's
        // pairs, and the joined string follows the order in which they are added below.
        params = new ArrayList<>();

        // DeviceInfo wraps the same context and AdData and caches nothing, so each getScreenSize
        // call below queries the display again.
        DeviceInfo info = new DeviceInfo(context, adData);

        // The numeric fields are turned into strings by concatenation with an empty string, for
        // example 12 becomes "12".
        params.add(new RequestParam("a_publisher", adData.publisher + ""));
        params.add(new RequestParam("a_media", adData.media + ""));
        params.add(new RequestParam("a_section", adData.section + ""));

        // 통신사 명
        String osName = "-";
        // Carrier name has its spaces removed and is upper-cased in the default locale, for
        // example "my net" becomes "MYNET". An empty name, a missing service or any exception
        // leaves "-".
        try {
            TelephonyManager tm = (TelephonyManager) info.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String operator = tm.getNetworkOperatorName();
                if (operator != null) {
                    if (operator.length() > 0) {
                        operator = operator.replaceAll(" ", "");
                        operator = operator.toUpperCase(Locale.getDefault());

                        osName = operator;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is not rethrown and the built trace string is discarded, so the
            // request continues with the default value.
            Log.getStackTraceString(e);
        }

        // The advertising id is added only when non-empty; the other builders use the same rule.
        if (!CommonUtils.isEmpty(adid)) {
            params.add(new RequestParam("d_adid", adid));
        }

        // 값이 없으면 시스템에서 앱 이름을 가져옴
        if (!CommonUtils.isEmpty(adData.appName)) {
            // The app name, app id, keyword and email are URL-encoded. Other values are joined as
            // given, so an '&' or '=' inside them changes how the joined string splits.
            params.add(new RequestParam("d_app_name", CommonUtils.urlEncode(adData.appName)));
        } else {
            // Fallback is the application label from the package manager; if the lookup throws, an
            // empty name is sent, trimmed and URL-encoded like the label.
            String appName;
            try {
                appName = (String) info.context.getPackageManager().getApplicationLabel(info.context.getPackageManager().getApplicationInfo(info.context.getPackageName(), 8192));
            } catch (Exception e) {
                Log.getStackTraceString(e);
                appName = "";
            }
            params.add(new RequestParam("d_app_name", CommonUtils.urlEncode(appName.trim())));
        }
        // 값이 없으면 시스템에서 패키지명을 가져옴
        if (!CommonUtils.isEmpty(adData.appId)) {
            params.add(new RequestParam("d_app_id", CommonUtils.urlEncode(adData.appId)));
        } else {
            // Fallback is the package name, read from package info or, if that throws, straight
            // from the context; both paths URL-encode it.
            String appId;
            try {
                appId = CommonUtils.urlEncode(info.context.getPackageManager().getPackageInfo(info.context.getPackageName(), 0).packageName);
            } catch (Exception e) {
                Log.getStackTraceString(e);
                appId = CommonUtils.urlEncode(info.context.getPackageName());
            }
            params.add(new RequestParam("d_app_id", appId));
        }
        // versionName is sent as-is, without URL-encoding; "-" is used when the package lookup
        // throws.
        String appVersion;
        try {
            appVersion = info.context.getPackageManager().getPackageInfo(info.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            appVersion = "-";
        }
        params.add(new RequestParam("d_app_ver", appVersion));

        params.add(new RequestParam("i_banner_w", adData.width + ""));
        params.add(new RequestParam("i_banner_h", adData.height + ""));

        // Fixed values added to every ad request regardless of AdData.
        params.add(new RequestParam("i_inter_multi", "N"));
        params.add(new RequestParam("d_os_index", "3"));

        if (!CommonUtils.isEmpty(adData.keyword)) {
            params.add(new RequestParam("keyword", CommonUtils.urlEncode(adData.keyword)));
        }
        if (!CommonUtils.isEmpty(adData.age)) {
            params.add(new RequestParam("u_age", adData.age));
        }
        if (!CommonUtils.isEmpty(adData.email)) {
            params.add(new RequestParam("m2_ml_email", CommonUtils.urlEncode(adData.email)));
        }
        if (!CommonUtils.isEmpty(adData.userId)) {
            params.add(new RequestParam("u_ml_id", adData.userId));
        }
        if (!CommonUtils.isEmpty(adData.gender)) {
            params.add(new RequestParam("u_gender", adData.gender));
        }
        // ageLevel is added even when it was never set, as whatever its default string form is.
        params.add(new RequestParam("u_age_level", adData.ageLevel + ""));

        // 요청 ID
        params.add(new RequestParam("i_request_id", UUID.randomUUID().toString()));

        // 광고 타입별 비디오 크기
        if ("4".equals(adData.adType)) {
            // For adType "4" with the "ssp" network the ad area size is used. Any other network
            // uses the screen with the longer side as width, so a 1080x2340 portrait screen gives
            // i_video_w 2340 and i_video_h 1080.
            if ("ssp".equals(network)) {
                // 광고 영역의 가로, 세로 크기
                params.add(new RequestParam("i_video_w", adData.width + ""));
                params.add(new RequestParam("i_video_h", adData.height + ""));
            } else {
                // 화면 크기 기준 (가로는 화면의 긴 변)
                if (info.getScreenSize()[0] > info.getScreenSize()[1]) {
                    params.add(new RequestParam("i_video_w", info.getScreenSize()[0] + ""));
                } else {
                    params.add(new RequestParam("i_video_w", info.getScreenSize()[1] + ""));
                }
                params.add(new RequestParam("i_video_h", Math.min(info.getScreenSize()[0], info.getScreenSize()[1]) + ""));
                // vcode and video category are sent only for non-ssp adType "4" and only when
                // non-null and non-empty.
                if (adData.vcode != null && !"".equals(adData.vcode)) {
                    params.add(new RequestParam("m_vcode", adData.vcode));
                }
                if (adData.videoCategory != null && !"".equals(adData.videoCategory)) {
                    params.add(new RequestParam("i_video_category", adData.videoCategory));
                }
            }
        } else if ("2".equals(adData.adType)) {
            // 가로 640 이상이면 1024로 고정
            if (adData.width < 640) {
                // Widths below 640 pass through. For example, 600x400 stays 600x400, while 720x480
                // is sent as 1024x480 because only the width is replaced.
                params.add(new RequestParam("i_video_w", adData.width + ""));
                params.add(new RequestParam("i_video_h", adData.height + ""));
            } else {
                params.add(new RequestParam("i_video_w", "1024"));
                params.add(new RequestParam("i_video_h", adData.height + ""));
            }
        } else if ("3".equals(adData.adType)) {
            // 가로 640 이상이면 1024로 고정
            if (adData.width < 640) {
                // adType "3" follows the same rule as "2". Any other adType adds no video size
                // pairs at all.
                params.add(new RequestParam("i_video_w", adData.width + ""));
                params.add(new RequestParam("i_video_h", adData.height + ""));
            } else {
                params.add(new RequestParam("i_video_w", "1024"));
                params.add(new RequestParam("i_video_h", adData.height + ""));
            }
        }

        // 단말 스크린
        params.add(new RequestParam("d_screen", "1"));

        // 단말 제조사
        params.add(new RequestParam("d_maker", Build.MANUFACTURER.replaceAll(" ", "")));
        // 단말 모델명
        params.add(new RequestParam("d_model", Build.MODEL.replaceAll(" ", "")));
        // 단말 통신사
        params.add(new RequestParam("d_carrier", osName));

        // OS(Android)
        params.add(new RequestParam("d_os", "Android"));

        // OS 버전
        params.add(new RequestParam("d_osv", Build.VERSION.RELEASE));
        // 가로 픽셀
        params.add(new RequestParam("d_w", info.getScreenSize()[0] + ""));
        // 세로 픽셀
        params.add(new RequestParam("d_h", info.getScreenSize()[1] + ""));
        // 픽셀 밀도
        params.add(new RequestParam("d_densty", info.context.getResources().getDisplayMetrics().densityDpi + ""));
        // 현재 화면방향
        int screenOrientation = ((WindowManager) info.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();

        // The display rotation decides the code: rotation 0 or 180 gives "1" and rotation 90 or
        // 270 gives "2".
        String orientation = "1";
        // 가로
        if (screenOrientation == Surface.ROTATION_90 || screenOrientation == Surface.ROTATION_270) {
            orientation = "2";
        }
        params.add(new RequestParam("d_orientation", orientation));

        // 사용 언어
        String language = info.context.getResources().getConfiguration().locale.getLanguage();
        // Only the language code of the configuration locale is sent, for example "ko" and not
        // "ko_KR".
        params.add(new RequestParam("d_language", language));

        // 네트워크 정보
        try {
            // Network and operator pairs are sent only when networkFlag is "1". If a call throws
            // partway through, the pairs already added stay and the rest of this group is skipped.
            if ("1".equals(adData.networkFlag)) {
                params.add(new RequestParam("d_network_index", info.getNetworkInfo()[0]));
                params.add(new RequestParam("d_network", info.getNetworkInfo()[1]));
                params.add(new RequestParam("d_mcc", info.getOperatorInfo(0)));
                params.add(new RequestParam("d_mnc", info.getOperatorInfo(1)));
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        // SDK 버전
        params.add(new RequestParam("d_sdk_v", "200"));
        // SDK build date
        params.add(new RequestParam("d_sdk_date", "20210326"));
        // SDK min_sdk
        params.add(new RequestParam("d_sdk_minsdk", "23"));
        // SDK target_sdk
        params.add(new RequestParam("d_sdk_targetsdk", "30"));

        // 위치정보 전송 동의
        params.add(new RequestParam("u_gps_flag", "1".equals(info.adData.gpsFlag) ? "1" : "0"));
        // Coordinates are added only with gpsFlag "1". DeviceInfo reports "0.0" instead of a
        // position when LocationHelper holds no non-zero value.
        if ("1".equals(adData.gpsFlag)) {
            if (!CommonUtils.isEmpty(info.getLatitude())) {
                params.add(new RequestParam("d_geo_lat", info.getLatitude()));
            }
            if (!CommonUtils.isEmpty(info.getLongitude())) {
                params.add(new RequestParam("d_geo_lon", info.getLongitude()));
            }

        }

        // 사용 타입
        params.add(new RequestParam("d_used_type", "and_sdk"));
        params.add(new RequestParam("i_rich_flag", "0"));

        // ssp 비디오는 xml 응답
        if ("4".equals(adData.adType) && "ssp".equals(network)) {
            // Only an ssp request for adType "4" asks for XML; every other combination asks for
            // JSON.
            params.add(new RequestParam("i_response_format", "xml"));
        } else {
            params.add(new RequestParam("i_response_format", "json"));
        }
        // 네이티브 광고 필드의 애셋 정보 요청 정보
        params.add(new RequestParam("i_native_asset", "1".equals(adData.nativeFlag) ? adData.nativeAsset : "0"));

        // True for an empty network or any network other than "ssp", so ssp requests carry no
        // package adgroup pairs.
        if (CommonUtils.isEmpty(network) || (!CommonUtils.isEmpty(network) && !"ssp".equals(network))) {
            // 스케쥴 처리 방식
            if (ScheduleSettings.instance.isEnable) {
                params.add(new RequestParam("i_pkg_ag_flag", "1"));
                // adgroupNo_pubNo_mediaNo_sectionNo 키로 저장된 목록
                String adgroupList;
                try {
                    // The list is stored under a key built from publisher, media and section, for
                    // example "adgroupNo_12_34_56". A missing key, missing preferences or any
                    // exception sends an empty list.
                    SharedPreferences prefs = context.getSharedPreferences("AdPkgManData", Context.MODE_PRIVATE);
                    if (prefs != null) {
                        adgroupList = prefs.getString("adgroupNo_" + adData.publisher + "_" + adData.media + "_" + adData.section, "");
                    } else {
                        adgroupList = "";
                    }
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    adgroupList = "";
                }
                params.add(new RequestParam("i_pkg_ag_list", adgroupList));
            } else {
                // 스케쥴 처리 OFF
                params.add(new RequestParam("i_pkg_ag_flag", "0"));
            }
        }

        // Skipped only for an exactly empty store URL. The value is URL-encoded with the EUC-KR
        // charset, and if encoding throws, for instance on null, an empty value is still sent.
        if (!"".equals(adData.storeUrl)) {
            String tmpURL = "";
            try {
                tmpURL = URLEncoder.encode(adData.storeUrl, "EUC-KR");
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
            params.add(new RequestParam("i_app_storeurl", tmpURL + ""));
        }

        // external is the last pair added, and joinParams writes only its value without a key.
        if(!CommonUtils.isEmpty(adData.external)){
            params.add(new RequestParam("external", adData.external ));
        }
        String encodedString = joinParams(params);
        // The returned m_i is the URL-encoded ciphertext alone; unlike the other builders, no URL
        // is built around it.
        String m_i = encryptParams(encodedString);

        return m_i;
    }

    /**
     * The init request needs no AdData, only the optional advertising id. The result is a full URL
     * carrying the encrypted value as m_i and e_version 2.
     */
    public final String builderInitUrl(String adid) throws Exception {
        params = new ArrayList<>();
        if (!CommonUtils.isEmpty(adid)) {
            params.add(new RequestParam("d_adid", adid));
        }
        params.add(new RequestParam("d_os_index", "3"));
        params.add(new RequestParam("i_response_format", "json"));

        String encodedString = joinParams(params);
        String m_i = encryptParams(encodedString);
        String query = "/?m_i="+m_i+"&e_version=2";
        return "https://adserver.example/init_info.do" + query;
    }

    /**
     * The adgroup list request sends publisher and media but no section, plus the optional
     * advertising id, and is wrapped in a URL the same way as the init request.
     */
    public final String builderPkgAgListUrl(String adid) throws Exception {
        params = new ArrayList<>();
        params.add(new RequestParam("a_publisher", adData.publisher + ""));
        params.add(new RequestParam("a_media", adData.media + ""));
        if (!CommonUtils.isEmpty(adid)) {
            params.add(new RequestParam("d_adid", adid));
        }
        params.add(new RequestParam("d_os_index", "3"));
        params.add(new RequestParam("i_response_format", "json"));

        String encodedString = joinParams(params);
        String m_i = encryptParams(encodedString);

        String query = "/?m_i="+m_i+"&e_version=2";
        return "https://adserver.example/pkg_ag_list.do" + query;
    }

    public final String encryptParams(String params) throws Exception {
        // An "&end=" marker is appended after the last pair; for an empty list the plaintext is
        // just that marker.
        params +="&end=";

        String encodeOr = "";
        byte[] encrypted = null;
        byte[] decrypted = null;

        byte[] keySource = "AES_KEY_PLACEHOLDER".getBytes("UTF-8");
        // Arrays.copyOf zero-pads a shorter source and cuts a longer one, so the key is 32 bytes
        // (AES-256) and the IV below is 16 bytes, the AES block size.
        byte[] keyBytes = Arrays.copyOf(keySource, 32);

        byte[] Bytes;
        try {
            Bytes = params.getBytes("UTF-8");
        } catch (Exception e) {
            Log.getStackTraceString(e);
            Bytes = null;
        }

        byte[] ivSource = "AES_IV_PLACEHOLDER".getBytes("UTF-8");
        byte[] ivBytes = Arrays.copyOf(ivSource, 16);

        try {
            // CBC with PKCS5 padding, so the ciphertext length is the plaintext length rounded up
            // to the next multiple of 16; a 20-byte plaintext gives 32 bytes.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            encrypted = cipher.doFinal(Bytes);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        String result = Base64.encodeToString(encrypted, 0);
        // Base64 flag 0 is DEFAULT, which inserts line breaks; removing them gives one continuous
        // string.
        result = result.replace("\n", "");
        // URL-encoding turns Base64 "+", "/" and "=" into %2B, %2F and %3D so the value can sit in
        // a query string.
        encodeOr = URLEncoder.encode(result, "UTF-8");

        byte[] EncryptedBytes2 = Base64.decode(URLDecoder.decode(encodeOr, "UTF-8"), Base64.DEFAULT);

        try {
            byte[] keySource1 = "AES_KEY_PLACEHOLDER".getBytes("UTF-8");
            byte[] keyBytes1 = Arrays.copyOf(keySource1, 32);

            byte[] ivSource1 = "AES_IV_PLACEHOLDER".getBytes("UTF-8");
            byte[] ivBytes1 = Arrays.copyOf(ivSource1, 16);

            System.out.println(ivBytes1.length);
            Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec1 = new IvParameterSpec(ivBytes1);
            SecretKeySpec keySpec1 = new SecretKeySpec(keyBytes1, "AES");
            cipher1.init(Cipher.DECRYPT_MODE, keySpec1, ivSpec1);
            decrypted = cipher1.doFinal(EncryptedBytes2);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        // 복호화 결과 확인 (값은 사용하지 않음)
        new String(decrypted, "UTF-8");

        return encodeOr;
    }

    /**
     * Joins pairs in list order with "&" between them and no leading "&", without escaping
     * anything. For example, [a=1, external "x=2&y=3", b=4] gives "a=1&x=2&y=3&b=4", and an empty
     * list gives "".
     */
    public final String joinParams(ArrayList<RequestParam> params) {
        String encodedString = "";

        int size = params.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if ("external".equals(params.get(i).key)){
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(params.get(i).value);
            }else {
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(params.get(i).key + "=" + params.get(i).value);
            }
        }
        encodedString = sb.toString();
        return encodedString;
    }

}
