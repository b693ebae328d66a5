// Stand-in for RxHttp's file cookie store CookieStore: an okhttp3 CookieJar keeping one file per
// host in a folder, one cookie per line.
package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies as plain text files, one file per host and one cookie per line, with no size limit
 * and no memory cache. Expired cookies are dropped on every read and save. A save that leaves no
 * cookies deletes that host's file.
 */
public class CookieStore implements CookieJar {
    private final File dir;

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        for (Cookie old : read(url)) {
            boolean replaced = false;
            for (Cookie c : cookies) replaced |= sameCookie(old, c);
            if (!replaced) kept.add(old);
        }
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            if (c.expiresAt() > now) kept.add(c);
        }
        write(url, kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : read(url)) {
            if (c.matches(url)) result.add(c);
        }
        return result;
    }

    private static boolean sameCookie(Cookie x, Cookie y) {
        return x.name().equals(y.name()) && x.domain().equals(y.domain()) && x.path().equals(y.path());
    }

    private File file(HttpUrl url) {
        return new File(dir, url.host());
    }

    /** Stored cookies of the url's host, without expired ones; empty on IO errors. */
    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        File f = file(url);
        if (!f.isFile()) return cookies;
        long now = System.currentTimeMillis();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                Cookie c = line.isEmpty() ? null : Cookie.parse(url, line);
                if (c != null && c.expiresAt() > now) cookies.add(c);
            }
        } catch (IOException ignored) {
            // An unreadable file counts as no cookies.
        }
        return cookies;
    }

    private void write(HttpUrl url, List<Cookie> cookies) {
        File f = file(url);
        if (cookies.isEmpty()) {
            f.delete();
            return;
        }
        dir.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            for (Cookie c : cookies) out.write(c + "\n");
        } catch (IOException ignored) {
            // Cookies are then only lost, requests still work.
        }
    }
}
