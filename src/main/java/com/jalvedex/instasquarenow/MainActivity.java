/*
 * Start screen: it styles its title and button with a bundled font, lets the user pick an image
 * from the gallery, and forwards the chosen URI to the Blur activity. GoBlur starts the picker for
 * a result, onActivityResult checks the request code, result and data before starting Blur with
 * the URI under the extra key imagePath, and the rate button tries the store app, then the web
 * page, then a toast.
 */
package com.jalvedex.instasquarenow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends Activity
{

    /**
     * Tags the picker request so onActivityResult can tell its reply apart from others.
     */
    private static int pickRequestCode = 1;

    /**
     * Returns false instead of throwing when no installed app handles the intent, letting callers
     * try a fallback.
     */
    private boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void GoBlur(View view){
        Intent startIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Get the path of the image
        startActivityForResult(startIntent, pickRequestCode);
    }

    public void btnRateAppOnClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.instasquarenow"));
        // The same intent is reused; only its data URI changes for the browser fallback.
        if (!startActivitySafely(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.instasquarenow"));
            if (!startActivitySafely(intent)) {
                Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data starts nothing.
        if((requestCode == pickRequestCode) && (resultCode == Activity.RESULT_OK) && (data != null)){
            Uri imagePath = data.getData();
            Intent intent = new Intent(MainActivity.this, Blur.class);
            // The URI of selected file
            intent.putExtra("imagePath", imagePath);
            // Start the next activity
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Initialize the bundled SDK before the layout is set
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        TextView tv = (TextView)findViewById(R.id.textView);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/PatuaOne-Regular.otf");
        tv.setTypeface(myTypeface);
        
        TextView tv_version = (TextView)findViewById(R.id.textView2);
        tv_version.setText("Version 0.7");

        final Button btn = (Button)findViewById(R.id.button);
        btn.setTypeface(myTypeface);
    }
}
