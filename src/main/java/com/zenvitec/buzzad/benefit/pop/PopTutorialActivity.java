/*
 * Activity that shows a tutorial page in a WebView and, when closed, starts the pop for the unit
 * passed in the intent. onCreate builds a TutorialUseCase over a preference store keyed by app id
 * and loads the URL from KEY_TUTORIAL_URL. It resolves BuzzAdPop only if KEY_UNIT_ID is present,
 * and finish runs the preload-and-show use case only in that case.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

public class PopTutorialActivity extends AppCompatActivity {
    public static final String KEY_TUTORIAL_URL = "com.zenvitec.buzzad.benefit.pop.tutorial.KEY_TUTORIAL_URL";
    public static final String KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.tutorial.KEY_UNIT_ID";
    public ViewGroup containerView;
    public BuzzAdPop buzzAdPop;
    public TutorialUseCase tutorialUseCase;
    public WebView webView;

    public final TutorialUseCase createTutorialUseCase(DataStore dataStore) {
        return new TutorialUseCase(com.zenvitec.buzzad.benefit.pop.domain.Injection.getTutorialRepository(dataStore, PopRemoteConfig.getInstance()));
    }

    @Override
    public void finish() {
        BuzzAdPop buzzAdPop2 = this.buzzAdPop;
        if (buzzAdPop2 != null) {
            BuzzAdPop.getPopComponent(this, buzzAdPop2.config.getUnitId()).preloadAndShowPopUseCase().execute();
        }
        super.finish();
    }

    /**
     * The do-not-show-again button stores false for showing the tutorial. Any click, including
     * that button, then closes the activity.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.bzPopTutorialDoNotShowAgain) {
            this.tutorialUseCase.setShouldShowTutorial(false);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bz_activity_pop_tutorial);
        this.tutorialUseCase = createTutorialUseCase(new PreferenceStore(getApplicationContext(), BuzzAdBenefitBase.getInstance().getCore().getAppId()));
        String stringExtra = getIntent().getStringExtra(KEY_TUTORIAL_URL);
        this.containerView = (ViewGroup) findViewById(R.id.webviewContainer);
        this.webView = new WebView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.containerView.addView(this.webView, -1, -2);
        this.webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, which lets a secure page load insecure
            // resources. It is applied only above KitKat Watch, where the setting exists.
            this.webView.getSettings().setMixedContentMode(0);
        }
        this.webView.loadUrl(stringExtra);
        String stringExtra2 = getIntent().getStringExtra(KEY_UNIT_ID);
        if (stringExtra2 != null) {
            this.buzzAdPop = BuzzAdPop.getPopComponent(this, stringExtra2).buzzAdPop();
        }
    }
}
