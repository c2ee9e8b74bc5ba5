package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.acrcloud.rec.engine.ACRCloudUniversalEngine;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.FoundSongActivity;
import com.solrotia.musicfinder.MainActivity;
import com.solrotia.musicfinder.util.broadcastrecevier.NotificationService;
import com.solrotia.musicfinder.util.progress.ProgressX;
import com.solrotia.musicfinder.util.progress.ProgressXLeft;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import config.ApiKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import app.showcase.ShowcaseBuilder;
import app.showcase.ShowcaseConfig;
import app.showcase.ShowcaseTargetView;
import app.showcase.ShowcaseTextConfig;

/**
 * Home screen fragment. onCreateView inflates the view and sets up the recognizer, e handles recognition
 * results, and onDestroy releases the recognizer.
 */
public class HomeFragment extends androidx.fragment.app.Fragment implements h2.d_2, h2.f {
    // ACR Cloud Client Properties
    public String tag = "FragmentHome";
    public boolean isBusy = false;
    public boolean isEngineReady = false;
    public String storagePath = "";

    public h2.b_2 config;
    public h2.a_2 recognizer = null;
    public boolean autoMode = false;

    // Main Properties
    public View rootView;
    public PulsatorLayout pulsator;
    public PulsatorLayout pulsatorAuto;
    public ProgressX progressX;
    public ProgressXLeft progressXLeft;
    public Boolean isRecording;
    public ImageView startBtn;
    public ImageView closeAutoBtn;
    public YoYo.YoYoString idlePulse;
    public YoYo.YoYoString startPulse;
    public YoYo.YoYoString closeAutoPulse;
    public TextView listeningText;
    public CircleProgressBar progressBar;

    // index of the ACRCloud key set currently in use (1 to 4)
    public int configIndex = 0;

    // ACRCloud Results
    public String songTitle;
    public String artistName;
    public String trackTitle;
    public String albumName;
    public String resultJson;

    // Other Properties
    public static final int ZERO = 0x0;

