/*
 * Parses and builds the psu, pms, psf and pmc login cookies. parseLoginCookies collects values
 * from Set-Cookie headers, decrypts pms with the session key, and checks that it carries the md5
 * of the psu user plus a numeric server time; parsePsfCookie extracts only psf. buildAccountCookie
 * and buildCookieWithDecode feed buildCookie. buildCookie signs a CRC32 mix of the request bytes
 * and the server cert and returns a psu/pmc cookie string. Both parsers also replace the
 * process-wide default CookieHandler with an emptied CookieManager.
 */
package org.melberio.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.garrobex.account.sdk.exception.LoginException;
import org.garrobex.account.sdk.model.Account2;
import org.synovan.core.ad.logger.HashUtils;

public class CookieUtil {

    public static Map<String, String> parseCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            // Empty input, and any exception while splitting, both yield the shared immutable
            // empty map.
            return Collections.EMPTY_MAP;
        }
        try {
            String[] parts = cookie.split(";");
            HashMap<String, String> cookiesMap = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (TextUtils.isEmpty(part)) {
                    continue;
                }
                // Only segments with exactly one '=' are kept: "a=b=c" splits into three parts and
                // is skipped. Keys keep any leading space, so "x=1; y=2" gives keys "x" and " y".
                String[] cookieParts = part.split("=");
                if (cookieParts == null || cookieParts.length != 2) {
                    continue;
                }
                // A repeated key keeps its last value.
                cookiesMap.put(cookieParts[0], cookieParts[1]);
            }
            return cookiesMap;
        } catch (Exception e) {

        }
        return Collections.EMPTY_MAP;
    }

    /**
     * construct cookie instance according to current account
     *
     * @return null if cookie construction fails
     */
    public static String buildAccountCookie(Context context, Account2 account, String request) throws LoginException {
        if (account == null) {
            throw new LoginException("account is null");
        }
        String usr = StatusUtil.getPsu(account);
        String sid = StatusUtil.getClientCert(account);
        String sec = StatusUtil.getServerCert(account);
        // Empty psu, client cert or server cert throws, so buildCookie's own null return for empty
        // usr or sec cannot occur on this path.
        if (TextUtils.isEmpty(usr) || TextUtils.isEmpty(sid) || TextUtils.isEmpty(sec)) {
            throw new LoginException("account is null");
        }
        // The request string is encoded as UTF-8 before its CRC32 is taken.
        String cookie = buildCookie(context, sid, usr, sec, request.getBytes(Charset.forName("UTF-8")));
        return cookie;
    }

    public static String buildCookieWithDecode(Context context, String sid, String usr, String sec, String request, boolean decode) throws LoginException {
        try {
            if(decode){
                // If decoding fails, the request is used undecoded; the bytes below use the
                // platform default charset, unlike buildAccountCookie.
                request = URLDecoder.decode(request,"UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        String cookie = buildCookie(context, sid, usr, sec, request.getBytes());
        return cookie;
    }

    public static Map<String, String> parseLoginCookies(Headers headers, String sid) {
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            List<String> cookies = headers.values("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    if (TextUtils.isEmpty(cookie)) {
                        continue;
                    }
                    // Later Set-Cookie headers override earlier ones for the same name, and an
                    // empty value never replaces a stored one.
                    Map<String, String> comp = parseCookie(cookie);
                    String accName = comp.get("psu");
                    String pms = comp.get("pms");
                    String psf = comp.get("psf");
                    if(!TextUtils.isEmpty(accName)){
                        result.put("psu",accName);
                    }
                    if(!TextUtils.isEmpty(pms)){
                        result.put("pms",pms);
                    }
                    if(!TextUtils.isEmpty(psf)){
                        result.put("psf",psf);
                    }
                }
            }
        }
        // Installs a fresh CookieManager as the JVM-wide default handler and clears it, which
        // affects any code relying on CookieHandler.getDefault().
        CookieManager cm = new CookieManager();
        CookieHandler.setDefault(cm);
        cm.getCookieStore().removeAll();

        String pms = result.get("pms");
        String usr = result.get("psu");
        String psf = result.get("psf");
        // Only psf is decoded here; psu stays encoded until verifyAndSplit decodes it.
        if(psf != null){
            try {
                result.put("psf", URLDecoder.decode(psf, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Without both psu and pms no verification is possible, so whatever was found (for example
        // only psf) is returned unverified, or null if nothing was found.
        if (result.get("psu") == null || result.get("pms") == null) {
            if(result.size() == 0){
                return null;
            }
            return result;
        }
        try {
            pms = URLDecoder.decode(pms, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        //verify pms
        String pmsContent = CryptoUtil.decrypt(pms, sid);
        // pms must decrypt with the session key sid; a failure here rejects the whole set, even a
        // psf already found.
        if (pmsContent == null) {
            return null;
        }
        String[] svLoginInfo = CookieUtil.verifyAndSplit(pmsContent, usr);
        if (svLoginInfo == null) {
            return null;
        }
        //verify success
        result.put("servertime", svLoginInfo[1]);
        // On success psu is replaced by its decoded form, and servertime holds the time field from
        // pms.
        result.put("psu",svLoginInfo[0]);
        return result;
    }

    private static String[] verifyAndSplit(String pms, String usr) {
        // The pipe is escaped because split takes a regex; "S|12345|x" gives sign "S" and time
        // "12345", and extra fields are ignored.
        String[] infos = pms.split("\\|");
        String sign;
        String timeStr;
        if (infos != null && infos.length >= 2) {
            sign = infos[0];
            timeStr = infos[1];
        } else {
            return null;
        }
        try {
            usr = URLDecoder.decode(usr, "utf-8");
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(usr)) {
            return null;
        }
        // Passes only when the first field equals the md5 of the decoded user and the time field
        // is all digits, returning {user, time}.
        if (sign.equals(HashUtils.md5(usr)) && TextUtils.isDigitsOnly(timeStr)) {
            return new String[]{usr, timeStr};
        }
        return null;
    }

    public static String buildCookie(Context context, String sid, String usr, String sec, byte[] request) throws LoginException {
        // Returns null rather than throwing for empty usr or sec; sid is not checked here.
        if (TextUtils.isEmpty(usr) || TextUtils.isEmpty(sec)) {
            return null;
        }
        // A negative checksum is treated as a failure signal from Crc32Util.
        long reqCrc = Crc32Util.checksum(request);
        if (reqCrc < 0) {
            throw new LoginException("Unable to caculate crc32 checksum");
        }
        String accName = HashUtils.md5(usr);
        if (accName == null) {
            throw new LoginException("Calculate md5 failed");
        }
        long cussCrc = Crc32Util.checksum(sec.getBytes());
        if (cussCrc < 0) {
            throw new LoginException("Unable to caculate crc32 checksum");
        }
        // Example: a request CRC of 5 and a cert CRC of 3 give 5^3 = 6, so the signed text is
        // "1|6|" followed by the md5 of usr.
        String sigInfo = "1" + "|" + (reqCrc ^ cussCrc) + "|" + accName;
        String pmc = CryptoUtil.sign(sigInfo, sid);
        if (pmc == null) {
            return null;
        }
        String usrEnc ;
        String pmcEnc ;
        try {
            // Both values are URL-encoded, so a ';' or '=' inside them cannot break the split done
            // by parseCookie.
            usrEnc = URLEncoder.encode(usr, "utf-8");
            pmcEnc = URLEncoder.encode(pmc, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (TextUtils.isEmpty(usrEnc) || TextUtils.isEmpty(pmcEnc)) {
            return null;
        }
        // No space follows the semicolon, so parseCookie on this string yields keys "psu" and
        // "pmc" without leading spaces.
        String cookie = "psu=" + usrEnc + ";"
                + "pmc=" + pmcEnc;
        return cookie;
    }

    public static Map<String, String> parsePsfCookie(Headers headers  ){
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            List<String> cookies = headers.values("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    if (TextUtils.isEmpty(cookie)) {
                        continue;
                    }
                    Map<String, String> comp = parseCookie(cookie);
                    String psf = comp.get("psf");
                    if(!TextUtils.isEmpty(psf)){
                        result.put("psf",psf);
                    }
                }
            }
        }
        // Same default-handler reset as in parseLoginCookies.
        CookieManager cm = new CookieManager();
        CookieHandler.setDefault(cm);
        cm.getCookieStore().removeAll();

        // Returns a map holding only the decoded psf, or null when no psf was found.
        String psf = result.get("psf");
        if(psf != null){
            try {
                result.put("psf", URLDecoder.decode(psf, "UTF-8"));
                return result;
            } catch (UnsupportedEncodingException e) {
            }
        }
        return null;
    }
}
