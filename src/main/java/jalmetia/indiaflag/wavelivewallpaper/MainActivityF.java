/*
 * Shows a grid of twelve flower drawables; a tap records the choice, saves it and starts live
 * wallpaper setup for FlowerWallpaperService. onCreate also sets up text-to-speech, a banner ad
 * and an interstitial ad. The interstitial is part of the exit path: the Back key shows it when it
 * is loaded, and its close callback finishes the activity. onDestroy releases the speech engine
 * and the banner.
 */
package jalmetia.indiaflag.wavelivewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;
import java.util.Random;

public class MainActivityF extends Activity {

    /**
     * Set to true on every grid tap; it is public and static, so other classes can read it without
     * an instance.
     */
    public static boolean flowerSelected = true;
    /**
     * Grid position n shows flowerIds[n] and is saved as the string n under "flowerbg", so the
     * order here defines those stored indexes.
     */
    public static Integer[] flowerIds = {
            R.drawable.flower1,
            R.drawable.flower2,
            R.drawable.flower3,
            R.drawable.flower4,
            R.drawable.flower5,
            R.drawable.flower6,
            R.drawable.flower7,
            R.drawable.flower8,
            R.drawable.flower9,
            R.drawable.flower10,
            R.drawable.flower11,
            R.drawable.flower12

    };
    AdView bannerAd;
    TextToSpeech tts;
    /**
     * Holds the last tapped grid position. It is static, so it keeps its value across instances in
     * the same process, and it is 0 until the first tap.
     */
    public static int selectedFlowerIndex;

    private String[] animalNames = {"alligator", "baboon", "bear", "bear polar", "bob cat", "buffalo",
            "bull", "camel", "capuchin monkey", "cat", "cheetah", "chimpanzee", "chipmonk", "cobra", "cougar", "cow",
            "coyote", "crocodile", "deer", "dinosaur", "dog", "dolphin", "donkey", "elephant", "elk", "fox", "frogs",
            "giraffe", "goat", "golden lion tamarin", "gorilla", "guineapig", "hippopotamus", "hoggrunts", "horse",
            "hyena", "jaguar", "kangaroo", "koala", "kitten", "komodo dragon", "lamb", "lemur", "leopard", "lion",
            "lioness", "long hern", "lynx", "monkey", "monkey colobus", "monkey howler", "mountain lion", "otter",
            "panda", "panther", "penguin", "pig", "pony", "prairiedog", "puma", "raccoon", "rat", "rattlesnake", "rhinoceros",
            "rottweiler dog", "seal", "sheep", "spider monkey", "squirrel", "squirrel monkey", "tiger", "warthog", "whale", "wildebeest",
            "wolf", "zebra", "", "", "", ""
    };

    private InterstitialAd interstitialAd = null;
    int exitState = 0;
    int adShowCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gridlayout);

        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only when initialisation did not report ERROR.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
        });

        // The banner is built in code, appended to rootViewGroup, and asked to load at once.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdListener(new AdEventListener(this));
        LinearLayout layout = (LinearLayout) findViewById(R.id.rootViewGroup);
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(bannerAd, rparams);
        AdRequest adreq = new AdRequest.Builder().build();
        bannerAd.loadAd(adreq);
        // The interstitial starts loading right away so that it can be ready when Back is pressed.
        interstitialAd = new InterstitialAd(this); // Initialize the Interstitial Ad
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id)); // Set the Ad Unit ID
        interstitialAd.loadAd(new AdRequest.Builder().build()); // Create ad request.
        interstitialAd.setAdListener(new AdEventListener(this) {
            @Override
            public void onAdClosed() {
                // Closing the ad ends the activity, which completes the exit that onKeyDown
                // started.
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load starts a new request at once, so loading is retried for as long as
                // it keeps failing.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new FlowerAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // QUEUE_FLUSH drops any speech still queued, so rapid taps voice only the latest
                // announcement.
                tts.speak("Selected Fall Flower Style Applies", TextToSpeech.QUEUE_FLUSH, null);
                // Decoding and saving sit in separate try blocks. A failure in the first still
                // lets the choice be saved and setwall run, and errors in either block are dropped
                // without notice.
                try {
                    selectedFlowerIndex = position;
                    flowerSelected = true;
                    Random rn = new Random();
                    int key = rn.nextInt(9000);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), flowerIds[selectedFlowerIndex]);
                    new BitmapHolder(bitmap, key);
                    Toast.makeText(MainActivityF.this, "SELECTED Flower Applies", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                try {
                    final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    // For example, tapping the fifth cell stores "4". commit is synchronous, so
                    // the value is written before setwall starts the wallpaper activity.
                    editor.putString("flowerbg", "" + position);
                    editor.commit();
                    setwall();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Shuts down the speech engine and destroys the banner before the superclass teardown.
        tts.shutdown();
        bannerAd.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, the activity does not close directly while an interstitial is loaded; it waits
        // for onAdClosed. If no interstitial is loaded, it finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitState = 11;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                adShowCounter = 100;
            } else
                finish();
        }
        // super is never called, so the default Activity key handling does not run for any key
        // here.
        return false;
    }

    public void setwall() {
        Intent intent1 = new Intent();
        try {
            // From API 16 this asks for FlowerWallpaperService directly. The component is built
            // from this class's package name, so the service must be in the same package. Where no
            // activity takes that action, the live wallpaper chooser opens instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent1.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent1.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(MainActivityF.class.getPackage().getName(),
                                FlowerWallpaperService.class.getCanonicalName()));
                try {
                    startActivityForResult(intent1, 0);
                } catch (ActivityNotFoundException e) {
                    intent1.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent1);
                    Toast.makeText(getApplicationContext(), "Set Live Wallpaper", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Below API 16 only the generic chooser is offered, and a missing handler for it
                // is ignored.
                try {
                    intent1 = new Intent();
                    intent1.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent1);
                    Toast.makeText(getApplicationContext(), "Set Live Wallpaper", Toast.LENGTH_SHORT).show();
                } catch (ActivityNotFoundException e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public class FlowerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;

        public FlowerAdapter(Context c) {
            context = c;
            // The inflater is fetched once and reused for every cell.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return flowerIds.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every position; the click listener
            // relies on position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled convertView is reused with only its image swapped, so only the first
            // visible cells inflate flowergridview_item.
            if (convertView == null)
                vi = inflater.inflate(R.layout.flowergridview_item, null);
            ImageView imageView = (ImageView) vi.findViewById(R.id.image); // thumb image
            imageView.setImageResource(flowerIds[position]);
            return vi;
        }

    }

}
