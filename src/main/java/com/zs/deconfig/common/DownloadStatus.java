/*
 * Reacts to a custom PDF_DOWNLOAD broadcast whose "extra" string names a file, and opens that file
 * through an app chooser. The file is looked up in the current event's documents folder on
 * external storage, and that folder comes from the event name saved in SharedPreferences. The file
 * is opened only if it exists and its canonical path lies inside that folder. The kind of URI
 * handed to the viewer depends on the Android version.
 */
package com.zs.deconfig.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DownloadStatus extends BroadcastReceiver {

    private SharedPreferences preferences;
    private String strEveName;

    public DownloadStatus() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Broadcast", "broadcast called");
        String action = intent.getAction();
        Context appcontext = context.getApplicationContext();
        if (action.equals("android.intent.action.PDF_DOWNLOAD")) {
            String message = intent.getExtras().getString("extra");
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            preferences = context.getSharedPreferences(Constants.PREF_NAME, context.MODE_PRIVATE);
            strEveName = preferences.getString(Constants.PREF_KEY_EVENT_NAME, "");
            // java.io.File collapses the doubled slash, so the folder resolves to
            // EventWizard/Documents/<event name>.
            File documentsDir = new File(externalStorageDirectory.getAbsolutePath() + "/EventWizard/Documents//" + strEveName);
            File file = new File(documentsDir, message);
            Log.d("uri *****",file.toString());
            if (isInsideDirectory(documentsDir, file) && file.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri path = Uri.fromFile(file);
                    Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                    pdfOpenintent.setDataAndType(path, "application/pdf");
                    // NEW_TASK is required because a receiver starts activities from a
                    // non-activity context.
                    pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent2 = Intent.createChooser(pdfOpenintent, "Open File");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }else {
                    Uri path = FileProvider.getUriForFile(context, "com.zs.deconfig.provider", file);
                    Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                    pdfOpenintent.setDataAndType(path, "application/pdf");
                    pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(Intent.createChooser(pdfOpenintent, "Open File").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator stops a sibling folder with a longer name from matching by
            // prefix: with dir /a/Event, /a/Event2/x.pdf fails while /a/Event/x.pdf passes.
            // Canonical paths have .. resolved, so a name such as ../other.pdf lands outside the
            // folder and is rejected.
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
