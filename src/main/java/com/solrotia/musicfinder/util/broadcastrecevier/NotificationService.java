package com.solrotia.musicfinder.util.broadcastrecevier;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.MainActivity;

/**
 * Keeps auto mode's recognitions running in the foreground, with a notification on the channel
 * that MainApplication makes; a tap on it opens the main screen.
 */
public class NotificationService extends Service {

    public static final String CHANNEL_ID = "autoModeActiveServices";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent openMain = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.autoModeActive))
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(openMain)
                .build();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
