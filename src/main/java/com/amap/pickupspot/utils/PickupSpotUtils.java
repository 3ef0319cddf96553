/*
 * Collects stateless static helpers for a pickup-spot map feature: parsing and formatting
 * "lng,lat" coordinate text, converting between area and spot model types, testing whether a point
 * lies inside a polygon, fitting a map zoom level to a set of points, decrypting a byte payload,
 * rendering a View into a Bitmap, and comparing dotted version strings. The polygon test relies on
 * the private segment, cross-product and intersection helpers. Parsing and formatting both put
 * longitude first and latitude second, so text from joinCoords with ";" as the separator can be
 * read back by parseLatLngs.
 */
package com.amap.pickupspot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.col.apush.mo;
import com.amap.api.col.apush.nl;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.pickupspot.AreaInfo;
import com.amap.pickupspot.CustomRecommendSpotArea;
import com.amap.pickupspot.RecommendSpot;
import com.amap.pickupspot.RecommendSpotInfo;
import com.amap.pickupspot.core.entity.AreaEntity;
import com.amap.pickupspot.core.entity.AreaSelection;
import com.amap.pickupspot.core.entity.RecommendSpot2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PickupSpotUtils {

    /**
     * Shared zero-length array that decryptData and subArray return in place of null on failure or
     * for an empty range.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Builds the SDK descriptor through the builder chain; any Throwable during building is
     * swallowed, so callers must handle a null result.
     */
    public static mo createSdkInfo() {
        mo sdkInfo = null;
        try {
            sdkInfo = new mo.a_2("Pickupspot", "2.1.0", "AMAP_SDK_Android_Pickupspot_2.1.0")
                    .a(new String[]{"com.amap.pickupspot"}).a();
        } catch (Throwable t) {
            // no-op
        }
        return sdkInfo;
    }

    /**
     * Parses ';'-separated "lng,lat" pairs, e.g. "116.1,39.9;116.2,40.0" gives two points with
     * latitudes 39.9 and 40.0. Pieces that do not split into exactly two parts are skipped, but a
     * non-numeric part throws NumberFormatException. Empty or "null" input gives null.
     */
    public static List<LatLng> parseLatLngs(String latlngs) {
        if (isEmptyOrNull(latlngs)) {
            return null;
        }
        List<LatLng> list = new ArrayList<>();
        String[] arr = latlngs.split(";");
        for (String point : arr) {
            String[] ll = point.split(",");
            if (ll.length == 2) {
                // Index 1 is latitude and index 0 longitude, because LatLng takes latitude first.
                list.add(new LatLng(Double.valueOf(ll[1]), Double.valueOf(ll[0])));
            }
        }
        return list;
    }

    /**
     * Also treats the four-character text "null" as empty, so both parse methods return null for
     * it.
     */
    public static boolean isEmptyOrNull(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        if ("null".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * Converts hex text to bytes, two characters per byte and case-insensitive, e.g. "0aFF" gives
     * {0x0a, (byte) 0xff}. Empty input gives null.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        hex = hex.toLowerCase();
        // Output length is half the character count, rounded down.
        byte[] bs = new byte[hex.length() >> 1];
        // i walks the hex characters two at a time, j walks the output bytes
        for (int i = 0, j = 0; j < hex.length(); j++, i += 2) {
            // j runs up to the character count although only half that many bytes exist, so the
            // loop ends here once i passes the last character.
            if (i > hex.length() - 1) {
                break;
            }
            // The first character gives the high nibble and the second the low one, e.g. 'a','3'
            // gives 10 << 4 | 3 = 0xa3.
            bs[j] = (byte) (((0xff & (byte) Character.digit(hex.charAt(i), 16)) << 4) | (0xff & (byte) Character.digit(hex.charAt(i + 1), 16)));
        }
        return bs;
    }

    /**
     * Flattens entities into AreaInfo objects: an entity with selections contributes one AreaInfo
     * per non-null selection, and one without selections contributes its own AreaInfo. Null
     * entities are skipped, and a null or empty input gives null, not an empty list.
     */
    public static List<AreaInfo> toAreaInfos(List<AreaEntity> entities) {
        if (entities == null || entities.size() <= 0) {
            return null;
        }
        List<AreaInfo> list = new ArrayList<>();
        for (AreaEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            List<AreaSelection> as = entity.getSelections();
            if (as != null && as.size() > 0) {
                for (AreaSelection selection : as) {
                    if (selection != null) {
                        list.add(selection.toAreaInfo());
                    }
                }
            } else {
                list.add(entity.toAreaInfo());
            }
        }
        return list;
    }

    /**
     * Parses one "lng,lat" pair; empty, "null", or input that does not split into two parts gives
     * null.
     */
    public static LatLng parseLatLng(String latlng) {
        if (isEmptyOrNull(latlng)) {
            return null;
        }
        LatLng ll = null;
        String[] ss = latlng.split(",");
        if (ss.length == 2) {
            ll = new LatLng(Double.valueOf(ss[1]), Double.valueOf(ss[0]));
        }
        return ll;
    }

    /**
     * Wraps each info in a RecommendSpot2; a null entry becomes a null entry, so positions stay
     * aligned with the input.
     */
    public static List<RecommendSpot2> toSpotEntities(List<RecommendSpotInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return null;
        }
        List<RecommendSpot2> list = new ArrayList<>();
        for (RecommendSpotInfo info : infos) {
            list.add(toSpotEntity(info));
        }
        return list;
    }

    /**
     * Returns a new list holding the same spot objects, typed as their RecommendSpotInfo
     * supertype; null or empty input gives null.
     */
    public static List<RecommendSpotInfo> toSpotInfos(List<RecommendSpot2> spots) {
        if (spots == null || spots.size() == 0) {
            return null;
        }
        List<RecommendSpotInfo> list = new ArrayList<>();
        list.addAll(spots);
        return list;
    }

    /**
     * check whether the point is on the segment of line.
     *
     * @param x             current point's longitude
     * @param y             current point's latitude
     * @param lineX1        start point's longitude of the line
     * @param lineY1        start point's latitude of the line
     * @param lineX2        end point's longitude of the line
     * @param lineY2        end point's latitude of the line
     * @return whether the point is on the segment of line
     */
    private static boolean isPointOnSegment(double x, double y, double lineX1, double lineY1, double lineX2, double lineY2) {
        // Collinear within 1e-9 by cross product, and inside the segment's bounding box: each
        // product is non-positive only when the coordinate lies between the two ends, inclusive.
        return Math.abs(crossProduct(x, y, lineX1, lineY1, lineX2, lineY2)) < 1e-9 &&
                (x - lineX2) * (x - lineX1) <= 0 && (y - lineY2) * (y - lineY1) <= 0;
    }

    private static RecommendSpot2 toSpotEntity(RecommendSpotInfo info) {
        if (info == null) {
            return null;
        }
        return new RecommendSpot2(info);
    }

    /**
     * calculate the cross product between the current point and the target point
     *
     * @param x             current point's longitude
     * @param y             current point's latitude
     * @param targetStartX  target point's start longitude
     * @param targetStartY  target point's start latitude
     * @param targetEndX    target point's end longitude
     * @param targetEndY    target point's end latitude
     * @return cross product
     */
    private static double crossProduct(double x, double y, double targetStartX, double targetStartY, double targetEndX, double targetEndY) {
        // Equals the cross product of (start - point) and (end - point), i.e. twice the signed
        // triangle area; zero means the three points are collinear.
        return (targetEndY - y) * (targetStartX - x) - (targetStartY - y) * (targetEndX - x);
    }

    /**
     * Tests whether segment (x1,y1)-(x2,y2) meets the horizontal segment from (x3,y3) to (180,
     * startY) in parametric form: t1 locates the crossing on the first segment and t2 on the
     * second, and both must lie in [0,1]. A zero denominator means parallel segments, which count
     * as no crossing.
     */
    private static boolean segmentsIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double startY) {
        double endX = 180.0;
        double endY = startY;

        double dx12 = x2 - x1;
        double dy12 = y2 - y1;
        double dx34 = endX - x3;
        double dy34 = endY - y3;

        double denominator = dx12 * dy34 - dy12 * dx34;

        if (denominator != 0) {
            double t1 = ((y1 - y3) * dx34 - (x1 - x3) * dy34) / denominator;
            double t2 = ((y1 - y3) * dx12 - (x1 - x3) * dy12) / denominator;

            // 检查参数t1和t2的范围，以确定相交点是否在线段上
            return t1 >= 0 && t1 <= 1 && t2 >= 0 && t2 <= 1;
        }

        return false; // 线段平行或共线
    }

    /**
     * Ray casting: each polygon edge crossed by the segment running east from the point to
     * longitude 180 flips the result, so an odd number of crossings means inside. A point on an
     * edge counts as inside. Fewer than three vertices gives false, and a null point or polygon
     * throws.
     */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        double x = point.longitude;
        double y = point.latitude;
        int n = polygon.size();

        if (n < 3) {
            return false;
        }
        // Closes the ring on a copy when the last vertex differs from the first, so the loop also
        // visits the closing edge without changing the caller's list.
        if (!polygon.get(0).equals(((polygon.get(polygon.size() - 1))))) {
            polygon = new ArrayList<>(polygon);
            polygon.add(polygon.get(0));
        }

        boolean isInside = false;

        for (int i = 0; i < polygon.size() - 1; i++) {
            double x1 = polygon.get(i).longitude;
            double y1 = polygon.get(i).latitude;
            double x2 = polygon.get(i + 1).longitude;
            double y2 = polygon.get(i + 1).latitude;

            if (isPointOnSegment(x, y, x1, y1, x2, y2)) {
                return true;
            }
            // Horizontal edges run parallel to the ray and are skipped without changing the count.
            if (Math.abs(y2 - y1) < 1e-9) {
                continue;
            }
            // When the ray passes exactly through a vertex, an edge counts only if that vertex is
            // its upper end. A peak vertex whose two edges both go down is the upper end of both
            // and flips twice (no change); a valley flips zero times; a vertex where the boundary
            // passes through flips once.
            if (isPointOnSegment(x1, y1, x, y, 180, y)) {
                if (y1 > y2) {
                    isInside = !isInside;
                }
                continue;
            }
            if (isPointOnSegment(x2, y2, x, y, 180, y)) {
                if (y2 > y1) {
                    isInside = !isInside;
                }
                continue;
            }
            // Any other edge flips the result when it crosses the ray segment.
            if (segmentsIntersect(x1, y1, x2, y2, x, y, y)) {
                isInside = !isInside;
            }
        }

        return isInside;
    }

    /**
     * XORs the input with a repeating key, then takes bytes 46-61 as the 16-byte AES key, bytes
     * 62-77 as the IV, and the rest as CBC ciphertext. Any exception, including one from null or
     * too-short input, is printed and yields EMPTY_BYTES.
     */
    public static byte[] decryptData(byte[] data) {
        SecretKeySpec key;
        Cipher cipher = null;
        try {
            byte[] symmetrical = "l".getBytes("utf-8");
            int lenD = data.length;
            int j = symmetrical.length;
            for (int i = 0; i < lenD; i++) {
                int index = i % j;
                // Works in place, so after the call the caller's array holds the XOR-ed bytes, not
                // its original content.
                data[i] ^= symmetrical[index];
            }
            new String(subArray(data, 0, 4));
            new String(subArray(data, 4, 36));
            new String(subArray(data, 36, 46));
            byte[] key2 = subArray(data, 46, 62);
            byte[] ivBuff = subArray(data, 62, 78);
            byte[] contents2 = subArray(data, 78, data.length);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBuff);
            key = new SecretKeySpec(key2, "AES");
            // With NoPadding, the ciphertext length must be a multiple of 16 or doFinal throws; no
            // padding is stripped from the result.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
            return cipher.doFinal(contents2);
        } catch (Exception e) {
            e.printStackTrace();
            return PickupSpotUtils.EMPTY_BYTES;
        }
    }



    /**
     * Copies source[from, to), with from raised to at least 0 and to lowered to the array length,
     * e.g. a 70-byte source with (62, 78) yields 8 bytes. An empty or inverted range gives
     * EMPTY_BYTES, and a null source gives null.
     */
    private static byte[] subArray(byte[] source, int from, int to) {
        if (source == null) {
            return null;
        }
        if (from < 0) {
            from = 0;
        }
        int tmpTo = to;
        if (to > source.length) {
            tmpTo = source.length;
        }
        int size = tmpTo - from;
        if (size <= 0) {
            return PickupSpotUtils.EMPTY_BYTES;
        }
        byte[] out = new byte[size];
        System.arraycopy(source, from, out, 0, size);
        return out;
    }

    /**
     * Builds the bounds enclosing all points and asks the map for the zoom that fits them, passing
     * 50 for each of the four paddings; the returned center is ignored. Null or empty points, a
     * null map, or a null result give -1.
     */
    public static float calculateZoomLevel(List<LatLng> latLngList, AMap aMap) {
        if (latLngList == null || latLngList.size() == 0 || aMap == null) {
            return -1;
        }
        // 构造LatLngBounds.Builder对象
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // 将所有点添加到边界构造器中
        for (LatLng latLng : latLngList) {
            boundsBuilder.include(latLng);
        }

        // 构造LatLngBounds对象
        LatLngBounds bounds = boundsBuilder.build();

        Pair<Float,LatLng> pair = aMap.calculateZoomToSpanLevel(50, 50, 50, 50, bounds.southwest, bounds.northeast);
        if (pair != null) {
            return pair.first;
        }
        return -1;
    }

    /**
     * Wraps a custom area into a one-element list of AreaEntity carrying its id, name,
     * coordinates, parent name and the given spots. A null area or fewer than three coordinates
     * gives null, and a null spots list throws in the loop.
     */
    public static List<AreaEntity> buildAreaEntities(CustomRecommendSpotArea customArea,List<RecommendSpot2> spots) {
        if (customArea == null) {
            return null;
        }
        List<LatLng> coords = customArea.getCoords();
        if (coords == null || coords.size() < 3) {
            return null;
        }
        List<AreaEntity> list = new ArrayList<>();
        AreaEntity entity = new AreaEntity();
        String id = customArea.getId();
        if (id == null || id.length() == 0) {
            // A missing id is replaced by a random UUID, so every spot below gets a non-empty
            // parent id.
            id = UUID.randomUUID().toString();
        }
        entity.setId(id);
        entity.setName(customArea.getName());
        entity.setCoords(coords);
        entity.setParentName(customArea.getParentName());

        for (RecommendSpot2 spot : spots) {
            //所有spot属于同一parentId
            if (spot != null) {
                // Mutates the caller's spot objects, tying each one to this area's id.
                spot.setParentId(id);
            }
        }
        entity.setSpots(spots);
        list.add(entity);
        return list;
    }

    /**
     * 拼接坐标
     *
     * @param path 坐标集合
     * @param key  间隔符
     * @return 拼接后的字符串
     */
    public static String joinCoords(List<LatLng> path, String key) {
        // Null points are skipped; each remaining point is written as truncated "lng,lat" followed
        // by the separator, e.g. two points with ";" give "116.1,39.9;116.2,40.0".
        if (path == null || path.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int size = path.size();
        for (int i = 0; i < size; i++) {
            LatLng mp = path.get(i);
            if (mp == null) {
                continue;
            }
            sb.append(truncateCoord(mp.longitude));
            sb.append(",");
            sb.append(truncateCoord(mp.latitude));
            sb.append(key);
        }
        if (sb.length() > 0) {
            // Removes the trailing separator; a null separator was appended as "null", and
            // String.valueOf also yields "null", so the lengths still match.
            sb.setLength(sb.length() - String.valueOf(key).length());
        }
        return sb.toString();
    }

    /**
     * Formats one point as truncated "lng,lat", the form parseLatLng reads; null gives an empty
     * string.
     */
    public static String latLngToString(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(truncateCoord(latLng.longitude)).append(",").append(truncateCoord(latLng.latitude));
        return builder.toString();
    }

    /**
     * 保留小数6位小数，且不四舍五入
     *
     * @param srcCoord 坐标数值
     * @return 截取后的坐标数值
     */
    private static double truncateCoord(double srcCoord) {
        // 放大10的6次方
        int rate = (int) (srcCoord * 1000000);
        // The int cast drops digits past the sixth decimal toward zero, e.g. 116.3974289 becomes
        // 116397428 and then 116.397428, and -39.9999999 becomes -39.999999.
        return (double) rate / 1000000;
    }

    /**
     * Linear search for the first spot whose info equals theSpot; null spots and spots without
     * info are skipped, and no match or an empty list gives null.
     */
    public static RecommendSpot findSpot(List<RecommendSpot> spotList, RecommendSpotInfo theSpot) {
        if (spotList == null || spotList.size() == 0) {
            return null;
        }
        for (RecommendSpot spot : spotList) {
            if (spot == null) {
                continue;
            }
            RecommendSpotInfo info = spot.getRecommendSpotInfo();
            if (info == null) {
                continue;
            }
            if (info.equals(theSpot)) {
                return spot;
            }
        }
        return null;
    }

    public static int getDefaultPaddingPx(Context context) {
        int dis = 10;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels, rounded to nearest: at density 2.75, 27.5 + 0.5 truncates to
        // 28.
        int padding = (int) (dis * density + 0.5f);
        return padding;
    }

    /**
     * Renders the view off-screen at its natural size: it measures with UNSPECIFIED specs, lays
     * out at the origin and draws into the drawing cache, which is copied so the result is
     * independent of the view's cache. Any Throwable is passed to nl.c and printed, and yields
     * null.
     */
    public static Bitmap viewToBitmap(View v) {
        Bitmap bp = null;
        try {
            disableHorizontalScrolling(v);
            // Drops any stale cache so buildDrawingCache draws the freshly laid-out view.
            v.destroyDrawingCache();
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.buildDrawingCache();
            Bitmap temp = v.getDrawingCache();
            if (temp != null) {
                bp = temp.copy(Bitmap.Config.ARGB_8888, false);
            }
        } catch (Throwable t) {
            nl.c(t, "Utils", "getBitmapFromView");
            t.printStackTrace();
        }
        return bp;
    }

    /**
     * 取消TextView的水平滚动
     */
    private static void disableHorizontalScrolling(View v) {
        // Walks the view tree depth-first and turns off horizontal scrolling on each TextView;
        // other leaf views are left unchanged.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int j = 0; j < g.getChildCount(); j++) {
                disableHorizontalScrolling(g.getChildAt(j));
            }
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            t.setHorizontallyScrolling(false);
        }
    }

    /**
     * 比较两个版本的大小，如果oldVersion比newVersion大，则返回1；小则返回-1；如果相等，返回为0
     *
     * @param oldVersion 第一个版本号
     * @param newVersion 第二个版本号
     * @return oldVersion大于newVersion则为1，相等则为0，否则为-1
     */
    public static int compareVersions(String oldVersion, String newVersion) {
        //参数验证
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            // An empty version on either side counts as equal rather than as an error.
            return 0;
        }
        if (oldVersion.equals(newVersion)) {
            return 0;
        }
        // Compares numeric parts left to right and stops at the first difference, e.g. "1.10" vs
        // "1.9" gives 10 - 9 > 0, so 1. A non-numeric part throws NumberFormatException.
        String[] oldParts = oldVersion.split("[.]");
        String[] newParts = newVersion.split("[.]");
        int minLength = Math.min(oldParts.length, newParts.length);
        long result = 0;
        int index = 0;
        while (index < minLength) {
            result = Long.parseLong(oldParts[index]) - Long.parseLong(newParts[index]);
            if (result != 0) {
                break;
            }
            index++;
        }
        // When the shared parts are equal, the longer version is greater only if one of its extra
        // parts is non-zero, so "1.2.0" equals "1.2" but "1.2.1" is greater.
        if (result == 0) {
            for (int i = index; i < oldParts.length; i++) {
                if (Long.parseLong(oldParts[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < newParts.length; i++) {
                if (Long.parseLong(newParts[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            if (result > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
