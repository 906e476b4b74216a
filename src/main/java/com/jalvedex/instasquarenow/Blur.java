/*
 * Runs a photo-editing screen. A picture arrives either as an image shared through ACTION_SEND or
 * as a Uri in the "imagePath" extra; it is decoded into a full-size bitmap shown in mainImage and
 * a small thumbnail that is blurred into previewImage. Edits are rebuilt from shared fields, not
 * stacked: effectButton derives effectBitmap from originalBitmap, and effects and rotations both
 * re-run applyBorderPattern and then rotateBitmap with the current patternBitmap, borderWidth and
 * rotation. Stickers are Layer views added over the image and kept in a list that
 * dispatchTouchEvent scans to focus the touched one. Saving and sharing capture the frame view
 * through its drawing cache, write it as a JPEG, and destroy that cache after writing.
 */
package com.jalvedex.instasquarenow;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalvedex.instasquarenow.Layview.Layer;
import com.jalvedex.instasquarenow.Layview.RatioRelativeLayout;
import com.jalvedex.instasquarenow.Layview.TouchImageView;
import com.jalvedex.instasquarenow.adapter.StickerAdapter;
import com.jalvedex.instasquarenow.filters.BlurEffect;
import com.jalvedex.instasquarenow.filters.ImageFilter;
import com.jalvedex.instasquarenow.screen.BitmapLoader;
import com.jalvedex.instasquarenow.screen.UriPathResolver;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each public method that takes a View switches on the view's id, so one method serves a whole
 * group of buttons; ids that match no case change nothing.
 */
public class Blur extends ImageFilter {


    /**
     * Set by the first back press; a second press while it is still true finishes the screen and
     * ends the process. onBackPressed posts a ResetFlagRunnable 3000 ms after setting it.
     */
    Boolean backPressedOnce = false;

    private Switch blurSwitch;
    /**
     * Shows the full-size edited bitmap. Stickers are aligned to this view and added to its
     * parent, and patterns and the blur button change its background.
     */
    TouchImageView mainImage;
    /**
     * Shows the blurred thumbnail; like mainImage, it may be zoomed down to half size.
     */
    TouchImageView previewImage;
    /**
     * originalBitmap and thumbOriginal are the unedited full and thumbnail bases that every effect
     * starts from; patternBitmap is the border tile, and null means no border.
     */
    public Bitmap originalBitmap, thumbBitmap, fullBitmap, thumbPreview, thumbEffect, previewBitmap, thumbOriginal, borderedBitmap, borderedThumb, patternBitmap, baseBitmap;
    /**
     * Border thickness in pixels that applyBorderPattern adds on every side; 2 turns a 540 x 540
     * bitmap into 544 x 544 and 6 turns it into 552 x 552. It is read only while patternBitmap is
     * non-null.
     */
    public int borderWidth;
    /**
     * Null until an effect is chosen; after that, roclick and border build from it instead of
     * originalBitmap, so a chosen effect survives later rotations and border changes.
     */
    public Bitmap effectBitmap;
    Button effectsButton, rotateButton, borderButton, backgroundButton, stickerButton;
    Button originalButton, freshButton, hdrButton, bnwButton, bnw1Button, overlayButton, yellowButton, goldishButton, tujuhButton, hudsonButton, awwButton, hideButton;
    ImageButton backButton;
    LinearLayout effectsSection, rotateSection, borderSection, backgroundSection, colorSection, patternSection, stickerSection;
    RelativeLayout frame;
    /**
     * Total rotation in degrees applied to the bordered base; the remainder in roclick keeps it
     * between -350 and 350, in steps of 10.
     */
    private int rotation;
    /**
     * dispatchTouchEvent subtracts its height from touch y positions.
     */
    private LinearLayout bottomBar;
    ProgressBar progressBar;

    RecyclerView recyclerView;
    /**
     * One sticker grid per drawable array; mainButton swaps which one the recycler view shows.
     */
    StickerAdapter emoAdapter, notiAdapter, femoAdapter;



    /**
     * Holds every Layer added by addSticker as plain Objects, cast back on each read;
     * dispatchTouchEvent and deselectAllStickers walk it in insertion order.
     */
    List stickers = new ArrayList();

    /**
     * Created in initAds and read by shareInstagram, so initAds has to run before that share.
     */
    InterstitialAd interstitialAd;



    /**
     * Only ACTION_DOWN is inspected, and the event is always passed on to super afterwards, so
     * picking a sticker never consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int statusBarHeight = getStatusBarHeight();



        int bbarHeight = bottomBar.getHeight();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            // The touch is shifted up by the status bar and bottom bar heights before the hit
            // test: a touch at y 500 with a 60 px status bar and a 120 px bar is tested at y 320.
            int y = (int) ev.getY() - statusBarHeight - bbarHeight;


            // Each sticker that contains the point deselects all and then focuses itself, so when
            // several overlap, the last one in the list ends up focused.
            for (Object sticker : stickers) {
                Layer s = (Layer) sticker;


                boolean b = s.getContentRect().contains(x, y);
                boolean isHidden = recyclerView.getVisibility()==View.GONE;
                boolean isStickerFocus = stickerSection.getVisibility()==View.VISIBLE;




                // With the sticker panel open, the pick also closes that panel; the block below
                // then runs too and repeats the same focus steps.
                if (b && isStickerFocus && isHidden) {
                    deselectAllStickers();
                    s.setFocusable(true);
                    mainImage.resetZoom();
                    hideButton.setVisibility(View.VISIBLE);
                    stickerSection.setVisibility(View.GONE);
                }

                // Runs whether or not the sticker panel is open, as long as the sticker grid is
                // gone; it shows the hide button and undoes any zoom.
                if (b && isHidden) {
                    deselectAllStickers();
                    s.setFocusable(true);
                    mainImage.resetZoom();

                    hideButton.setVisibility(View.VISIBLE);
                }
            }
        }



        return super.dispatchTouchEvent(ev);
    }

    /**
     * res is a drawable id from one of the sticker arrays. Other stickers are deselected first. A
     * new Layer is then added over the image, given the decoded drawable, appended to stickers so
     * touches can find it, and given a removal listener that holds this activity.
     */
    void addSticker(int res) {
        deselectAllStickers();
        Layer sticker = new Layer(this); //create a surface to draw
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Aligning top and bottom to the main image view gives the layer the image's vertical
        // extent, while its width fills the parent.
        pa.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageView);
        pa.addRule(RelativeLayout.ALIGN_TOP, R.id.imageView);

