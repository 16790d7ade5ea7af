/*
 * Entry screen where a name is typed and checked before EditName opens with it in the "key" extra.
 * A name is turned down when it is empty, when it holds anything but Latin letters, dots and
 * spaces, or when it has more than ten characters. The screen loads a banner ad, and it shows the
 * interstitial held by Splash when started with a "key" extra equal to "key".
 */
package ma.namefire.com.namefire2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    EditText Name ;
    Button Add ;
    public static int result;
    String NameResult="";
    char [] chars ;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        try {
            // Without the extra, getStringExtra gives null and this call throws; the empty catch
            // turns that into skipping the ad.
            if (getIntent().getStringExtra("key").equalsIgnoreCase("key")) {

                if (Splash.mInterstitialAd.isLoaded()) {
                    Splash.mInterstitialAd.show();
                }
            }
        }catch (Exception e){}
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        Name = findViewById(R.id.name);
        Add = findViewById(R.id.add);

        Name.setHintTextColor(getResources().getColor(R.color.black));
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameResult = Name.getText().toString();
                chars = NameResult.toCharArray();
                // Leaves result at the last index, which is the length minus one, so "Sara" gives
                // 3. Empty input keeps the previous value, but the empty check below runs first.
                for(int i=0;i<Name.length();i++) {
                    result = i;
                }
                if (Name.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.hint), Toast.LENGTH_SHORT).show();
                }
                else if (!isLatin(Name.getText().toString())){
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.name), Toast.LENGTH_SHORT).show();

                }else {
                    // result up to 9 means at most ten characters; an eleven-letter name gives 10
                    // and shows the number message.
                    if (result <= 9) {
                        Intent intent = new Intent(MainActivity.this, EditName.class);
                        intent.putExtra("key", Name.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.number), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }
    public static boolean isLatin(String input) {
        // One or more letters, dots or spaces and nothing else, so "Anne-Marie" fails on the
        // hyphen. EditName draws only letters, so dots and spaces add no image.
        String latinPattern = "^[A-Za-z. ]+$";
        if (!input.matches(latinPattern)) {
            return false;
        }
        return true;
    }
    public void showInterstitial() {

        if(mInterstitialAd.isLoaded()){

            mInterstitialAd.show();

        }
    }
}
