/*
 * Static helpers around the API client: they turn exceptions into localized messages, copy a
 * response body to a file, build query-parameter maps and prepare URLs for navigation. Each
 * buildQueryParams overload fills in defaults and forwards until the five-argument version builds
 * the map, which buildConversationQueryParams then extends. isHostAllowed parses a URL and tests
 * its host against two lists through matchesDomain. No state is kept between calls apart from the
 * constants.
 */
package net.bratelor.library.api.helpers.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bratelor.library.api.R;
import net.bratelor.library.api.exceptions.InvalidAccountException;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;

import okhttp3.ResponseBody;

/**
 * Utilities for inclusion when using retrofit.
 */
public final class ApiUtils {

    /**
     * Entries follow matchesDomain's rules: plain host names match themselves and their
     * subdomains, and the entry ending in a dot is matched as an IP address prefix.
     */
    public static final String SAFE_DOMAINS[] = {
            "service-one.example",
            "service-two.example",
            "localhost",
            "127.0.0.1",
            "192.168."
    };

    public static final Time START_OF_DAY;
    public static final Time END_OF_DAY;

    static {
        // Starts from epoch zero and sets the clock fields in the default time zone, so both
        // constants fall on the local calendar day containing that instant.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        START_OF_DAY = new Time(cal.getTimeInMillis());

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        // END_OF_DAY is 23:59:00, with seconds cleared, not the last second of the day.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        END_OF_DAY = new Time(cal.getTimeInMillis());
    }

    /**
     * Obtains the error message to show from a Throwable.
     */
    public static String getErrorMessage(Context context, Throwable t) {
        // Checks run in order and the first match wins; a null throwable, ServerInternalException
        // and unlisted types all map to the unknown-exception message.
        if (null == t) {
            return context.getString(R.string.unknown_exception);
        } else if (t instanceof InvalidUserException) {
            return context.getString(R.string.invalid_user_exception);
        } else if (t instanceof InvalidProfileException) {
            return context.getString(R.string.invalid_profile_exception);
        } else if (t instanceof InvalidAccountException) {
            return context.getString(R.string.invalid_account_exception);
        } else if (t instanceof ServerInternalException) {
            return context.getString(R.string.unknown_exception);
        } else if (t instanceof NetworkErrorException) {
            return context.getString(R.string.network_error_exception);
        } else {
            return context.getString(R.string.unknown_exception);
        }
    }

