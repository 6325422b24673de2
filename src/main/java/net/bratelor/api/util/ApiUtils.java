package net.bratelor.api.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bratelor.api.R;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;

import okhttp3.ResponseBody;

/**
 * Helper class for the API requests.
 *
 */
public final class ApiUtils {

  /**
   * "192.168." ends with a dot, the form hasHostPrefix treats as an IP address prefix rather than
   * a host name.
   */
  public static final String[] trustedHosts = {
      "service.example",
      "service-alt.example",
      "localhost",
      "127.0.0.1",
      "192.168."
  };

  /** StartOfDay at 00:00:00*/
  public static final Time startOfDay;

  /** EndOfDay at 23:59:00*/
  public static final Time endOfDay;

  static {
    // This uses the default time zone. Starting at epoch 0 pins both constants to the same day, so
    // only their time of day carries meaning.
    Calendar time = Calendar.getInstance();
    time.setTimeInMillis(0);
    time.set(Calendar.HOUR_OF_DAY, 0);
    time.set(Calendar.MINUTE, 0);
    time.set(Calendar.SECOND, 0);
    time.set(Calendar.MILLISECOND, 0);
    startOfDay = new Time(time.getTimeInMillis());

    // The calendar is reused, so endOfDay falls on the same day as startOfDay. Seconds are 0, so
    // the value is 23:59:00, one minute before midnight.
    time.set(Calendar.HOUR_OF_DAY, 23);
    time.set(Calendar.MINUTE, 59);
    time.set(Calendar.SECOND, 0);
    time.set(Calendar.MILLISECOND, 0);
    endOfDay = new Time(time.getTimeInMillis());
  }

  /**
   * Gets the error message for known API exceptions
   */
  public static String getErrorMessage(Context context, Throwable throwable) {
    // Null, ServerInternalException and any unlisted type all map to the generic message.
    if (throwable == null) {
      return context.getString(R.string.unknown_exception);
    }
    if (throwable instanceof InvalidUserException) {
      return context.getString(R.string.invalid_user_exception);
    }
    if (throwable instanceof InvalidProfileException) {
      return context.getString(R.string.invalid_profile_exception);
    }
    if (throwable instanceof InvalidAccountException) {
      return context.getString(R.string.invalid_account_exception);
    }
    if (throwable instanceof ServerInternalException) {
      return context.getString(R.string.unknown_exception);
    }
    if (throwable instanceof NetworkErrorException) {
      return context.getString(R.string.network_error_exception);
    }
    return context.getString(R.string.unknown_exception);
  }

  /**
   * Saves the response body into a file
   */
  public static boolean saveResponseToFile(ResponseBody body, String filename) {
    try {
      // A file that cannot be opened returns false; every other failure is reported by
      // writeResponseToStream.
      return writeResponseToStream(body, new FileOutputStream(filename));
    } catch (FileNotFoundException e) {
      if (body != null) {
        body.close();
      }
      return false;
    }
  }

