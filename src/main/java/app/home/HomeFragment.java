/*
 * Hosts the home screen and drives one ACRCloud recognizer through the fragment lifecycle.
 * onCreateView empties cached cover-art and lyrics stores, shows a one-time hint and wires the
 * start and close buttons to listener classes. It then fills config with the first key set and
 * copies it into a fresh ACRCloudClient's fields by hand, creating its recorder. The client
 * reports through onResult, which resets the UI, opens FoundSongActivity for the first match, or
 * rotates config to the next key set on limit codes. onDestroy tears the client down and nulls
 * recognizer, and AutoModeLongClickListener then skips its worker start.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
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

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.ACRCloudConfig;
import com.acrcloud.rec.ACRCloudResult;
import com.acrcloud.rec.IACRCloudListener;
import com.acrcloud.rec.IACRCloudPartnerDeviceInfo;
import com.acrcloud.rec.IACRCloudResultWithAudioListener;
import com.acrcloud.rec.engine.ACRCloudUniversalEngine;
import com.acrcloud.rec.network.DeviceLoginTask;
import com.acrcloud.rec.network.HttpClient;
import com.acrcloud.rec.record.DefaultRecorder;
import com.acrcloud.rec.record.VoiceRecognitionRecorder;
import com.acrcloud.rec.utils.ACRCloudLogger;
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
 * Home screen fragment. onCreateView inflates the view and sets up the recognizer, onResult handles recognition
 * results, and onDestroy releases the recognizer.
 */
public class HomeFragment extends androidx.fragment.app.Fragment implements IACRCloudResultWithAudioListener, IACRCloudListener {
    // ACR Cloud Client Properties
    public String tag = "FragmentHome";
    /**
     * Cleared by resetUi whenever a result arrives.
     */
    public boolean isBusy = false;
    /**
     * True once onCreateView has built a recorder. onDestroy sets it back to false.
     */
    public boolean isEngineReady = false;
    /**
     * Set in onCreateView to the MusicFinder folder under external storage, ending in a slash.
     */
    public String storagePath = "";

    /**
     * The same object is stored in recognizer.mConfig by onCreateView, so the key rotation in
     * onResult edits the config the client holds.
     */
    public ACRCloudConfig config;
    /**
     * Null until onCreateView runs and again after onDestroy, so users of this field must check
     * it.
     */
    public ACRCloudClient recognizer = null;
    /**
     * Set true by AutoModeLongClickListener. While it is false, onCreateView stops
     * NotificationService.
     */
    public boolean autoMode = false;

    // Main Properties
    public View rootView;
    public PulsatorLayout pulsator;
    public PulsatorLayout pulsatorAuto;
    public ProgressX progressX;
    public ProgressXLeft progressXLeft;
    /**
     * A boxed Boolean that is null until onCreateView sets it to false.
     */
    public Boolean isRecording;
    public ImageView startBtn;
    public ImageView closeAutoBtn;
    public YoYo.YoYoString idlePulse;
    /**
     * Holds the running start-button pulse: an 8000 ms loop from onCreateView, replaced by a 1500
     * ms loop in auto mode.
     */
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
    /**
     * Raw JSON of the latest result, parsed by onResult.
     */
    public String resultJson;

    // Other Properties
    public static final int ZERO = 0x0;