    /**
     * This runs on every view creation, so the three stores below are emptied and the recognizer
     * is rebuilt each time.
     */
    @Override
    @SuppressLint("CutPasteId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        pulsator = (PulsatorLayout) rootView.findViewById(R.id.pulsator);
        progressX = (ProgressX) rootView.findViewById(R.id.progressX);
        progressXLeft = (ProgressXLeft) rootView.findViewById(R.id.progressX2);
        pulsatorAuto = (PulsatorLayout) rootView.findViewById(R.id.pulsatorAuto);
        closeAutoBtn = (ImageView) rootView.findViewById(R.id.closeauto);

        // clear Cover image storage
        SharedPreferences.Editor editor = requireContext().getSharedPreferences("SongCoverArt", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        SharedPreferences.Editor editor_2 = getActivity().getApplicationContext().getSharedPreferences("SongCoverArtRecent", Context.MODE_PRIVATE).edit();
        editor_2.clear();
        editor_2.apply();

        SharedPreferences.Editor editor_3 = getActivity().getApplicationContext().getSharedPreferences("SongLyrics", Context.MODE_PRIVATE).edit();
        editor_3.clear();
        editor_3.apply();

        config = new h2.b_2();
        startBtn = (ImageView) rootView.findViewById(R.id.StartBtn);
        // This is the slow idle pulse. The long-press handler replaces it with a 1500 ms pulse in
        // auto mode.
        startPulse = YoYo.with(Techniques.Pulse).duration(8000).repeat(-1).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(rootView.findViewById(R.id.StartBtn));

        listeningText = (TextView) rootView.findViewById(R.id.Listening);

        progressBar = (CircleProgressBar) rootView.findViewById(R.id.custom_progress);
        progressBar.setProgressFormatter(null);
        progressBar.setVisibility(View.GONE);

        progressBar.clearAnimation();
        progressBar.setAnimation(null);
        listeningText.setText(getString(R.string.tapToStart));

        // Fade in / fade out
        AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
        final AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.2f) ;

        // show a one-time hint on the start button
        SharedPreferences prefs = getActivity().getSharedPreferences("firstStart", Context.MODE_PRIVATE);
        // The flag defaults to "0" and is written as "1" right after the hint is shown, so the
        // hint appears only once.
        if (prefs.getString("firstStartFM", "0").equals("0")){
            ShowcaseConfig showcaseProps = new ShowcaseConfig(
                    null, null,  0.0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, false, false, false,
                    null, 0L, false, 0, 0,
                    0, 0, 0, 0, 0, 0, 0,
                    0, false, null,
                    null, null, null,
                    null, null, null,
                    -1, 15);
            ShowcaseTextConfig showcaseExtras = new ShowcaseTextConfig(
                    null, null, null, null, null, 31);
            String title = getActivity().getString(R.string.press_hold_text) + "\n \n \n \n";
            showcaseProps.title = title;
            showcaseExtras.styledTitle = null;
            showcaseProps.titleColor = -16711936;
            showcaseProps.titleGravity = 81;
            showcaseProps.titleStyle = R.style.MyShowCaseTextView;
            View target = rootView.findViewById(R.id.StartBtn);
            showcaseProps.focusTarget = new ShowcaseTargetView(target);
            new ShowcaseBuilder(requireActivity(), showcaseProps, showcaseExtras, null).show();

            SharedPreferences.Editor editor_4 = getActivity().getSharedPreferences("firstStart", Context.MODE_PRIVATE).edit();
            editor_4.putString("firstStartFM", "1");
            editor_4.putString("firstStartAV", "1");
            editor_4.apply();
        }

        // fade in, then fade out after 1.8 sec
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        // setDuration on the set applies 1800 ms to both children. With fadeOut offset by 1800 ms,
        // one cycle takes 3600 ms.
        fadeOut.setStartOffset(1000+800);
        animation.setDuration(1000+800);
        listeningText.startAnimation(animation);

        // animation repeat
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting on end keeps the fade looping until resetUi clears the animation.
                listeningText.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // create the storage folder
        this.storagePath = Environment.getExternalStorageDirectory().toString() + "/MusicFinder/";
        Log.e(tag, storagePath);
        File file = new File(this.storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.isRecording = false;

        // Long Click Listener
        WeakReference<ImageView> longClickTarget = new WeakReference<>(startBtn);
        AutoModeLongClickListener longClickListener = new AutoModeLongClickListener(this);
        // The listener is attached only when get() returns a view. The same check applies to the
        // click listener below.
        if (longClickTarget.get() != null) {
            longClickTarget.get().setOnLongClickListener(longClickListener);
        }

        closeAutoBtn.setOnClickListener(new AutoModeCloseListener(this, 6));

        // A view created while auto mode is off stops any NotificationService that was left
        // running.
        if (!autoMode){
            Intent notificationService = new Intent(getContext(), NotificationService.class);
            getActivity().stopService(notificationService);
        }

        WeakReference<ImageView> clickTarget = new WeakReference<>(startBtn);
        RecognizeClickListener clickListener = new RecognizeClickListener(this, 6);
        if (clickTarget.get() != null) {
            clickTarget.get().setOnClickListener(clickListener);
        }

        // This value is only logged.
        String test = requireContext().getSharedPreferences("APP_CONFIG", Context.MODE_PRIVATE).getString("ACR_HOST","");
        Log.d("ACR_HOST", test) ;

        // ACRCloud Client Codes
        boolean initOk = true;

        this.config.d = this;
        this.config.n = getActivity();
        this.config.a = ApiKeys.acrHost;
        this.config.b = ApiKeys.acrAccess;
        this.config.c = ApiKeys.acrSecret;
        // configIndex 1 matches the acrHost key set assigned just above. e advances it on limit
        // errors.
        this.configIndex = 1;

        // Only the key names of this map are logged; the map is not passed on.
        HashMap<String, String> aCRCloudConfig = new HashMap<>();
        aCRCloudConfig.put("_ACR_HOST", ApiKeys.acrHost);
        aCRCloudConfig.put("_ACR_ACCESS", ApiKeys.acrAccess);
        aCRCloudConfig.put("_ACR_SECRET", ApiKeys.acrSecret);
        aCRCloudConfig.put("_ACR_HOSTv2", ApiKeys.acrHostV2);
        aCRCloudConfig.put("_ACR_ACCESSv2", ApiKeys.acrAccessV2);
        aCRCloudConfig.put("_ACR_SECRETv2", ApiKeys.acrSecretV2);
        aCRCloudConfig.put("_ACR_HOSTv3", ApiKeys.acrHostV3);
        aCRCloudConfig.put("_ACR_ACCESSv3", ApiKeys.acrAccessV3);
        aCRCloudConfig.put("_ACR_SECRETv3", ApiKeys.acrSecretV3);
        aCRCloudConfig.put("_ACR_HOSTv4", ApiKeys.acrHostV4);
        aCRCloudConfig.put("_ACR_ACCESSv4", ApiKeys.acrAccessV4);
        aCRCloudConfig.put("_ACR_SECRETv4", ApiKeys.acrSecretV4);
        Log.e("aCRCloudConfig:: ", String.valueOf(aCRCloudConfig.keySet()));

        // 0x3E8 is 1000. Because it is above zero, it is copied into client.i below.
        this.config.t = 0x3E8;

        // g, h and i repeat a, b and c. Non-empty values among them overwrite a, b and c on
        // client.b below.
        this.config.g = ApiKeys.acrHost;
        this.config.h = ApiKeys.acrAccess;
        this.config.i = ApiKeys.acrSecret;

        this.config.l.b = 8000;;

        this.config.l.a = 1;
        this.config.e = new h2.e_2() {};

        this.config.l.f = false;

        recognizer = new h2.a_2();
        n7.b_2.l = true;

        ACRCloudUniversalEngine.native_set_log(true);

        // end ACRCloud Client codes

        h2.b_2 currentConfig = this.config;

        // Initiate ACRCloud starts
        h2.b_2 clientConfig;
        h2.a_2 client = this.recognizer;

        clientConfig = currentConfig;
        if (clientConfig != null) {
            if(clientConfig.k!=1){
                n7.b_2.f("ACRCloudClient", "config.audioRecordSource : " + clientConfig.l.c);
            }

            // client.a holds the config itself and client.b holds the result of clone(). The
            // overrides below write only to client.b.
            client.a = clientConfig;
            client.b = clientConfig.clone();

            if (!(clientConfig.h==null||"".equals(clientConfig.h))){
                client.b.b=clientConfig.h;
            }
            if (!(clientConfig.i==null||"".equals(clientConfig.i))){
                client.b.c=clientConfig.i;
            }
            if (!(clientConfig.g==null||"".equals(clientConfig.g))){
                client.b.a=clientConfig.g;
            }

            if(clientConfig.t>0){
                client.i=clientConfig.t;
            }

            // The id comes from the "acrcloud" store. When it is empty, client.d() generates one,
            // and it is stored with a synchronous commit only if non-empty. If an exception
            // occurs, id keeps its last value and is still copied to client.f.
            String id = "";
            try {
                SharedPreferences acrPrefs = null;
                if(client.a.n != null){
                    acrPrefs = client.a.n.getSharedPreferences("acrcloud",Context.MODE_PRIVATE);
                    id = acrPrefs.getString("id","");
                    if (id==null || "".equals(id)) {
                        id = client.d();
                        if(id!=null&&!"".equals(id)){
                            SharedPreferences.Editor prefsEditor = acrPrefs.edit();
                            prefsEditor.putString("id",id);
                            prefsEditor.commit();
                        }
                    }
                }else{
                    id = "";
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

            client.f=id;

            // Each pass counts one login in "login_num". Once the count read exceeds 2, client.l
            // is set and the info task below is skipped.
            if (clientConfig.C && !client.l) {
                if(!((client.a.b == null) || "".equals(client.a.b)) && !((client.f == null) || "".equals(client.f))){
                    try {
                        SharedPreferences loginPrefs = client.a.n.getSharedPreferences("acrcloud", Context.MODE_PRIVATE);
                        int cnt = loginPrefs.getInt("login_num",0);

                        // The first three runs read 0, 1 and 2 and pass. The fourth run reads 3
                        // and sets client.l.
                        if(cnt>2){
                            client.l = true;
                        }
                        n7.b_2.f("ACRCloudClient","Login: "+cnt);
                        SharedPreferences.Editor prefsEditor = loginPrefs.edit();

                        prefsEditor.putInt("login_num",cnt+1);
                        prefsEditor.commit();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // Static h2.a_2.m is shared by all instances in the process. The task runs
                    // only while it is at most 2, and each run adds one.
                    if (!client.l && h2.a_2.m <= 2) {
                        client.l = true;
                        h2.a_2.m= h2.a_2.m +1;
                        try {
                            n2.a_2 infoTask = new n2.a_2(client.a);
                            if(client.a.e != null){
                                infoTask.execute(client.f);
                            }else{
                                infoTask.execute(client.f);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            if(client.h){
                client.a();
            }
            // Any previous client.d is released with a() and cleared before a replacement is made.
            if (client.d != null) {
                client.d.a();
                client.d = null;
            }
            // Source type 4 needs config.x. Without it no client.d is created and isEngineReady
            // ends up false.
            if(client.a.k == 4 && client.a.x == null){
                n7.b_2.h("ACRCloudClient", "this.mConfig.userRecorderEngine == null");
                initOk = false;
            }else {
                // Source type 1 selects i2.b_2, and any other value selects i2.a_2.
                client.d = (clientConfig.k == 1?new i2.b_2(clientConfig, client):new i2.a_2(clientConfig, client));

                // These static fields are overwritten only by non-empty values, so an earlier
                // value persists for the whole process.
                if (!(clientConfig.z==null || "".equals(clientConfig.z)) ){
                    l2.b_2.k = clientConfig.z;
                }

                if (!(clientConfig.A == null || "".equals(clientConfig.A))) {
                    h2.a_2.k = clientConfig.A;
                }

                n7.b_2.f("ACRCloudClient", l2.b_2.k);
                n7.b_2.f("ACRCloudClient", h2.a_2.k);

                if(client.a.e == null){
                    n7.b_2.h("ACRCloudClient", "this.mConfig.acrCloudPartnerDeviceInfo == null");
                }
                // Pre-recording starts only when l.i is above zero, and only once. client.g marks
                // it so onDestroy knows to stop it.
                if(client.a.l.i>0) {
                    try {
                        if(!client.g){
                            n7.b_2.f("ACRCloudClient","start pre record");
                            client.d.c();
                            client.g = true;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } else {
            initOk = false;
        }
        // Only the k == 4 check can clear initOk on this path.
        this.isEngineReady = initOk;

        // end ACRCloud codes
        return rootView;
    }

    /**
     * Releases the recognizer in a fixed order: a(), then stop pre-recording if client.g is set,
     * then release and clear client.d. Each step has its own try, so one failure does not skip the
     * rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity", "release");
        if (this.recognizer != null) {

            // stop ACRCloud codes
            try {
                this.recognizer.a();

                try {
                    n7.b_2.f("ACRCloudClient","stop pre record");
                    if(this.recognizer.g){
                        this.recognizer.d.a();
                        this.recognizer.g = false;
                    }
                } catch (Exception e ){
                    e.printStackTrace();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                if(this.recognizer.d != null){
                    this.recognizer.d.a();
                    this.recognizer.d = null ;
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // end ACRCloud

            this.isEngineReady = false;
            // With recognizer null, a repeated onDestroy does nothing.
            this.recognizer = null;
        }
    }

    // ACRCloud results ---------------------
    @SuppressLint({"ShowToast", "SetTextI18n"})
    @Override
    public void e(h2.c_2 result) {
        resetUi();
        listeningText.setText(getString(R.string.Please_wait));

        resultJson = result.a;
        Log.e("Result_ACR:: ", resultJson);
        try {
            JSONObject response = new JSONObject(this.resultJson);
            JSONObject status = response.getJSONObject("status");
            int i = status.getInt("code");
            if (i == 0) {
                JSONObject metadata = response.getJSONObject("metadata");
                // When "music" is absent the method returns with the UI reset and "Please wait"
                // still shown.
                if (!metadata.has("music")) {
                    return;
                }
                JSONArray musicList = metadata.getJSONArray("music");
                for (int j = 0; j < (musicList.length()); j++) {
                    JSONObject music = (JSONObject) musicList.get(j);
                    this.songTitle = music.getString("title");
                    this.albumName = ((JSONObject) music.get("album")).getString("name");
                    // Only the first artist is read. A missing "album" or "artists" field throws
                    // JSONException, which is caught below and skips the remaining entries.
                    this.artistName = ((JSONObject) music.getJSONArray("artists").get(0)).getString("name");
                    this.trackTitle = this.songTitle;
                    Log.d("jSONObject4", this.albumName + "  -  " + this.artistName);

                    // Save to shared preferences
                    requireContext().getSharedPreferences("SongTitle", Context.MODE_PRIVATE).edit()
                            .putString("song_title", this.trackTitle)
                            .putString("song_artist", this.artistName).apply();
                    requireContext().getSharedPreferences("savedTORecent", Context.MODE_PRIVATE).edit()
                            .putString("savedTORecent", "Yes").apply();

                    // vibrate
                    Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(400);

                    Intent found_two = new Intent(getContext(), FoundSongActivity.class);
                    found_two.putExtra("fromAdapter", "No");
                    this.startActivity(found_two);
                    common.AppUtils.applyTransition(getContext(), "fadein-to-fadeout");
                    requireActivity().finish();
                    break;
                }
                if (result.b != null) {
                    throw new NullPointerException();
                }
                return;
            }else if (i == 2000) {
                listeningText.setText("Recording error!");
                Toast.makeText(requireActivity(), "Recording error! App may not have Microphone Permission", Toast.LENGTH_SHORT).show();
            }else if (i == 2001) {
                listeningText.setText("Init failed or request timeout!");
                Toast.makeText(requireActivity(), "Init failed or request timeout", Toast.LENGTH_SHORT).show();
            }else if (i == 3000) {
                listeningText.setText("Recognition service error");
                Toast.makeText(requireActivity(), "Recognition service error! 500", Toast.LENGTH_SHORT).show();
            }else if (i == 1001) {
                listeningText.setText(getString(R.string.NoMusicFound));
                Toast.makeText(requireActivity(), getString(R.string.NoMusicFound), Toast.LENGTH_SHORT).show();
            }else if (i == 3003 || i == 3015) {
                listeningText.setText("Limit exceeded! Try Again..");
                Toast.makeText(requireActivity(), "Limit exceeded! Try Again..", Toast.LENGTH_SHORT).show();
                if(this.configIndex ==1) {
                    this.config.a = ApiKeys.acrHostV2;
                    this.config.b = ApiKeys.acrAccessV2;
                    this.config.c = ApiKeys.acrSecretV2;
                    this.configIndex = 2;
                }else if(this.configIndex ==2){
                    this.config.a = ApiKeys.acrHostV3;
                    this.config.b = ApiKeys.acrAccessV3;
                    this.config.c = ApiKeys.acrSecretV3;
                    this.configIndex = 3;

                }else if(this.configIndex ==3){
                    this.config.a = ApiKeys.acrHostV4;
                    this.config.b = ApiKeys.acrAccessV4;
                    this.config.c = ApiKeys.acrSecretV4;
                    this.configIndex = 4;

                } else{
                    this.config.a = ApiKeys.acrHost;
                    this.config.b = ApiKeys.acrAccess;
                    this.config.c = ApiKeys.acrSecret;
                    this.configIndex=1;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the idle UI and clears isRecording and isBusy. It touches the static
     * MainActivity.bottomBar, so that view must exist.
     */
    public void resetUi() {
        MainActivity.bottomBar.setVisibility(View.VISIBLE);
        progressX.setVisibility(View.GONE);
        progressXLeft.setVisibility(View.GONE);
        isRecording = false;
        isBusy = false;
        startBtn.setAnimation(null);

        pulsator.stop();

        startBtn.clearAnimation();
        progressBar.setVisibility(View.GONE);
        listeningText.clearAnimation();
        listeningText.setAnimation(null);
        progressBar.clearAnimation();
        progressBar.setAnimation(null);
    }
    // end ACRCloud results----------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void f(String msg) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void g(double v) {
    }

}