  /**
   * Saves the response body into an outStream and closes both streams
   */
  public static boolean writeResponseToStream(ResponseBody body, OutputStream outStream) {

    // A null body still closes outStream, so the caller never has to.
    if (body == null) {
      try {
        if (outStream != null) {
          outStream.close();
        }
        return false;
      } catch (IOException ioe) {
        return false;
      }
    }

    InputStream inStream = null;
    try {
      inStream = body.byteStream();

      // This is a 4 KB buffer. read returns -1 at end of stream, which ends the loop.
      byte[] fileReader = new byte[4096];

      int read;
      while ((read = inStream.read(fileReader)) > 0) {
        outStream.write(fileReader, 0, read);
      }

      outStream.flush();
      return true;

    } catch (IOException e) {
      return false;

    } finally {
      // Both streams are closed on every path. A close failure returns false even after a complete
      // copy.
      try {
        if (inStream != null) {
          inStream.close();
        }
        if (outStream != null) {
          outStream.close();
        }
      } catch (IOException eio) {
        return false;
      }
    }
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @return query params
   */
  public static Map<String, String> buildQueryParams(Long profileId) {
    return buildQueryParams(profileId, null);
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @param minDate the min date for range
   * @return query params
   */
  public static Map<String, String> buildQueryParams(Long profileId, Date minDate) {
    // pageSize 0 and page -1 are the markers that leave those parameters out.
    return buildQueryParams(profileId, 0, -1, minDate);
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @param pageSize the page size
   * @return query params
   */
  public static Map<String, String> buildQueryParams(Long profileId, int pageSize) {
    return buildQueryParams(profileId, pageSize, null);
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @param pageSize the page size
   * @param minDate the min date for range
   * @return query params
   */
  public static Map<String, String> buildQueryParams(Long profileId, int pageSize, Date minDate) {
    return buildQueryParams(profileId, pageSize, -1, minDate);
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @param pageSize the page size
   * @param page the page number
   * @param minDate the min date for range
   * @return query params
   */
  public static Map<String, String> buildQueryParams(Long profileId, int pageSize, int page,
                                                     Date minDate) {
    return buildQueryParams(profileId, pageSize, page, minDate, null);
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @param pageSize the page size
   * @param page the page number
   * @param minDate the min date for range
   * @param maxDate the max date for range
   * @return query params
   */
  public static Map<String, String> buildQueryParams(Long profileId, int pageSize, int page,
                                                     Date minDate, Date maxDate) {
    Map<String, String> params = new HashMap<>();
    if(profileId != null) {
      params.put("profile", String.valueOf(profileId));
    }
    // 0 means no page_size parameter is sent.
    if(pageSize !=0) {
      params.put("page_size", String.valueOf(pageSize));
    }
    // -1 means no page parameter is sent, while page 0 is sent.
    if(page != -1) {
      params.put("page", String.valueOf(page));
    }

    // Dates are sent as yyyy-MM-dd in the default time zone, so the time part is dropped.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    if(minDate != null) {
      params.put("min_date", dateFormat.format(minDate.getTime()));
    }
    if(maxDate != null) {
      params.put("max_date", dateFormat.format(maxDate.getTime()));
    }
    return params;
  }

  /**
   * Build query params map.
   *
   * @param profileId the profile id
   * @param pageSize the page size
   * @param page the page number
   * @param minDate the min date for range
   * @param maxDate the max date for range
   * @param domain the domain to query
   * @param conversation the conversation to query
   * @return query params
   */
  public static Map<String, String> buildConversationQueryParams(Long profileId, int pageSize, int page,
                                                                 Date minDate, Date maxDate, Long domain, String conversation) {

    Map<String, String> params = buildQueryParams(profileId, pageSize, page, minDate, maxDate);
    params.put("domain", String.valueOf(domain));
    params.put("conversation", conversation);

    return params;

  }

  /**
   * Checks whether a url is valid or not
   *
   * @return true if url is valid false otherwise
   */
  public static boolean isValidUrl(String url) {
    try {
      // Any exception, e.g. from a null url, counts as invalid.
      return Patterns.WEB_URL.matcher(url).matches();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Normalizes an URL or searches in google if can not resolve as url
   *
   * @param url string to normalize
   * @param isSafeSearch whether text without a dot is turned into a google search in safe mode (active)
   * @return normalized url string
   */
  public static String normalizeUrl(String url, boolean isSafeSearch) {
    if (!TextUtils.isEmpty(url) && !url.contains("file:///")) {
      String newUrl = url.trim();
      StringBuilder builder = new StringBuilder();
      if (isSafeSearch && !newUrl.contains(".")) {
        builder.append("https://www.google.com/search?q=");
        builder.append(newUrl.replaceAll(" ", "+"));
        builder.append("&safe=active");
      } else if (!newUrl.contains("://")) {
        builder.append("http://");
        builder.append(newUrl);
      } else {
        builder.append(newUrl);
      }
      url = builder.toString();
    }
    return url;
  }

  /**
   * Checks whether the host of the url matches one of the given hosts
   *
   * @return true if the host is an allowed host
   */
  public static boolean isAllowedHost(String url, List<String> hosts, List<String> excludes) {
    String host;
    try {
      // A scheme is required, so a bare "example.org" throws and returns false.
      URL uri = new URL(url);
      host = uri.getHost();
      if (TextUtils.isEmpty(host)) {
        return false;
      }
      if (host.startsWith("www.")) {
        host = host.substring(4);
      }
    } catch (MalformedURLException e) {
      return false;
    }

    // Check allowed hosts (prefix or suffix)
    if (hosts != null) {
      for (String item : hosts) {
        // Each entry is tried as a domain suffix and, when it ends with a dot, as an IP address
        // prefix.
        if (!TextUtils.isEmpty(item) && (hasHostSuffix(host, item) || hasHostPrefix(host, item))) {
          return true;
        }
      }
    }
    // Check the second list of host suffixes
    if (excludes != null) {
      for (String item : excludes) {
        if (!TextUtils.isEmpty(item) && hasHostSuffix(host, item)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks whether the host is the given domain or one of its subdomains.
   */
  private static boolean hasHostSuffix(String host, String suffix) {
    if (host.equals(suffix)) {
      return true;
    }
    // Matches stop at a dot boundary: "example.org" matches "a.example.org" but not
    // "badexample.org". An entry starting with "." matches subdomains only.
    return suffix.startsWith(".") ? host.endsWith(suffix) : host.endsWith("." + suffix);
  }

  /**
   * Checks whether the host is an IP address starting with the given address prefix.
   */
  private static boolean hasHostPrefix(String host, String prefix) {
    return prefix.endsWith(".") && host.startsWith(prefix)
        && Patterns.IP_ADDRESS.matcher(host).matches();
  }


}
