/*
 * Starts an interstitial load for the ad unit named in R.string.bine, then opens MainActivity and
 * finishes at once without waiting for the ad.
 */
package ma.namefire.com.namefire2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher: starts loading the interstitial that MainActivity shows, then opens MainActivity
 * with "key" set to "key".
 */
public class Splash extends AppCompatActivity {
    /**
     * Static, so it outlives this finished activity and MainActivity can later show the same ad.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.bine));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", "key");
        startActivity(intent);
        // Finishing removes Splash from the back stack, so Back from MainActivity leaves the app.
        finish();
    }
}
