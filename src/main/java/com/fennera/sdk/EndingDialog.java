/*
 * Shows an ending-popup ad in a dimmed dialog and reports load, open, click and close events to an
 * optional callback. Callers configure it with the setters, call build() to lay out the window,
 * loadAd() to check the stored bacon list or request a server ad, and show() to display. State
 * passes between these steps mostly through SpManager keys: the cached server response and its
 * time, the bacon list, and a visibility flag that alternates between bacon and server ads. show()
 * picks the source and hands one JSON item to updateUI, which extracts fields, sends the
 * impression, shows the dialog and posts an AdRenderer to draw it.
 */
package com.fennera.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennera.manager.AdapterObject;
import com.fennera.manager.LogPrint;
import com.fennera.manager.MediationManager;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraMediationCallback;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndingDialog extends Dialog implements View.OnClickListener {
	public final Context context;
	public iFenneraEndingPopupCallback callback = null;
	public String unitId = null;
	/**
	 * Set only by setType(FULL); selects the full-screen layouts both here and in AdRenderer.
	 */
	public boolean fullEnding;
	/**
	 * Recomputed in initView: true only when the stored popup type is SHORTCUT and the checkable
	 * flag is set.
	 */
	public boolean baconEnabled;
	/**
	 * Assigned by AdRenderer after it inflates the ad layout.
	 */
	public ImageView adImage;
	public LinearLayout adContainer;
	public MediationManager mediationManager;
	public iFenneraMediationCallback mediationCallback;
	/**
	 * Not assigned in this class; when non-null, isLoaded reports true and show may hand display
	 * to it.
	 */
	public AdapterObject adapter;
	/**
	 * Taken from the server response's fenneraInfo; the mark listener reads it when tapped.
	 */
	public String fenneraUrl;
	/**
	 * -1 is the default and is passed unchanged to CommonUtils.requestAd.
	 */
	public int imageSizeLimit = -1;
	/**
	 * Counts loadAd's waits for a unit id; it is reset only after passing 5, so waits from earlier
	 * loads add up.
	 */
	public final AtomicInteger retryCount = new AtomicInteger(ZERO);
	public static final int ZERO = 0;

	public EndingDialog(Context context, iFenneraEndingPopupCallback callback) {
		super(context, R.style.ThemeDim);
		this.context = context;
		this.callback = callback;
	}

	public EndingDialog(Context context){
		super(context, R.style.ThemeDim);
		this.context =context;
	}

	public EndingDialog setUnitId(String unitId){
		this.unitId=unitId;
		return this;
	}

	/**
	 * FULL sets the flag, SHORTCUT is persisted for initView to read, and any other type changes
	 * nothing; nothing here clears the stored SHORTCUT value.
	 */
	public EndingDialog setType(Key.ENDING_TYPE popupType) {
		if(popupType == Key.ENDING_TYPE.FULL){
			this.fullEnding=true;
		}else if(popupType == Key.ENDING_TYPE.SHORTCUT){
			SpManager.setString(context, "Key.ENDING_POPUP_TYPE", popupType.toString());
		}
		return this;
	}

	public EndingDialog setImageSizeLimit(int imageSizeLimit) {
		this.imageSizeLimit = imageSizeLimit;
		return this;
	}

	/**
	 * Reposts itself every second, with no limit, until FenneraSDK.get returns non-null. new
	 * Handler() binds to the calling thread's looper, so call this on a looper thread.
	 */
	public final void initView(){
		if (FenneraSDK.get(context) == null) {
			// SDK not ready yet, retry in a second
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initView();
				}
			}, 1000);
			return;
		}
		// Android requires window features before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (fullEnding){
			setContentView(R.layout.fennera_fullending_popup);
			findViewById(R.id.btn_layout).setOnClickListener(this);
		}else{
			setContentView(R.layout.fennera_ending_popup);
			findViewById(R.id.okBtn).setOnClickListener(this);
			findViewById(R.id.closeBtn).setOnClickListener(this);

			//Display 객체를 사용하여 폰 크기 구하기
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (getWindow() != null) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				final int deviceWidth = dm.widthPixels;
				// Example: a 1080 px wide screen at density 3 gives 1080 - 240 = 840 px wide and
				// 840 * 1.9 = 1596 px high.
				lp.width = deviceWidth  - Utils.convertDpToPx(context, 80);

				lp.height = (int) (lp.width * 1.9f);

				float dimAmount = SpManager.getFloat(context);
				// A negative stored value means none was set, so 0.6 is used.
				lp.dimAmount = dimAmount < 0 ? 0.6f : dimAmount; // 어둡기  세팅
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		}
		adContainer = (LinearLayout) findViewById(R.id.t_layout);
		// Clears any cached server response, so one stored before build() is not shown.
		SpManager.setString(context, "Key.ENDING_CACHE_DATA", "");
		baconEnabled = false;
		String endingPopupType = SpManager.getString(context, "Key.ENDING_POPUP_TYPE");
		if (!TextUtils.isEmpty(endingPopupType)) {
			if (endingPopupType.equals(Key.ENDING_TYPE.SHORTCUT.toString())) {
				baconEnabled = SpManager.getBoolean(context, "Key.BACON_ENDING_CHECKABLE");
			}
		}
	}
	/**
	 * If the SDK is not ready, initView returns early and adContainer stays null until a retry
	 * succeeds.
	 */
	public EndingDialog build() {
		initView();
		return this;
	}

	/**
	 * onClosed fires only when the dialog was actually showing.
	 */
	public void close(){
		if(isShowing()){
			dismiss();
			if (callback != null) callback.onClosed();
		}
	}

	/**
	 * An enabled bacon flag counts as loaded even before the bacon list has been checked.
	 */
	public boolean isLoaded() {
		return this.baconEnabled || !TextUtils.isEmpty(SpManager.getString(context, "Key.ENDING_CACHE_DATA")) || this.adapter != null;
	}

	public void setAdListener(iFenneraEndingPopupCallback callback) {
		this.callback = callback;
	}

	public void loadAd() {
		// The kids flag stops loading at once with "No fill".
		if (SpManager.getBoolean(context, "Key.AGE_LEVEL_KIDS")) {
			if (callback != null) callback.onLoadedAdInfo(false, "No fill");
			return;
		}
		// Each wait lasts retryCount * 300 ms: 300, 600, up to 1800 ms over six waits (6.3 s in
		// total); the seventh call sees 6, resets the count and reports "Empty UnitId".
		if (retryCount.get() > 5) {
			retryCount.getAndSet(0);
			if (callback != null) callback.onLoadedAdInfo(false, "Empty UnitId");
			return;
		}

		if(TextUtils.isEmpty(unitId)){
			// wait for the unit id, backing off on each retry
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadAd();
				}
			}, retryCount.incrementAndGet() * 300);
			return;
		}
		// Runs 10 ms later on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// With at least one stored bacon ad, success is reported without any network call;
				// otherwise bacon is switched off in memory and in preferences and a server ad is
				// requested.
				if (baconEnabled && SpManager.getBoolean(context, "Key.BACON_ENDING_VISIBLE")) {
					final String bacon = SpManager.getString(context, "Key.BACON_URL_LIST_DATA");
					if(Utils.getBaconCount(bacon) < 1){
						baconEnabled = false;
						SpManager.setBoolean(context, "Key.BACON_ENDING_VISIBLE", false);
					}else{
						if (callback != null) callback.onLoadedAdInfo(true,"");
						return;
					}
				}

				// The cache expires one hour (3,600,000 ms) after its stored time.
				if (System.currentTimeMillis() > (SpManager.getLong(context, "Key.ENDING_CACHE_DATA_TIME") + (60 * 60 * 1000))) {
					SpManager.setString(context, "Key.ENDING_CACHE_DATA", "");
				}
				// A still-valid cache dismisses the dialog and sends no load callback from here.
				if (!TextUtils.isEmpty(SpManager.getString(context, "Key.ENDING_CACHE_DATA"))) {
					dismiss();
				} else {
					if (!Utils.isConnectNetwork(context)) {
						if (callback != null) callback.onLoadedAdInfo(false,"noConnectNetwork");
						dismiss();
						return;
					}
					Map<String, String> params = CommonUtils.getDefaultParams(context);
					params.put("s", unitId);
					CommonUtils.requestAd(context, unitId, params, false, imageSizeLimit, false, new EndingLoadCallback(EndingDialog.this));

				}
			}
		}, 10);
	}

	/**
	 * With isBacon, jsonObj is a single ad item. Otherwise client[0].data[0] of a server response
	 * is shown. Any exception is caught, so malformed data shows nothing and reports a load
	 * failure.
	 */
	public final void updateUI(final JSONObject jsonObj, final boolean isBacon){
		try {
			LogPrint.d("ending data : "+jsonObj.toString());

			if (adContainer != null) {
				adContainer.removeAllViews();
			}

			// After a bacon ad the flag becomes false and after a server ad true, so with bacon
			// enabled successive show() calls alternate between the two sources.
			if (baconEnabled) {
				SpManager.setBoolean(context, "Key.BACON_ENDING_VISIBLE", !isBacon);
			}

			if (context == null) {
				LogPrint.d("ending popup context error!!!");
				dismiss();
				if (callback != null) {
					callback.onLoadedAdInfo(false, "Activity finish or context error");
				} else {
					((Activity) context).finish();
				}
				return;
			}
			LogPrint.d("ending popup updatUI show!!!");
			JSONObject dataObj = null;
			JSONArray adidArr = null;
			String target = "";
			if (isBacon) {
				dataObj = jsonObj;
			} else {
				// A missing client or data array throws JSONException, which is caught below and
				// reported as "No fill".
				JSONArray clientArr = jsonObj.getJSONArray("client");
				dataObj = clientArr.getJSONObject(0);
				fenneraUrl = dataObj.optString("fenneraInfo");
				adidArr = dataObj.getJSONArray("data");
				target = dataObj.optString("target");
			}

			// An empty data array is reported before the dialog is shown.
			if(!isBacon && adidArr.length() == 0){
				if (callback != null) callback.onLoadedAdInfo(false, "No fill");
				return;
			}

			// Calls Dialog.show directly, because this class's show() picks a data source and
			// calls back into this method.
			super.show(); // Dialog 광고 출력
			if (callback != null)callback.onOpened(); // 광고 출력 이벤트 전송

			final JSONObject finalItem = isBacon ? jsonObj : adidArr.getJSONObject(0); // 출력될 광고의 정보

			String pcode = finalItem.optString("pcode");

			// Falls back to the dialog's unit id when the item has no "s".
			String viewSNo = TextUtils.isEmpty(finalItem.optString("s")) ? unitId : finalItem.optString("s"); // 클라언트 유닛아이디

			String site_url = finalItem.optString("site_url"); // 광고 링크URL
			String userId = finalItem.optString("user_id");  // 사용자 구분 ID

			// For bacon, the stored AUID and bacon_drc=Y are appended with "&", which assumes
			// drc_link already carries a query.
			final String finalLandingUrl = isBacon ?
					finalItem.optString("drc_link") + "&au_id="+ SpManager.getString(context, "Key.AUID") + "&bacon_drc=Y"
					: finalItem.optString("purl"); // 리다이렉션 URL

			String siteTitle = isBacon ? URLDecoder.decode(finalItem.optString("site_title"),"UTF-8") : finalItem.optString("site_name");

			// For server ads, the site code is the "sc" query parameter of the redirect url.
			final String siteCode = isBacon ? URLDecoder.decode(finalItem.optString("site_code"),"UTF-8") : CommonUtils.getParameter(finalLandingUrl, "sc");

			String increaseViewKey = finalItem.optString("increaseViewKey"); // 뷰 전송 작업 Key
			String replaceCode = finalItem.optString("advrtsReplcCode", "");
			String ctaText = finalItem.optString("cta_text", "");

			// Frequency is recorded only for landing urls containing adgubun=AT with a non-empty
			// site code.
			if (finalLandingUrl.contains("adgubun=AT")) {
				if(!TextUtils.isEmpty(siteCode))CommonUtils.setApFrequency(context, siteCode);
			}

			// The impression is sent only when the item has a view key; target stays empty for
			// bacon items.
			if(!TextUtils.isEmpty(increaseViewKey)){
				String viewUrl = "www.adserver.example/servlet/API/ver3.0/JSON/sNo/" + viewSNo + "/VIEW";
				Utils.sendAdImpression(context,viewUrl, increaseViewKey, target, 1);
			}

			// Drawing is posted to the main looper, so it runs after this method returns and after
			// the dialog is already shown.
			new Handler(Looper.getMainLooper()).post(new AdRenderer(EndingDialog.this, pcode, finalItem, siteTitle, isBacon, replaceCode, ctaText, finalLandingUrl));
		} catch (Exception e) {
			e.toString();
			if (callback != null) callback.onLoadedAdInfo(false, "No fill");
		}
	}

	/**
	 * Button Click callback
	 */
	@Override
	public void onClick(View v) {
		// OK and the full layout's button end with CLOSE; without a callback they fall through to
		// finishing the activity, which requires the context to be an Activity. Close never
		// finishes it, and other views do nothing.
		if(v.getId() == R.id.okBtn) {
			dismiss();
			if(callback != null){
				callback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
				callback.onClosed();
				return;
			}
		} else if(v.getId() == R.id.closeBtn) {
			dismiss();
			if(callback != null) {
				callback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
				callback.onClosed();
				adContainer.removeAllViews();
			}
			return;
		} else if(v.getId()==R.id.btn_layout){
			// Dismissal is delayed 200 ms when a callback exists; without one the dialog is
			// dismissed at once as well.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			},200);
			if(callback != null){
				callback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
				callback.onClosed();
				return;
			}else{
				dismiss();
			}
		}else{
			return;
		}
		((Activity) context).finish();
	}

	@Override
	public void onBackPressed() {
		// Back only dismisses and reports CANCEL; it never finishes the activity.
		dismiss();
		if(callback != null) {
			callback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
			callback.onClosed();
		}
		return;
	}

	@Override
	public void show() {
		// Adapters whose name lacks "fennera" display themselves, and this dialog's layout is not
		// used.
		if (adapter != null && !adapter.getName().contains("fennera")) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.show();
				}
			}, 10);
		} else {
			setCancelable(SpManager.getBoolean(context,"Key.ENDING_POPUP_CANCELABLE"));
			// The bacon path calls updateUI on the calling thread; an empty random pick shows
			// nothing and sends no callback.
			if (baconEnabled && SpManager.getBoolean(context, "Key.BACON_ENDING_VISIBLE")) {
				String adUrl = SpManager.getString(context,"Key.BACON_URL_LIST_DATA");
				if (!TextUtils.isEmpty(adUrl)) {
					String json = Utils.getRandomBacon(adUrl);
					if (!TextUtils.isEmpty(json)) {
						try {
							updateUI(new JSONObject(json), true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					if (callback != null) callback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
				}
			} else {
				// The cache is consumed once: it is cleared before parsing, so a second show()
				// reports empty data, and invalid JSON is dropped without a callback.
				final String cacheData = SpManager.getString(context, "Key.ENDING_CACHE_DATA");
				if (!TextUtils.isEmpty(cacheData)) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								SpManager.setString(context, "Key.ENDING_CACHE_DATA", "");
								JSONObject jsonObj = new JSONObject(cacheData);
								updateUI(jsonObj, false);
							} catch (JSONException e) {
								e.toString();
							}
						}
					});
				} else {
					if (callback != null)callback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
				}
			}
		}
	}
}
