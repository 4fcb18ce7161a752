// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// a rectangle banner ("BANNER_300x250"): the ad's image, opening the ad's link when tapped.
package com.fennera.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennera.manager.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RectBannerView extends FrameLayout {
    private final int widthDp;
    private final int heightDp;
    private String unitId;
    private ImageView image;

    public RectBannerView(Context context, String size) {
        super(context);
        String[] dims = size.substring(size.indexOf('_') + 1).split("x");
        widthDp = Integer.parseInt(dims[0]);
        heightDp = Integer.parseInt(dims[1]);
    }

    public RectBannerView setBannerUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setMainLayout(String adJson) {
        removeAllViews();
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(Utils.convertDpToPx(getContext(), widthDp), Utils.convertDpToPx(getContext(), heightDp)));
    }

    public void renderAdData(String adJson, boolean single) {
        try {
            JSONObject root = new JSONObject(adJson);
            JSONObject ad = single ? root : firstAd(root);
            if (ad == null) {
                return;
            }
            String img = ad.optString("mimg_300_250");
            if (TextUtils.isEmpty(img)) {
                img = ad.optString("img");
            }
            if (image == null) {
                setMainLayout(adJson);
            }
            if (!TextUtils.isEmpty(img)) {
                Glide.with(getContext()).load(img).fitCenter().into(image);
            }
            final String link = ad.optString("purl");
            if (!TextUtils.isEmpty(link)) {
                setOnClickListener(v -> Utils.getBrowserPackageName(getContext(), link, false));
            }
        } catch (JSONException e) {
        }
    }

    private static JSONObject firstAd(JSONObject root) throws JSONException {
        JSONArray clients = root.optJSONArray("client");
        if (clients == null || clients.length() == 0) {
            return null;
        }
        JSONArray data = clients.getJSONObject(0).optJSONArray("data");
        return data == null || data.length() == 0 ? null : data.getJSONObject(0);
    }
}
