/*
 * Calls the baselib helpers that the screens rely on directly, without any activity: phone
 * validation, mapping request failures to ErrorStatus codes, the saved account list, AES
 * decryption of the switch answer, relative time text and market labels. Only the account test
 * uses the context from AppTest.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalbetra.baselib.entity.User;
import com.dalbetra.baselib.net.ApiException;
import com.dalbetra.baselib.net.ErrorStatus;
import com.dalbetra.baselib.net.ExceptBean;
import com.dalbetra.baselib.retrofit.RequestSubscribe;
import com.dalbetra.baselib.util.AESUtil;
import com.dalbetra.baselib.util.DateFormatUtils;
import com.dalbetra.baselib.util.MyUtil;
import com.dalbetra.baselib.util.SpUtils;
import com.dalbetra.baselib.util.VerificationUtils;

import org.junit.Test;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules the screens rest on. */
public class RulesTest extends AppTest {

    /**
     * Accepted: 11 digits starting 13 to 19. Refused: second digit 2, 10 or 12 digits, or a
     * letter.
     */
    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(VerificationUtils.matcherAccount("13800000001"));
        assertTrue(VerificationUtils.matcherAccount("19912345678"));
        assertFalse(VerificationUtils.matcherAccount("12800000001"));
        assertFalse(VerificationUtils.matcherAccount("1380000000"));
        assertFalse(VerificationUtils.matcherAccount("138000000012"));
        assertFalse(VerificationUtils.matcherAccount("1380000000a"));
    }

    /**
     * An anonymous class cannot assign to a local variable, so onRequestError stores the
     * ExceptBean in a one-slot array. The method passes the failure to onError and returns what
     * arrived, or null if onRequestError was not called.
     */
    private static ExceptBean errorOf(Throwable failure) {
        ExceptBean[] got = {null};
        new RequestSubscribe<Object>() {
            @Override
            public void onRequestSuccess(Object o) {
            }

            @Override
            public void onRequestError(ExceptBean e) {
                got[0] = e;
            }
        }.onError(failure);
        return got[0];
    }

    @Test
    public void requestFailuresMapToErrorCodes() {
        // A 404 HttpException counts as a server error. ConnectException and plain IOException are
        // network errors, ApiException is an API error, and anything else is unknown.
        Response<Object> notFound = Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), ""));
        assertEquals(ErrorStatus.SERVER_ERROR, errorOf(new HttpException(notFound)).code);
        assertEquals(ErrorStatus.NETWORK_ERROR, errorOf(new ConnectException()).code);
        assertEquals(ErrorStatus.NETWORK_ERROR, errorOf(new IOException()).code);
        assertEquals(ErrorStatus.API_ERROR, errorOf(new ApiException("bad")).code);
        assertEquals(ErrorStatus.UNKNOWN_ERROR, errorOf(new IllegalStateException()).code);
    }

    @Test
    public void savedAccountsAreKeptOncePerUser() {
        assertTrue(SpUtils.getAccount(context).isEmpty());
        SpUtils.saveAccount(context, user(1, "a"));
        SpUtils.saveAccount(context, user(2, "b"));
        // Saving user 1 again replaces its entry instead of adding a third, and the newer nickname
        // c wins. The check does not depend on list order.
        SpUtils.saveAccount(context, user(1, "c"));
        List<User> accounts = SpUtils.getAccount(context);
        assertEquals(2, accounts.size());
        assertEquals("c", accounts.get(0).id == 1 ? accounts.get(0).nickName : accounts.get(1).nickName);
        // Saving null user info and reading it back gives a user with id 0, not null.
        SpUtils.saveUserInfo(context, null);
        assertEquals(0, SpUtils.getUserInfo(context).id);
    }

    @Test
    public void switchAnswerIsDecryptedWithTheSharedKey() throws Exception {
        // Encrypts with AES/ECB/PKCS5Padding and a 16-byte key, Base64-encodes the result, and
        // expects AESUtil.decrypt to return the plain JSON, non-ASCII text included.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("chi5kouylb6bvt81".getBytes(StandardCharsets.UTF_8), "AES"));
        String plain = "{\"status\":1,\"url\":\"http://localhost/网页\"}";
        String sealed = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        assertEquals(plain, AESUtil.decrypt(sealed));
        // A string that does not decrypt gives null instead of throwing.
        assertNull(AESUtil.decrypt("bm90IGEgY2lwaGVy"));
    }

    @Test
    public void timesReadRelativeToNow() {
        long now = System.currentTimeMillis();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Each time is formatted with the pattern and read back relative to now. 20 s ago is the
        // newest band, 5 min 1 s gives 5 minutes, 3 h 1 s gives 3 hours. The extra second keeps
        // each value clear of a band edge while the test runs.
        assertEquals("刚刚", DateFormatUtils.getFormatTime(DateFormatUtils.long2Str(now - 20_000, pattern)));
        assertEquals("5分钟前", DateFormatUtils.getFormatTime(DateFormatUtils.long2Str(now - 5 * 60_000 - 1_000, pattern)));
        assertEquals("3小时前", DateFormatUtils.getFormatTime(DateFormatUtils.long2Str(now - 3 * 3_600_000 - 1_000, pattern)));
        long old = now - 3 * 86_400_000L;
        // Three days back shows as MM-dd HH:mm. A string not in the pattern, such as 昨日, comes
        // back as given.
        assertEquals(DateFormatUtils.long2Str(old, "MM-dd HH:mm"), DateFormatUtils.getFormatTime(DateFormatUtils.long2Str(old, pattern)));
        assertEquals("昨日", DateFormatUtils.getFormatTime("昨日"));
    }

    @Test
    public void marketNamesAndChangesReadAsShown() {
        // Names with or without an underscore come out upper case as base/quote.
        assertEquals("BTC/USDT", MyUtil.getMarketName("btcusdt"));
        assertEquals("ETH/BTC", MyUtil.getMarketName("eth_btc"));
        // Changes round to two decimals with a + sign only when positive: 1.254 gives +1.25% and 0
        // gives 0.00%.
        assertEquals("+1.25%", MyUtil.getMarketChange(1.254));
        assertEquals("-0.80%", MyUtil.getMarketChange(-0.8));
        assertEquals("0.00%", MyUtil.getMarketChange(0));
    }
}
