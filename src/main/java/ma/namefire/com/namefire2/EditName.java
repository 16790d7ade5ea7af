/*
 * Shows a name from the previous screen as a row of letter images over a background the user picks
 * from a horizontal list, then saves that composition as a PNG and can share it. onCreate reads
 * the name from the "key" extra, fills the background list and adds one image per letter to the
 * art layout. Tapping a background comes back through onItemClick and repaints frame. The save and
 * share menu items capture frame with screenShot and write it with SaveImage, which records the
 * file path in shared preferences for ShareImage to read back. Both actions do nothing until write
 * permission has been granted.
 */
package ma.namefire.com.namefire2;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class EditName extends AppCompatActivity implements CustomAdabterAzaki.OnItemClickListener {
    ArrayList<Item> array ;
    /**
     * Request code sent with the storage permission request.
     */
    public final static int READ_WRITE_STORAGE =52;

    String Name ;
    ImageView img ;
    int width;
    char [] chars ;
    Button Save ;
    /**
     * Preferences file that holds the last saved image path under "imgpath".
     */
    public static String MY_PREFS_NAME = "snap";
    public SharedPreferences prefs ;
    /**
     * Static, so every instance of this activity writes through the same editor, and each onCreate
     * reassigns it.
     */
    public static SharedPreferences.Editor editor;
    public LinearLayout art ;
    public LinearLayout frame;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        mInterstitialAd = new InterstitialAd(this);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        frame = findViewById(R.id.test);
        art = findViewById(R.id.art);
        // Asked at startup; the returned flag is ignored here, and the save and share handlers
        // check the permission again.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The name must arrive in the "key" extra, because toCharArray below needs a non-null
        // string; MainActivity only sends letters, dots and spaces.
        Name = getIntent().getStringExtra("key");
        array = new ArrayList<Item>();
        // Each item pairs an id string with a background drawable. The adapter parses the id, so
        // it has to stay numeric. The ids need not be unique, because the chosen background comes
        // from the drawable, not the id.
        array.add(new Item("1" ,R.drawable.b1));
        array.add(new Item("2" ,R.drawable.b2));
        array.add(new Item("2" ,R.drawable.b3));
        array.add(new Item("2" ,R.drawable.b4));
        array.add(new Item("2" ,R.drawable.b5));
        array.add(new Item("2" ,R.drawable.b6));
        array.add(new Item("2" ,R.drawable.b7));
        array.add(new Item("2" ,R.drawable.b8));
        array.add(new Item("2" ,R.drawable.b9));
        array.add(new Item("2" ,R.drawable.b10));
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CustomAdabterAzaki customAdapter=new CustomAdabterAzaki(this,array);
        recyclerView.setAdapter(customAdapter);
        customAdapter.setOnItemClickListener(this);
        // Each letter, upper or lower case, maps to its own drawable and is appended in order. Any
        // other character, such as a space or dot, is skipped and adds nothing, so "Al B" adds a5,
        // l5 and b5.
        chars = Name.toCharArray();
        for(int i=0;i<Name.length();i++){
            if (chars[i] =='a' || chars[i] =='A'){
                CreateImg(R.drawable.a5);
            }
            else if (chars[i] =='b' || chars[i] =='B'){
                CreateImg(R.drawable.b5);
            }
            else if (chars[i] =='c' || chars[i] =='C'){
                CreateImg(R.drawable.c5);
            }
            else if (chars[i] =='d' || chars[i] =='D'){
                CreateImg(R.drawable.d5);
            }
            else if (chars[i] =='e' || chars[i] =='E'){
                CreateImg(R.drawable.e5);
            }
            else if (chars[i] =='f' || chars[i] =='F'){
                CreateImg(R.drawable.f5);
            }
            else if (chars[i] =='g' || chars[i] =='G'){
                CreateImg(R.drawable.g5);
            }
            else if (chars[i] =='h' || chars[i] =='H'){
                CreateImg(R.drawable.h5);
            }
            else if (chars[i] =='i' || chars[i] =='I'){
                CreateImg(R.drawable.i5);
            }
            else if (chars[i] =='j' || chars[i] =='J'){
                CreateImg(R.drawable.j5);
            }
            else if (chars[i] =='k' || chars[i] =='K'){
                CreateImg(R.drawable.k5);
            }
            else if (chars[i] =='l' || chars[i] =='L'){
                CreateImg(R.drawable.l5);
            }
            else if (chars[i] =='m' || chars[i] =='M'){
                CreateImg(R.drawable.m5);
            }
            else if (chars[i] =='n' || chars[i] =='N'){
                CreateImg(R.drawable.n5);
            }
            else if (chars[i] =='o' || chars[i] =='O'){
                CreateImg(R.drawable.o5);
            }
            else if (chars[i] =='p' || chars[i] =='P'){
                CreateImg(R.drawable.p5);
            }
            else if (chars[i] =='q' || chars[i] =='Q'){
                CreateImg(R.drawable.q5);
            }
            else if (chars[i] =='r' || chars[i] =='R'){
                CreateImg(R.drawable.r5);
            }
            else if (chars[i] =='s' || chars[i] =='S'){
                CreateImg(R.drawable.s5);
            }
            else if (chars[i] =='t' || chars[i] =='T'){
                CreateImg(R.drawable.t5);
            }
            else if (chars[i] =='u' || chars[i] =='U'){
                CreateImg(R.drawable.u5);
            }
            else if (chars[i] =='v' || chars[i] =='V'){
                CreateImg(R.drawable.v5);
            }
            else if (chars[i] =='w' || chars[i] =='W'){
                CreateImg(R.drawable.w5);
            }
            else if (chars[i] =='x' || chars[i] =='X'){
                CreateImg(R.drawable.x5);
            }
            else if (chars[i] =='y' || chars[i] =='Y'){
                CreateImg(R.drawable.y5);
            }
            else if (chars[i] =='z' || chars[i] =='Z'){
                CreateImg(R.drawable.z5);
            }

        }
    }

    /**
     * Builds a new 45 by 45 pixel image for one letter and appends it to art, so the order of
     * calls sets the order of letters. img only keeps the last one added.
     */
    public void CreateImg(int res){
        img = new ImageView(this);
        img.setMaxWidth(100);
        img.setMinimumWidth(100);
        img.setLayoutParams(new FrameLayout.LayoutParams(45, 45, Gravity.CENTER_HORIZONTAL));
        img.setImageResource(res);
        art.addView(img);
    }

    @Override
    public void onItemClick(View view, int index, int id) {
        // id is the tapped item's drawable resource as the adapter passes it, so frame's
        // background becomes that picture and is part of the next capture.
        frame.setBackgroundResource(id);
    }

    public boolean SaveImage(Bitmap finalBitmap, String action) {

        FileOutputStream out = null;
        try {
            //random name for image
            Random rnd = new Random();
            int min = 65, max = 80;
            // nextInt(15) gives 0 to 14, so the prefix runs from 65 to 79. Because the timestamp
            // only goes down to the minute, this prefix makes two saves in the same minute less
            // likely to share a name. A prefix of 70 gives "70", then hour-minute-day-month-year,
            // then ".png".
            int randomunicode = rnd.nextInt(max - min) + min;

            String timeStamp = new SimpleDateFormat("HH-mm-dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());

            // The file goes in the Pictures folder of external storage; if that folder can't be
            // opened, the stream constructor throws and the method returns false.
            File dest = new File(Environment.getExternalStorageDirectory() + "/Pictures/"
                    + randomunicode + timeStamp + ".png");

            out = new FileOutputStream(dest);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // commit stores the path before returning, so the broadcast below and a following
            // ShareImage read this file's path.
            editor.putString("imgpath", dest + "");
            editor.commit();
            // The scan broadcast lets gallery apps list the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(prefs.getString("imgpath", "")))));
            // "share" does nothing extra here because the caller shares after a save. The toast
            // appears only for the empty action.
            if (action.equalsIgnoreCase("share")) {

            } else if (action.equalsIgnoreCase("")) {

                Toast.makeText(this, getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
            }
            // true only when every step above succeeded; any exception returns false, and then the
            // share handler shares nothing.
            return true;
        } catch (Exception e) {
            Log.d("tttt", e.toString());
            e.printStackTrace();
            return false;
        } finally {
            // out stays null when the file could not be opened; otherwise the stream is closed
            // whether or not compression worked.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.d("tttt", e.toString());
                    e.printStackTrace();
                }
            }
        }
    }
    public Bitmap screenShot(View view) {

        // Draws the view at its current laid-out size into a new ARGB_8888 bitmap. The view must
        // already have a nonzero width and height, because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    public String myId(){
        StringBuilder id=new StringBuilder();
        for (int i=0;i<10;i++){
            // Ten digits, each from 0 to 8: Math.random() is below 1 and the cast truncates, so
            // 0.999 times 9 gives 8.
            id.append((int)(Math.random() * 9));
        }
        return id.toString();
    }
    public void ShareImage(){
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            // Uses whatever path the last successful save stored; any failure to build the intent
            // or start the chooser is silently dropped.
            String screen = prefs.getString("imgpath", "");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(screen)));
            startActivity(Intent.createChooser(sharingIntent, "Share the image "));
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mymenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            // If permission isn't granted yet, the system dialog opens and this tap saves nothing,
            // so the user must tap save again. The interstitial below loads either way.
            if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SaveImage(screenShot(frame), "");
            }
            try{
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.bine));

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                // The ad is shown from the load callback, so it appears as soon as it arrives; any
                // exception while setting it up is dropped.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        showInterstitial();
                    }
                });
            }catch (Exception e){}
            return true;
        }
        // requestPermission runs as part of the condition, so without permission it opens the
        // dialog and the item falls through to super.
        if (id == R.id.share && requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            // A failed save shares nothing, rather than the last path saved.
            if (SaveImage(screenShot(frame),"share")) {
                ShareImage();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns only the grant state at the time of the call. When not granted, it starts the system
     * dialog with READ_WRITE_STORAGE as its code, and the user's answer doesn't change what this
     * call returns.
     */
    public boolean requestPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    READ_WRITE_STORAGE);
        }
        return isGranted;
    }
    public void showInterstitial() {

        // show is only called once the ad has loaded, so calling this early does nothing.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

}
