/*
 * Bundles unrelated callbacks into one class: each interface method casts first and second to the
 * types it needs, so the pair given to the constructor decides which single method may be called.
 * When an animation ends, call posts a delayed ViewRunnable. The dialog callback dismisses a
 * PrettyDialog and finishes the splash screen, and execute asks the uploader's event store about
 * pending events. then either clears a deduplication key or records a remote-config fetch outcome,
 * and a sweet-alert click opens a link. Only call and then read kind; the other methods ignore it.
 */
package app.core;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.androidanimations.library.YoYo;
import com.solrotia.musicfinder.MainActivity;
import com.solrotia.musicfinder.SplashActivity;

import dialogs.DialogCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import app.home.ServiceLinksFragment;

import java.util.Date;

import libs.mjn.prettydialog.PrettyDialog;

import messaging.RequestDeduplicator;

import runnables.ViewRunnable;

import synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.trackdetails.FoundHomeFragment;

import transport.TransportContext;

public final class ActionCallback implements SynchronizationGuard.CriticalSection, Continuation, YoYo.AnimatorCallback,
        DialogCallback, SweetAlertDialog.OnSweetClickListener {

    /**
     * Read only by call, where 3 is singled out, and by then, where 1 is; every other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Untyped owner and argument; casting them to the wrong type for the method being invoked
     * throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ActionCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void call(Animator animator) {
        // kind 3 posts to MainActivity after 800 ms. Any other kind posts to FoundHomeFragment
        // after 1000 ms.
        switch (kind) {
            case 3:
                MainActivity mainActivity = (MainActivity) first;
                View view = (View) second;
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread with a Looper, such as the main thread.
                Handler handler = new Handler();
                // The integer given to ViewRunnable differs by branch (2 here, 3 below) and is
                // interpreted there.
                handler.postDelayed(new ViewRunnable(mainActivity, view, 2), 800);
                break;
            default:
                FoundHomeFragment trackDetailsFragment = (FoundHomeFragment) first;
                View fragmentView = (View) second;
                Handler fragmentHandler = new Handler();
                fragmentHandler.postDelayed(new ViewRunnable(trackDetailsFragment, fragmentView, 3), 1000);
                break;
        }
    }

    @Override
    public void dismissAndExit() {
        SplashActivity splashActivity = (SplashActivity) first;
        PrettyDialog prettyDialog = (PrettyDialog) second;
        // Dismissing before finish keeps the dialog's window from outliving its activity.
        prettyDialog.dismiss();
        splashActivity.finish();
    }

    @Override
    public Object execute() {
        EventUploader uploader = (EventUploader) first;
        TransportContext transportContext = (TransportContext) second;
        return uploader.eventStore.hasPendingEventsFor(transportContext);
    }

    @Override
    public Object then(Task task) {
        switch(kind) {
            case 1:
                RequestDeduplicator deduplicator = (RequestDeduplicator) first;
                String key = (String) second;
                // Locking the deduplicator makes this removal exclusive with any other code that
                // locks the same instance around pendingRequests.
                synchronized (deduplicator) {
                    // This runs for success and failure alike, so a later request with the same
                    // key is not blocked by one that already finished.
                    deduplicator.pendingRequests.remove(key);
                    return task;
                }
            default:
                com.google.firebase.remoteconfig.internal.ConfigFetchHandler fetchHandler = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) first;
                Date date = (Date) second;
                // Success stores status -1 together with the fetch time. A throttled failure
                // stores 2 and any other failure stores 1. A failed task with a null exception
                // leaves the status as it was. Every write holds metadataClient.lock.
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadataClient = fetchHandler.metadataClient;
                    synchronized (metadataClient.lock) {
                        // Status and time go through one editor, so they are applied together.
                        metadataClient.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadataClient = fetchHandler.metadataClient;
                            synchronized (metadataClient.lock) {
                                metadataClient.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadataClient = fetchHandler.metadataClient;
                            synchronized (metadataClient.lock) {
                                metadataClient.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // Every path of the default branch hands back the incoming task unchanged.
                return task;
        }

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        ServiceLinksFragment serviceLinksFragment = (ServiceLinksFragment) first;
        String link = (String) second;
        // The system chooses the app for the link; the dialog is dismissed only after
        // startActivity returns.
        serviceLinksFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        sweetAlertDialog.dismiss();
    }
}
