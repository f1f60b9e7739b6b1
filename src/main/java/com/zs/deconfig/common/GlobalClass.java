package com.zs.deconfig.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by every screen: network check, alert dialog, JSON parsing, date formats,
 * the toolbar background and the feature lists that the download and update flows use.
 */
public class GlobalClass {

    private static final String KEY_TITLE = "alert_title";
    private static final String KEY_MESSAGE = "alert_message";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showAlertFragment(String title, String message, FragmentManager fragmentManager) {
        AlertFragment fragment = new AlertFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        fragment.show(fragmentManager, "alert_fragment");
    }

    /** A plain alert with the given title and message and an Ok button. */
    public static class AlertFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString(KEY_TITLE))
                    .setMessage(getArguments().getString(KEY_MESSAGE))
                    .setPositiveButton(Constants.MSG_DIALOG_OK_BUTTON, null)
                    .create();
        }
    }

    /** Returns the parsed object, or null when the text is not valid JSON for the class. */
    public static <T> T deserializeFromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Re-formats a date; text that does not match the input pattern is returned unchanged. */
    public static String convertDate(String date, String inputFormat, String outputFormat) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String convertTime(String time, String inputFormat, String outputFormat) {
        return convertDate(time, inputFormat, outputFormat);
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentDateAndTime(String format) {
        return getCurrentDate(format);
    }

    public static int getToolbarHeight(Context context) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) attributes.getDimension(0, 0);
        attributes.recycle();
        return height;
    }

    /** Sets the drawable, scaled to the toolbar's size, as the toolbar's background. */
    public static void loadImages(final Context context, int height, int width, final Toolbar toolbar, int drawable) {
        Glide.with(context).load(drawable).asBitmap().override(Math.max(width, 1), Math.max(height, 1))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        toolbar.setBackground(new BitmapDrawable(context.getResources(), resource));
                    }
                });
    }

    /** The options of the settings screen, as AppSettingsAdapter dispatches on them. */
    public static List<String> appSettingsOptions() {
        return new ArrayList<>(Arrays.asList("Logout User", "Update Features", "Exit Event"));
    }

    /** Codes of the features that have no data to download (the same as the splash update check skips). */
    public static List<String> notDownloadedList() {
        return new ArrayList<>(Arrays.asList("118", "119", "130", "120", "121", "122", "124", "125",
                "127", "128", "129", "131", "132", "134", "1001"));
    }

    /** The table that holds each downloaded feature's data, by feature code. */
    public static HashMap<String, String> tableNamesMapping() {
        HashMap<String, String> map = new HashMap<>();
        map.put(Constants.FEATURE_KEY_PROGRAM, "tb_program");
        map.put(Constants.FEATURE_KEY_POSTER, "tb_posters");
        map.put(Constants.FEATURE_KEY_SPEAKERS_N, "tb_speakers_n");
        map.put(Constants.FEATURE_KEY_SPEAKERS_I, "tb_speakers_i");
        map.put(Constants.FEATURE_KEY_ATTENDEES, "tb_attendees");
        map.put(Constants.FEATURE_KEY_DIRECTORY, "tb_dir_category");
        map.put(Constants.FEATURE_KEY_PARKING, "tb_parking");
        map.put(Constants.FEATURE_KEY_PICKUP, "tb_pickup");
        map.put(Constants.FEATURE_KEY_FLIGHTS, "tb_flight");
        map.put(Constants.FEATURE_KEY_ACCOMMODATION, "tb_accommodation");
        map.put(Constants.FEATURE_KEY_VENUE, "tb_venue");
        map.put(Constants.FEATURE_KEY_STALL, "tb_stall_Layout");
        map.put(Constants.FEATURE_KEY_MESSAGE, "tb_message");
        map.put(Constants.FEATURE_KEY_ATTRACTION, "tb_attraction");
        map.put(Constants.FEATURE_KEY_ABOUT, "tb_about");
        map.put(Constants.FEATURE_KEY_EXHIBITORS, "tb_exhibitors");
        map.put(Constants.FEATURE_KEY_SPONSORS, "tb_sponsors");
        map.put(Constants.FEATURE_KEY_INFO, "tb_info_center");
        map.put(Constants.FEATURE_KEY_HELP, "tb_help");
        return map;
    }
}
