/*
 * Base activity that other screens extend to get a pattern lock, banner ads that follow a consent
 * result, and an exit helper. Subclasses assign adContainer in their own onCreate after calling
 * super. onCreate here builds adView and consentForm, and onResume re-reads the stealth-mode
 * setting and starts the consent flow. The consent callback picks a personalization level and
 * passes it through checkAndLoad to loadAd. openLockPattern and onActivityResult share the
 * PATTERN_LOCK_SET_KEY preference: the first request stores a new pattern, and later ones check
 * it.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

import haibison.android.lockpattern.LockPatternActivity;

public class LockAdActivity extends AppCompatActivity implements com.b.a.a_2.b {
    /**
     * Preference key read by openLockPattern and set to true by onActivityResult once a new
     * pattern is saved.
     */
    public static String PATTERN_LOCK_SET_KEY = "IS_PATTERN_LOCK_SET";
    //Ads
    LinearLayout adContainer;
    c_2 adRequest;
    c_2 fallbackAdRequest;
    e_2 adView;
    /**
     * Cached copy of the preference; openLockPattern reloads it on each call.
     */
    private boolean patternLockSet = false;
    private boolean adsAllowed = true;
    /**
     * Set from PackageVerifier.isOwnPackage in onCreate; when it is false, onCreate and loadAd
     * finish the activity.
     */
    Boolean adsAvailable = true;
    com.b.a.k consentForm;

    /**
     * True maps to level 2 (personalized) and false to level 1 (non-personalized).
     */
    private void applyConsent(boolean personallyConsented)
    {
        if (personallyConsented)
        {
            checkAndLoad(2);
        }
        else
        {
            checkAndLoad(1);
        }
    }

    /**
     * The package check is repeated on each load. When it fails the activity is finished, and
     * loadAd is then called either way.
     */
    private void checkAndLoad(int i)
    {
        boolean adAvailabilitycheck =  PackageVerifier.isOwnPackage("tgfkjqgfkxfpcqvqjr0urrchhwvuvcgti0oqe", this.getBaseContext());
        if (!adAvailabilitycheck)
        {
            this.finish();
        }
        loadAd(i);
    }

    @Override
    public void a(com.b.a.a.a_2 result) {
        com.b.a.a_2.a().a(this, consentForm, result.a());
    }

    @Override
    public void a(com.b.a.c consentInfo, boolean changed){
        if (changed)
        {
            switch (consentInfo.a())
            {
                case UNKNOWN:
                    checkAndLoad(0);
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    // Compares the status with PERSONAL_CONSENT to choose between level 2 and
                    // level 1.
                    applyConsent(consentInfo.a() == com.b.a.b.PERSONAL_CONSENT);
                    break;
                case NO_CONSENT:
                    checkAndLoad(0);
                    break;
                case PERSONAL_CONSENT:
                    applyConsent(consentInfo.a().a());
                    break;
                case AUTOMATIC_PERSONAL_CONSENT:
                    applyConsent(consentInfo.a().a());
                    break;
            }
        }
        else
        {
            switch (consentInfo.a())
            {
                case UNKNOWN:
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    applyConsent(consentInfo.a().a());
                    break;
                case NO_CONSENT:

                    break;
                case PERSONAL_CONSENT:
                    applyConsent(consentInfo.a().a());
                    break;
                case AUTOMATIC_PERSONAL_CONSENT:
                    applyConsent(consentInfo.a().a());
                    break;
            }
        }
    }

    /**
     * Returns early until a subclass has set adContainer, so consent results that arrive before
     * then load nothing. Level 0 returns before any request is built. Levels 1 and 2 each build
     * both adRequest and fallbackAdRequest, and any other value leaves the previous requests in
     * place.
     */
    public void loadAd(int personalization) {
        //personalization: 0- NO_CONSENT (No Ads), 1- Non-personalized and 2- personalized
        if(adContainer == null)
            return;
        if(personalization == 0){
            if(!adsAvailable){
                this.finish();
            }
            return;
        }
        if(personalization == 1){
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob network extra that asks for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new c_2.a_2().a(AdMobAdapter.class, extras).a();
            fallbackAdRequest = new c_2.a_2().a(AdMobAdapter.class, extras).a();
        }
        if(personalization == 2) {
            adRequest = new c_2.a_2().a();
            fallbackAdRequest = new c_2.a_2().a();
        }
        // The container is cleared before adView is added, so a repeated load does not add a view
        // that already has a parent, which Android rejects.
        adContainer.removeAllViewsInLayout();
        adContainer.addView(adView);
        if(adsAvailable){
            adView.a(adRequest);
        }
        else{
            this.finish();
        }
        // The listener is replaced on every load. Its a() makes the container visible and a(int)
        // hides it, so the banner area shows only after a callback of the first kind.
        adView.setAdListener(new com.google.android.gms.ads.a_2(){
            @Override
            public void a(){
                adContainer.setVisibility(LinearLayout.VISIBLE);
            }
            @Override
            public void a(int i) {
                adContainer.setVisibility(LinearLayout.GONE);
            }
        });
    }

    public void openLockPattern(){
        // Read fresh each time, so a pattern saved in onActivityResult takes effect on the next
        // call.
        patternLockSet = PreferenceUtils.getPreference(this, PATTERN_LOCK_SET_KEY, false);
        if(!patternLockSet){
            // Request code 1 when no pattern is stored yet and 2 when one is, matching the cases
            // in onActivityResult.
            LockPatternActivity.b.a(this).a(this, 1);
        }
        else{
            LockPatternActivity.b.b(this).a(this, 2);
        }
    }

    /**
     * From API 16 on, finishAffinity finishes this activity and those below it with the same
     * affinity. Older versions start ExitActivity in a cleared new task with EXIT set to true.
     */
    public void exitApp(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1: new pattern was set, 2: existing pattern was checked
        switch (requestCode) {
            case 2:
                switch(resultCode){
                    // Any result other than RESULT_OK, including backing out of the pattern
                    // screen, exits the app instead of showing this screen.
                    case Activity.RESULT_OK:
                        break;
                    default:
                        exitApp();
                }
                int result = data.getIntExtra(LockPatternActivity.d_3, 0);
                break;
            case 1:
                switch(resultCode){
                    case Activity.RESULT_OK:
                        char[] pass = data.getCharArrayExtra(LockPatternActivity.f_3);
                        // Saved so that later calls to openLockPattern use request code 2 to check
                        // the pattern instead of setting a new one.
                        patternLockSet = true;
                        PreferenceUtils.setPreference(this, PATTERN_LOCK_SET_KEY, patternLockSet);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        haibison.android.lockpattern.b.a_2.b.a(this, true);
        // The same package check as in checkAndLoad; its result picks the ad unit id and decides
        // whether the activity stays open.
        adsAvailable = PackageVerifier.isOwnPackage("tgfkjqgfkxfpcqvqjr0urrchhwvuvcgti0oqe", this.getBaseContext());
        adView = new e_2(this);
        adView.setAdSize(d_2.g);
        if(adsAvailable){
            adView.setAdUnitId(PackageVerifier.unscramble("28;5543:651:;:3838827535396/dwr/rrc/ce"));
        }
        else{
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            this.finish();
        }
        com.b.a.a_2.a().a(this);
        consentForm = new com.b.a.k(com.b.a.d.a).a("https://apps.example/PrivacyPolicies/PrivacyPolicy_HidePhotosandVideos.html").a(com.b.a.i.e).a(true).b(true).c(true).a(new String[]{"pub-0000000000000000"});
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Context context = getBaseContext();
        // Read on every resume with false as the default, so a changed setting applies when the
        // user returns to this screen.
        boolean userStealthMode = PreferenceUtils.getPreference(context, SettingsActivity.stealthModeKey, false);
        haibison.android.lockpattern.b.a_2.a_3.a(context, userStealthMode);
        // Runs after super.onResume, by which time UnhideActivity's onCreate has already set
        // adContainer for loadAd.
        com.b.a.a_2.a().a(this, this.consentForm);
    }
}
