package com.velvonix.tictokgame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.chat.social.SocialActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Constants;

import java.util.Arrays;
import java.util.List;

/**
 * App links (push deep links, announcements, offers, install referrer). The first path segment
 * names the screen, e.g. https://host/contest?contest_id=..&contest_type=.. ; the screen that owns
 * it reads the link from its intent data. Other http(s) links open in the browser.
 */
public class AppLinksUtils {

    /**
     * Query parameter of a link that claims a deal's prize; it wins over the path.
     */
    public static final String CLAIM_DEAL_ID = "claim_deal_id";

    private static final List<String> HOME_SEGMENTS = Arrays.asList("spinner", "appupdate", "contest",
            "winzobaazi", "winzobaazitask", "fantasy", "sport", "referral", "redeem", "deal",
            "subscription", "addcash");
    private static final List<String> SOCIAL_SEGMENTS = Arrays.asList("nearby", "chatlist");
    private static final List<String> CONTAINER_SEGMENTS = Arrays.asList("champions", "user", "language");

    public static void handleUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.trim());
        String segment = getFirstPathSegment(uri);
        Class<? extends Activity> target = null;
        if (!TextUtils.isEmpty(getClaimDealId(uri))) {
            target = ContainerActivity.class;
        } else if (segment != null) {
            String name = segment.toLowerCase();
            if (HOME_SEGMENTS.contains(name)) {
                target = HomeActivity.class;
            } else if (SOCIAL_SEGMENTS.contains(name)) {
                target = SocialActivity.class;
            } else if (CONTAINER_SEGMENTS.contains(name)) {
                target = ContainerActivity.class;
            }
        }
        if (target != null) {
            Intent intent = new Intent(context, target);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            Constants.openWebView(context, uri.toString());
        }
    }

    /**
     * Null for a link without a path or one that is not hierarchical.
     */
    public static String getFirstPathSegment(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    public static String getClaimDealId(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(CLAIM_DEAL_ID);
    }

    /**
     * The campaign source ("utm_source", else "source") of a Facebook deferred app link.
     */
    public static String getFacebookInstallationSource(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        String source = uri.getQueryParameter("utm_source");
        if (TextUtils.isEmpty(source)) {
            source = uri.getQueryParameter("source");
        }
        return source;
    }

    /**
     * Whether one of this app's own activities declares it handles the intent.
     */
    public static boolean canIntentHandleByApp(Context context, Intent intent) {
        Intent ownIntent = new Intent(intent);
        ownIntent.setPackage(context.getPackageName());
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(ownIntent, 0);
        return activities != null && !activities.isEmpty();
    }
}