    /**
     * Views are looked up first because the listeners and resetUi rely on those fields. config is
     * filled before it is handed to the client, because host, keys and recordTime are copied into
     * the client at that moment.
     */
    @Override
    @SuppressLint("CutPasteId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        pulsator = rootView.findViewById(R.id.pulsator);
        progressX = rootView.findViewById(R.id.progressX);
        progressXLeft = rootView.findViewById(R.id.progressX2);
        pulsatorAuto = rootView.findViewById(R.id.pulsatorAuto);
        closeAutoBtn = rootView.findViewById(R.id.closeauto);

        // clear Cover image storage
        SharedPreferences.Editor editor = requireContext().getSharedPreferences("SongCoverArt", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        // The recent-cover and lyrics stores are emptied as well, so each newly built view starts
        // with no cached art or lyrics.
        SharedPreferences.Editor recentCoverArtEditor = getActivity().getApplicationContext().getSharedPreferences("SongCoverArtRecent", Context.MODE_PRIVATE).edit();
        recentCoverArtEditor.clear();
        recentCoverArtEditor.apply();

        SharedPreferences.Editor lyricsEditor = getActivity().getApplicationContext().getSharedPreferences("SongLyrics", Context.MODE_PRIVATE).edit();
        lyricsEditor.clear();
        lyricsEditor.apply();

        config = new ACRCloudConfig();
        startBtn = rootView.findViewById(R.id.StartBtn);
        // Slow idle pulse on the start button. AutoModeLongClickListener later replaces this
        // handle with a faster one.
        startPulse = YoYo.with(Techniques.Pulse).duration(8000).repeat(YoYo.INFINITE).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(rootView.findViewById(R.id.StartBtn));

        listeningText = rootView.findViewById(R.id.Listening);

        progressBar = rootView.findViewById(R.id.custom_progress);
        progressBar.setProgressFormatter(null);
        // The progress bar starts hidden and without animation, the same state resetUi restores
        // after each result.
        progressBar.setVisibility(View.GONE);

        progressBar.clearAnimation();
        progressBar.setAnimation(null);
        listeningText.setText(getString(R.string.tapToStart));

        // Fade in / fade out
        AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
        final AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.2f) ;

        // show a one-time hint on the start button
        SharedPreferences prefs = getActivity().getSharedPreferences("firstStart", Context.MODE_PRIVATE);
        // The default "0" means the key was never written, so the hint appears only until the
        // editor below stores "1".
        if (prefs.getString("firstStartFM", "0").equals("0")){
            // Title, colour, gravity, style and focus target are set on this object after
            // construction.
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
            showcaseProps.titleColor = Color.GREEN;
            showcaseProps.titleGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            showcaseProps.titleStyle = R.style.MyShowCaseTextView;
            View target = rootView.findViewById(R.id.StartBtn);
            showcaseProps.focusTarget = new ShowcaseTargetView(target);
            new ShowcaseBuilder(requireActivity(), showcaseProps, showcaseExtras, null).show();

            SharedPreferences.Editor firstStartEditor = getActivity().getSharedPreferences("firstStart", Context.MODE_PRIVATE).edit();
            firstStartEditor.putString("firstStartFM", "1");
            // firstStartAV is marked in the same apply as firstStartFM.
            firstStartEditor.putString("firstStartAV", "1");
            firstStartEditor.apply();
        }

        // fade in, then fade out after 1.8 sec
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        // The set's 1800 ms duration is pushed to both children. fadeIn runs from 0 to 1800 ms,
        // alpha 0.2 to 1.0. fadeOut runs from 1800 to 3600 ms, back to 0.2. One cycle lasts 3.6 s.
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
                // The set has no repeat count, so restarting it here is what keeps the fade
                // looping.
                listeningText.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // create the storage folder
        this.storagePath = Environment.getExternalStorageDirectory().toString() + "/MusicFinder/";
        Log.e(tag, storagePath);
        // mkdirs runs only when the folder is absent and also creates any missing parent folders.
        File file = new File(this.storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.isRecording = false;

        // Long Click Listener
        WeakReference<ImageView> longClickTarget = new WeakReference<>(startBtn);
        // Both listeners receive this fragment and work through its public fields.
        AutoModeLongClickListener longClickListener = new AutoModeLongClickListener(this);
        // The listener is attached only when get() returns a view. The same check applies to the
        // click listener below.
        if (longClickTarget.get() != null) {
            longClickTarget.get().setOnLongClickListener(longClickListener);
        }

        closeAutoBtn.setOnClickListener(new AutoModeCloseListener(this, 6));

        // autoMode starts false on a new fragment, so a newly built view stops any
        // NotificationService still running from an earlier auto mode.
        if (!autoMode){
            Intent notificationService = new Intent(getContext(), NotificationService.class);
            getActivity().stopService(notificationService);
        }

        WeakReference<ImageView> clickTarget = new WeakReference<>(startBtn);
        RecognizeClickListener clickListener = new RecognizeClickListener(this, 6);
        if (clickTarget.get() != null) {
            clickTarget.get().setOnClickListener(clickListener);
        }

        // The stored ACR_HOST value is only logged. config.host below comes from ApiKeys.
        String storedHost = requireContext().getSharedPreferences("APP_CONFIG", Context.MODE_PRIVATE).getString("ACR_HOST","");
        Log.d("ACR_HOST", storedHost) ;

        // ACRCloud Client Codes
        boolean initOk = true;

        // Registers this fragment, whose onResult(ACRCloudResult) implements that listener
        // interface.
        this.config.acrCloudResultWithAudioListener = this;
        this.config.context = getActivity();
        this.config.host = ApiKeys.acrHost;
        this.config.accessKey = ApiKeys.acrAccess;
        this.config.accessSecret = ApiKeys.acrSecret;
        // configIndex 1 matches the acrHost key set assigned just above. onResult advances it on limit
        // errors.
        this.configIndex = 1;

        // The map only feeds the log line below, which prints its key names and never the values.
        HashMap<String, String> acrCloudKeys = new HashMap<>();
        acrCloudKeys.put("_ACR_HOST", ApiKeys.acrHost);
        acrCloudKeys.put("_ACR_ACCESS", ApiKeys.acrAccess);
        acrCloudKeys.put("_ACR_SECRET", ApiKeys.acrSecret);
        acrCloudKeys.put("_ACR_HOSTv2", ApiKeys.acrHostV2);
        acrCloudKeys.put("_ACR_ACCESSv2", ApiKeys.acrAccessV2);
        acrCloudKeys.put("_ACR_SECRETv2", ApiKeys.acrSecretV2);
        acrCloudKeys.put("_ACR_HOSTv3", ApiKeys.acrHostV3);
        acrCloudKeys.put("_ACR_ACCESSv3", ApiKeys.acrAccessV3);
        acrCloudKeys.put("_ACR_SECRETv3", ApiKeys.acrSecretV3);
        acrCloudKeys.put("_ACR_HOSTv4", ApiKeys.acrHostV4);
        acrCloudKeys.put("_ACR_ACCESSv4", ApiKeys.acrAccessV4);
        acrCloudKeys.put("_ACR_SECRETv4", ApiKeys.acrSecretV4);
        Log.e("aCRCloudConfig:: ", String.valueOf(acrCloudKeys.keySet()));

        // 0x3E8 is 1000. Because it is above zero, it is copied into client.mRecordTime below.
        this.config.recordTime = 0x3E8;

        // hostAuto, accessKeyAuto and accessSecretAuto repeat host, accessKey and accessSecret. Non-empty
        // values among them overwrite host, accessKey and accessSecret on client.mAutoConfig below.
        this.config.hostAuto = ApiKeys.acrHost;
        this.config.accessKeyAuto = ApiKeys.acrAccess;
        this.config.accessSecretAuto = ApiKeys.acrSecret;

        // Audio is captured at 8000 Hz, mono.
        this.config.recorderConfig.rate = 8000;

        this.config.recorderConfig.channels = 1;
        // An anonymous implementation with no overrides, so the acrCloudPartnerDeviceInfo null
        // check further down does not log its error.
        this.config.acrCloudPartnerDeviceInfo = new IACRCloudPartnerDeviceInfo() {};

        this.config.recorderConfig.isVolumeCallback = false;

        recognizer = new ACRCloudClient();
        // Logging is switched on for both the Java logger and the native engine.
        ACRCloudLogger.debugEnabled = true;

        ACRCloudUniversalEngine.native_set_log(true);

        // end ACRCloud Client codes

        // Initiate ACRCloud starts
        ACRCloudConfig clientConfig;
        // The steps below write the new client's fields directly and depend on recognizer and
        // config having just been assigned.
        ACRCloudClient client = this.recognizer;

        clientConfig = this.config;
        // config was created at the start of onCreateView, so this check passes here and the else
        // branch that clears initOk is not taken.
        if (clientConfig != null) {
            if(clientConfig.recorderType!=1){
                ACRCloudLogger.debug("ACRCloudClient", "config.audioRecordSource : " + clientConfig.recorderConfig.source);
            }

            // client.mConfig holds the config itself and client.mAutoConfig holds the result of clone(). The
            // overrides below write only to client.mAutoConfig.
            client.mConfig = clientConfig;
            client.mAutoConfig = clientConfig.clone();

            if (!(clientConfig.accessKeyAuto==null||"".equals(clientConfig.accessKeyAuto))){
                client.mAutoConfig.accessKey=clientConfig.accessKeyAuto;
            }
            if (!(clientConfig.accessSecretAuto==null||"".equals(clientConfig.accessSecretAuto))){
                client.mAutoConfig.accessSecret=clientConfig.accessSecretAuto;
            }
            if (!(clientConfig.hostAuto==null||"".equals(clientConfig.hostAuto))){
                client.mAutoConfig.host=clientConfig.hostAuto;
            }

            if(clientConfig.recordTime>0){
                client.mRecordTime=clientConfig.recordTime;
            }

            // The id comes from the "acrcloud" store. When it is empty, client.createDeviceId() generates one,
            // and it is stored with a synchronous commit only if non-empty. If an exception
            // occurs, id keeps its last value and is still copied to client.mDeviceId.
            String id = "";
            try {
                SharedPreferences acrPrefs = null;
                if(client.mConfig.context != null){
                    acrPrefs = client.mConfig.context.getSharedPreferences("acrcloud",Context.MODE_PRIVATE);
                    id = acrPrefs.getString("id","");
                    if (id==null || "".equals(id)) {
                        id = client.createDeviceId();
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

            client.mDeviceId=id;

            // Each pass counts one login in "login_num". Once the count read exceeds 2, client.mLoggedIn
            // is set and the info task below is skipped.
            if (clientConfig.loginOnStart && !client.mLoggedIn) {
                // Login counting and the info task run only when both the access key and the
                // device id are non-empty.
                if(!((client.mConfig.accessKey == null) || "".equals(client.mConfig.accessKey)) && !((client.mDeviceId == null) || "".equals(client.mDeviceId))){
                    try {
                        SharedPreferences loginPrefs = client.mConfig.context.getSharedPreferences("acrcloud", Context.MODE_PRIVATE);
                        int cnt = loginPrefs.getInt("login_num",0);

                        // The first three runs read 0, 1 and 2 and pass. The fourth run reads 3
                        // and sets client.mLoggedIn.
                        if(cnt>2){
                            client.mLoggedIn = true;
                        }
                        ACRCloudLogger.debug("ACRCloudClient","Login: "+cnt);
                        SharedPreferences.Editor prefsEditor = loginPrefs.edit();

                        prefsEditor.putInt("login_num",cnt+1);
                        prefsEditor.commit();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // Static ACRCloudClient.loginTaskCount is shared by all instances in the process. The task runs
                    // only while it is at most 2, and each run adds one.
                    if (!client.mLoggedIn && ACRCloudClient.loginTaskCount <= 2) {
                        // mLoggedIn is set before the task is built, so a later pass skips it even
                        // if execute throws.
                        client.mLoggedIn = true;
                        ACRCloudClient.loginTaskCount= ACRCloudClient.loginTaskCount +1;
                        try {
                            DeviceLoginTask infoTask = new DeviceLoginTask(client.mConfig);
                            if(client.mConfig.acrCloudPartnerDeviceInfo != null){
                                infoTask.execute(client.mDeviceId);
                            }else{
                                infoTask.execute(client.mDeviceId);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A newly created client is not recognizing. cancel() only matters when this code runs
            // on a client already in use.
            if(client.mRecognizing){
                client.cancel();
            }
            // Any previous client.mRecorder is released with release() and cleared before a replacement is made.
            if (client.mRecorder != null) {
                client.mRecorder.release();
                client.mRecorder = null;
            }
            // Type 4 needs config.userRecorderEngine. Without it no client.mRecorder is created and isEngineReady
            // ends up false.
            if(client.mConfig.recorderType == 4 && client.mConfig.userRecorderEngine == null){
                ACRCloudLogger.error("ACRCloudClient", "this.mConfig.userRecorderEngine == null");
                initOk = false;
            }else {
                // Recorder type 1 selects VoiceRecognitionRecorder, and any other value selects DefaultRecorder.
                client.mRecorder = (clientConfig.recorderType == 1?new VoiceRecognitionRecorder(clientConfig, client):new DefaultRecorder(clientConfig, client));

                // identifyPath and signatureVersion are static fields, so non-empty values here
                // apply to every client in the process. A null or empty value leaves the current
                // one in place.
                if (!(clientConfig.identifyPath==null || "".equals(clientConfig.identifyPath)) ){
                    HttpClient.identifyPath = clientConfig.identifyPath;
                }

                if (!(clientConfig.signatureVersion == null || "".equals(clientConfig.signatureVersion))) {
                    ACRCloudClient.signatureVersion = clientConfig.signatureVersion;
                }

                ACRCloudLogger.debug("ACRCloudClient", HttpClient.identifyPath);
                ACRCloudLogger.debug("ACRCloudClient", ACRCloudClient.signatureVersion);

                if(client.mConfig.acrCloudPartnerDeviceInfo == null){
                    ACRCloudLogger.error("ACRCloudClient", "this.mConfig.acrCloudPartnerDeviceInfo == null");
                }
                // Pre-recording starts only when recorderConfig.preRecordTime is above zero, and only once.
                // client.mPreRecording marks it so onDestroy knows to stop it.
                if(client.mConfig.recorderConfig.preRecordTime>0) {
                    try {
                        if(!client.mPreRecording){
                            ACRCloudLogger.debug("ACRCloudClient","start pre record");
                            client.mRecorder.startRecording();
                            client.mPreRecording = true;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } else {
            initOk = false;
        }
        // Only the recorderType == 4 check can clear initOk on this path.
        this.isEngineReady = initOk;

        // end ACRCloud codes
        return rootView;
    }

    /**
     * Releases the recognizer in the fixed order: cancel(), then stop pre-recording if client.mPreRecording is set,
     * then release and clear client.mRecorder. Each step has its own try, so one failure does not skip the
     * rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity", "release");
        if (this.recognizer != null) {

            // stop ACRCloud codes
            try {
                this.recognizer.cancel();

                try {
                    ACRCloudLogger.debug("ACRCloudClient","stop pre record");
                    // mPreRecording is cleared once the recorder is released, so the flag no
                    // longer reports pre-recording.
                    if(this.recognizer.mPreRecording){
                        this.recognizer.mRecorder.release();
                        this.recognizer.mPreRecording = false;
                    }
                } catch (Exception e ){
                    e.printStackTrace();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                // mRecorder is still assigned after the pre-record release above. Only this step
                // clears the field.
                if(this.recognizer.mRecorder != null){
                    this.recognizer.mRecorder.release();
                    this.recognizer.mRecorder = null ;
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
    public void onResult(ACRCloudResult result) {
        // resetUi runs first for every result, whatever its status code. It restores the bottom
        // bar and stops the listening animations.
        resetUi();
        listeningText.setText(getString(R.string.Please_wait));

        // A malformed string or a missing status, code or metadata key throws JSONException. That
        // is only printed, leaving the Please wait text on screen.
        resultJson = result.json;
        Log.e("Result_ACR:: ", resultJson);
        try {
            JSONObject response = new JSONObject(this.resultJson);
            JSONObject status = response.getJSONObject("status");
            int code = status.getInt("code");
            // With code 0 but no music array, the method returns and the Please wait text stays.
            if (code == 0) {
                JSONObject metadata = response.getJSONObject("metadata");
                if (!metadata.has("music")) {
                    return;
                }
                JSONArray musicList = metadata.getJSONArray("music");
                // The body ends with break, so only the first match is used. songTitle and
                // trackTitle get the same title, and artistName comes from the first artist entry.
                for (int j = 0; j < (musicList.length()); j++) {
                    JSONObject music = (JSONObject) musicList.get(j);
                    this.songTitle = music.getString("title");
                    this.albumName = ((JSONObject) music.get("album")).getString("name");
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

                    // The SongTitle store already holds the title and artist when
                    // FoundSongActivity starts with fromAdapter set to No.
                    Intent foundSongIntent = new Intent(getContext(), FoundSongActivity.class);
                    foundSongIntent.putExtra("fromAdapter", "No");
                    this.startActivity(foundSongIntent);
                    common.AppUtils.applyTransition(getContext(), "fadein-to-fadeout");
                    // The hosting activity is finished right after FoundSongActivity starts, so
                    // the home screen is not kept under it.
                    requireActivity().finish();
                    break;
                }
                if (result.audio != null) {
                    throw new NullPointerException();
                }
                return;
            }else if (code == 2000) {
                // Each listed error code sets both the status text and a short toast. Any other
                // code keeps the Please wait text.
                listeningText.setText("Recording error!");
                Toast.makeText(requireActivity(), "Recording error! App may not have Microphone Permission", Toast.LENGTH_SHORT).show();
            }else if (code == 2001) {
                listeningText.setText("Init failed or request timeout!");
                Toast.makeText(requireActivity(), "Init failed or request timeout", Toast.LENGTH_SHORT).show();
            }else if (code == 3000) {
                listeningText.setText("Recognition service error");
                Toast.makeText(requireActivity(), "Recognition service error! 500", Toast.LENGTH_SHORT).show();
            }else if (code == 1001) {
                listeningText.setText(getString(R.string.NoMusicFound));
                Toast.makeText(requireActivity(), getString(R.string.NoMusicFound), Toast.LENGTH_SHORT).show();
            }else if (code == 3003 || code == 3015) {
                listeningText.setText("Limit exceeded! Try Again..");
                Toast.makeText(requireActivity(), "Limit exceeded! Try Again..", Toast.LENGTH_SHORT).show();
                // Rotates through four key sets: configIndex 1 moves to 2, 2 to 3, 3 to 4, and any
                // other value returns to the first set with 1. Only host, accessKey and
                // accessSecret on config change. client.mAutoConfig, cloned in onCreateView, is
                // not written here.
                if(this.configIndex ==1) {
                    this.config.host = ApiKeys.acrHostV2;
                    this.config.accessKey = ApiKeys.acrAccessV2;
                    this.config.accessSecret = ApiKeys.acrSecretV2;
                    this.configIndex = 2;
                }else if(this.configIndex ==2){
                    this.config.host = ApiKeys.acrHostV3;
                    this.config.accessKey = ApiKeys.acrAccessV3;
                    this.config.accessSecret = ApiKeys.acrSecretV3;
                    this.configIndex = 3;

                }else if(this.configIndex ==3){
                    this.config.host = ApiKeys.acrHostV4;
                    this.config.accessKey = ApiKeys.acrAccessV4;
                    this.config.accessSecret = ApiKeys.acrSecretV4;
                    this.configIndex = 4;

                } else{
                    this.config.host = ApiKeys.acrHost;
                    this.config.accessKey = ApiKeys.acrAccess;
                    this.config.accessSecret = ApiKeys.acrSecret;
                    this.configIndex=1;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen back to idle after a result. pulsatorAuto, closeAutoBtn and autoMode are
     * left untouched, so auto mode's own UI stays up.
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

    /**
     * Plain-string callback from IACRCloudListener. Results are handled only in the ACRCloudResult
     * overload.
     */
    @Override
    public void onResult(String msg) {
    }

    /**
     * Left empty, matching isVolumeCallback being set false in onCreateView.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onVolumeChanged(double volume) {
    }

}
