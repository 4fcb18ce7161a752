/*
 * Fills an ending dialog's ad container with one ad item. It runs on the main looper after
 * EndingDialog.updateUI has pulled the title, landing url, replace code and CTA text out of that
 * item. A non-empty pcode selects a product layout with logo, title, price or CTA button and a
 * square image. Otherwise a layout with title, description and the first image whose extension is
 * jpg, png or gif is used. In both cases the owner's adImage field is pointed at the inflated
 * image view, and the click listeners are attached last.
 */
package com.fennera.sdk;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fennera.manager.Utils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Fills the dialog's ad container with the loaded ad.
 */
public final class AdRenderer implements Runnable {
   public final String siteTitle;
   public final String replaceCode;
   public final String ctaText;
   public final String landingUrl;
   public final EndingDialog owner;
   public final String pcode;
   /**
    * One ad item, read only through optString, so a missing key yields an empty string rather than
    * an exception.
    */
   public final JSONObject adData;
   /**
    * True when the item came from the stored bacon list; only then is site_desc1 URL-decoded
    * before display.
    */
   public final boolean bacon;

   @Override
   public final void run() {
      owner.adContainer.setVisibility(View.VISIBLE);

      if (TextUtils.isEmpty(pcode)) {
          // fullEnding picks the full-screen or boxed variant; inflate attaches the views to
          // adContainer, which updateUI emptied first, so the lookups below find only these new
          // views.
          View.inflate(owner.context, owner.fullEnding ? R.layout.full_ending_ad_layout : R.layout.ending_ad_layout, owner.adContainer);
          owner.adImage = owner.adContainer.findViewById(R.id.t_img);
          TextView titleView = owner.adContainer.findViewById(R.id.t_title);
          TextView descView = owner.adContainer.findViewById(R.id.t_desc);
          String title = adData.optString("pnm");
          if (TextUtils.isEmpty(title)) {
              titleView.setText(siteTitle);
          } else {
              titleView.setText(adData.optString("pnm"));
          }
          String desc = adData.optString("desc");
          if (TextUtils.isEmpty(desc)) {
              if (bacon) {
                  descView.setText(URLDecoder.decode(adData.optString("site_desc1")));
              } else {
                  descView.setText(adData.optString("site_desc1"));
              }
          } else {
              descView.setText(desc);
          }
          String[] adList;
          // Array order is the loading priority; the full variant skips the 250x250 image and
          // tries 640x350 second.
          if (owner.fullEnding) {
              adList = new String[]{adData.optString("mimg_850_800"),adData.optString("mimg_640_350"),adData.optString("mimg_300_250"),adData.optString("img")};
          } else {
              adList = new String[]{adData.optString("mimg_850_800"),adData.optString("mimg_300_250"),adData.optString("mimg_250_250"),adData.optString("mimg_640_350"),adData.optString("img")};
          }

          // load the first image with a supported extension
          for (int i = 0; i < adList.length; i++) {
              // The extension is everything after the last dot, compared case-sensitively: an
              // empty value gives an empty string and is skipped, "pic.png" passes, "pic.png?v=1"
              // gives "png?v=1" and is skipped; if none passes, no image is loaded.
              final String imageType = adList[i].substring(adList[i].lastIndexOf(".") + 1);
              if (imageType.equals("jpg") || imageType.equals("png") || imageType.equals("gif")) {
                  Glide.with(owner.context).load(adList[i]).centerInside().dontAnimate().into(owner.adImage);
                  break;
              }
          }
      } else {
          // Looked up in the dialog's content view rather than adContainer, and hidden only for
          // product ads.
          View baconBg = owner.findViewById(R.id.bacon_bg);
          if (baconBg != null) {
              baconBg.setVisibility(View.GONE);
          }
          View.inflate(owner.context, owner.fullEnding ? R.layout.full_ending_sr_layout : R.layout.ending_sr_layout, owner.adContainer);
          ImageView logoImage = owner.adContainer.findViewById(R.id.t_logo);
          owner.adImage = owner.adContainer.findViewById(R.id.t_img);
          TextView titleView = owner.adContainer.findViewById(R.id.t_title);
          TextView productPrice = owner.adContainer.findViewById(R.id.t_price);
          String logoImageUrl = adData.optString("logo2");
          if (!TextUtils.isEmpty(logoImageUrl)) {
              ((RequestBuilder) Glide.with(owner.context).load(logoImageUrl).dontAnimate()).into(logoImage);
          }

          String productName = adData.optString("pnm");
          String productPriceStr = adData.optString("price");
          if (TextUtils.isEmpty(productName)) {
              // Without a product name, the site description becomes the title.
              titleView.setText(adData.optString("site_desc1"));
          } else {
              titleView.setText(productName);
          }

          // Replace code "02" or "2" turns the price view into a CTA button; any other value,
          // empty included, shows the price with thousands separators and the won suffix when a
          // price is present.
          if (!TextUtils.equals(replaceCode, "02") && !TextUtils.equals(replaceCode, "2")) {
              if (!TextUtils.isEmpty(productPriceStr) && productPrice != null) {
                  productPrice.setText(CommonUtils.getCommaNumeric(productPriceStr) + owner.context.getResources().getString(R.string.fennera_won));
              }
          } else {
              // show the call-to-action text as a button instead of the price
              ViewGroup.LayoutParams params = productPrice.getLayoutParams();
              // -2 is WRAP_CONTENT, so the button grows with its text but stays at least the 200dp
              // minimum set below.
              params.width = -2;
              params.height = Utils.convertDpToPx(owner.context, 42);
              productPrice.setLayoutParams(params);
              productPrice.setGravity(Gravity.CENTER);
              productPrice.setMinWidth(Utils.convertDpToPx(owner.context, 200));
              productPrice.setTextColor(Color.WHITE);
              productPrice.setText(ctaText);
              productPrice.setTextSize((float) Utils.convertDpToPx(owner.context, 6));
              productPrice.setBackground(owner.context.getResources().getDrawable(R.drawable.round_banner_text));
          }

          String imgSrc = adData.optString("img");
          if (!TextUtils.isEmpty(imgSrc)) {
              LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) owner.adImage.getLayoutParams();
              // Makes the image square and as wide as the screen minus its side margins, e.g. a
              // 1080 px screen with 24 px margins on each side gives 1032 x 1032; the cast assumes
              // t_img sits in a LinearLayout.
              param.height = param.width = owner.context.getResources().getDisplayMetrics().widthPixels - param.leftMargin - param.rightMargin;
              owner.adImage.setLayoutParams(param);
              Glide.with(owner.context).load(imgSrc).centerInside().dontAnimate().into(owner.adImage);
          }
      }
      View fenneraPie = owner.findViewById(R.id.fennera_mark);
      // updateUI sets fenneraUrl only for server ads. A bacon ad keeps whatever value an earlier ad
      // left.
      if (fenneraPie != null &&  !TextUtils.isEmpty(owner.fenneraUrl)) {
          fenneraPie.setOnClickListener(new FenneraMarkClickListener(this));
      }

      // Set in both branches, so a tap anywhere on the container counts as an ad click.
      owner.adContainer.setOnClickListener(new AdClickListener(this));
   }

   public AdRenderer(EndingDialog owner, String pcode, JSONObject adData, String siteTitle, boolean bacon, String replaceCode, String ctaText, String landingUrl) {
      this.owner = owner;
      this.pcode = pcode;
      this.adData = adData;
      this.siteTitle = siteTitle;
      this.bacon = bacon;
      this.replaceCode = replaceCode;
      this.ctaText = ctaText;
      this.landingUrl = landingUrl;
   }
}
