/*
 * Static helpers grouped in one class: MD5 hex digests of text and files, reading, writing,
 * copying and deleting files, JSON conversion through a JSON library and org.json, calls into the
 * shared TrackManager, lookups in the ConfigManager singleton's flags and groups, inflating view
 * animations from XML, and image header probing with Glide parsers. The methods are independent
 * except for a few chains. copyAssetToFile hands its bytes to writeFile, and loadAnimation drives
 * the recursive parseAnimation. getOrientation and getImageType wrap a markable stream and pass it
 * to applyOrientationParsers and applyTypeParsers, and mapToJsonString builds on mapToJsonObject.
 * Many helpers report failure by returning null, false, an empty value or -1 instead of throwing.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Patterns;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.security.common.track.RPTrack$TrackStrategy;
import com.alibaba.security.common.track.model.TrackLog;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.verify.sdk.common.network.http.AppContext;
import com.verify.sdk.common.json.JSON;
import app.log.core.api.Logger;
import com.verify.sdk.common.track.core.TrackManager;
import com.verify.sdk.common.track.core.TrackTask;
import app.config.AppConfig2;
import app.config.ChannelConfig;
import app.config.ConfigFlags;
import app.config.ConfigGroup;
import app.config.ConfigManager;
import app.core.CoreManager;
import app.core.util.DebugLog;
import app.util.CommonHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelStore {
    /**
     * Streams the file through an MD5 digest in 8192-byte chunks, then renders the 16-byte result
     * in base 16 through BigInteger. Returns null when MD5 is unavailable, the file cannot be
     * opened, or a read fails.
     */
    public static String fileMd5(File file) {
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        FileInputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

        try {
            byte[] buffer = new byte[8192];

            int len;
            // The loop ends on a read of 0 as well as on -1 at end of stream.
            while((len = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, len);
            }

            byte[] bytes = messagedigest.digest();
            // Signum 1 keeps the value positive even when the first digest byte has its high bit
            // set. BigInteger drops leading zero digits, so a digest starting with byte 0x0a
            // prints as only 31 characters before padding.
            BigInteger bigInteger = new BigInteger(1, bytes);
            String bytesToHex = bigInteger.toString(16);
            // left-pad the hex digest to 32 characters with zeros
            String bytesToHex_32 = String.format("%32s", bytesToHex);
            // %32s pads with spaces, so turning them into '0' makes a 31-digit value 32 digits
            // long with one leading zero.
            return bytesToHex_32.replace(' ', '0');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Hashes the UTF-8 bytes of the text and formats each of the 16 digest bytes as two lowercase
     * hex digits. Null or empty input gives null, and so does any exception.
     */
    public static String md5String(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data.getBytes(StandardCharsets.UTF_8));
                byte[] digestBytes = md.digest();
                StringBuilder hex = new StringBuilder();
                for(int i = 0; i < 16; ++i) {
                    // %02x on a Byte prints its unsigned value, so -1 becomes ff rather than a
                    // signed number.
                    hex.append(String.format("%02x", digestBytes[i]));
                }

                return hex.toString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Produces the same lowercase hex MD5 as md5String but builds it by hand. Returns null for
     * empty input, for a missing UTF-8 encoding, or when the digest cannot be created and res
     * stays null.
     */
    public static String md5Hex(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            try {
                byte[] b = url.getBytes("utf-8");
                byte[] res = null;

                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    res = digest.digest(b);
                } catch (GeneralSecurityException e) {
                }

                StringBuilder hexString = new StringBuilder(128);
                if (res != null && res.length > 0) {
                    for(int i = 0; i < res.length; ++i) {
                        // Masking with 255 turns a negative byte such as -16 into 240, which
                        // prints as f0. Values below 16 give a single digit, which is why a zero
                        // is prepended.
                        String hex = Integer.toHexString(res[i] & 255);
                        if (hex.length() < 2) {
                            hexString.append(0);
                        }

                        hexString.append(hex);
                    }

                    return hexString.toString();
                } else {
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    /**
     * Returns true when any bit of CoreManager.bitMask is also set in the argument.
     */
    public static boolean isBitSet(long threadUtil) {
        Long _v = threadUtil;
        return Boolean.valueOf((_v & CoreManager.bitMask) != 0L);
    }

    /**
     * Passes _break as false, so parse exceptions from the JSON library reach the caller.
     */
    public static <T> T parseJson(String json, Class<T> t) {
        return parseJsonSafe(json, t, false);
    }

    /**
     * Null or empty json returns null without parsing. When _break is true, a parse exception is
     * swallowed and also yields null, so the caller cannot tell bad input from empty input.
     */
    public static <T> T parseJsonSafe(String json, Class<T> t, boolean _break) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            if (_break) {
                try {
                    return JSON.parseObject(json, t);
                } catch (Exception e) {
                    return null;
                }
            } else {
                return JSON.parseObject(json, t);
            }
        }
    }

    /**
     * Only the exact upper-case strings GET and HEAD count as bodiless. Any other value, including
     * lower-case get, returns true, and a null method throws NullPointerException.
     */
    public static boolean isBodyMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Reads an asset line by line when readAssets is true, and otherwise a filesystem file through
     * a memory-mapped channel decoded as UTF-8. Any exception leaves the result null.
     */
    public static String readTextFile(Context context, String path, boolean readAssets) {
        String result = null;
        File file = new File(path);
        FileInputStream fis = null;
        InputStream is = null;

        try {
            if (readAssets) {
                StringBuilder sbuilder = new StringBuilder();
                is = context.getAssets().open(path);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                String line;
                while((line = reader.readLine()) != null) {
                    // Every line gets a trailing newline, including the last one. A file without a
                    // final newline therefore gains one, and CRLF endings come back as LF.
                    sbuilder.append(line).append('\n');
                }

                result = sbuilder.toString();
            } else {
                fis = new FileInputStream(file);
                FileChannel fc = fis.getChannel();
                // Maps the whole file from offset 0 to its current size and decodes the buffer in
                // one pass.
                MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0L, fc.size());
                Charset charset = Charset.forName("utf-8");
                result = charset.decode(byteBuffer).toString();
            }
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

        }

        return result;
    }

    /**
     * Adds '?' and the query only when getQuery is non-null. An empty query still adds a bare '?',
     * so url a with query "" gives "a?".
     */
    public static String buildUrl(AppContext request) {
        String url = request.getUrl();
        String params = request.getQuery();
        if (params != null) {
            url = url + "?" + params;
        }

        return url;
    }

    /**
     * Synchronized on the class, so writes through this method and through copyAssetToFile never
     * overlap. Null data returns false without touching the file.
     */
    public static synchronized boolean writeFile(File file, byte[] data) {
        if (data != null) {
            file.mkdirs();
            if (file.exists()) {
                file.delete();
            } else {
                try {
                    file.createNewFile();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            BufferedOutputStream bos = null;
            FileOutputStream fos = null;

            boolean result;
            try {
                // FileOutputStream creates or truncates the target. Any failure while opening,
                // writing or flushing yields false.
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(data);
                bos.flush();
                return true;
            } catch (Throwable e) {
                result = false;
            } finally {
                // Closing the buffered stream also closes the file stream under it, so the second
                // close has nothing left to release.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Creates the directory chain if it is missing, removes any existing file with that name, and
     * copies data in 1024-byte chunks. Returns true only after the flush succeeds. Null data makes
     * the ByteArrayInputStream constructor throw, and the catch turns that into false.
     */
    public static boolean saveBytes(String path, byte[] data, String fileName) {
        boolean ret = false;
        File file = null;
        InputStream input = null;
        FileOutputStream output = null;

        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }

            input = new ByteArrayInputStream(data);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];

            int len;
            while((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            output.flush();
            ret = true;
        } catch (Throwable e) {
            // the failure is ignored; the result stays false
            e.getMessage();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    public static boolean isArmNeonSupported() {
        InputStream input = null;
        InputStreamReader ir = null;
        BufferedReader bufferedReader = null;

        try {
            // Scans /proc/cpuinfo for the first line that, once trimmed and lower-cased, starts
            // with "features", then splits that line on single spaces.
            input = new FileInputStream("/proc/cpuinfo");
            ir = new InputStreamReader(input);
            bufferedReader = new BufferedReader(ir);

            // only the first "features" line is inspected
            String line;
            do {
                line = bufferedReader.readLine();
                if (line == null) {
                    // Reaching end of file without a features line means no support.
                    return false;
                }
                line = line.trim().toLowerCase();
            } while (!line.startsWith("features"));

            String[] features = line.split(" ");
            for (String feature : features) {
                // Any token containing neon matches, while asimd must be a whole token. For
                // example, "features : fp asimd evtstrm" returns true through asimd.
                if (feature.contains("neon") || "asimd".equals(feature)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Hands a TrackTask for the log to the TrackManager singleton's executor. When the task runs
     * is up to that executor.
     */
    public static void sendTrackLog(TrackLog log) {
        TrackManager tm = TrackManager.Holder.instance;
        tm.executor.execute(new TrackTask(tm, log));
    }

    /**
     * Null input gives an empty string, while a serialization failure gives null, so callers must
     * handle both results.
     */
    public static String toJsonString(Object src) {
        if (src == null) {
            return "";
        } else {
            try {
                return JSON.toJSONString(src);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Text that org.json cannot parse yields an empty JSONObject rather than null.
     */
    public static JSONObject toJsonObject(String src) {
        try {
            return new JSONObject(src);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Copies each entry into a new JSONObject. Keys must be Strings, or the cast throws
     * ClassCastException. Entries that put rejects, such as a null key or a non-finite Double, are
     * skipped silently.
     */
    public static JSONObject mapToJsonObject(Map map) {
        if (map == null) {
            return null;
        } else {
            JSONObject trackObject = new JSONObject();

            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                try {
                    trackObject.put(key, value);
                } catch (JSONException e) {
                }
            }

            return trackObject;
        }
    }

    /**
     * A null map gives an empty string, and an empty map gives "{}".
     */
    public static String mapToJsonString(Map map) {
        JSONObject object = mapToJsonObject(map);
        return object == null ? "" : object.toString();
    }

    /**
     * Switches off the shared TrackManager. sendTrackLog does not check this flag itself.
     */
    public static void disableTracking() {
        TrackManager.Holder.instance.setEnabled(false);
    }

    /**
     * Precondition guard: a false expression throws IllegalArgumentException carrying
     * errorMessage.
     */
    public static void checkArgument(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Returns true only when both named classes can be loaded. If either is missing, a message is
     * logged and false is returned.
     */
    public static boolean isWindVaneAvailable() {
        try {
            Class.forName("android.taobao.windvane.WindVaneSDK");
            Class.forName("android.taobao.windvane.extra.uc.WVUCWebView");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.log("CheckerUtils", "WindVane sdk is not exist");
            return false;
        }
    }

    /**
     * Buffers the whole asset in memory, then writes it with writeFile under the class lock. Any
     * read failure leaves bytes null and returns false.
     */
    public static boolean copyAssetToFile(Context context, String fileName, String resultPath) {
        byte[] bytes = null;
        InputStream assetsInput = null;

        try {
            assetsInput = context.getAssets().open(fileName);
            int res;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Each call reads at most 100 bytes into the 1024-byte buffer. A read returning 0 also
            // ends the loop.
            while((res = assetsInput.read(buf, 0, 100)) > 0) {
                bos.write(buf, 0, res);
            }

            bytes = bos.toByteArray();
            bos.close();
        } catch (Throwable e) {
        } finally {
            if (assetsInput != null) {
                try {
                    assetsInput.close();
                } catch (IOException e) {
                }
            }

        }

        if (bytes == null) {
            return false;
        } else {
            // writeFile is itself synchronized on ChannelStore.class, so this block re-enters the
            // same lock.
            synchronized(ChannelStore.class) {
                return writeFile(new File(resultPath), bytes);
            }
        }
    }

    /**
     * Walks XML events from the parser's current depth. Each start tag becomes an Animation, and
     * each child is added to parent when one is given. Returns the last animation built at this
     * level once it meets an end tag at or above the starting depth, or the end of the document.
     */
    public static Animation parseAnimation(Context context, XmlPullParser parser, AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        Animation animation = null;

        while(true) {
            int type = parser.next();
            // The values 3, 2 and 1 are the XmlPullParser END_TAG, START_TAG and END_DOCUMENT
            // constants.
            if (type == 3 && parser.getDepth() <= depth || type == 1) {
                return animation;
            }
            if (type != 2) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("set")) {
                AnimationSet set = new AnimationSet(context, attrs);
                animation = set;
                // The recursive call consumes the set's children up to its own closing tag, whose
                // depth equals the set's depth. The loop then continues with the set's next
                // sibling.
                parseAnimation(context, parser, set, attrs);
            } else if (name.equals("alpha")) {
                animation = new AlphaAnimation(context, attrs);
            } else if (name.equals("scale")) {
                animation = new ScaleAnimation(context, attrs);
            } else if (name.equals("rotate")) {
                animation = new RotateAnimation(context, attrs);
            } else if (name.equals("translate")) {
                animation = new TranslateAnimation(context, attrs);
            } else {
                try {
                    // Any other tag name is loaded as a fully qualified class that needs a public
                    // (Context, AttributeSet) constructor. Any failure becomes a RuntimeException
                    // naming the tag.
                    Class clazz = Class.forName(name);
                    Constructor constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                    animation = (Animation)constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException(CommonHelper.newStringBuilder("Unknown animation name: ").append(parser.getName()).append(" error:").append(e.getMessage()).toString());
                }
            }

            // With a null parent, as when called from loadAnimation, nothing is attached and only
            // the return value carries the result.
            if (parent != null) {
                parent.addAnimation(animation);
            }
        }
    }

    /**
     * Reads appKey from the flags object of the ConfigManager singleton.
     */
    public static String getPrimaryHost() {
        ConfigManager cm = ConfigManager.getInstance();
        AppConfig2 config = cm.flags;
        return config.appKey;
    }

    /**
     * Decodes encryptKey from Base64 into DES key material and decrypts in CBC mode with PKCS5
     * padding. A decoded key shorter than 8 bytes makes DESKeySpec throw, and a wrong key, bad
     * padding or bad input length all reach the caller as exceptions.
     */
    public static byte[] desDecrypt(byte[] encryptText, String encryptKey) throws Exception {
        byte[] keyBytes = Base64.decode(encryptKey, 0);
        DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        byte[] iv = new byte[8];

        // the IV is taken from the first bytes of the encoded key string
        for(int i = 0; i < 8 && i < encryptKey.getBytes().length; ++i) {
            iv[i] = encryptKey.getBytes()[i];
        }

        IvParameterSpec mIvParameterSpec = new IvParameterSpec(iv);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, securekey, mIvParameterSpec);
        return cipher.doFinal(encryptText);
    }

    /**
     * Best-effort delete: the boolean result and any exception are discarded, so callers get no
     * signal of failure.
     */
    public static void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * A missing path counts as success and a plain file as failure, so only directories are
     * removed. Children are deleted depth-first, and the first failure stops the walk, leaving the
     * remaining entries in place.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        } else if (!file.isDirectory()) {
            return false;
        } else {
            // listFiles returns null on an I/O error. That case, like an empty directory, falls
            // through to deleting the directory itself.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                boolean success = true;

                for (File deletedFile : files) {
                    if (deletedFile.isFile()) {
                        success = success && deletedFile.delete();
                    } else if (deletedFile.isDirectory()) {
                        success = success && deleteRecursively(deletedFile);
                    }

                    if (!success) {
                        return false;
                    }
                }
            }

            return file.delete();
        }
    }

    /**
     * Prefers the channel field and falls back to appKey when channel is null or empty.
     */
    public static String getActiveHost() {
        ConfigManager cm = ConfigManager.getInstance();
        AppConfig2 config = cm.flags;
        return TextUtils.isEmpty(config.channel) ? config.appKey : config.channel;
    }

    /**
     * Writes only the region field of the shared flags, so getPrimaryHost and getActiveHost, which
     * read appKey and channel, are unaffected.
     */
    public static void setHost(String region) {
        ConfigManager cm = ConfigManager.getInstance();
        AppConfig2 config = cm.flags;
        config.region = region;
    }

    /**
     * Looks up the group by cateSign, then the channel config by cHost. A missing group or channel
     * yields false rather than an exception.
     */
    public static boolean isKeyEnabled(String cateSign, String cHost) {
        ConfigManager cm = ConfigManager.getInstance();
        ConfigGroup configGroup = cm.getGroup(cateSign);
        if (configGroup != null) {
            ChannelConfig config = configGroup.getChannel(cHost);
            if (config != null) {
                return config.operEnabled;
            }
        }

        return false;
    }

    /**
     * Queries the content resolver for the _data column and returns its value from the first row.
     * No rows, a missing column or any exception give null, and a non-null cursor is closed in
     * every case.
     */
    public static String queryFilePath(Context context, Uri contentUri, String selection, String[] selectArgs) {
        String[] proj = new String[]{"_data"};
        String result = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(contentUri, proj, selection, selectArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns -1 for a null stream. Otherwise, a stream without mark support is wrapped in Glide's
     * RecyclableBufferedInputStream so each parser starts from the same position.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        } else {
            InputStream toRestore = is;
            if (!is.markSupported()) {
                toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // allow each parser to read up to 5 MB before the stream is reset
            toRestore.mark(5242880);
            final InputStream markedStream = toRestore;
            return applyOrientationParsers(parsers, new OrientationReader() {
                @Override
                public int a(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getOrientation(markedStream, byteArrayPool);
                    } finally {
                        // The reset runs even when a parser throws, so the stream is back at the
                        // mark before the next parser runs or the exception propagates.
                        markedStream.reset();
                    }
                }
            });
        }
    }

    /**
     * Tries parsers in list order and returns the first value other than -1. An empty list, or
     * every parser returning -1, gives -1, and a parser exception ends the loop.
     */
    public static int applyOrientationParsers(@NonNull List<ImageHeaderParser> parsers, OrientationReader getter) throws IOException {
        int i = 0;

        for(int size = parsers.size(); i < size; ++i) {
            int current = getter.a(parsers.get(i));
            if (current != -1) {
                return current;
            }
        }

        return -1;
    }

    /**
     * Null gives an empty string. Otherwise the full printStackTrace output, including any causes,
     * is captured in memory.
     */
    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        } else {
            StringWriter result = new StringWriter();
            PrintWriter writer = new PrintWriter(result);

            try {
                e.printStackTrace(writer);
                return result.toString();
            } finally {
                writer.close();
            }
        }
    }

    /**
     * Uses the same mark-and-reset scheme as getOrientation, but for the image type. A null stream
     * yields UNKNOWN, and the first parser that reports a type other than UNKNOWN wins.
     */
    @NonNull
    public static ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        } else {
            InputStream toRestore = is;
            if (!is.markSupported()) {
                toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // allow each parser to read up to 5 MB before the stream is reset
            toRestore.mark(5242880);
            final InputStream markedStream = toRestore;
            return applyTypeParsers(parsers, new TypeReader() {
                @Override
                public ImageType a(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getType(markedStream);
                    } finally {
                        markedStream.reset();
                    }
                }
            });
        }
    }

    /**
     * An empty parser list returns UNKNOWN without reading the stream.
     */
    @NonNull
    public static ImageType applyTypeParsers(@NonNull List<ImageHeaderParser> parsers, TypeReader typeGetter) throws IOException {
        int i = 0;

        for(int size = parsers.size(); i < size; ++i) {
            ImageType type = typeGetter.a(parsers.get(i));
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageType.UNKNOWN;
    }

    public static String getChannelId() {
        ConfigManager cm = ConfigManager.getInstance();
        AppConfig2 config = cm.flags;
        return config.channelId;
    }

    /**
     * Replaces the TrackManager strategy with one whose track cache size is 10, then reschedules
     * message 1 on its handler for 5000 ms from now. Removing the message first keeps a single
     * pending copy, so repeated calls push the deadline back instead of queuing more messages.
     */
    public static void initTracking(Context context) {
        TrackManager tm = TrackManager.Holder.instance;
        Objects.requireNonNull(tm);
        tm.strategy = (new RPTrack$TrackStrategy.Builder()).setTrackCacheSize(10).build();
        tm.handler.removeMessages(1);
        tm.handler.sendEmptyMessageDelayed(1, 5000L);
    }

    /**
     * First checks the legacy CPU_ABI and CPU_ABI2 for an exact x86 match, then any SUPPORTED_ABIS
     * entry containing x86. For example, x86_64 fails the first check but passes the second.
     */
    public static boolean isX86Device() {
        if (!"x86".equalsIgnoreCase(Build.CPU_ABI) && !"x86".equalsIgnoreCase(Build.CPU_ABI2)) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null) {
                for (String abi : abis) {
                    if (abi != null && abi.toLowerCase().contains("x86")) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Matches the whole string against the platform WEB_URL pattern. A null argument throws
     * NullPointerException.
     */
    public static boolean isWebUrl(String full) {
        return Patterns.WEB_URL.matcher(full).matches();
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Uses the same two-level lookup as isKeyEnabled and returns the channel's flags, or null when
     * the group or channel is absent.
     */
    public static ConfigFlags getCacheConfig(String cateSign, String cHost) {
        ConfigManager cm = ConfigManager.getInstance();
        ConfigGroup configGroup = cm.getGroup(cateSign);
        if (configGroup != null) {
            ChannelConfig configItem = configGroup.getChannel(cHost);
            if (configItem != null) {
                return configItem.flags;
            }
        }

        return null;
    }

    /**
     * Opens the animation XML resource and parses it with no parent set. XML and I/O failures
     * become Resources.NotFoundException carrying the resource id in hex and the original cause,
     * and the parser is closed in every case.
     */
    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;

        try {
            parser = context.getResources().getAnimation(id);
            return parseAnimation(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException exx = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
            exx.initCause(ex);
            throw exx;
        } catch (IOException e) {
            Resources.NotFoundException exx = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
            exx.initCause(e);
            throw exx;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Maps token codes 1 to 23 to display names. Code 19 and any code outside that range fall
     * through to Unknown.
     */
    public static String tokenTypeName(int type) {
        switch(type) {
            case 1:
                return "error";
            case 2:
                return "int";
            case 3:
                return "float";
            case 4:
                return "string";
            case 5:
                return "iso8601";
            case 6:
                return "true";
            case 7:
                return "false";
            case 8:
                return "null";
            case 9:
                return "new";
            case 10:
                return "(";
            case 11:
                return ")";
            case 12:
                return "{";
            case 13:
                return "}";
            case 14:
                return "[";
            case 15:
                return "]";
            case 16:
                return ",";
            case 17:
                return ":";
            case 18:
                return "ident";
            case 19:
            default:
                return "Unknown";
            case 20:
                return "EOF";
            case 21:
                return "Set";
            case 22:
                return "TreeSet";
            case 23:
                return "undefined";
        }
    }

    public static String combineStrings(String prefix, String type) {
        return CommonHelper.concatTwoStrings(prefix, type);
    }

    public static StringBuilder newStringBuilder(String s) {
        return CommonHelper.newStringBuilder(s);
    }

    /**
     * Writes the tag immediately followed by the number, with no separator, to DebugLog under
     * cacheFileName. For example, tag "size=" with 42 gives "size=42".
     */
    public static void logLong(String tag, long d, String cacheFileName) {
        DebugLog.write(cacheFileName, (new StringBuilder(tag)).append(d).toString());
    }

    /**
     * String version of logLong; a null msg is appended as the text null.
     */
    public static void logString(String tag, String msg, String cacheFileName) {
        DebugLog.write(cacheFileName, (new StringBuilder(tag)).append(msg).toString());
    }

    /**
     * Rejects Integer.MIN_VALUE in either dimension and accepts at most 512 wide by 384 high. For
     * example, 512x384 passes, 513x10 fails, and negative values other than MIN_VALUE pass.
     */
    public static boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Returns the whole ChannelConfig found by the group and channel lookup used in isKeyEnabled
     * and getCacheConfig, or null when either level is missing.
     */
    public static ChannelConfig getConfigItem(String cateSign, String cHost) {
        ConfigManager cm = ConfigManager.getInstance();
        ConfigGroup configGroup = cm.getGroup(cateSign);
        return configGroup != null ? configGroup.getChannel(cHost) : null;
    }

    /** Reads the orientation with one header parser; -1 when the parser cannot tell. */
    public interface OrientationReader {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /** Reads the image type with one header parser. */
    public interface TypeReader {
        ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
