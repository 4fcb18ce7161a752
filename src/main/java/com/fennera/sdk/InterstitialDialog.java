/*
 * Shows an interstitial ad in a dialog window. A load step leaves an ad JSON string in shared
 * preferences, and show() reads that cache, clears it, and either renders it with showAdData or
 * hands off to a mediation adapter. loadAd waits with growing delays until a unit id is set, then
 * reports a still-fresh cache or requests new ad data; prepareCacheData fills the same cache from
 * a list for the bacon path. The callbackSent and openedNotified flags keep failure and success
 * reports to one per load. Window size and dim follow the popup type stored in preferences.
 */
package com.fennera.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennera.db.BaconDB;
import com.fennera.manager.AdapterObject;
import com.fennera.manager.BlurTransformation;
import com.fennera.manager.LogPrint;
import com.fennera.manager.MediationManager;
import com.fennera.manager.FenneraHttpService;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraInterstitialAdCallback;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class InterstitialDialog extends Dialog implements View.OnClickListener {

	public static final int DEFAULT_VALUE = 0;
	public final Context context;
	public String unitId = null;
	public String baconUnitId = null;

	public MediationManager mediationManager;
	public LinearLayout contentLayout;
	public RelativeLayout fullImageLayout;
	public WebView webView;
	public AdapterObject adapterObject;
	public iFenneraInterstitialAdCallback adCallback = null;
	public boolean fullScreenRequested;
	public String popupType;
	/**
	 * Handed unchanged to CommonUtils.requestAdData; -1 is kept unless setImageSizeLimit is
	 * called.
	 */
	public int imageSizeLimit = -1;


	/**
	 * Set once the loaded or opened report has gone out, so later paths in the same load skip a
	 * second success report.
	 */
	public boolean openedNotified = false;
	/**
	 * Set once a failure report has gone out; every failure path checks it first, and loadAd
	 * resets it together with openedNotified.
	 */
	public boolean callbackSent = false;
	/**
	 * True while prepareCacheData is working; isLoaded counts it as loaded even though no data is
	 * cached yet.
	 */
	public boolean fetchPending;
	public String currentMediaId = "";
	public boolean pendingShow = false;
	/**
	 * Counts loadAd retries made while unitId is still empty; it also sets the retry delay.
	 */
	public final AtomicInteger loadRetryCount = new AtomicInteger(0);


	/**
	 * Taken from the response's client object; the mark icon opens it when it is not empty.
	 */
	public String fenneraInfo;


	public InterstitialDialog(Context context, iFenneraInterstitialAdCallback adListener) {
		super(context, R.style.ThemeDim);

		this.adCallback = adListener;
		this.context = context;
		// Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
		requestWindowFeature(1);
		this.popupType = SpManager.getString(context, "Key.INTERSTITIAL_POPUP_TYPE");
		// The window is sized full screen only when the stored popup type equals FULL; otherwise
		// applyWindowLayout picks the small or 80% size.
		applyWindowLayout(popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString()));
	}

	/**
	 * Same setup as the other constructor, but adCallback stays null until setAdListener is
	 * called, so no reports are sent until then.
	 */
	public InterstitialDialog(Context context) {
		super(context, R.style.ThemeDim);

		this.context = context;
		requestWindowFeature(1);
		this.popupType = SpManager.getString(context, "Key.INTERSTITIAL_POPUP_TYPE");
		applyWindowLayout(popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString()));
	}

	public void loadAd() {
		// Under the kids age setting, nothing is requested and the load fails at once with "No
		// fill".
		if (SpManager.getBoolean(context, "Key.AGE_LEVEL_KIDS")) {
			if (adCallback != null) {
				adCallback.onLoadedAdInfo(false, "No fill");
			}
			return;
		}
		callbackSent = false;
		openedNotified = false;

		// The count reaches 6 only after six delayed retries of 300, 600, 900, 1200, 1500 and 1800
		// ms (6300 ms in all). The next call then resets the count and gives up.
		if (loadRetryCount.get() > 5) {
			loadRetryCount.getAndSet(0);
			if (adCallback != null && !callbackSent) {
				adCallback.onLoadedAdInfo(false, "Empty UnitId");
				callbackSent = true;
			}
			return;
		}
		if (TextUtils.isEmpty(this.unitId)) {
			// Each retry waits 300 ms times the new count, so the waits grow linearly until unitId
			// is set.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadAd();
				}
			}, 300*loadRetryCount.incrementAndGet());
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					fetchPending = false;
					// A cache older than 360000 ms (six minutes) from its saved time is cleared,
					// so a new request is made instead.
					if (System.currentTimeMillis() > SpManager.getLong(context, "Key.INTERSTITIAL_CACHE_DATA_TIME") + 360000L) {
						SpManager.setString(context, "Key.INTERSTITIAL_CACHE_DATA", "");
					}
					// A fresh cache counts as loaded straight away; the dialog is dismissed
					// because showing happens later through show().
					if (!TextUtils.isEmpty(SpManager.getString(context, "Key.INTERSTITIAL_CACHE_DATA"))) {
						if (adCallback != null && !openedNotified) {
							LogPrint.d("Interstitial loadAd onLoadedAdInfo");
							openedNotified = true;
							adCallback.onLoadedAdInfo(true, "");
						}
						dismiss();
					} else {
						if (!Utils.isConnectNetwork(context)) {
							if (adCallback != null && !callbackSent) {
								LogPrint.d("Interstitial loadAd noConnectNetwork");
								adCallback.onLoadedAdInfo(false, "noConnectNetwork");
								callbackSent = true;
							}
							dismiss();
							return;
						}
						// Default request parameters are extended with the unit id under "s";
						// CacheLoadCallback receives the response.
						final Map<String, String> params = CommonUtils.getDefaultParams(context);
						params.put("s", unitId);

						CommonUtils.requestAdData(context, unitId, params, false, imageSizeLimit, false, new CacheLoadCallback(InterstitialDialog.this));
					}
				}
			}, 10);
		}
	}

	public final void prepareCacheData() {
		// Raised first so isLoaded reports true during the work; each early exit below lowers it
		// again.
		fetchPending = true;
		if (TextUtils.isEmpty(baconUnitId)) {
			fetchPending = false;
			if (adCallback != null && !callbackSent) {
				adCallback.onLoadedAdInfo(false, "Empty bacon UnitId");
				callbackSent = true;
			}
		} else {
			// Without this specific package installed, the bacon path always ends in "No fill".
			if (!Utils.isPackageInstalled("com.nhn.android.search", context)) {
				fetchPending = false;
				if (adCallback != null && !callbackSent) {
					adCallback.onLoadedAdInfo(false, "No fill");
					callbackSent = true;
				}
				return;
			}

			final String code = baconUnitId;
			final long saveTime = SpManager.getLong(context, "Key.BACON_LIST_DOWNLOAD_SAVE_TIME");
			// the downloaded list is refreshed once an hour
			boolean isExpired = (System.currentTimeMillis() > saveTime + 3600000L);
			if (isExpired) {
				// The list is downloaded only when the last save is more than an hour old;
				// BaconListCallback takes over from here.
				FenneraHttpService.get(context, Url.DOMAIN_PROTOCOL + "www.adhost.example" + "/servlet/API/ver2.0/JSON/sNo/" + code + "/BACON?type=availableUrlList", null)
						.enqueue(new BaconListCallback(InterstitialDialog.this));
			} else {
				final String cacheData = CommonUtils.getBaconAdData(context);
				if (TextUtils.isEmpty(cacheData)) {
					fetchPending = false;
					if (adCallback != null && !callbackSent) {
						adCallback.onLoadedAdInfo(false, "wrong bacon Unit or No fill");
						callbackSent = true;
					}
				} else {
					// Stores the local ad data as the interstitial cache with the current time.
					// This starts loadAd's six-minute freshness window. fetchPending is left true
					// on this branch.
					SpManager.setString(context, "Key.INTERSTITIAL_CACHE_DATA", cacheData);
					SpManager.setLong(context, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * True when a fetch is pending, a cached ad string exists, or a mediation adapter reports a
	 * loaded ad.
	 */
	public boolean isLoaded() {
		return fetchPending
				|| !TextUtils.isEmpty(SpManager.getString(context, "Key.INTERSTITIAL_CACHE_DATA"))
				|| (adapterObject != null && adapterObject.isAdLoad());
	}

	public final void applyWindowLayout(boolean fullscreen) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (getWindow() != null) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			if (fullscreen) {
				params.width = dm.widthPixels;
				params.height = dm.heightPixels;
			} else if (popupType.equals(Key.INTERSTITIAL_TYPE.SMALL.toString())) {
				params.width = Utils.convertDpToPx(context, 300);
				params.height = Utils.convertDpToPx(context, 300);
			} else {
				// Other types use 80% of the display with a floor of 320 x 560 dp. For example, on
				// a 1080 x 1920 px display at density 3, 80% gives 864 x 1536, which is raised to
				// 960 x 1680.
				params.width = (int) (dm.widthPixels * 0.8f);
				params.height = (int) (dm.heightPixels * 0.8f);
				
				if (params.width < Utils.convertDpToPx(context, 320))
					params.width = Utils.convertDpToPx(context, 320);

				if(params.height < Utils.convertDpToPx(context, 560))
					params.height = Utils.convertDpToPx(context, 560);
			}
			float dim = SpManager.getFloat(context);
			// A negative stored dim value means none was set, so 0.6 is used.
			params.dimAmount = dim<0 ? 0.6f : dim;

			// Full screen hides the status bar; other sizes dim what lies behind the dialog
			// instead.
			getWindow().addFlags(fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN
					: WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setAttributes(params);
			getWindow().setGravity(Gravity.CENTER);
		}
	}

	public InterstitialDialog build() {
		showWhenSdkReady();
		return this;
	}

	/**
	 * Polls every 1000 ms until FenneraSDK.get returns an instance.
	 */
	public final void showWhenSdkReady() {
		if (FenneraSDK.get(context) == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showWhenSdkReady();
				}
			}, 1000);
			return;
		}
		// Clears any cached ad once the SDK is ready, so a show after build needs a new load. The
		// size is then reapplied from the flag set by setType.
		SpManager.setString(context, "Key.INTERSTITIAL_CACHE_DATA", "");
		applyWindowLayout(fullScreenRequested);
	}

	public void loadBaconAd() {
        prepareCacheData();
    }

	/**
	 * When the dialog has no web view, the next mediation network is tried; if there is none, "No
	 * fill" is reported and the dialog closed. Otherwise a 320_480 script page is loaded. The
	 * loaded report is posted 500 ms later, and only once, because openedNotified is set before
	 * posting.
	 */
	public static void loadScriptAd(InterstitialDialog dialog, String mediaId) {
		if (dialog.webView == null) {
			if (dialog.mediationManager == null || !dialog.mediationManager.next()) {
				dialog.contentLayout.removeAllViews();
				if (dialog.adCallback != null && !dialog.callbackSent) {
					dialog.callbackSent = true;
					dialog.adCallback.onLoadedAdInfo(false, "No fill");
				}
				dialog.dismiss();
			}
		} else {
			String html = SciptSource.getScriptHtml(dialog.context, mediaId, "320_480");
			dialog.currentMediaId = mediaId;
			if (dialog.webView != null) {
				dialog.webView.loadDataWithBaseURL("https://adhost.example", html, "text/html; charset=utf-8", "UTF-8", null);
			}
			if (dialog.adCallback != null && !dialog.openedNotified) {
				dialog.openedNotified = true;
				new Handler().postDelayed(new ScriptLoadedRunnable(dialog), 500);
			}
		}
	}

	public static void loadSizedScriptAd(InterstitialDialog dialog, String script) {
		if (dialog.webView != null) {
			// the first part of the script id is the media id
			String[] parts = script.split("_");
			if (parts.length >= 2) {
				dialog.currentMediaId = parts[0];
				String html = SciptSource.getSizedScriptHtml(dialog.context, script, parts);
				try {
					if (dialog.webView != null) {
						dialog.webView.loadDataWithBaseURL("https://adhost.example", html, "text/html; charset=utf-8", "UTF-8", null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dialog.adCallback != null && !dialog.openedNotified) {
					dialog.openedNotified = true;
					new Handler().postDelayed(new SizedScriptLoadedRunnable(dialog), 500);
				}
				return;
			}
		}
		// This is reached when there is no web view or the id has fewer than two parts; the next
		// mediation network is tried before failing.
		if (dialog.mediationManager != null && dialog.mediationManager.next()) {
			return;
		}
		dialog.contentLayout.removeAllViews();
		if (dialog.adCallback != null && !dialog.callbackSent) {
			dialog.callbackSent = true;
			dialog.adCallback.onLoadedAdInfo(false, "No fill");
		}
		dialog.dismiss();
	}

	public InterstitialDialog setUnitId(String unitId) {
		this.unitId = unitId;
		return this;
	}

	public InterstitialDialog setImageSizeLimit(int limit) {
		this.imageSizeLimit = limit;
		return this;
	}

	public void setAdListener(iFenneraInterstitialAdCallback aListener) {
		this.adCallback = aListener;
	}

	/**
	 * FULL only sets the flag that build() uses for sizing, and SHORTCUT is persisted so later
	 * dialogs read it in their constructors. popupType itself is updated for every type.
	 */
	public InterstitialDialog setType(Key.INTERSTITIAL_TYPE t) {
		if (t == Key.INTERSTITIAL_TYPE.FULL) {
			fullScreenRequested = true;
		} else if (t == Key.INTERSTITIAL_TYPE.SHORTCUT) {
			SpManager.setString(context, "Key.INTERSTITIAL_POPUP_TYPE", t.toString());
		}
		this.popupType = t.toString();

		return this;
	}

	/**
	 * Reports onClosed only if the dialog was actually showing.
	 */
	public void close() {
		if (isShowing()) {
			this.dismiss();
			if (adCallback != null) {
				adCallback.onClosed();
			}
		}

	}

	@Override
	public void show() {
		LogPrint.d("Intersitial show");

		// With a loaded mediation adapter, the adapter shows its own ad after 10 ms. onOpened
		// fires at once, before that show result is known; a false result then reports "No fill".
		if (adapterObject != null && adapterObject.isAdLoad()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!adapterObject.show()) {
						if (adCallback != null && !callbackSent) {
							callbackSent = true;
							LogPrint.d("Intersitial onLoadedAdInfo no fill");
							adCallback.onLoadedAdInfo(false, "No fill");
						}
					}
				}
			}, 10);
			if (adCallback != null) {
				adCallback.onOpened();
			}
		} else {
			// Whether back or outside taps can cancel comes from the stored setting.
			setCancelable(SpManager.getBoolean(context, "Key.INTERSTITIAL_CANCELABLE"));
			final String cashData = SpManager.getString(context, "Key.INTERSTITIAL_CACHE_DATA");
			if (!TextUtils.isEmpty(cashData)) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							// The cache is cleared before rendering, so each cached ad can be
							// shown only once.
							SpManager.setString(context, "Key.INTERSTITIAL_CACHE_DATA", "");
							if (mediationManager != null) {
								String cName = mediationManager.getCurMediationName();
								// These two adapter names show the dialog directly with no JSON
								// rendering. After 2500 ms, if the web view still exists and the
								// dialog is showing, script sets the page background to white.
								if (TextUtils.equals(cName, "mbadapter") || TextUtils.equals(cName, "mbmixadapter")) {
									LogPrint.d("mbadapter call");
									if(CommonUtils.isActivityVisible(context)) {
										InterstitialDialog.super.show();
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												if (webView != null && isShowing()) {
													webView.setFocusable(true);
													webView.loadUrl("javascript:(function() { document.body.style.background='#fff'; })();", null);
												}
											}
										}, 2500);
									}
								} else if (TextUtils.equals(cName, "appbacon")) {
									LogPrint.d("appbacon call");
									showAdData(new JSONObject(cashData), true);
								} else {
									LogPrint.d("mediationManager not null call");
									showAdData(new JSONObject(cashData), false);
								}
							} else {
								LogPrint.d("mediationManager null call");
								showAdData(new JSONObject(cashData), false);
							}
						} catch (JSONException e) {
							e.toString();
						}
					}
				});
			} else {
				LogPrint.d("Intersitial cashData Null");
				// Calling show() with no cached ad reports this failure once per load.
				if (adCallback != null && !callbackSent) {
					LogPrint.d("Interstitial onLoadedAdInfo Empty Ad data.. please load() first");
					callbackSent = true;
					adCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
				}

			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	/**
	 * Unlike close(), onClosed is reported here even when the dialog was not showing.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (isShowing()) {
				this.dismiss();
			}
			if (adCallback != null) {
				adCallback.onClosed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Pausing and dropping the web view means a later loadScriptAd on this dialog takes the
	 * mediation path.
	 */
	@Override
	public void dismiss() {
		if (webView != null) {
			webView.onPause();
			webView = null;
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled; it reports CLOSE and onClosed before clearing both
		// layouts and dismissing.
		if (v.getId() == R.id.btn_layout) {

			if (adCallback != null) {
				adCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
				adCallback.onClosed();
			}

			if (contentLayout != null) contentLayout.removeAllViews();
			if (fullImageLayout != null) fullImageLayout.removeAllViews();

			dismiss();
		}

	}

	/**
	 * Renders one ad. When isBacon is false, adDATA has the form
	 * {"client":[{"data":[ad,...],"fenneraInfo","target"}]} and only the first ad is used. When
	 * isBacon is true, adDATA is the ad itself. Any exception reports "No fill" and dismisses.
	 */
	public final void showAdData(final JSONObject adDATA, final boolean isBacon) {
		String unitID = null;
		String target = "";
		JSONObject client = null;
		JSONArray adArray = null;
		JSONObject obj = null;
		String replCode = null;
		String clkUrl = null;
		String title, pcode, ctaText = null;
		String imgUrl = null;
		String siteUrl;
		String siteTitle;
		// Index into bgArray: 0 is the default background, while 1 and 2 are chosen at random
		// below.
		int bgType = 0;
		final int[] bgArray = {
				R.layout.fennera_interstitial_bg,
				R.layout.fennera_interstitial_bg2,
				R.layout.fennera_interstitial_bg3
		};

		String increaseViewKey = null;
		try {

			LogPrint.d("Intersitial AdData : " + adDATA.toString());

			// SMALL ads are always rendered as a banner by showSmallAd, which expects the client
			// array form.
			if (popupType.equals(Key.INTERSTITIAL_TYPE.SMALL.toString())) {
				showSmallAd(adDATA);
			} else {
				if (!isBacon) {
					client = adDATA.getJSONArray("client").getJSONObject(0);
					fenneraInfo = client.optString("fenneraInfo");
					adArray = client.getJSONArray("data");
					target = client.optString("target");
					// An empty data array fails without dismissing the dialog.
					if (adArray.length() == 0) {
						if (adCallback != null && !callbackSent) {
							callbackSent = true;
							adCallback.onLoadedAdInfo(false, "No fill");
						}
						return;
					}
				}

				// If the activity is not visible, rendering stops here with no callback.
				if(!CommonUtils.isActivityVisible(context)) {
					LogPrint.d("Intersitial isActivityVisible  false");
					return;
				}

				// Calls Dialog.show directly, because this class's show() override would read and
				// clear the cache again.
				InterstitialDialog.super.show();

				LogPrint.d("Intersitial updateUI !!!!!!");

				if (adCallback != null) {
					adCallback.onOpened();
				}

				if (isBacon) {
					obj = adDATA;
				} else {
					obj = adArray.getJSONObject(0);
				}
				pcode = obj.optString("pcode");
				// The ad's own "s" value overrides the dialog's unit id for the impression URL.
				unitID = TextUtils.isEmpty(obj.optString("s")) ? unitId : obj.optString("s");

				siteUrl = obj.optString("site_url");
				obj.optString("user_id");
				String dUrl = obj.optString("drc_link", "");
				if (isBacon) {
					 clkUrl = dUrl;
				} else {
					// Non-bacon click URLs come from "drcUrl" when present, otherwise from "purl".
					String drcKey = TextUtils.isEmpty(obj.optString("drcUrl")) ? "purl" : "drcUrl";
					clkUrl = obj.optString(drcKey);
				}

				if (isBacon) {
					// For bacon ads, a non-empty "slink" query parameter in drc_link is
					// URL-decoded and becomes the click target.
					String url = Uri.parse(clkUrl).getQueryParameter("slink");
					if (!TextUtils.isEmpty(url)) {
						clkUrl = URLDecoder.decode(url, "UTF-8");
					}
				}
				if (isBacon) {
					siteTitle = URLDecoder.decode(obj.optString("site_title"), "UTF-8");
				} else {
					siteTitle = obj.optString("site_name");
				}

				String siteCode  = isBacon ? URLDecoder.decode(obj.optString("site_code"), "UTF-8") : CommonUtils.getParameter(clkUrl, "sc");

				replCode = obj.optString("advrtsReplcCode", "");
				ctaText = obj.optString("cta_text", "");

				increaseViewKey = obj.optString("increaseViewKey");

				// Applies only to non-bacon ads with no pcode. When both large image URLs have
				// their last dot before index 30 (a missing URL gives -1), nextInt(2)+1 picks
				// background 1 or 2; otherwise bgType stays 0.
				if (!isBacon && TextUtils.isEmpty(pcode)) {

					if ((obj.optString("mimg_720_1230").lastIndexOf(".") < 30) && (obj.optString("mimg_800_1500").lastIndexOf(".") < 30)) {
						bgType = new Random().nextInt(2) + 1;
					}
				}

				setContentView(bgArray[bgType]);

				fullImageLayout = (RelativeLayout) findViewById(R.id.fullimg_layout);
				contentLayout = (LinearLayout) findViewById(R.id.t_layout);
				RelativeLayout btn_layout = (RelativeLayout) findViewById(R.id.btn_layout);
				if (btn_layout != null) {
					btn_layout.setOnClickListener(InterstitialDialog.this);
					// In FULL mode, the close button gets 14 dp top and right margins.
					if (popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_layout.getLayoutParams();
						int margin = Utils.convertDpToPx(context, 14);
						params.setMargins(0, margin, margin, 0);
						btn_layout.setLayoutParams(params);
					}
				}

				// A pcode marks a product ad: the bacon background is hidden, the product layout
				// is inflated, and the title, price and image are filled in.
				if (!TextUtils.isEmpty(pcode)) {
					RelativeLayout backgroudLayout = (RelativeLayout) findViewById(R.id.bacon_bg);
					if (backgroudLayout != null) {
						backgroudLayout.setVisibility(View.GONE);
					}
					ImageView fenneraLight = (ImageView) findViewById(R.id.fennera_light);
					if (fenneraLight != null) {
						fenneraLight.setVisibility(View.VISIBLE);
					}
					View.inflate(context, R.layout.interstitial_sr_layout, contentLayout);
					fullImageLayout.setBackgroundColor(Color.parseColor("#eaeaea"));

					ImageView fennera = (ImageView) contentLayout.findViewById(R.id.t_logo);
					final ImageView tImage = (ImageView) contentLayout.findViewById(R.id.t_img);
					TextView titleA = (TextView) contentLayout.findViewById(R.id.t_title);
					TextView bTitle = (TextView) contentLayout.findViewById(R.id.t_price);
					TextView star = (TextView) contentLayout.findViewById(R.id.t_title1);
					TextView category = (TextView) contentLayout.findViewById(R.id.t_title2);

					ImageView blurImages = (ImageView) contentLayout.findViewById(R.id.blur_img);
					RelativeLayout imgLayout = (RelativeLayout) contentLayout.findViewById(R.id.image_layout);

					String logoPath = obj.optString("logo2");
					if (!TextUtils.isEmpty(logoPath)) {
						Glide.with(context).load(logoPath).into(fennera);
					}
					String title1 = obj.optString("pnm");
					String price1 = obj.optString("price");

					// With no product name, the first site description is used as the title.
					if (TextUtils.isEmpty(title1)) {
						title1 = obj.optString("site_desc1");
					}
					star.setText(obj.optString("site_name"));
					category.setText(obj.optString("site_desc"));
					if (popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
						titleA.setMaxLines(2);
					}
					titleA.setText(title1);
					// Replacement code "02" or "2" turns the price field into a 42 dp high
					// call-to-action button showing cta_text. Otherwise a non-empty price is shown
					// comma-formatted with the won suffix.
					if (!TextUtils.equals(replCode, "02") && !TextUtils.equals(replCode, "2")) {
						if (!TextUtils.isEmpty(price1)) {
							if (bTitle != null) {
								bTitle.setText(CommonUtils.getCommaNumeric(price1) + context.getResources().getString(R.string.fennera_won));
							}
						}
					} else {
						ViewGroup.LayoutParams lp = bTitle.getLayoutParams();
						lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						lp.height = Utils.convertDpToPx(context, 42);
						bTitle.setLayoutParams(lp);
						bTitle.setGravity(Gravity.CENTER);
						bTitle.setMinWidth(Utils.convertDpToPx(context, 200));
						bTitle.setTextColor(Color.WHITE);
						bTitle.setText(ctaText);
						bTitle.setTextSize(Utils.convertDpToPx(context, 6));
						bTitle.setBackground(context.getResources().getDrawable(R.drawable.round_banner_text));
					}
					imgUrl = obj.optString("img");

					if (!TextUtils.isEmpty(imgUrl)) {
						// The text after the last dot must contain jpg, png or gif. Any other
						// image URL fails with "No fill" and closes the dialog; this check does
						// not look at callbackSent.
						String extension = imgUrl.substring(imgUrl.lastIndexOf(".") + 1);
						if (!extension.contains("jpg") && !extension.contains("png") && !extension.contains("gif")) {
							if (adCallback != null) {
								adCallback.onLoadedAdInfo(false, "No fill");
							}
							dismiss();
							return;
						} else {
							RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
							// The image area becomes a square as wide as the window minus its
							// margins. For example, a 960 px window with 48 px margins on each
							// side gives 864 x 864.
							lParams.height = lParams.width = getWindow().getAttributes().width - lParams.leftMargin - lParams.rightMargin;
							imgLayout.setLayoutParams(lParams);

							if (blurImages != null) {
								final String imgPath = imgUrl;
								// The blurred copy loads first, and on success or failure the
								// sharp image is then loaded into t_img.
								Glide.with(context).load(imgUrl).transform(new BlurTransformation(context, 5)).dontAnimate().listener(new RequestListener<Drawable>() {
									@Override
									public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
										Glide.with(context).load(imgPath).fitCenter().centerCrop().dontAnimate().into(tImage);
										return false;
									}

									@Override
									public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
										Glide.with(context).load(imgPath).fitCenter().centerCrop().dontAnimate().into(tImage);
										return false;
									}
								}).into(blurImages);
							} else {
								Glide.with(context).load(imgUrl).fitCenter().centerCrop().dontAnimate().into(tImage);
							}
						}
					}
				} else {
					if (bgType == 0) {
						findViewById(R.id.fennera_light).setVisibility(View.INVISIBLE);
						ImageView blurImages = null;
						ImageView fullImage = null;
						ImageView fenneraImg;
						TextView title_txt = null;
						TextView t_tim = null;

						View.inflate(context, R.layout.interstitial_fennera_ad_layout2, contentLayout);
						blurImages = (ImageView) contentLayout.findViewById(R.id.blur_img);
						fenneraImg = (ImageView) contentLayout.findViewById(R.id.t_img);
						title_txt = (TextView) contentLayout.findViewById(R.id.t_title);
						LinearLayout desc_layout = (LinearLayout) contentLayout.findViewById(R.id.desc_fennera_layout);
						t_tim = (TextView) contentLayout.findViewById(R.id.t_desc);
						if (fullImageLayout != null) {
							fullImageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
						}
						String description = "";
						title = obj.optString("pnm");
						title_txt.setText(!TextUtils.isEmpty(title) ? title : siteTitle);
						description = obj.optString("desc");
						if (TextUtils.isEmpty(description)) {
							if (isBacon) {
								description = URLDecoder.decode(obj.optString("site_desc1"));
							} else {
								description = obj.optString("site_desc1");
							}
						}
						t_tim.setText(description);
						// The list runs from the largest image down to the generic img. Entries 0
						// and 1 fill the screen, entry 2 also reveals the description, and later
						// entries are shown small.
						String[] imageList = {
								obj.optString("mimg_720_1230"),
								obj.optString("mimg_800_1500"),
								obj.optString("mimg_640_350"),
								obj.optString("mimg_850_800"),
								obj.optString("mimg_250_250"),
								obj.optString("img")
						};
						// only the first image with a supported extension is shown
						for (int i = 0; i < imageList.length; i++) {
							// This loop needs an exact extension match, unlike the contains checks
							// used elsewhere.
							String extension = imageList[i].substring(imageList[i].lastIndexOf(".") + 1);
							if (extension.equals("jpg") || extension.equals("png") || extension.equals("gif")) {
								// A full-size image goes into a new match-parent view, and the
								// close button is brought in front of it.
								if (i < 2) {
									imgUrl = imageList[i];
									if (fullImageLayout != null) {
										fullImageLayout.bringToFront();
									}
									if (btn_layout != null) {
										btn_layout.bringToFront();
									}
									fullImage = new ImageView(context);
									fullImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
									fullImageLayout.addView(fullImage);
									LogPrint.d("!!!!!!!!!!!!!! fullImage : " + fullImage.getWidth() + ":" + fullImage.getHeight());
									final ImageView finalFullImage = fullImage;
									Glide.with(context).load(imgUrl)
											.fitCenter()
											.dontAnimate()
											.listener(new NoOpImageRequestListener()).into(finalFullImage);
									// A bacon dialog is hidden until the "img" image preloads. A
									// failure reports "No Image", dismisses, and records the site
									// in BaconDB; success posts BaconImageReadyRunnable.
									if (isBacon) {
										InterstitialDialog.super.hide();
										Glide.with(context).load(obj.optString("img"))
												.fitCenter()
												.dontAnimate()
												.listener(new RequestListener<Drawable>() {
													@Override
													public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
														if (adCallback != null && !callbackSent) {
															callbackSent = true;
															adCallback.onLoadedAdInfo(false, "No Image");
														}
														dismiss();
														if (isBacon) {
															new BaconDB(context).insertInstallIcon(siteTitle, siteUrl);
														}
														return false;
													}

													@Override
													public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
														try {
															new Handler().post(new BaconImageReadyRunnable(InterstitialDialog.this));
														} catch (Exception e) {
															e.printStackTrace();
															if (adCallback != null && !callbackSent) {
																callbackSent = true;
																adCallback.onLoadedAdInfo(false, "No Image");
															}
															dismiss();
														}
														return false;
													}
												}).preload();
									}
								} else {
									if (i == 2) {
										desc_layout.setVisibility(View.VISIBLE);
									}
									// A smaller image is shown in t_img over a half-transparent
									// blurred copy of itself.
									if (blurImages != null) {
										final String imgPath = imageList[i];
										Glide.with(context).load(imageList[i]).fitCenter().dontAnimate().into(fenneraImg);
										if (isBacon) {
											InterstitialDialog.super.hide();
										}
										blurImages.setAlpha(0.5f);
										Glide.with(context).load(imageList[i]).transform(new BlurTransformation(context, 5))
												.fitCenter()
												.dontAnimate()
												.listener(new RequestListener<Drawable>() {
													@Override
													public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
														// If the blur fails, the sharp image is widened to
														// match its parent and loaded on its own.
														RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) fenneraImg.getLayoutParams();
														lParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
														fenneraImg.setLayoutParams(lParams);
														Glide.with(context).load(imgPath).fitCenter().centerCrop().dontAnimate().into(fenneraImg);
														return false;
													}

													@Override
													public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
														try {
															if (isBacon) {
																// A bacon ad whose image makes
																// CommonUtils.setPalette return 16777215 fails with
																// "No Image" and is dismissed. Otherwise it is shown
																// again only if the activity is visible.
																if (fenneraImg.getDrawable() != null && CommonUtils.setPalette(((BitmapDrawable) fenneraImg.getDrawable()).getBitmap()) == 16777215) {
																	if (adCallback != null && !callbackSent) {
																		callbackSent = true;
																		adCallback.onLoadedAdInfo(false, "No Image");
																	}
																	dismiss();
																	return false;
																}
																if(!CommonUtils.isActivityVisible(context)) {
																	return false;
																}
																InterstitialDialog.super.show();
															}
															Glide.with(context).load(imgPath).fitCenter().centerCrop().dontAnimate().into(fenneraImg);
														} catch (Exception e) {
															e.printStackTrace();
															if (adCallback != null && !callbackSent) {
																callbackSent = true;
																adCallback.onLoadedAdInfo(false, "No Image");
															}
															dismiss();
														}
														return false;
													}

												}).into(blurImages);
									}
								}
								break;
							}
						}
					} else {
						ImageView blurImages = null;
						ImageView fenneraImg1 = null;
						ImageView fenneraImg2 = null;
						ImageView blurImages2 = null;
						TextView title_txt = null;
						TextView t_tim = null;
						String image3 = "";
						// Background 1 reuses the default content layout, and background 2 has its
						// own.
						View.inflate(context, bgType == 1 ? R.layout.interstitial_fennera_ad_layout2 : R.layout.interstitial_fennera_ad_layout3, contentLayout);
						fenneraImg1 = (ImageView) contentLayout.findViewById(R.id.logo1_img);
						fenneraImg2 = (ImageView) contentLayout.findViewById(R.id.logo2_img);
						blurImages2 = (ImageView) contentLayout.findViewById(R.id.t_img);
						blurImages = (ImageView) contentLayout.findViewById(R.id.t_btn);
						title_txt = (TextView) contentLayout.findViewById(R.id.t_title);
						t_tim = (TextView) contentLayout.findViewById(R.id.t_desc);

						String logo1_img = obj.optString("logo2");
						String logo2_img = obj.optString("schon_logo");

						String[] imageList = {
								obj.optString("mimg_850_800"),
								obj.optString("mimg_250_250"),
								obj.optString("img")
						};

						// The first of the three URLs whose extension contains jpg, png or gif is
						// loaded; if none qualifies, t_img stays empty.
						for (int j = 0; j < 3; j++) {

							String extension = imageList[j].substring(imageList[j].lastIndexOf(".") + 1);
							if (extension.contains("jpg") || extension.contains("png") || extension.contains("gif")) {
								Glide.with(context).load(imageList[j]).fitCenter().centerCrop().dontAnimate().into(blurImages2);
								break;
							}
						}
						if (!TextUtils.isEmpty(logo1_img)) {
							Glide.with(context).load(logo1_img).into(fenneraImg1);
						}

						if (!TextUtils.isEmpty(logo2_img)) {
							Glide.with(context).load(logo2_img).into(fenneraImg2);
						}
						Glide.with(context).load(bgType == 1 ? R.drawable.interstitial_click_2 : R.drawable.interstitial_click_3).fitCenter().into(blurImages);

						// The headline falls back from desc to pnm, and the subtitle from
						// site_desc1 to site_desc2.
						String headline = obj.optString("desc");
						if (TextUtils.isEmpty(headline)) {
							headline = obj.optString("pnm");
						}
						image3 = obj.optString("site_desc1");
						if (TextUtils.isEmpty(image3)) {
							image3 = obj.optString("site_desc2");
						}
						title_txt.setText(headline);
						t_tim.setText(image3);

					}
				}

				try {

					// Click URLs marked adgubun=AT with a site code are recorded for frequency
					// tracking.
					if (clkUrl.contains("adgubun=AT") && !TextUtils.isEmpty(siteCode)) {
						CommonUtils.setApFrequency(context, siteCode);
					}
					// An impression is sent only when the ad carries increaseViewKey, and it uses
					// the unit id chosen above.
					if (!TextUtils.isEmpty(increaseViewKey)) {
						Utils.sendAdImpression(context, "www.adhost.example/servlet/API/ver3.0/JSON/sNo/" + unitID + "/VIEW",
								increaseViewKey, target, 1);
					}

					ImageView fennera_mark = (ImageView) findViewById(R.id.fennera_mark);
					if (fennera_mark != null) {
						fennera_mark.bringToFront();
						// The mark opens fenneraInfo only when the response supplied one.
						if (!TextUtils.isEmpty(fenneraInfo)) {
							fennera_mark.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
                                    Utils.getBrowserPackageName(context, fenneraInfo, false);
								}
							});
						}
					}

					JSONObject finalObj = obj;
					final String finalClkUrl = clkUrl;
					// Tapping anywhere on the image layout counts as an ad click.
					fullImageLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (adCallback != null) {
								adCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
							}
							if (isBacon) {

								try {
									// The shortcut icon is site_icon when it contains ".png",
									// otherwise mimg_250_250, otherwise img. The shortcut points
									// at drc_link, the site is recorded in BaconDB, and then the
									// decoded click URL is opened.
									String fullUrl = finalObj.optString("site_icon");
									if (!fullUrl.contains(".png")) {
										fullUrl = finalObj.optString("mimg_250_250");
										if (TextUtils.isEmpty(fullUrl)) {
											fullUrl = finalObj.optString("img");
										}
									}
									Utils.makeShortCutAndShow(context, siteTitle, fullUrl, dUrl);
									new BaconDB(context).insertInstallIcon(siteTitle, siteUrl);
                                    Utils.getBrowserPackageName(context, finalClkUrl, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
                                Utils.getBrowserPackageName(context, finalClkUrl, false);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					if (adCallback != null && !callbackSent) {
						callbackSent = true;
						adCallback.onLoadedAdInfo(false, "No fill");
					}
					dismiss();
					System.gc();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (adCallback != null && !callbackSent) {
				callbackSent = true;
				adCallback.onLoadedAdInfo(false, "No fill");
			}
			dismiss();
			System.gc();
		}

	}

	/**
	 * Renders the ad as a 300x250 rectangular banner inside the small layout, using the same
	 * client/data check as showAdData. Exceptions are only printed, so they produce no callback.
	 */
	public final void showSmallAd(final JSONObject adData) {

		try {
			JSONObject client = adData.getJSONArray("client").getJSONObject(0);
			JSONArray adArray = client.getJSONArray("data");
			if (adArray.length() == 0) {
				if (adCallback != null && !callbackSent) {
					callbackSent = true;
					adCallback.onLoadedAdInfo(false, "No fill");
				}
				return;
			}
			if(!CommonUtils.isActivityVisible(context)) return;
			InterstitialDialog.super.show();

			if (adCallback != null) {
				adCallback.onOpened();
			}

			setContentView(R.layout.interstitial_fennera_small_layout);
			contentLayout = (LinearLayout) findViewById(R.id.container);
			final RectBannerView bannerView = new RectBannerView(context, "BANNER_300x250").setBannerUnitId(unitId);
			RelativeLayout btn_layout = (RelativeLayout) findViewById(R.id.btn_layout);
			if (btn_layout != null) {
				btn_layout.bringToFront();
				btn_layout.setOnClickListener(InterstitialDialog.this);

				if (popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_layout.getLayoutParams();
					int margin = Utils.convertDpToPx(context, 14);
					params.setMargins(0, margin, margin, 0);
					btn_layout.setLayoutParams(params);
				}
			}
			// The banner is added 10 ms after the content view is set. It receives the layout
			// first and then the full ad JSON as a string.
			new Handler().postDelayed(new Runnable() {
		        @Override
		        public void run() {
					contentLayout.addView(bannerView);
					bannerView.setMainLayout(adData.toString());
					bannerView.renderAdData(adData.toString(), false);
		        }
			}, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
