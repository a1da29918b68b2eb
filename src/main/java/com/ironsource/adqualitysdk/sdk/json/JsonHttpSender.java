package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHttpSender {
    private static int sequenceA = 1;
    private static int sequenceB;

    private static boolean useByteSource = true;
    private static int tableOffset = 160;
    private static boolean useCharSource = true;
    private static char[] charTable = {};
    private static char pivot = '\u0006';
    private static char[] pairTable = {};

    public static ServerResponse postJson(JSONObject body, String url) {
        int tmp = sequenceB + 105;
        sequenceA = tmp % 128;
        ServerResponse record;
        try {
            HttpURLConnection connection = openPostConnection(url);
            byte[] payload = prepareBody(connection, body);
            long startTime = Dispatcher.now();
            writeBody(connection, payload);
            String responseBody = readResponse(connection);
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                int tmp2 = sequenceB + 47;
                sequenceA = tmp2 % 128;
                connection.disconnect();
                if (tmp2 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
            record = new ServerResponse(responseBody, responseCode, responseMessage, Dispatcher.now() - startTime);
        } catch (Throwable th) {
            Logger.error(decryptChars(127 - (ViewConfiguration.getJumpTapTimeout() >> 16), null, null, "").intern(), new StringBuilder().append(decryptChars(126 - MotionEvent.axisFromString(""), null, null, "").intern()).append(th.getLocalizedMessage()).toString(), th);
            return null;
        }
        int tmp3 = sequenceB + 63;
        sequenceA = tmp3 % 128;
        if (tmp3 % 2 == 0) {
            int zero = 50 / 0;
        }
        return record;
    }

    public static ServerResponse get(String url) {
        int tmp = sequenceA + 91;
        sequenceB = tmp % 128;
        try {
            HttpURLConnection connection = openGetConnection(url);
            long startTime = Dispatcher.now();
            String responseBody = readResponse(connection);
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                int tmp2 = sequenceA + 1;
                sequenceB = tmp2 % 128;
                connection.disconnect();
                if (tmp2 % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            }
            return new ServerResponse(responseBody, responseCode, responseMessage, Dispatcher.now() - startTime);
        } catch (Throwable th) {
            Logger.error(decryptChars(127 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, null, "").intern(), new StringBuilder().append(unscramble("", 27 - View.resolveSize(0, 0), (byte) (26 + Gravity.getAbsoluteGravity(0, 0))).intern()).append(th.getLocalizedMessage()).toString(), th);
            return null;
        }
    }

    private static void writeBody(HttpURLConnection connection, byte[] payload) throws IOException {
        connection.connect();
        DataOutputStream os = new DataOutputStream(connection.getOutputStream());
        os.write(payload);
        os.flush();
        closeQuietly(os);
        int tmp = sequenceA + 115;
        sequenceB = tmp % 128;
    }

    private static byte[] prepareBody(HttpURLConnection connection, JSONObject body) throws JSONException, UnsupportedEncodingException {
        int tmp = sequenceA + 115;
        sequenceB = tmp % 128;
        String json;
        byte[] result;
        if (tmp % 2 != 0) {
            json = signBody(body);
            result = json.getBytes(unscramble("", 2 << (ViewConfiguration.getDoubleTapTimeout() >> 1), (byte) (31 / (Process.myTid() * 97))).intern());
        } else {
            json = signBody(body);
            result = json.getBytes(unscramble("", 5 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (byte) (43 - (Process.myTid() >> 22))).intern());
        }
        if (isOversized(json)) {
            // Large bodies are sent compressed
            String header = decryptChars(128 + Process.getGidForName(""), null, null, "").intern();
            float length = PointF.length(0.0f, 0.0f);
            connection.setRequestProperty(header, unscramble("", 4 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1), (byte) (121 - (ViewConfiguration.getEdgeSlop() >> 16))).intern());
            result = gzip(result);
        }
        int tmp2 = sequenceB + 115;
        sequenceA = tmp2 % 128;
        if (tmp2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    private static HttpURLConnection openPostConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(unscramble("", Color.green(0) + 4, (byte) (96 + View.combineMeasuredStates(0, 0))).intern());
        connection.setRequestProperty(unscramble("", 12 - View.resolveSize(0, 0), (byte) (67 - Gravity.getAbsoluteGravity(0, 0))).intern(), decryptChars(127 - TextUtils.getCapsMode("", 0, 0), null, null, "").intern());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        int tmp = sequenceA + 63;
        sequenceB = tmp % 128;
        return connection;
    }

    private static HttpURLConnection openGetConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        float length = PointF.length(0.0f, 0.0f);
        connection.setRequestMethod(decryptChars(127 + (length > 0.0f ? 1 : length == 0.0f ? 0 : -1), null, null, "").intern());
        int tmp = sequenceB + 57;
        sequenceA = tmp % 128;
        return connection;
    }

    private static String readResponse(HttpURLConnection connection) {
        InputStream stream = null;
        BufferedReader reader = null;
        String line;
        try {
            stream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer response = new StringBuffer();
            int tmp = sequenceA + 17;
            sequenceB = tmp % 128;
            while ((line = reader.readLine()) != null) {
                if (response.length() > 0) {
                    int tmp2 = sequenceB + 87;
                    sequenceA = tmp2 % 128;
                    response.append('\r');
                }
                response.append(line);
            }
            return response.toString();
        } catch (Throwable th) {
            Logger.error(decryptChars(128 + ImageFormat.getBitsPerPixel(0), null, null, "").intern(), unscramble("", 22 + KeyEvent.keyCodeFromString(""), (byte) (111 - TextUtils.indexOf("", '0', 0, 0))).intern(), th);
            return null;
        } finally {
            closeQuietly(stream);
            closeQuietly(reader);
        }
    }

    private static void closeQuietly(Closeable c) {
        int tmp = sequenceB + 15;
        sequenceA = tmp % 128;
        try {
            if (tmp % 2 == 0) {
                int zero = 89 / 0;
                if (c != null) {
                    c.close();
                }
            } else if (c != null) {
                c.close();
            }
        } catch (Throwable e) {
            return;
        }
        int tmp2 = sequenceB + 93;
        sequenceA = tmp2 % 128;
    }

    private static boolean isOversized(String body) {
        int tmp = sequenceB + 117;
        sequenceA = tmp % 128;
        if (body.length() > 256) {
            int tmp2 = sequenceB + 111;
            sequenceA = tmp2 % 128;
            int tmp3 = sequenceA + 9;
            sequenceB = tmp3 % 128;
            return true;
        }
        int tmp2 = sequenceA + 25;
        sequenceB = tmp2 % 128;
        return false;
    }

    private static byte[] gzip(byte[] in) {
        byte[] compressed;
        GZIPOutputStream gzipOutputStream = null;
        try {
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                gzipOutputStream = new GZIPOutputStream(os);
                gzipOutputStream.write(in);
                gzipOutputStream.flush();
                gzipOutputStream.close();
                compressed = os.toByteArray();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (RuntimeException | Error th) {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception e2) {
                    throw th;
                }
                int tmp2 = sequenceB + 61;
                sequenceA = tmp2 % 128;
            }
            throw th;
        }
        int tmp = sequenceA + 97;
        sequenceB = tmp % 128;
        return compressed;
    }

    private static String signBody(JSONObject body) {
        String json = body.toString();
        String hash = Digest.hash(json);
        String prefix = json.substring(0, json.lastIndexOf(125));
        String result = new StringBuilder().append(prefix).append(decryptChars(127 - View.resolveSize(0, 0), null, null, "").intern()).append(hash).append(decryptChars(127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), null, null, "").intern()).toString();
        int tmp = sequenceA + 39;
        sequenceB = tmp % 128;
        if (tmp % 2 != 0) {
            ((JsonHttpSender) null).hashCode();
        }
        return result;
    }

    public static String responseBody(ServerResponse response) {
        int tmp = sequenceA + 67;
        sequenceB = tmp % 128;
        if (response != null) {
            return response.getJson();
        }
        int tmp2 = sequenceB + 117;
        sequenceA = tmp2 % 128;
        return null;
    }

    // Decodes an obfuscated string by reversed lookup into the character table
    private static String decryptChars(int firstChar, int[] array, String string, String iv) {
        byte[] bytes;
        try {
            bytes = iv != null ? iv.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        char[] charArray = string != null ? string.toCharArray() : null;
        synchronized (ByteDecodeState.lock) {
            char[] table = charTable;
            int offset = tableOffset;
            if (useByteSource) {
                ByteDecodeState.length = bytes.length;
                char[] data = new char[ByteDecodeState.length];
                ByteDecodeState.index = 0;
                while (ByteDecodeState.index < ByteDecodeState.length) {
                    data[ByteDecodeState.index] = (char) (table[(bytes[(ByteDecodeState.length - 1) - ByteDecodeState.index] + firstChar)] - offset);
                    ByteDecodeState.index++;
                }
                return new String(data);
            }
            if (useCharSource) {
                ByteDecodeState.length = charArray.length;
                char[] data = new char[ByteDecodeState.length];
                ByteDecodeState.index = 0;
                while (ByteDecodeState.index < ByteDecodeState.length) {
                    data[ByteDecodeState.index] = (char) (table[(charArray[(ByteDecodeState.length - 1) - ByteDecodeState.index] - firstChar)] - offset);
                    ByteDecodeState.index++;
                }
                return new String(data);
            }
            ByteDecodeState.length = array.length;
            char[] data = new char[ByteDecodeState.length];
            ByteDecodeState.index = 0;
            while (ByteDecodeState.index < ByteDecodeState.length) {
                data[ByteDecodeState.index] = (char) (table[(array[(ByteDecodeState.length - 1) - ByteDecodeState.index] - firstChar)] - offset);
                ByteDecodeState.index++;
            }
            return new String(data);
        }
    }

    // Decodes an obfuscated string pairwise through the square pair table
    private static String unscramble(String string, int length, byte entropy) {
        char[] data = string != null ? string.toCharArray() : null;
        synchronized (DecodeState.lock) {
            char[] table = JsonHttpSender.pairTable;
            char base = pivot;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (data[length] - entropy);
            }
            if (length > 1) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.first = data[DecodeState.index];
                    DecodeState.second = data[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second) {
                        out[DecodeState.index] = (char) (DecodeState.first - entropy);
                        out[DecodeState.index + 1] = (char) (DecodeState.second - entropy);
                    } else {
                        DecodeState.firstRow = DecodeState.first / base;
                        DecodeState.firstColumn = DecodeState.first % base;
                        DecodeState.secondRow = DecodeState.second / base;
                        DecodeState.secondColumn = DecodeState.second % base;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = ((DecodeState.firstRow + base) - 1) % base;
                            DecodeState.secondRow = ((DecodeState.secondRow + base) - 1) % base;
                            int position1 = (DecodeState.firstRow * base) + DecodeState.firstColumn;
                            int position2 = (DecodeState.secondRow * base) + DecodeState.secondColumn;
                            out[DecodeState.index] = table[position1];
                            out[DecodeState.index + 1] = table[position2];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = ((DecodeState.firstColumn + base) - 1) % base;
                            DecodeState.secondColumn = ((DecodeState.secondColumn + base) - 1) % base;
                            int position12 = (DecodeState.firstRow * base) + DecodeState.firstColumn;
                            out[DecodeState.index] = table[position12];
                            out[DecodeState.index + 1] = table[(DecodeState.secondRow * base) + DecodeState.secondColumn];
                        } else {
                            out[DecodeState.index] = table[(DecodeState.firstRow * base) + DecodeState.secondColumn];
                            out[DecodeState.index + 1] = table[(DecodeState.secondRow * base) + DecodeState.firstColumn];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            return new String(out);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
