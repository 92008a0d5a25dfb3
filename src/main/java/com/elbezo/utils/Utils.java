/*
 * Stateless helpers plus the product ids used for billing. getInstance returns one shared object,
 * whose only state is its Random. Sharing and rating build Intents and start them through the
 * given context. Asset and HTML helpers convert raw input into a String or a Spanned.
 */
package com.elbezo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.elbezo.GitApplication;
import com.elbezo.R;
import com.elbezo.models.mainCommands.Command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Shared helpers: billing ids, colours, connectivity, sharing and asset reading.
 */
public class Utils {
    /**
     * Not a key. Being non-empty keeps the billing library's signature check in force.
     */
    public static final String Licence_KEY = "no-licence-key-configured";
    /** Ad removal. */
    public static final String Product_ID_2 = "remove_ads";
    /** Donations. */
    public static final String Product_ID_3 = "donate_small";
    public static final String Product_ID_4 = "donate_medium";
    public static final String Product_ID_5 = "donate_large";

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Eight colour resource ids; getRandomColor picks one of them with equal chance.
     */
    private static final int[] COLORS = {R.color.random_red, R.color.random_green, R.color.random_blue,
            R.color.random_orange, R.color.random_purple, R.color.random_teal, R.color.random_pink,
            R.color.random_brown};
    private static final Utils INSTANCE = new Utils();
    private final Random random = new Random();

    public static Utils getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a colour resource id, not a colour value.
     */
    public int getRandomColor() {
        // nextInt(8) returns 0 to 7. A result of 3, for example, gives R.color.random_orange.
        return COLORS[random.nextInt(COLORS.length)];
    }

    public boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network info, which is what the test helper offline sets, makes this method
        // return false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void shareCommand(Context context, Command command) {
        // The name always comes first. Each description that is present adds a line, and warning
        // is never included. A command with a shortDesc but a null longDesc gives two lines.
        StringBuilder text = new StringBuilder(command.getName());
        if (command.getShortDesc() != null) text.append("\n").append(command.getShortDesc());
        if (command.getLongDesc() != null) text.append("\n").append(command.getLongDesc());
        shareCommand(context, text.toString());
    }

    /**
     * A null context shares through the application, in a new task.
     */
    public void shareCommand(Context context, String text) {
        if (context == null) context = GitApplication.Companion.getInstance();
        Intent chooser = Intent.createChooser(sendIntent(text), null);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added for the application context.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public void shareApp(Activity activity) {
        // The store web link followed by this app's package name.
        String text = "Learn git commands with this app: " + STORE_LINK + activity.getPackageName();
        activity.startActivity(Intent.createChooser(sendIntent(text), null));
    }

    public void rateApp(Activity activity) {
        try {
            // Tries the market scheme first. If no app handles it, startActivity throws, and the
            // catch opens the same page through the web link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + activity.getPackageName())));
        }
    }

    /**
     * A plain-text ACTION_SEND intent that every share method wraps in a chooser. The test helper
     * shared reads the text back out of the chooser.
     */
    private static Intent sendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public String loadDataFromAssest(Context context) {
        // Reads the default catalogue asset.
        return loadDataFromAssest(context, "commands.json");
    }

    /**
     * Returns the asset as UTF-8 text, or null if it cannot be read.
     */
    public String loadDataFromAssest(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1. A file of 20000 bytes, for example, is
            // read as 8192, 8192 and 3616 bytes. The try-with-resources closes the stream on both
            // paths.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From API 24 the flag-taking form is used; FROM_HTML_MODE_LEGACY keeps the same parsing
        // as the one-argument call used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
