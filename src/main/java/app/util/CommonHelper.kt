// SVGParser and its SVGAttr are package-private in the Amap jar.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.ui.visibility.SkeletonBuilder
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteStatement
import app.home.menu.MenuClickListener
import app.home.menu.MenuFragment
import app.home.negative.binding.ColorResolver
import app.log.logDefault
import app.common.AppCommonUtils
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.SpanTextBuilder
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.security.biometrics.service.model.ABDetectContext
import com.amap.sctx.log.b_2
import com.amap.sctx.log.h_2
import com.amap.sctx.log.i_2
import com.amap.sctx.log.j
import com.autonavi.ae.svg.SVGParser
import com.quaveren.sdk.RtcConnection
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import com.briletia.passenger.service.entity.AddressEntity
import com.tencent.android.tpush.logging.TLogger
import com.tencent.imsdk.log.QLog
import com.umeng.commonsdk.debug.UMLogUtils
import app.data.DataHolder
import app.core.util.PlayerSettings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import kotlin.jvm.internal.Intrinsics
import org.xml.sax.Attributes
import app.util2.createTextBundle
import app.util2.showShortText

object CommonHelper {
    @JvmStatic
    fun logQLogConcat(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: String, tag: String) {
        // Logged at error level through QLog. For example, "id=", 7, " name=", "x" gives "id=7
        // name=x".
        QLog.e(tag, "${firstLabel}${firstValue}${secondLabel}${secondValue}")
    }
    @JvmStatic
    fun appendBooleanStrings(value: Boolean, builder: StringBuilder, firstText: String, secondText: String) {
        // The Boolean is written as "true" or "false", ahead of both strings.
        builder.append(value.toString())
        builder.append(firstText)
        builder.append(secondText)
    }
    @JvmStatic
    fun getDetectResultAt(index: Int): Any? = ABDetectContext.getInstance().result.`as`[index]
    @JvmStatic
    fun joinIntAndString(value: Int, suffix: String) = "${value}${suffix}"
    /** Loading skeleton builder for the given view. */
    @JvmStatic
    fun skeletonOf(view: View?) = SkeletonBuilder(view)
    @JvmStatic
    fun logConcatTwo(prefix: String, value: String, tag: String) {
        logDefault(tag, "${prefix}${value}")
    }
    @JvmStatic
    fun setTextColors(resolver: ColorResolver, firstColor: Int, firstView: TextView, secondColor: Int, secondView: TextView) {
        // Each color id goes through the resolver before it is set, first view first.
        firstView.setTextColor(resolver.resolveColor(firstColor))
        secondView.setTextColor(resolver.resolveColor(secondColor))
    }
    @JvmStatic
    fun applyTintAndText(context: Context, colorRes: Int, builder: SpanTextBuilder, text: String) {
        // Color and bold are set on the builder before the text is appended.
        builder.color(ContextCompat.getColor(context, colorRes))
        builder.bold()
        builder.appendText(text)
    }
    @JvmStatic
    fun trimmedMyEditText(editText: MyEditText) = editText.text.toString().trim { it <= ' ' }
    @JvmStatic
    fun charSequenceLength(text: CharSequence, textParamName: String?, function: Function1<*, *>?, functionParamName: String?): Int {
        // Each check throws when its value is null, using the given name in the message; the
        // function is only checked and never called.
        Intrinsics.checkNotNullParameter(text, textParamName)
        Intrinsics.checkNotNullParameter(function, functionParamName)
        return text.length
    }
    @JvmStatic
    fun concatStringObject(prefix: String, value: Any?) = "${prefix}${value}"
    @JvmStatic
    fun createAmapLogger(success: Boolean, tag: String, message: String, kind: j) = i_2.a(kind, b_2(success, tag, message))
    @JvmStatic
    fun concatStringUri(prefix: String, uri: Uri) = "${prefix}${uri}"
    // ArrayDeque keeps its head index and ring wrap-around private
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun ringIndex(deque: ArrayDeque<*>, index: Int, wrappingDeque: ArrayDeque<*>) = wrappingDeque.positiveMod(deque.head + index)
    @JvmStatic
    fun bindNullParams(statement: SupportSQLiteStatement, firstIndex: Int, secondIndex: Int, thirdIndex: Int, fourthIndex: Int) {
        // SQLite parameter positions are 1-based; the four indexes are bound in the order given.
        statement.bindNull(firstIndex)
        statement.bindNull(secondIndex)
        statement.bindNull(thirdIndex)
        statement.bindNull(fourthIndex)
    }
    @JvmStatic
    fun logConcat(prefix: String, value: Int, tag: String) {
        logDefault(tag, "${prefix}${value}")
    }
    @JvmStatic
    fun isTextEmpty(editText: MyEditText) = TextUtils.isEmpty(editText.text.toString().trim { it <= ' ' })
    @JvmStatic
    fun buildConcat3(first: String, second: String, third: String) = StringBuilder(first).append(second).append(third).toString()
    @JvmStatic
    fun logConcatFour(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: String, tag: String) {
        logDefault(tag, "${firstLabel}${firstValue}${secondLabel}${secondValue}")
    }
    @JvmStatic
    fun appendListAndLog(list: List<*>, builder: StringBuilder, tag: String) {
        // The builder is changed in place and keeps the JSON after the log call.
        builder.append(JsonUtils2.toJson(list))
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun appendBooleanAndLog(builder: StringBuilder, value: Boolean, tag: String) {
        // The builder keeps the appended Boolean after it is logged.
        builder.append(value)
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun concatStringLong(prefix: String, value: Long) = "${prefix}${value}"
    /** Toasts a server error message, or [defaultMessage] when it is empty. */
    @JvmStatic
    fun showErrorMessage(message: String?, defaultMessage: String) {
        // Only null or "" falls back to the default; a message of spaces is shown as it is.
        app.util2.ToastUtils.showShortText(if (TextUtils.isEmpty(message)) defaultMessage else message)
    }
    @JvmStatic
    fun navigateTo(path: String) {
        // navigation() is called with no context argument.
        ARouter.getInstance().build(path).navigation()
    }
    @JvmStatic
    fun appendPackageName(context: Context, builder: StringBuilder, suffix: String): String {
        // The returned text is the builder's whole content, including whatever it held before.
        builder.append(context.packageName)
        builder.append(suffix)
        return builder.toString()
    }
    @JvmStatic
    fun concatFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): String = first + second + third + fourth + fifth
    @JvmStatic
    fun concatThreeStrings(first: String, second: String, third: String): String = first + second + third
    @JvmStatic
    fun restoreCanvasSave(unusedFirst: Int, canvas: Canvas, saveCount: Int, unusedLast: Int) = canvas.restoreToCount(saveCount)
    @JvmStatic
    fun getFromEnd(list: List<*>, countFromEnd: Int) = list[list.size - (countFromEnd)]
    @JvmStatic
    fun fileExists(path: String): Boolean = File(path).exists()
    @JvmStatic
    fun concatStringIntStringInt(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: Int): String = "$firstLabel$firstValue$secondLabel$secondValue"
    /**
     * The Intent names the class directly and adds no flags.
     */
    @JvmStatic
    fun startActivityByClass(context: Context, activityClass: Class<*>) = context.startActivity(Intent(context, activityClass))
    @JvmStatic
    fun invokeUByteAt(array: UByteArray, index: Int, action: Function1<UByte, *>) = action.invoke(array[index])
    @JvmStatic
    fun invokeUIntAt(array: UIntArray, index: Int, action: Function1<UInt, *>) = action.invoke(array[index])
    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    @JvmStatic
    fun buildLongParts(prefix: String, value: Long, suffix: String) = StringBuilder().append(prefix).append(value).append(suffix)
    @JvmStatic
    fun appendMixedParts(builder: StringBuilder, firstValue: Int, firstSuffix: String, secondValue: Int, secondSuffix: String) {
        builder.append(firstValue)
        builder.append(firstSuffix)
        builder.append(secondValue)
        builder.append(secondSuffix)
    }
    @JvmStatic
    fun buildFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }
    @JvmStatic
    fun appendStatLine(stats: HashMap<*, *>?, name: String?, suffix: String, builder: StringBuilder): String {
        // stats and name may be null and are handed to makeStatLine as they are.
        builder.append(RtcConnection.makeStatLine(stats, name, suffix))
        return builder.toString()
    }
    @JvmStatic
    fun newModelNetMap(urlOrPath: String, key: String, value: String?): ModelNetMap {
        // value may be null and is passed to put unchanged.
        val map = ModelNetMap(urlOrPath)
        map.put(key, value)
        return map
    }
    @JvmStatic
    fun appendStringCharString(builder: StringBuilder, first: String, separator: Char, last: String) {
        // For example, "a", '=', "b" give "a=b".
        builder.append(first)
        builder.append(separator)
        builder.append(last)
    }
    @JvmStatic
    fun appendConcatToBuffer(first: String, second: String, third: String, buffer: StringBuffer) {
        // The three parts are joined first and appended in one call, so the synchronized
        // StringBuffer takes them as one piece.
        buffer.append(first + second + third)
    }
    @JvmStatic
    fun addUInt(value: UInt, delta: Int): UInt = value + delta.toUInt()
    @JvmStatic
    fun putTwoInts(firstValue: Int, map: ModelNetMap, firstKey: String, secondValue: Int, secondKey: String) {
        // Each value comes before its key in the parameter list; a repeated key keeps the later
        // value.
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
    }
    @JvmStatic
    fun <T> newSynchronizedList(): MutableList<T> = Collections.synchronizedList(ArrayList<T>())
    @JvmStatic
    fun buildStringPair(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
    @JvmStatic
    fun invokeCharAt(text: CharSequence, index: Int, action: Function1<Char, *>): Any? = action.invoke(text[index])
    @JvmStatic
    fun formatDate(pattern: String, date: Date): String = SimpleDateFormat(pattern).format(date)
    @JvmStatic
    fun appendTimestamp(builder: StringBuilder, suffix: String) = builder.append("${System.currentTimeMillis()}${suffix}").toString()
    /** Appends each part in order to the builder and returns its text. */
    @JvmStatic
    fun appendToString(builder: StringBuilder, vararg parts: Any?): String {
        // A null part is appended as "null".
        parts.forEach { builder.append(it) }
        return builder.toString()
    }
    @JvmStatic
    fun concatStringIntStringIntString(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: Int, suffix: String): String = firstLabel + firstValue + secondLabel + secondValue + suffix
    @JvmStatic
    fun newSingleEntryMap(key: String, value: String) = hashMapOf(key to value)
    /** Appends the parts to the builder and returns its text. */
    @JvmStatic
    fun concat(builder: StringBuilder, vararg parts: String?): String {
        // A null part is appended as the text "null".
        parts.forEach { builder.append(it) }
        return builder.toString()
    }
    @JvmStatic
    fun setClickListener(fragment: MenuFragment, view: View) = view.setOnClickListener(MenuClickListener(fragment))
    @JvmStatic
    fun createActionIntent(intentAction: String) = Intent().apply { action = intentAction }
    @JvmStatic
    fun substringFrom(text: String, endOffset: Int, start: Int) = text.substring(start, (endOffset) + (text.length))
    @JvmStatic
    fun buildStringFromParts(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: Int, suffix: String) = StringBuilder().append(firstLabel).append(firstValue).append(secondLabel).append(secondValue).append(suffix)
    @JvmStatic
    fun buildFiveParts(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: String, suffix: String) = StringBuilder().append(firstLabel).append(firstValue).append(secondLabel).append(secondValue).append(suffix)
    @JvmStatic
    fun appendResolvedText(key: String, builder: StringBuilder): String {
        // Appends whatever the PlayerSettings singleton resolves for key, then returns the whole
        // builder text.
        builder.append(PlayerSettings.getInstance().resolve(key))
        return builder.toString()
    }
    @JvmStatic
    fun appendIntAndLog(builder: StringBuilder, value: Int, tag: String): Unit {
        builder.append(value)
        // The logged text is the builder's full content, not just the Int.
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun addCashierType(payChannel: Int, payName: String, isShowed: Boolean, isChecked: Boolean, cashierTypes: MutableList<PaymentCashierTypeBean>) {
        // Appends without checking for an existing entry of the same channel.
        cashierTypes.add(PaymentCashierTypeBean(payChannel, payName, isShowed, isChecked))
    }
    @JvmStatic
    fun appendAndNotifyLog(builder: StringBuilder, first: String, second: String, listener: RtcConnection.LogListener, level: Int) {
        builder.append(first)
        builder.append(second)
        // The listener receives the builder's whole content at the given level.
        listener.onLog(level, builder.toString())
    }
    @JvmStatic
    fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }
    @JvmStatic
    fun logConcatPair(first: String, second: String) {
        // The joined text goes to PassengerUtils.showShortText; nothing is written to a log here.
        PassengerUtils.showShortText(first + second)
    }
    /** Binds NULL to each of the given 1-based parameter positions. */
    @JvmStatic
    fun bindNulls(statement: androidx.sqlite.db.SupportSQLiteStatement, vararg indexes: Int) {
        // With no indexes nothing is bound, and a repeated index is bound again.
        for (index in indexes) statement.bindNull(index)
    }

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, text: String, tag: String) {
        builder.append(text)
        // The builder keeps the appended text after logging.
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun navigateWithParams(path: String, stringKey: String, stringValue: String, booleanKey: String, booleanValue: Boolean) {
        // Adds one String extra and one Boolean extra before navigating.
        ARouter.getInstance().build(path).withString(stringKey, stringValue).withBoolean(booleanKey, booleanValue).navigation()
    }
    @JvmStatic
    fun newModelNetMapWithKey(urlOrPath: String, group: String, key: String, value: String) = ModelNetMap(urlOrPath, group).apply { put(key, value) }
    @JvmStatic
    fun buildSmartSetAddressConfig(builder: SmartSetAddressConfig.Builder, carType: CarType, hidePassPointAddress: Boolean, supportSmartPoint: Boolean, mode: Int): SmartSetAddressConfig = builder.setCarType(carType).setHidePassPointAddress(hidePassPointAddress).setSupportSmartPoint(supportSmartPoint).setMode(mode).build()
    @JvmStatic
    fun newStringBuffer(text: String) = StringBuffer().append(text)
    @JvmStatic
    fun iterateChecked(iterable: MutableIterable<*>, iterableParamName: String?, function: Function1<*, *>?, functionParamName: String?): MutableIterator<*> {
        // Both checks run before the iterator is made; the function is not called.
        Intrinsics.checkNotNullParameter(iterable, iterableParamName)
        Intrinsics.checkNotNullParameter(function, functionParamName)
        return iterable.iterator()
    }
    @JvmStatic
    fun invokeUShortAt(array: UShortArray, index: Int, action: Function1<UShort, *>): Any? {
        // The element is passed to action unboxed as UShort.
        return action.invoke(array[index])
    }
    @JvmStatic
    fun invokeULongAt(array: ULongArray, index: Int, action: Function1<ULong, *>): Any? {
        // The element is passed to action unboxed as ULong.
        return action.invoke(array[index])
    }
    @JvmStatic
    fun sequenceIterator(sequence: Sequence<*>, sequenceParamName: String?, function: Function1<*, *>?, functionParamName: String?): Iterator<*> {
        // Same check-then-iterate pattern as iterateChecked, for sequences.
        Intrinsics.checkNotNullParameter(sequence, sequenceParamName)
        Intrinsics.checkNotNullParameter(function, functionParamName)
        return sequence.iterator()
    }
    @JvmStatic
    fun buildRequest(builder: StringBuilder, text: String, suffix: String) = builder.append(text).append(suffix).run { PassengerUtils.createTextBundle(toString()) }
    @JvmStatic
    fun buildTriple(first: String, second: String, third: String) = StringBuilder().append(first).append(second).append(third)
    @JvmStatic
    fun buildQuint(first: String, second: String, third: String, fourth: String, fifth: String) = StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
    @JvmStatic
    fun buildPair(first: String, second: String) = StringBuilder().append(first).append(second)
    @JvmStatic
    fun buildThreeStrings(builder: StringBuilder, first: String, second: String, third: String) = builder.append(first).append(second).append(third).toString()
    @JvmStatic
    fun newStringBuilderWithParts(prefix: String, value: Int, suffix: String) = StringBuilder().append(prefix).append(value).append(suffix)
    @JvmStatic
    fun newStringBuilder(text: String) = StringBuilder().append(text)
    @JvmStatic
    fun concatStringInt(prefix: String, value: Int) = prefix + value
    @JvmStatic
    fun concatViaBuilder(first: String, second: String) = StringBuilder(first).append(second).toString()
    @JvmStatic
    fun concatStringIntString(prefix: String, value: Int, suffix: String): String = prefix + value + suffix
    @JvmStatic
    fun concatStringFragmentString(prefix: String, fragment: Fragment, suffix: String) = "${prefix}${fragment}${suffix}"
    @JvmStatic
    fun logExceptionConcat(prefix: String, exception: Exception) {
        "${prefix}${exception}"
    }
    @JvmStatic
    fun appendValueAndString(builder: StringBuilder, path: String) = builder.append(AppCommonUtils.getPassengerH5Url() + path).toString()
    @JvmStatic
    fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char) = builder.append(value).append(suffix).toString()
    @JvmStatic
    fun appendUrl(page: String, builder: StringBuilder) = builder.append(UMLogUtils.makeUrl(page)).toString()
    @JvmStatic
    fun navigateWithStringParam(path: String, key: String, value: String) {
        // Adds one String extra under key before navigating.
        ARouter.getInstance().build(path).withString(key, value).navigation()
    }
    @JvmStatic
    fun navigateWithRouteUuid(order: NotFinishOrderEntity, postcard: Postcard, key: String) {
        // The postcard is already built by the caller; only the route plan UUID is added under
        // key.
        postcard.withString(key, order.routePlanUuid).navigation()
    }
    @JvmStatic
    fun appendIntString(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value).append(suffix)
        return builder.toString()
    }
    @JvmStatic
    fun appendStringChars(builder: StringBuilder, text: String, firstChar: Char, secondChar: Char): String {
        builder.append(text)
        // Both chars follow the text in order, so "ab", ':', ' ' give "ab: ".
        builder.append(firstChar)
        builder.append(secondChar)
        return builder.toString()
    }
    @JvmStatic
    fun newTwoEntryMap(firstKey: String, firstValue: String, secondKey: String, secondValue: String) =
        hashMapOf<String, String>().apply { put(firstKey, firstValue); put(secondKey, secondValue) }
    @JvmStatic
    fun logThrowable(prefix: String, throwable: Throwable): Unit {
        "$prefix$throwable"
    }
    @JvmStatic
    fun newBundleOfTwo(firstKey: String, firstValue: String, secondKey: String, secondValue: String) =
        Bundle().apply { putString(firstKey, firstValue); putString(secondKey, secondValue) }
    @JvmStatic
    fun svgAttrOrdinal(attributes: Attributes, index: Int) = SVGParser.SVGAttr.fromString(attributes.getLocalName(index)).ordinal
    @JvmStatic
    fun appendIntStrings(builder: StringBuilder, value: Int, first: String, second: String) {
        // The Int is written before both strings.
        builder.append(value)
        builder.append(first)
        builder.append(second)
    }
    @JvmStatic
    fun buildTwoStrings(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }
    @JvmStatic
    fun appendAddressAndLog(address: AddressEntity?, builder: StringBuilder, tag: String) {
        // A null address is still passed to toJson.
        builder.append(JsonUtils2.toJson(address))
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun appendLongString(builder: StringBuilder, value: Long, suffix: String) = builder.append(value).append(suffix).run { toString() }
    @JvmStatic
    fun trimmedTextOf(editText: EditText) = editText.text.toString().trim { it <= ' ' }
    @JvmStatic
    fun concatFourStrings(first: String, second: String, third: String, fourth: String) = first + second + third + fourth
    @JvmStatic
    fun concatTwoStrings(first: String, second: String) = first + second
    @JvmStatic
    fun createRelativeLayoutParams(width: Int, height: Int, rule: Int, anchorId: Int) = RelativeLayout.LayoutParams(width, height).apply { addRule(rule, anchorId) }
    @JvmStatic
    fun interpolate(value: Float, origin: Float, factor: Float, offset: Float) = ((value) - (origin)) * factor + offset
    @JvmStatic
    fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String) {
        // Returns nothing; the builder is changed in place.
        builder.append(first).append(second).append(third)
    }
    @JvmStatic
    fun logExceptionMessage(exception: Exception, builder: StringBuilder, tag: String) {
        // A null exception message is appended as "null".
        logDefault(tag, builder.apply { append(exception.message) }.toString())
    }
    // exceptionLabel() is package-private in RecyclerView
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun appendExceptionLabel(recyclerView: RecyclerView, builder: StringBuilder) = builder.append(recyclerView.exceptionLabel()).run { toString() }
    @JvmStatic
    fun appendHex(value: Int, builder: StringBuilder): String {
        // The hex is unsigned, lowercase and unpadded: 255 gives "ff" and -1 gives "ffffffff".
        builder.append(Integer.toHexString(value))
        return builder.toString()
    }
    @JvmStatic
    fun appendDataHolderText(holder: DataHolder, builder: StringBuilder): String {
        // Appends whatever holder.describe() returns, then the builder's full text.
        builder.append(holder.describe())
        return builder.toString()
    }
    @JvmStatic
    fun putFourInts(firstValue: Int, map: HashMap<in String, in Int>, firstKey: String, secondValue: Int, secondKey: String, thirdValue: Int, thirdKey: String, fourthValue: Int, fourthKey: String) {
        // Each value comes before its key in the parameters; a repeated key keeps the last value.
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
        map.put(thirdKey, thirdValue)
        map.put(fourthKey, fourthValue)
    }
    @JvmStatic
    fun appendThrowableAndLog(throwable: Throwable, builder: StringBuilder, tag: String) {
        // Logged at error level through TLogger, not logDefault; the text holds the throwable's
        // class name and message.
        builder.append(throwable.toString())
        TLogger.e(tag, builder.toString())
    }
    @JvmStatic
    fun logAmapEvent(success: Boolean, eventTag: String, message: String, kind: j, enabled: Boolean, logTag: String) {
        // Builds the same value as createAmapLogger and passes it to h_2.b with enabled and
        // logTag.
        h_2.b(enabled, logTag, i_2.a(kind, b_2(success, eventTag, message)))
    }
    @JvmStatic
    fun appendBooleanChar(builder: StringBuilder, value: Boolean, suffix: Char): String {
        // The Boolean is written as "true" or "false", followed by the char.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    @JvmStatic
    fun scaledHash(text: String, offset: Int, multiplier: Int) = (text.hashCode() + offset) * multiplier
    @JvmStatic
    fun <K, V> newListInLinkedMap(map: LinkedHashMap<K, in ArrayList<V>>, key: K): ArrayList<V> {
        val list = ArrayList<V>()
        // Any list already stored under key is replaced. The map holds this same list, so items
        // the caller adds later show up in the map.
        map[key] = list
        return list
    }
    @JvmStatic
    fun <K, V> newListInMap(map: MutableMap<K, in ArrayList<V>>, key: K): ArrayList<V> {
        val list = ArrayList<V>()
        // Same as newListInLinkedMap for any mutable map; the map's type decides the key order.
        map[key] = list
        return list
    }
}
