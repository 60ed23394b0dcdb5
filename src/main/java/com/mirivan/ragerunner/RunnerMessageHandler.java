/*
 * Runs engine requests on this Handler's thread, dispatching on the message code. Code 0 focuses
 * and activates the GL view, 1 resumes it, and 2 stops any overlay movie and pauses it. Code 3
 * only focuses the view, 4 plays the overlay movie at the path in obj, and 5 stops the movie.
 * Codes 0 to 3 do nothing while RageRunner.glView is null, and other codes are ignored.
 */
package com.mirivan.ragerunner;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class RunnerMessageHandler extends Handler {
    final RageRunner runner;
    
    RunnerMessageHandler(RageRunner runner)
    {
        this.runner = runner;
    }

    /** Shows a text from the engine to the player. */
    final void onMessage(String text) {
        // The runner's activity serves as the Toast context; LENGTH_LONG keeps the text up for the
        // longer standard duration.
        Toast.makeText(runner.getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void handleMessage(Message message_p) {
        switch (message_p.what) {
        case 0:
            if (RageRunner.glView != null) {
                RageRunner.glView.requestFocus();
                RageRunner.glView.activate();
            }
            break;
        case 1:
            if (RageRunner.glView != null) {
                Log.d(AppConfig.folderName,
                        "--------------------------------------------");
                Log.d(AppConfig.folderName,
                        "Resume activity " + AppConfig.folderName);
                Log.d(AppConfig.folderName,
                        "--------------------------------------------");
                RageRunner.glView.onResume();
            }
            break;
        case 2:
            if (RageRunner.glView != null) {
                Log.d(AppConfig.folderName,
                        "--------------------------------------------");
                Log.d(AppConfig.folderName,
                        "Pause activity " + AppConfig.folderName);
                Log.d(AppConfig.folderName,
                        "--------------------------------------------");
                // The movie is stopped before the GL view pauses, so it does not go on playing
                // over a paused view.
                RageRunner.onStopOverlayMovie();
                RageRunner.glView.onPause();
            }
            break;
        case 3:
            if (RageRunner.glView != null) {
                Log.d(AppConfig.folderName,
                        "--------------------------------------------");
                Log.d(AppConfig.folderName, "Hide splash view");
                Log.d(AppConfig.folderName,
                        "--------------------------------------------");

                RageRunner.glView.requestFocus();
            }
            break;
        case 4:
            // obj must be a String path, since any other type makes this cast throw
            // ClassCastException.
            String path = (String) message_p.obj;
            RageRunner.onPlayOverlayMovie(path);
            break;
        case 5:
            RageRunner.onStopOverlayMovie();
            break;
        }
        // The base Handler implementation is empty, so this call adds nothing to the cases above.
        super.handleMessage(message_p);
    }
}
