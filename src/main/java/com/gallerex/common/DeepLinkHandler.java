/*
 * Turns app deep links into screen IDs and extras. normalizeUrl rewrites the scheme of links
 * containing "://fdt" to match the current language, and isAllowed runs that rewrite, then rejects
 * fdt links not under the application's own scheme. handleParams copies query parameters into a
 * Bundle and maps each path segment to an integer ID. transform exposes normalizeUrl through the
 * ResultHandler interface, and openExternally hands a URI to the system as a view intent. Query
 * parameters are read before path segments, so segment handling can depend on them.
 */
package com.gallerex.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.handler.ResultHandler;
import com.gallerex.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkHandler implements ResultHandler {

    public static String normalizeUrl(String deepLink) {
        if (!TextUtils.isEmpty(deepLink)) {
            if (deepLink.contains("://fdt")) {
                // lower-case the scheme, then add the language suffix to it
                int index = deepLink.indexOf("://");
                // An index of 0 means nothing precedes "://", so there is no scheme to lower-case.
                if (index > 0) {
                    deepLink = deepLink.substring(0, index).toLowerCase() + deepLink.substring(index);
                }

                if (AppConfig.getLanguage().isChinese()) {
                    // The contains check keeps an already-suffixed link from gaining a second
                    // suffix.
                    if (!deepLink.contains("cn://")) {
                        deepLink = deepLink.replace("://", "cn://");
                    }
                } else if (AppConfig.getLanguage().isTraditional()) {
                    if (!deepLink.contains("tw://")) {
                        if (deepLink.startsWith("stockmaster://")) {
                            deepLink = deepLink.replace("://", "lttw://");
                        } else {
                            deepLink = deepLink.replace("://", "tw://");
                        }
                    }
                } else {
                    if (deepLink.startsWith("stockmaster://")) {
                        deepLink = deepLink.replace("://", "lttw://");
                    }
                }
            }
        }
        return deepLink;
    }

    /**
     * Null or empty values and links without "://fdt" are always allowed. The whole value is
     * lower-cased before normalizing, so the case of the path and query does not affect the check.
     * The rewritten link must start with the scheme returned by the application instance.
     */
    public static boolean isAllowed(String value) {
        boolean allowed = true;
        if (!TextUtils.isEmpty(value)) {
            value = normalizeUrl(value.toLowerCase());
            if (value.contains("://fdt") && !value.startsWith(BaseApplication.getInstance().getScheme())) {
                allowed = false;
            }
        }
        return allowed;
    }

    /**
     * Fills ids and params from the link and returns false in every case; any exception is printed
     * and swallowed, leaving whatever ids and params were already added. Segments are matched
     * case-sensitively and in path order, so "/contests/contestmain" without isNew yields 81001
     * then 85008. Unknown segments are skipped.
     */
    @Override
    public boolean handleParams(ArrayList<Integer> ids, Bundle params,
                                String deepLink) {
        try {
            Logger.debugValues("ViewManager", "DeepLink is ", deepLink);
            Uri uri = Uri.parse(deepLink);
            // 处理new contest引导页
            boolean isNewContest = false;

            // The isNew parameter only sets the flag when its trimmed value is "y", and is never
            // copied into params; every other parameter is copied as a string.
            for (String key : uri.getQueryParameterNames()) {
                if (key != null && key.equals("isNew")) {
                    String value = uri.getQueryParameter(key);
                    if (value != null && value.trim().equals("y")) {
                        isNewContest = true;
                    }
                } else {
                    params.putString(key, uri.getQueryParameter(key));
                }
            }
            List<String> paths = uri.getPathSegments();
            for (String link : paths) {
				if (link.equals("discover")) {
					ids.add(Integer.valueOf(99992));
				} else if (link.equals("ranking")) {
					ids.add(Integer.valueOf(85006));
                } else if (link.equals("contests")) {
                    // With isNew set, contestmain adds 66663 itself, so this branch skips it when
                    // contestmain is also in the path. "/contests/contestmain?isNew=y" therefore
                    // yields a single 66663.
                    if (isNewContest) {
                        // 判断退出页面的时候需要不需要跳转到contest entrance
                        if (!paths.contains("contestmain")) {
                            ids.add(Integer.valueOf(66663));
                        }
                    } else {
                    	ids.add(Integer.valueOf(81001));
                    }
                } else if (link.equals("contestmain")) {
                    if (isNewContest) {
                        ids.add(Integer.valueOf(66663));
                    } else {
                    	ids.add(Integer.valueOf(85008));
                    }
                } else if (link.equals("about")) {
                    // With isNew set, about adds no ID at all.
                    if (!isNewContest) {
						ids.add(Integer.valueOf(81003));
                    }
                } else if (link.equals("academy")) {
                    // Some segments, such as academy, resetaccount, guide and faq, only put a
                    // marker string into params and add no ID.
                    params.putString("academy", "academy");
                } else if (link.equals("portfolio")) {
                    ids.add(Integer.valueOf(99995));
                } else if (link.equals("portfoliodetail")) {
                    ids.add(Integer.valueOf(80005));
                    params.putBoolean("QuoteDetail Can Change Symbol", false);
                } else if (link.equals("timelines")) {
                    ids.add(Integer.valueOf(99994));
                } else if (link.equals("post")) {
                    ids.add(Integer.valueOf(83002));
                } else if (link.equals("meaccount")) {
                    ids.add(Integer.valueOf(99980));
                } else if (link.equals("performance")) {
                    ids.add(Integer.valueOf(86012));
                } else if (link.equals("assistant")) {
                    ids.add(Integer.valueOf(99988));
                } else if (link.equals("me")) {
                    // me and meaccount share ID 99980; me also sets the Link Index extra to "1".
                    ids.add(Integer.valueOf(99980));
                    params.putString("Link Index", "1");
                } else if (link.equals("editprofile")) {
                    ids.add(Integer.valueOf(99982));
                } else if (link.equals("invitefriends")) {
                    ids.add(Integer.valueOf(86013));
                } else if (link.equals("resetaccount")) {
                    params.putString("RESET ACCOUNT", "RESET ACCOUNT");
                } else if (link.equals("guide")) {
                    params.putString("GUIDE", "GUIDE");
                } else if (link.equals("faq")) {
                    params.putString("FAQ", "FAQ");
                } else if (link.equals("pass")) {
                    ids.add(Integer.valueOf(86018));
                } else if (link.equals("wallet")) {
                    ids.add(Integer.valueOf(99989));
                } else if (link.equals("search")) {
                    ids.add(Integer.valueOf(99975));
                } else if (link.equals("school")) {
                    ids.add(Integer.valueOf(81004));
                } else if (link.equals("group")) {
                    // groupid and inside were copied from the query string above, which is why
                    // parameters are processed before segments.
                    if (TextUtils.isEmpty(params.getString("groupid"))) {
                        ids.add(Integer.valueOf(81002));
                    } else {
                        // 要区分是需要验证加入还是直接跳转到群内容
                        if ("y".equals(params.getString("inside"))) {
                            ids.add(Integer.valueOf(82009));
                        } else {
                            ids.add(Integer.valueOf(82007));
                        }
                    }
                } else if (link.equals("groupprofile")) {
                    ids.add(Integer.valueOf(82009));
                } else if (link.equals("profile")) {
                    ids.add(Integer.valueOf(85001));
                } else if (link.equals("userprofile")) {
                    ids.add(Integer.valueOf(85001));
                } else if (link.equals("schoolranking")) {
                    ids.add(Integer.valueOf(85007));
                } else if (link.equals("groupranking")) {
                    ids.add(Integer.valueOf(85007));
                } else if (link.equals("editschool")) {
                    ids.add(Integer.valueOf(87001));
                } else if (link.equals("socialconnections")) {
                    ids.add(Integer.valueOf(86017));
                } else if (link.equals("settings")) {
                    ids.add(Integer.valueOf(99983));
                } else if (link.equals("setPhoneNumber")) {
                    ids.add(Integer.valueOf(70008));
                } else if (link.equals("setConcentration")) {
                    ids.add(Integer.valueOf(87001));
                } else if (link.equals("verifySchool")) {
                    ids.add(Integer.valueOf(87001));
                } else if (link.equals("im")) {
                    ids.add(Integer.valueOf(99993));
                } else if (link.equals("imchat")) {
                    ids.add(Integer.valueOf(86021));
                } else if (link.equals("socialcenter")) {
                    ids.add(Integer.valueOf(86026));
                } else if (link.equals("tradealert")) {
                    // opening corresponding im chat
                    params.putString("userid", "im_trade");
                    // The alert segments reuse the imchat ID 86021 and select the conversation
                    // through the userid extra.
                    ids.add(Integer.valueOf(86021));
                } else if (link.equals("pricealert")) {
                    // opening corresponding im chat
                    params.putString("userid", "im_price");
                    ids.add(Integer.valueOf(86021));

                } else if (link.equals("contestalert")) {
                    // opening corresponding im chat
                    params.putString("userid", "im_contest");
                    ids.add(Integer.valueOf(86021));
                }
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the same language-based scheme rewrite as normalizeUrl, without the lower-casing of
     * the whole value that isAllowed adds.
     */
    @Override
    public String transform(String value) {
        return normalizeUrl(value);
    }

    /**
     * Returns false if building the intent or starting the activity throws, for example when no
     * installed app handles the URI.
     */
    @Override
    public boolean openExternally(String value) {
        boolean successful = true;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Required because the activity is started from the application object rather than
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(value));
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            successful = false;
        }
        return successful;
    }
}