    /**
     * Writes a Response to a file from its body.
     */
    public static boolean writeResponseToFile(ResponseBody responseBody, String filePath) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                File file = new File(filePath);
                // Copies in 4096-byte chunks until read reports end of stream with -1.
                byte[] fileReader = new byte[4096];

                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                // The finally block still closes both streams; if a close throws, the outer catch
                // turns this true into false.
                return true;

            } catch (IOException e) {
                return false;

            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // closing a stream failed
            return false;
        }
    }

    /**
     * Check the given key corresponds to a free access
     */
    public static boolean isFreeCoupon(String key) {
        // TextUtils.equals accepts null, so a null key returns false instead of throwing.
        return TextUtils.equals(key, "FREE01");
    }

    /**
     * Check the given key corresponds to a marketing access
     */
    public static boolean isMarketingCoupon(String key) {
        return TextUtils.equals(key, "MARKETING01") || TextUtils.equals(key, "PROMO3");
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildQueryParams(Long profileId) {
        // Each shorter overload forwards with defaults of pageSize 0, page -1 and null dates,
        // which the full builder treats as absent.
        return buildQueryParams(profileId, null);
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildQueryParams(Long profileId, Date minDate) {
        return buildQueryParams(profileId, 0, -1, minDate);
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildQueryParams(Long profileId, int pageSize) {
        return buildQueryParams(profileId, pageSize, null);
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildQueryParams(Long profileId, int pageSize, Date minDate) {
        return buildQueryParams(profileId, pageSize, -1, minDate);
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildQueryParams(Long profileId, int pageSize, int page, Date minDate) {
        return buildQueryParams(profileId, pageSize, page, minDate, null);
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildQueryParams(Long profileId, int pageSize, int page, Date minDate, Date maxDate) {

        Map<String, String> queryMap = new HashMap<>();

        // Optional values are left out of the map: profile when null or 0, page_size when 0, page
        // when -1, and dates when null. For example, buildQueryParams(5L, 20) yields only
        // profile=5 and page_size=20.
        if (null != profileId && 0 != profileId) {
            queryMap.put("profile", String.valueOf(profileId));
        }

        if (0 != pageSize) {
            queryMap.put("page_size", String.valueOf(pageSize));
        }

        if (-1 != page) {
            queryMap.put("page", String.valueOf(page));
        }

        // Dates are sent as yyyy-MM-dd in the default time zone; DateFormat.format accepts the
        // millisecond Long from getTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (null != minDate) {
            queryMap.put("min_date", sdf.format(minDate.getTime()));
        }

        if (null != maxDate) {
            queryMap.put("max_date", sdf.format(maxDate.getTime()));
        }

        return queryMap;
    }

    /**
     * Creates query params from the given profile id
     */
    public static Map<String, String> buildConversationQueryParams(Long profileId, int pageSize, int page, Date minDate, Date maxDate, Long domainId, String conversationId) {

        Map<String, String> queryMap = buildQueryParams(profileId, pageSize, page, minDate, maxDate);
        // domain and conversation are always added on top of the base map; String.valueOf writes a
        // null domainId as the text null.
        queryMap.put("domain", String.valueOf(domainId));
        queryMap.put("conversation", conversationId);

        return queryMap;
    }

    /**
     * Check if an url is valid
     * @param url search or url
     * @return true if is url
     */
    public static boolean isWebUrl(String url) {
        try {
            // A null url throws inside the matcher and is caught, so it yields false.
            return Patterns.WEB_URL.matcher(url).matches();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Normalize the url to add http or google search
     * @param url search or url
     * @param allowSearch true to transform to google search
     * @return the normalized value
     */
    public static String normalizeUrl(String url, boolean allowSearch) {
        if (!TextUtils.isEmpty(url) && !url.contains("file:///")) {
            url = url.trim();
            StringBuilder searchBuilder = new StringBuilder();
            if (allowSearch && !url.contains(".")) {
                searchBuilder.append("https://www.google.com/search?q=");
                try {
                    searchBuilder.append(URLEncoder.encode(url, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Fallback if UTF-8 were unsupported: spaces become plus signs and nothing
                    // else is escaped.
                    searchBuilder.append(url.replaceAll(" ", "+"));
                }
                searchBuilder.append("&safe=active");
            } else if (url.contains("://")) {
                searchBuilder.append(url);
            } else {
                searchBuilder.append("http://");
                searchBuilder.append(url);
            }
            url = searchBuilder.toString();
        }

        return url;
    }

    /**
     * Check if the host is domain is allowed for navigation
     * @param url url for navigation
     * @param allowedHosts allowed hosts or null
     * @param safeDomains safe domains or null
     * @return true if the domain is allowed for the url
     */
    public static boolean isHostAllowed(String url, List<String> allowedHosts, List<String> safeDomains) {
        try {
            URL connectUrl = new URL(url);
            String host = connectUrl.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            if (host.startsWith("www.")) {
                host = host.substring(4);
            }

            // allowedHosts is tried before safeDomains; a null list is skipped, and no match in
            // either list returns false.
            if (null != allowedHosts) {
                for (String domain : allowedHosts) {
                    if (matchesDomain(host, domain)) {
                        return true;
                    }
                }
            }

            if (null != safeDomains) {
                for (String domain : safeDomains) {
                    if (matchesDomain(host, domain)) {
                        return true;
                    }
                }
            }

        } catch (MalformedURLException ex) {
            return false;
        }

        return false;
    }

    private static boolean matchesDomain(String host, String domain) {
        // Empty or null entries never match.
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        // Matches the domain itself or a subdomain at a dot boundary, so site.example matches
        // a.site.example but not othersite.example; an entry already starting with a dot is used
        // as the suffix unchanged.
        if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
            return true;
        }
        // An entry ending in a dot acts as an address prefix: a host beginning with 192.168.
        // matches only if the whole host is an IP address, so a name such as 192.168.lan fails.
        return domain.endsWith(".") && host.startsWith(domain)
                && Patterns.IP_ADDRESS.matcher(host).matches();
    }
}