        // Adding the layer to the image's own parent places it after the views already there, over
        // the image.
        ViewGroup layout = (ViewGroup) mainImage.getParent();

        layout.addView(sticker, pa);

        // The drawable is decoded at its resource size each time a sticker is added.
        Bitmap waterMark = BitmapFactory.decodeResource(getResources(), res);


        sticker.setWaterMark(waterMark);

        stickers.add(sticker);

        sticker.setOnStickerDeleteListener(new LayerRemovedListener(this));
    }

    /**
     * Clears focus on every sticker. The hide button is only hidden inside the loop, so with no
     * stickers it keeps whatever visibility it had.
     */
    private void deselectAllStickers() {
        for (Object sticker : stickers) {
            Layer s = (Layer) sticker;
            s.setFocusable(false);
            hideButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each adapter gets its own listener, built around this activity.
     */
    private void setStickerAdapterListeners() {
        emoAdapter.setOnItemClickListener(new EmoPickerListener(this));
        notiAdapter.setOnItemClickListener(new NotiPickerListener(this));
        femoAdapter.setOnItemClickListener(new FemoPickerListener(this));
    }

    /**
     * Handles an ACTION_SEND image. It decodes the file twice from its path, at half and at a
     * quarter of the shorter screen side, with no EXIF turn, and fills the base fields that
     * effectButton works from.
     */
    private void loadSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // For a null Uri, or one with no file path behind it, this yields a null path, and the
        // branch below then shows the error toast instead of decoding.
        String path = getRealPathFromUri(imageUri);
        if (path != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // On a 1080 x 1920 screen the shorter side is 1080, which gives 540 for the full
            // bitmap and 270 for the thumbnail.
            int fullSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
            int thumbSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 4;

            fullBitmap = BitmapLoader.decodeBitmap(path, fullSize, fullSize, ExifInterface.ORIENTATION_UNDEFINED);
            thumbBitmap = BitmapLoader.decodeBitmap(path, thumbSize, thumbSize, ExifInterface.ORIENTATION_UNDEFINED);

            // Radius 25 is the same value the blur seek bar starts at.
            Bitmap blurred = BlurEffect.blur(this, thumbBitmap, 25);
            mainImage.setImageBitmapI(fullBitmap);
            previewImage.setImageBitmapI(blurred);
            // These fields point at the two decoded bitmaps themselves, so they hold the unedited
            // bases.
            thumbPreview = thumbBitmap;
            thumbOriginal = thumbBitmap;
            originalBitmap = fullBitmap;
        } else {
            Toast.makeText(this, "Error - Image is invalid", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Blur strength, 0 to 25 once onCreate has set it up; effectButton reads it and treats 0 as 1.
     */
    SeekBar blurSeekBar;



        /**
         * Only shows a toast. The base restore is not called, and onCreate also passes null to its
         * own super call.
         */
        @Override
        protected void onRestoreInstanceState(Bundle outState) {
            Toast.makeText(this, "Next time, Please use back button to exit. Thank you, have a nice day", Toast.LENGTH_SHORT).show();
        }



    /**
     * 45 sticker drawables, shown three per row by the grid set up in onCreate.
     */
    int[] emoIds = {
            R.drawable.emo_01, R.drawable.emo_02, R.drawable.emo_03, R.drawable.emo_04, R.drawable.emo_05,
            R.drawable.emo_06, R.drawable.emo_07, R.drawable.emo_08, R.drawable.emo_09, R.drawable.emo_10,
            R.drawable.emo_11, R.drawable.emo_12, R.drawable.emo_13, R.drawable.emo_14, R.drawable.emo_15,
            R.drawable.emo_16, R.drawable.emo_17, R.drawable.emo_18, R.drawable.emo_19, R.drawable.emo_20,
            R.drawable.emo_21, R.drawable.emo_22, R.drawable.emo_23, R.drawable.emo_24, R.drawable.emo_25,
            R.drawable.emo_26, R.drawable.emo_27, R.drawable.emo_28, R.drawable.emo_29, R.drawable.emo_30,
            R.drawable.emo_31, R.drawable.emo_32, R.drawable.emo_33, R.drawable.emo_34, R.drawable.emo_35,
            R.drawable.emo_36, R.drawable.emo_37, R.drawable.emo_38, R.drawable.emo_39, R.drawable.emo_40,
            R.drawable.emo_41, R.drawable.emo_42, R.drawable.emo_43, R.drawable.emo_44, R.drawable.emo_45
    };

    /**
     * 20 sticker drawables for the second grid.
     */
    int[] notiIds = {
            R.drawable.noti_01, R.drawable.noti_02, R.drawable.noti_03, R.drawable.noti_04, R.drawable.noti_05,
            R.drawable.noti_06, R.drawable.noti_07, R.drawable.noti_08, R.drawable.noti_09, R.drawable.noti_10,
            R.drawable.noti_11, R.drawable.noti_12, R.drawable.noti_13, R.drawable.noti_14, R.drawable.noti_15,
            R.drawable.noti_16, R.drawable.noti_17, R.drawable.noti_18, R.drawable.noti_19, R.drawable.noti_20
    };

    /**
     * 24 sticker drawables for the third grid.
     */
    int[] femoIds = {
            R.drawable.femo_01, R.drawable.femo_02, R.drawable.femo_03, R.drawable.femo_04, R.drawable.femo_05,
            R.drawable.femo_06, R.drawable.femo_07, R.drawable.femo_08, R.drawable.femo_09, R.drawable.femo_10,
            R.drawable.femo_11, R.drawable.femo_12, R.drawable.femo_13, R.drawable.femo_14, R.drawable.femo_15,
            R.drawable.femo_16, R.drawable.femo_17, R.drawable.femo_18, R.drawable.femo_19, R.drawable.femo_20,
            R.drawable.femo_21, R.drawable.femo_22, R.drawable.femo_23, R.drawable.femo_24
    };

    /**
     * Deselects stickers first so that none is captured in its focused state, then returns the
     * frame's drawing cache. The bitmap belongs to that cache, so the saving and sharing methods
     * write it out before destroying the cache.
     */
    public Bitmap captureView() {

        deselectAllStickers();
        frame.getRootView();
        frame.setDrawingCacheEnabled(true);
        return frame.getDrawingCache();
    }




    /**
     * Sets the main image's background, which shows wherever the image does not cover the view,
     * such as when zoomed out. pattern_01 and pattern_03 to pattern_10 set flat colors; pattern_11
     * to pattern_20 set a bitmap tiled in both directions. Any other id, including pattern_02,
     * changes nothing.
     */
    public void patterns(View view) {
        switch (view.getId()) {
            case R.id.pattern_01:
                mainImage.setBackgroundColor(Color.parseColor("#000000"));
                break;
            case R.id.pattern_03:
                mainImage.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.pattern_04:
                mainImage.setBackgroundColor(Color.parseColor("#fafaf2"));
                break;
            case R.id.pattern_05:
                mainImage.setBackgroundColor(Color.parseColor("#ececf4"));
                break;
            case R.id.pattern_06:
                mainImage.setBackgroundColor(Color.parseColor("#e6e6db"));
                break;
            case R.id.pattern_07:
                mainImage.setBackgroundColor(Color.parseColor("#f9e2e9"));
                break;
            case R.id.pattern_08:
                mainImage.setBackgroundColor(Color.parseColor("#c4dbd4"));
                break;
            case R.id.pattern_09:
                mainImage.setBackgroundColor(Color.parseColor("#d7d6e2"));
                break;
            case R.id.pattern_10:
                mainImage.setBackgroundColor(Color.parseColor("#f3f1c9"));
                break;
            case R.id.pattern_11:
                // The cast needs a bitmap drawable; REPEAT on both axes tiles the pattern across
                // the view instead of stretching a single copy.
                Resources res = getResources();
                BitmapDrawable bit = (BitmapDrawable) res.getDrawable(R.drawable.background_pattern_1);
                bit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit);
                break;

            case R.id.pattern_12:
                Resources res1 = getResources();
                BitmapDrawable bit1 = (BitmapDrawable) res1.getDrawable(R.drawable.background_pattern_2);
                bit1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit1);
                break;

            case R.id.pattern_13:
                Resources res2 = getResources();
                BitmapDrawable bit2 = (BitmapDrawable) res2.getDrawable(R.drawable.background_pattern_3);
                bit2.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit2);
                break;

            case R.id.pattern_14:
                Resources res3 = getResources();
                BitmapDrawable bit3 = (BitmapDrawable) res3.getDrawable(R.drawable.background_pattern_4);
                bit3.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit3);
                break;

            case R.id.pattern_15:
                Resources res4 = getResources();
                BitmapDrawable bit4 = (BitmapDrawable) res4.getDrawable(R.drawable.background_pattern_5);
                bit4.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit4);
                break;

            case R.id.pattern_16:
                Resources res5 = getResources();
                BitmapDrawable bit5 = (BitmapDrawable) res5.getDrawable(R.drawable.background_pattern_6);
                bit5.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit5);
                break;

            case R.id.pattern_17:
                Resources res6 = getResources();
                BitmapDrawable bit6 = (BitmapDrawable) res6.getDrawable(R.drawable.background_pattern_7);
                bit6.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit6);
                break;

            case R.id.pattern_18:
                Resources res7 = getResources();
                BitmapDrawable bit7 = (BitmapDrawable) res7.getDrawable(R.drawable.background_pattern_8);
                bit7.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit7);
                break;

            case R.id.pattern_19:
                Resources res8 = getResources();
                BitmapDrawable bit8 = (BitmapDrawable) res8.getDrawable(R.drawable.background_pattern_9);
                bit8.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit8);
                break;

            case R.id.pattern_20:
                Resources res9 = getResources();
                BitmapDrawable bit9 = (BitmapDrawable) res9.getDrawable(R.drawable.background_pattern_10);
                bit9.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainImage.setBackground(bit9);
                break;

        }
    }



        /**
         * Passing null to super makes the base class start as if there were no saved state. Views
         * are looked up before the intent is read, because loadSharedImage and the decode tasks
         * write into mainImage and previewImage.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(null);

            setContentView(R.layout.activity_blur);


            final TextView sticker = (TextView) findViewById(R.id.textView3);

            Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/PatuaOne-Regular.otf");

            sticker.setTypeface(customFont);


            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            emoAdapter = new StickerAdapter(emoIds);
            notiAdapter = new StickerAdapter(notiIds);
            femoAdapter = new StickerAdapter(femoIds);
            // Fixed size lets the list skip relayout when adapter contents change.
            recyclerView.setHasFixedSize(true);


            // Three columns. The first grid is attached right away, so the list always has an
            // adapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(emoAdapter);

            // Runs after all three adapters exist, since it reads each of them.
            setStickerAdapterListeners();




            bottomBar = (LinearLayout) findViewById(R.id.baratas);
            effectsSection = (LinearLayout) findViewById(R.id.effects_sec);
            rotateSection = (LinearLayout) findViewById(R.id.rotate_sec);
            borderSection = (LinearLayout) findViewById(R.id.border_sec);
            backgroundSection = (LinearLayout) findViewById(R.id.background_sec);
            colorSection = (LinearLayout) findViewById(R.id.background_col_sec);
            patternSection = (LinearLayout) findViewById(R.id.background_pat_sec);
            stickerSection = (LinearLayout) findViewById(R.id.sticker_sec);
            // captureView renders this frame into the bitmap that is saved or shared.
            frame = (RatioRelativeLayout) findViewById(R.id.frame);

            backButton = (ImageButton) findViewById(R.id.back);
            mainImage = (TouchImageView) findViewById(R.id.imageView);
            // A minimum zoom of 0.5 lets the picture shrink to half size, exposing the background
            // set by patterns.
            mainImage.setMinZoom(0.5f);
            previewImage = (TouchImageView) findViewById(R.id.imageView1);
            previewImage.setMinZoom(0.5f);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            blurSwitch = (Switch) findViewById(R.id.mySwitch);

            effectsButton = (Button) findViewById(R.id.effects_b);
            rotateButton = (Button) findViewById(R.id.rotate_b);
            borderButton = (Button) findViewById(R.id.border_b);
            backgroundButton = (Button) findViewById(R.id.background_b);
            stickerButton = (Button) findViewById(R.id.sticker_b);
            originalButton = (Button) findViewById(R.id.setOriginal);
            freshButton = (Button) findViewById(R.id.fresh);
            hdrButton = (Button) findViewById(R.id.hdr);
            bnwButton = (Button) findViewById(R.id.bnw);
            bnw1Button = (Button) findViewById(R.id.bnw1);
            overlayButton = (Button) findViewById(R.id.heyri);
            yellowButton = (Button) findViewById(R.id.Zara);
            goldishButton = (Button) findViewById(R.id.goldish);
            tujuhButton = (Button) findViewById(R.id.tujuh);
            hudsonButton = (Button) findViewById(R.id.hudson);
            awwButton = (Button) findViewById(R.id.aww);

            hideButton = (Button) findViewById(R.id.hide);


            // An ACTION_SEND with an image type is decoded right here; otherwise an "imagePath"
            // extra is decoded by two tasks. An ACTION_SEND whose type is not an image loads
            // nothing and does not fall through to the extra. An ACTION_SEND with no type is
            // checked for the extra like any other intent.
            Intent intent = getIntent();
            String action = intent.getAction();
            String type1 = intent.getType();

            // Read up front but used only in the "imagePath" branch; when the extra is absent it
            // is null and never used.
            Uri imageUri2 = intent.getParcelableExtra("imagePath");
            if (Intent.ACTION_SEND.equals(action) && type1 != null) {
                if (type1.startsWith("image/")) {
                    loadSharedImage(intent); // Handle single image being sent
                }
            } else if (getIntent().hasExtra("imagePath")) {


                // One task decodes into the main view and the other into the blurred preview, both
                // from the same Uri.
                new DecodeImageTask( Blur.this, mainImage).execute(imageUri2);
                new BlurImageTask(Blur.this, previewImage).execute(imageUri2);
            }

            // Started on every create, whichever way the picture arrived.
            new BlurThread(this).start();





            blurSeekBar = (SeekBar) findViewById(R.id.seekBarBlur);

            // Maximum and starting progress are both 25, matching the radius that loadSharedImage
            // blurs with.
            blurSeekBar.setMax(25);
            blurSeekBar.setKeyProgressIncrement(1);
            blurSeekBar.setProgress(25);

            // seekBarListener is already set here, because field initializers run when the
            // activity object is built, before onCreate.
            blurSeekBar.setOnSeekBarChangeListener(seekBarListener);

            blurSwitch.setOnCheckedChangeListener(new MoveToggleListener(this));


        }


    /**
     * Created during construction, so it exists before onCreate attaches it to the seek bar.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new BlurSeekListener(this);


    /**
     * Every call replays a fade-and-rise animation on the scroll bar, scrolls it back to the
     * start, deselects stickers, applies the panel change for the tapped id, and finally resets
     * the main image zoom. The five top buttons each toggle their own section, hide the others,
     * and mark only themselves selected when their section ends up open.
     */
    public void mainButton(View view) {



        HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        // Alpha goes from 0 to 1 while the view rises 50 px into place, both over 300 ms with one
        // shared interpolator.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        TranslateAnimation animate = new TranslateAnimation(        //initiate TranslateAnimation
                0,                 // fromXDelta
                0,                   // toXDelta
                50,                 // fromYDelta
                0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fadeIn);
        set.addAnimation(animate);
        set.setDuration(300);
        hsv.setAnimation(set);
        hsv.scrollTo(0, 0);
        deselectAllStickers();

        switch (view.getId()) {
            case R.id.background_b:
                // A second tap on the same button hides its section again.
                if(backgroundSection.getVisibility() == View.VISIBLE) {
                    backgroundSection.setVisibility(View.GONE);
                } else {
                    backgroundSection.setVisibility(View.VISIBLE);
                }
                // Opening any top panel hides the blur controls and unchecks the switch;
                // setChecked only fires the switch listener when the state actually changes.
                blurSeekBar.setVisibility(View.GONE);
                blurSwitch.setVisibility(View.GONE);
                blurSwitch.setChecked(false);
                effectsSection.setVisibility(View.GONE);
                rotateSection.setVisibility(View.GONE);
                borderSection.setVisibility(View.GONE);
                colorSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.GONE);
                stickerSection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);


                // Read after the toggle above, so the button shows as selected only while its
                // section is open.
                if(backgroundSection.getVisibility() == View.GONE) {
                    backgroundButton.setSelected(false);
                } else {
                    backgroundButton.setSelected(true);
                }

                effectsButton.setSelected(false);
                stickerButton.setSelected(false);
                rotateButton.setSelected(false);
                borderButton.setSelected(false);

                break;
            case R.id.border_b:
                if(borderSection.getVisibility() == View.VISIBLE) {
                    borderSection.setVisibility(View.GONE);
                } else {
                    borderSection.setVisibility(View.VISIBLE);
                }
                blurSeekBar.setVisibility(View.GONE);
                blurSwitch.setVisibility(View.GONE);
                blurSwitch.setChecked(false);
                effectsSection.setVisibility(View.GONE);
                rotateSection.setVisibility(View.GONE);
                backgroundSection.setVisibility(View.GONE);
                colorSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.GONE);
                stickerSection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);


                if(borderSection.getVisibility() == View.GONE) {
                    borderButton.setSelected(false);
                } else {
                    borderButton.setSelected(true);
                }

                effectsButton.setSelected(false);
                stickerButton.setSelected(false);
                rotateButton.setSelected(false);
                backgroundButton.setSelected(false);

                break;
            case R.id.rotate_b:
                if(rotateSection.getVisibility() == View.VISIBLE) {
                    rotateSection.setVisibility(View.GONE);
                } else {
                    rotateSection.setVisibility(View.VISIBLE);
                }
                blurSeekBar.setVisibility(View.GONE);
                blurSwitch.setVisibility(View.GONE);
                blurSwitch.setChecked(false);
                effectsSection.setVisibility(View.GONE);
                borderSection.setVisibility(View.GONE);
                backgroundSection.setVisibility(View.GONE);
                colorSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.GONE);
                stickerSection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);


                if(rotateSection.getVisibility() == View.GONE) {
                    rotateButton.setSelected(false);
                } else {
                    rotateButton.setSelected(true);
                }

                effectsButton.setSelected(false);
                stickerButton.setSelected(false);
                borderButton.setSelected(false);
                backgroundButton.setSelected(false);

                break;


            // The sticker grid is hidden only if it is visible; either way it ends up gone, as
            // with the other top buttons.
            case R.id.sticker_b:
                if(stickerSection.getVisibility() == View.VISIBLE) {
                    stickerSection.setVisibility(View.GONE);
                } else {
                    stickerSection.setVisibility(View.VISIBLE);
                }
                backgroundSection.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                blurSwitch.setVisibility(View.GONE);
                blurSwitch.setChecked(false);
                effectsSection.setVisibility(View.GONE);
                rotateSection.setVisibility(View.GONE);
                borderSection.setVisibility(View.GONE);
                colorSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);

                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                }



                if(stickerSection.getVisibility() == View.GONE) {
                    stickerButton.setSelected(false);
                } else {
                    stickerButton.setSelected(true);
                }

                backgroundButton.setSelected(false);
                effectsButton.setSelected(false);
                rotateButton.setSelected(false);
                borderButton.setSelected(false);


                break;


            case R.id.effects_b:
                if(effectsSection.getVisibility() == View.VISIBLE) {
                    effectsSection.setVisibility(View.GONE);
                } else {
                    effectsSection.setVisibility(View.VISIBLE);
                }
                blurSeekBar.setVisibility(View.GONE);
                blurSwitch.setVisibility(View.GONE);
                blurSwitch.setChecked(false);
                rotateSection.setVisibility(View.GONE);
                borderSection.setVisibility(View.GONE);
                backgroundSection.setVisibility(View.GONE);
                colorSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.GONE);
                stickerSection.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);

                if(effectsSection.getVisibility() == View.GONE) {
                    effectsButton.setSelected(false);
                } else {
                    effectsButton.setSelected(true);
                }
                rotateButton.setSelected(false);
                stickerButton.setSelected(false);
                borderButton.setSelected(false);
                backgroundButton.setSelected(false);

                break;

            // Color and pattern each replace the background panel with a sub-panel and show the
            // back button, which brings the background panel back.
            case R.id.color:
                backgroundSection.setVisibility(View.GONE);
                colorSection.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;

            case R.id.pattern:
                backgroundSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;

            // Shows the grid with the first sticker set, using the same fade-and-rise animation;
            // the sticker panel stays open.
            case R.id.emo_sec:
                recyclerView.setAnimation(set);
                recyclerView.setAdapter(emoAdapter);
                recyclerView.setVisibility(View.VISIBLE);


                break;

            case R.id.noti_sec:
                recyclerView.setAnimation(set);
                recyclerView.setAdapter(notiAdapter);
                recyclerView.setVisibility(View.VISIBLE);


                break;

            case R.id.femo_sec:
                recyclerView.setAnimation(set);
                recyclerView.setAdapter(femoAdapter);
                recyclerView.setVisibility(View.VISIBLE);



                break;


            // Clears any color or pattern from the main image and shows the blur seek bar and
            // switch in place of the background panel.
            case R.id.blur:
                mainImage.setBackground(null);
                backgroundSection.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.VISIBLE);
                blurSwitch.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;


            // Closes every background sub-panel and the blur controls, unchecks the switch, and
            // returns to the background panel.
            case R.id.back:
                colorSection.setVisibility(View.GONE);
                patternSection.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                blurSwitch.setVisibility(View.GONE);
                blurSwitch.setChecked(false);
                backButton.setVisibility(View.GONE);
                backgroundSection.setVisibility(View.VISIBLE);
                break;


        }

        // Runs for every id, including ids that no case matches.
        mainImage.resetZoom();
    }






    /**
     * Starts from the chosen effect, or from the original when none was chosen, reapplies the
     * current border, and rotates by the new total angle. Each tap rotates the unrotated base once
     * by the total, so two right10 taps rotate the base by 20 degrees in one step rather than
     * turning an already rotated image again.
     */
    public void roclick(View view) {


        if(effectBitmap != null) {
            baseBitmap = effectBitmap;
        }
        else {
           baseBitmap = originalBitmap;
        }




        switch(view.getId()) {
            case R.id.left10:



                rotation -= 10;
                // Java's remainder keeps the sign: from -350, another -10 gives -360, which
                // becomes 0; from 350, +10 gives 360, which also becomes 0.
                rotation %= 360;
                // The border uses the current patternBitmap and borderWidth, so a border chosen
                // earlier stays on.
                borderedBitmap = applyBorderPattern(baseBitmap);

                Bitmap rotated10 = rotateBitmap(borderedBitmap);
                mainImage.setImageBitmapR(rotated10);
                break;
            case R.id.right10:




                rotation += 10;
                rotation %= 360;

                borderedBitmap = applyBorderPattern(baseBitmap);

                Bitmap rotatedr10 = rotateBitmap(borderedBitmap);
                mainImage.setImageBitmapR(rotatedr10);
                break;

            case R.id.rooriginal:



                // With no rotation, rotateBitmap returns the bordered base unchanged.
                rotation = 0;
                rotation %= 360;

                borderedBitmap = applyBorderPattern(baseBitmap);

                Bitmap rotatedoriginal = rotateBitmap(borderedBitmap);
                mainImage.setImageBitmapR(rotatedoriginal);
                break;


        }

    }




    /**
     * Returns the same bitmap when rotation is a multiple of 360, including 0. Otherwise it builds
     * a matrix that rotates about the center and has Bitmap.createBitmap draw the source through
     * it with filtering. For angles that are not multiples of 90, the result is the rotated
     * picture's bounding box, which is larger than the source.
     */
    public Bitmap rotateBitmap(Bitmap bitmap) {

        if (rotation % 360 != 0) {

            Matrix m = new Matrix();
            // Integer halves: a width of 541 puts the center at 270.
            float fromX = bitmap.getWidth()/2;
            float fromY = bitmap.getHeight()/2;
            m.postTranslate(-bitmap.getWidth()/2,-bitmap.getHeight()/2);
            m.postRotate(rotation);
            m.postTranslate(fromX,fromY);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(),
                    bitmap.getHeight(), m, true);



            Canvas canvas1 = new Canvas(bitmap);
            canvas1.drawBitmap(bitmap, 0, 0, null);
        }

        return bitmap;

    }




        /**
         * Starts from the chosen effect or the original, as roclick does, then stores the pattern
         * and width that later effects and rotations reuse. border_07 and border_09 use pattern_01
         * at 2 and 6 pixels, and border_08 and border_10 use pattern_02 at 2 and 6 pixels.
         */
        public void border(View view) {
            if(effectBitmap != null) {
                baseBitmap = effectBitmap;
            }
            else {
                baseBitmap = originalBitmap;
            }




    switch(view.getId()) {
        case R.id.border_No:



            // With patternBitmap null, later applyBorderPattern calls return their input, so the
            // border also stays off for effects and rotations; borderWidth keeps its old value but
            // is not read.
            patternBitmap = null;
            framedBitmap = baseBitmap;
            previewFramed = rotateBitmap(framedBitmap);
            mainImage.setImageBitmap(previewFramed);


            break;

        case R.id.border_07:

            // The pattern is decoded again on every tap.
            patternBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_01);
            borderWidth = 2;


            framedBitmap = applyBorderPattern(baseBitmap);


            // The current rotation is applied to the bordered bitmap, so changing the border keeps
            // the angle.
            previewFramed = rotateBitmap(framedBitmap);
            mainImage.setImageBitmap(previewFramed);


            break;

        case R.id.border_09:

            patternBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_01);
            borderWidth = 6;


            framedBitmap = applyBorderPattern(baseBitmap);


            previewFramed = rotateBitmap(framedBitmap);
            mainImage.setImageBitmap(previewFramed);


            break;

        case R.id.border_08:

            patternBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_02);
            borderWidth = 2;


            framedBitmap = applyBorderPattern(baseBitmap);


            previewFramed = rotateBitmap(framedBitmap);
            mainImage.setImageBitmap(previewFramed);


            break;

        case R.id.border_10:

            patternBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_02);
            borderWidth = 6;


            framedBitmap = applyBorderPattern(baseBitmap);


            previewFramed = rotateBitmap(framedBitmap);
            mainImage.setImageBitmap(previewFramed);


            break;


    }
}

    /**
     * framedBitmap is the bordered, unrotated result of the last border choice and previewFramed
     * is its rotated form; only border writes them.
     */
    public Bitmap framedBitmap, previewFramed;



   /**
    * A null pattern means no border and returns the same instance. Otherwise a new bitmap, larger
    * by borderWidth on every side, is filled with the pattern tiled from its top-left corner, and
    * the original is drawn inset by borderWidth. A 540 x 540 input with width 6 gives 552 x 552
    * with the picture at (6, 6), leaving a 6 pixel patterned frame.
    */
   public  Bitmap applyBorderPattern(Bitmap original) {
        if (patternBitmap != null) {
            // The new bitmap takes the original's pixel config.
            Bitmap bmOverlay = Bitmap.createBitmap(original.getWidth() + borderWidth * 2, original.getHeight() + borderWidth * 2, original.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
            canvas.drawPaint(paint);
            canvas.drawBitmap(original, borderWidth, borderWidth, null);
            return bmOverlay;
        }
        return original;
    }



    /**
     * The capture is written before the dialog is built. When it is not written, a toast says so
     * instead.
     */
    public void save(View view) {

        // captureView turns on the frame's drawing cache, and saveBitmap releases it once a file
        // has been written.
        if (!saveBitmap(captureView())) {
            Toast.makeText(this, "Error - Image is not saved", Toast.LENGTH_LONG).show();
            return;
        }


        // Reached only after a successful save.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);




        // The OK button's handler receives this activity.
        dialogBuilder.setPositiveButton(R.string.ok, new ConfirmClickListener(this));
        dialogBuilder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title2).setIcon(R.drawable.emo_05);


        dialogBuilder.create().show();

    }



    /**
     * Writes the bitmap as a JPEG at quality 100 to a new file from createImageFile. It returns
     * true only when compress reported success and no IOException occurred. On success, the file
     * is passed to the media scanner, which reports back to a listener that holds this activity.
     */
    private boolean saveBitmap(Bitmap bitmap) {

    File imageFile = createImageFile();
    boolean saved = false;
    // When the folder cannot be created, or the file cannot be written, the scan is skipped.
    if (imageFile != null) {


        FileOutputStream fout;
        try {

            //create FileOutputStream object
            fout = new FileOutputStream(imageFile);


            // compress returns false when it could not encode, and that result becomes the return
            // value.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);


            fout.flush();
            fout.close();


        } catch (IOException e) {
            e.printStackTrace();
            saved = false;


        } finally {
            // Releases the frame's drawing cache whether the write succeeded or threw; the
            // captured bitmap is that cache, so it is not used after this point.
            frame.destroyDrawingCache();

        }


        if (saved) {
            // Passing null MIME types lets the scanner infer the type from the file.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, new MediaScanListener(this));
        }

    }
    return saved;
}

    /**
     * Places the file in an InstaSquareNow folder at the root of external storage, creating the
     * folder if needed, and returns null when the folder is missing and cannot be made. The name
     * carries the time to the second in the ddMMyyyy_HHmmss pattern, so two saves within the same
     * second get the same name and the second one overwrites the first.
     */
    private File createImageFile() {
        File directory = new File(Environment.getExternalStorageDirectory() + "/InstaSquareNow");
        File imageFile;
        if (!directory.exists() && !directory.mkdirs()) {
            imageFile = null;
        } else {
            String fileName = "SquareNow_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg";
            imageFile = new File(directory.getPath() + File.separator + fileName);
        }
        return imageFile;
    }

    /**
     * Only clears sticker focus; no image state is reset.
     */
    public void reset(View view) {
        deselectAllStickers();

    }



    /**
     * Captures the frame, overwrites one fixed JPEG in the app's external cache folder, and offers
     * it through a chooser limited to a single app package, with a hashtag as the text. If writing
     * fails, the cache is released and nothing is shared.
     */
    public void shareInstagram(View view) {


        Bitmap bitmap = captureView();

        File cachePath = new File(getApplicationContext().getExternalCacheDir(), "toShare.jpg"); // overwrites this image every time
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream outputStream = new FileOutputStream(cachePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A file that was not written is not offered for sharing.
            frame.destroyDrawingCache();
            return;
        }


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The extra is a file Uri built from the cache file's path string.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + cachePath));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "#InstaSquareNow");
        // setPackage restricts the intent to that one app.
        shareIntent.setPackage("com.instagram.android");


        // A failure to start the chooser is only logged. Either way, the finally block releases
        // the drawing cache and shows the interstitial ad if one has finished loading.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share photo"));
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            frame.destroyDrawingCache();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

    }


    /**
     * Follows the same capture and cache-file steps as shareInstagram, but the chooser lists every
     * app that accepts an image, and no ad is shown afterwards.
     */
    public void shareToAll(View view) {


        Bitmap bitmap = captureView();

        File cachePath = new File(getApplicationContext().getExternalCacheDir(), "toShare.jpg"); // overwrites this image every time
        try (FileOutputStream outputStream = new FileOutputStream(cachePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A file that was not written is not offered for sharing.
            frame.destroyDrawingCache();
            return;
        }


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + cachePath));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "#InstaSquareNow");




        // Whether or not the chooser starts, the frame's drawing cache is released.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share photo"));
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            frame.destroyDrawingCache();

        }

    }


    /**
     * Looks up the platform's status_bar_height dimension by name and returns its size in pixels,
     * or 0 when getIdentifier finds no resource and reports id 0.
     */
    private int getStatusBarHeight() {
    int result = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
        result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
}


    /**
     * Resolves a content Uri in two queries. First, the first row's first column is read from the
     * Uri itself and cut down to an id. That id is then matched against _ID in the external images
     * table to read the DATA path.
     */
    public String getImagePathFromUri(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

        cursor.moveToFirst();

        String document_id = cursor.getString(0);

        // Keeps the text after the last colon: "image:42" becomes "42". A value with no colon is
        // used whole, since lastIndexOf returns -1 and the substring starts at 0.
        document_id = document_id.substring(document_id.lastIndexOf(":")+1);

        cursor.close();



        cursor = getContentResolver().query(

                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);




        cursor.moveToFirst();

        // The column is found by name, because the query asked for all columns.
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));


        cursor.close();

        return path;

    }


    /**
     * A first press shows a toast, sets the flag, and posts ResetFlagRunnable to run 3000 ms
     * later. A second press while the flag is still set finishes the activity and then calls
     * System.exit(0), which ends the whole process.
     */
    @Override

    public void onBackPressed(){

        if (backPressedOnce){

            finish();

            System.exit(0);
        }else {
            Toast.makeText(Blur.this, "Press Again To Exit.", Toast.LENGTH_SHORT).show();

            backPressedOnce = true;

            // The Handler is made on the thread running onBackPressed, the main thread, so the
            // runnable runs there too.
            new Handler().postDelayed(new ResetFlagRunnable(this), 3000);

        }

    }



    /**
     * Prepares ads and analytics. It builds one request for the banner and one for the
     * interstitial, creates the interstitial that shareInstagram later shows, and sends a screen
     * view named "Blur" through the application's tracker. The application object must be a
     * MyApplication for the cast to succeed, and the requests are handed to an AdsRunnable posted
     * to the UI thread.
     */
    final void initAds(){
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequestInter = new AdRequest.Builder().build();

        // Get the app tracker
        Tracker t = ((MyApplication)this.getApplication()).getTracker(
                TrackerType.APP_TRACKER);

        t.setScreenName("Blur");

        // Advertising-id collection is turned on before the screen view is sent.
        t.enableAdvertisingIdCollection(true);
        t.send(new HitBuilders.ScreenViewBuilder().build());


        runOnUiThread(new AdsRunnable(this,adView,adRequest,adRequestInter));


    }


    public String getRealPathFromUri(Uri contentUri) {

        String [] proj={MediaStore.Images.Media.DATA};
        String path = null;
        // A null Uri gives a null path, and so does a provider with no DATA column or no row. When
        // the query returns no cursor, the Uri's own path is used instead.
        if (contentUri != null) {


        // The projection asks for the DATA column alone.
        Cursor cursor = getContentResolver().query(contentUri,
                proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)




        if (cursor != null) {
    int column_index = cursor
        .getColumnIndex(MediaStore.Images.Media.DATA);
    if (column_index >= 0 && cursor.moveToFirst()) {
        path = cursor.getString(column_index);
    }
    cursor.close();
} else {
    path = contentUri.getPath();
}


    }
        return path;

}


    /**
     * The EXIF orientation of the file. When the file cannot be read for it, the picture is still
     * decoded, unturned.
     */
    private int readOrientation(String pathToImg) {
        try {
            ExifInterface exif = new  ExifInterface(pathToImg);
            // A file without an orientation tag reads as ORIENTATION_NORMAL, which differs from
            // the ORIENTATION_UNDEFINED returned when the file cannot be read.
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }


    /**
     * Decodes the full bitmap at half the shorter screen side (540 on a 1080 x 1920 screen),
     * turned by the file's EXIF orientation when one can be read. Before KitKat, the pixels come
     * from the getRealPathFromUri path and the orientation from the getImagePathFromUri path. From
     * KitKat on, the pixels are read from a descriptor opened on the Uri, and a resolved path is
     * used only for the EXIF tag.
     */
    public void  loadMainImage(Uri imageUri) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int pixelSize = Math.min(screenWidth, screenHeight);




        // An IOException thrown before the decode is only logged and leaves fullBitmap as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {


                String mImg = getRealPathFromUri(imageUri);

                String realImg = getImagePathFromUri(imageUri);


                ExifInterface exif = new  ExifInterface(realImg);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                fullBitmap = BitmapLoader.decodeBitmap(mImg, pixelSize/2, pixelSize/2, orientation);



            } catch (IOException e) {
                e.printStackTrace();
            }
        } else

            try {
                // Opened read-only and closed after the decode; openFileDescriptor throws
                // FileNotFoundException, an IOException, when the Uri cannot be opened.
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");

                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                String pathToImg = UriPathResolver.getPath(this, imageUri);
                // When no file path can be resolved, the EXIF tag cannot be read, so the bitmap is
                // decoded unturned.
                if(pathToImg == null) {

                    fullBitmap =  BitmapLoader.decodeBitmap(fileDescriptor, pixelSize/2, pixelSize/2, ExifInterface.ORIENTATION_UNDEFINED);

                } else {

                    fullBitmap =  BitmapLoader.decodeBitmap(fileDescriptor, pixelSize/2, pixelSize/2, readOrientation(pathToImg));
                }


                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }



    /**
     * Follows the same steps as loadMainImage, but decodes into thumbBitmap at a sixth of the
     * shorter screen side: 180 on a 1080 x 1920 screen. That is smaller than the quarter-size
     * thumbnail loadSharedImage makes.
     */
    public void  loadThumbnail(Uri imageUri) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int pixelSize = Math.min(screenWidth, screenHeight);




        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {


                String mImg = getRealPathFromUri(imageUri);

                String realImg = getImagePathFromUri(imageUri);


                ExifInterface exif = new  ExifInterface(realImg);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                thumbBitmap = BitmapLoader.decodeBitmap(mImg, pixelSize/6, pixelSize/6, orientation);



            } catch (IOException e) {
                e.printStackTrace();
            }
        } else

            try {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");

                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                String pathToImg = UriPathResolver.getPath(this, imageUri);
                // With no resolvable path, the thumbnail is decoded unturned, as in loadMainImage.
                if(pathToImg == null) {

                    thumbBitmap =  BitmapLoader.decodeBitmap(fileDescriptor, pixelSize/6, pixelSize/6, ExifInterface.ORIENTATION_UNDEFINED);

                } else {

                    thumbBitmap =  BitmapLoader.decodeBitmap(fileDescriptor, pixelSize/6, pixelSize/6, readOrientation(pathToImg));
                }


                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }



        /**
         * Marks only the tapped effect button as selected, then rebuilds the picture from the
         * unedited bases, so effects replace each other instead of stacking. Each case puts the
         * full-size result in effectBitmap and shows it in mainImage with the current border and
         * rotation. It then applies the same effect to thumbOriginal, shows that blurred at the
         * seek bar's strength in previewImage, and keeps the unblurred thumbnail in thumbPreview.
         */
        public void effectButton(View view) {

        originalButton.setSelected(false);
        freshButton.setSelected(false);
        hdrButton.setSelected(false);
        bnwButton.setSelected(false);
        bnw1Button.setSelected(false);
        overlayButton.setSelected(false);
        yellowButton.setSelected(false);
        goldishButton.setSelected(false);
        tujuhButton.setSelected(false);
        hudsonButton.setSelected(false);
        awwButton.setSelected(false);

        view.setSelected(true);

       int progress = blurSeekBar.getProgress();



        // A seek bar at 0 blurs at 1, so the blur is never asked for a radius of 0; 25 stays 25.
        if (progress == 0) { progress = 1; }

        switch(view.getId()) {
            case R.id.setOriginal:


                // No effect: effectBitmap becomes the original itself, so roclick and border also
                // go back to it.
                effectBitmap = originalBitmap;

                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);
                thumbEffect = thumbOriginal;

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;
                break;


            case R.id.fresh:




                // The overlay image is decoded again on every tap and blended into both the full
                // bitmap and the thumbnail.
                Bitmap bitmapFilter = BitmapFactory.decodeResource(getResources(), R.drawable.fresh);



                effectBitmap = blendBitmaps(originalBitmap, bitmapFilter, brightenMatrix(), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendBitmaps(thumbOriginal, bitmapFilter, brightenMatrix(), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;

            case R.id.hdr:



                // The darkened layer is made from the full-size original and is used for the
                // thumbnail's blend too.
                Bitmap image = darkenBitmap(originalBitmap);
                effectBitmap = blendWithOverlayPaint(originalBitmap, image, saturationMatrix(1.5f), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendWithOverlayPaint(thumbOriginal, image, saturationMatrix(1.5f), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;


                break;

            case R.id.bnw:

                // Both bnw effects blend the original with itself under the same matrix and differ
                // only in blend mode: OVERLAY here and SCREEN in bnw1.
                effectBitmap = blendBitmaps(originalBitmap, originalBitmap, brightnessMatrix(0), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendBitmaps(thumbOriginal, thumbOriginal, brightnessMatrix(0), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;

            case R.id.bnw1:

                effectBitmap = blendBitmaps(originalBitmap, originalBitmap, brightnessMatrix(0), PorterDuff.Mode.SCREEN);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendBitmaps(thumbOriginal, thumbOriginal, brightnessMatrix(0), PorterDuff.Mode.SCREEN);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;

            case R.id.heyri:

                // applyOverlayFilter takes the original alone, with no extra image.
                effectBitmap = applyOverlayFilter(originalBitmap);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = applyOverlayFilter(thumbOriginal);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;


            case R.id.Zara:

                Bitmap bitmapFilter2 = BitmapFactory.decodeResource(getResources(), R.drawable.yel0);

                effectBitmap = blendWithOverlayPaint(originalBitmap, bitmapFilter2, contrastMatrix(), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendWithOverlayPaint(thumbOriginal, bitmapFilter2, contrastMatrix(), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;



            case R.id.goldish:

                effectBitmap = blendWithOverlayPaint(originalBitmap, originalBitmap, channelScaleMatrix(1.2f, 1.2f, 1), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendWithOverlayPaint(thumbOriginal, thumbOriginal, channelScaleMatrix(1.2f, 1.2f, 1), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;


            case R.id.tujuh:


                // tujuh and hudson share the hudson_background overlay and differ only in matrix:
                // warmMatrix here and coolMatrix there.
                Bitmap bitmapFilter3 = BitmapFactory.decodeResource(getResources(), R.drawable.hudson_background);



                effectBitmap = blendWithOverlayPaint(originalBitmap, bitmapFilter3, warmMatrix(), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendWithOverlayPaint(thumbOriginal, bitmapFilter3, warmMatrix(), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;



            case R.id.hudson:

                Bitmap bitmapFilter4 = BitmapFactory.decodeResource(getResources(), R.drawable.hudson_background);



                effectBitmap = blendWithOverlayPaint(originalBitmap, bitmapFilter4, coolMatrix(), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendWithOverlayPaint(thumbOriginal, bitmapFilter4, coolMatrix(), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;

                break;






            case R.id.aww:




                Bitmap bitmapFilter5 = BitmapFactory.decodeResource(getResources(), R.drawable.aww);



                // Uses the same helper as hdr, but with its own overlay drawable and a saturation
                // of 0.8f instead of 1.5f.
                effectBitmap = blendWithOverlayPaint(originalBitmap, bitmapFilter5, saturationMatrix(0.8f), PorterDuff.Mode.OVERLAY);
                borderedThumb = applyBorderPattern(effectBitmap);
                borderedBitmap = rotateBitmap(borderedThumb);
                mainImage.setImageBitmap(borderedBitmap);

                thumbEffect = blendWithOverlayPaint(thumbOriginal, bitmapFilter5, saturationMatrix(0.8f), PorterDuff.Mode.OVERLAY);

                previewBitmap = BlurEffect.blur(this, thumbEffect, progress);
                previewImage.setImageBitmap(previewBitmap);
                thumbPreview = thumbEffect;


                break;



        }


    }

}
