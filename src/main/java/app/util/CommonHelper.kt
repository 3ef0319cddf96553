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
        QLog.e(tag, "${firstLabel}${firstValue}${secondLabel}${secondValue}")
    }
    @JvmStatic
    fun appendBooleanStrings(value: Boolean, builder: StringBuilder, firstText: String, secondText: String) {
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
        firstView.setTextColor(resolver.resolveColor(firstColor))
        secondView.setTextColor(resolver.resolveColor(secondColor))
    }
    @JvmStatic
    fun applyTintAndText(context: Context, colorRes: Int, builder: SpanTextBuilder, text: String) {
        builder.color(ContextCompat.getColor(context, colorRes))
        builder.bold()
        builder.appendText(text)
    }
    /**
     * Trims every char at or below the space char, so control characters go too, not only
     * whitespace.
     */
    @JvmStatic
    fun trimmedMyEditText(editText: MyEditText) = editText.text.toString().trim { it <= ' ' }
    /**
     * The null checks run before the length is read, so a null name argument fails here rather
     * than later.
     */
    @JvmStatic
    fun charSequenceLength(text: CharSequence, textParamName: String?, function: Function1<*, *>?, functionParamName: String?): Int {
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
        statement.bindNull(firstIndex)
        statement.bindNull(secondIndex)
        statement.bindNull(thirdIndex)
        statement.bindNull(fourthIndex)
    }
    @JvmStatic
    fun logConcat(prefix: String, value: Int, tag: String) {
        logDefault(tag, "${prefix}${value}")
    }
    /**
     * Text made only of spaces or control characters counts as empty.
     */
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
        builder.append(JsonUtils2.toJson(list))
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun appendBooleanAndLog(builder: StringBuilder, value: Boolean, tag: String) {
        builder.append(value)
        logDefault(tag, builder.toString())
    }
    @JvmStatic
    fun concatStringLong(prefix: String, value: Long) = "${prefix}${value}"
    /** Toasts a server error message, or [defaultMessage] when it is empty. */
    @JvmStatic
    fun showErrorMessage(message: String?, defaultMessage: String) {
        app.util2.ToastUtils.showShortText(if (TextUtils.isEmpty(message)) defaultMessage else message)
    }
    @JvmStatic
    fun navigateTo(path: String) {
        ARouter.getInstance().build(path).navigation()
    }
    @JvmStatic
    fun appendPackageName(context: Context, builder: StringBuilder, suffix: String): String {
        builder.append(context.packageName)
        builder.append(suffix)
        return builder.toString()
    }
    @JvmStatic
    fun concatFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): String = first + second + third + fourth + fifth
    @JvmStatic
    fun concatThreeStrings(first: String, second: String, third: String): String = first + second + third
    /**
     * Only the second Int is used; the canvas is restored to that save count and the other ints
     * are ignored.
     */
    @JvmStatic
    fun restoreCanvasSave(unusedFirst: Int, canvas: Canvas, saveCount: Int, unusedLast: Int) = canvas.restoreToCount(saveCount)
    /**
     * The second argument counts back from the end: 1 gives the last element, and 0 or a value
     * above size throws.
     */
    @JvmStatic
    fun getFromEnd(list: List<*>, countFromEnd: Int) = list[list.size - (countFromEnd)]
    @JvmStatic
    fun fileExists(path: String): Boolean = File(path).exists()
    @JvmStatic
    fun concatStringIntStringInt(firstLabel: String, firstValue: Int, secondLabel: String, secondValue: Int): String = "$firstLabel$firstValue$secondLabel$secondValue"
    @JvmStatic
    fun startActivityByClass(arg0: Context, arg1: Class<*>) = arg0.startActivity(Intent(arg0, arg1))
    @JvmStatic
    fun invokeUByteAt(arg0: UByteArray, arg1: Int, arg2: Function1<UByte, *>) = arg2.invoke(arg0[arg1])
    @JvmStatic
    fun invokeUIntAt(arg0: UIntArray, arg1: Int, arg2: Function1<UInt, *>) = arg2.invoke(arg0[arg1])
    @JvmStatic
    fun buildLongParts(arg0: String, arg1: Long, arg2: String) = StringBuilder().append(arg0).append(arg1).append(arg2)
    @JvmStatic
    fun appendMixedParts(arg0: StringBuilder, arg1: Int, arg2: String, arg3: Int, arg4: String) {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
        arg0.append(arg4)
    }
    @JvmStatic
    fun buildFourStrings(arg0: StringBuilder, arg1: String, arg2: String, arg3: String, arg4: String): String {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
        arg0.append(arg4)
        return arg0.toString()
    }
    @JvmStatic
    fun appendStatLine(arg0: HashMap<*, *>?, arg1: String?, arg2: String, arg3: StringBuilder): String {
        arg3.append(RtcConnection.makeStatLine(arg0, arg1, arg2))
        return arg3.toString()
    }
    @JvmStatic
    fun newModelNetMap(arg0: String, arg1: String, arg2: String?): ModelNetMap {
        val arg = ModelNetMap(arg0)
        arg.put(arg1, arg2)
        return arg
    }
    @JvmStatic
    fun appendStringCharString(arg0: StringBuilder, arg1: String, arg2: Char, arg3: String) {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
    }
    @JvmStatic
    fun appendConcatToBuffer(arg0: String, arg1: String, arg2: String, arg3: StringBuffer) {
        arg3.append(arg0 + arg1 + arg2)
    }
    /**
     * The Int is reinterpreted, not range-checked; adding -1 wraps to subtract one, and overflow
     * wraps modulo 2^32.
     */
    @JvmStatic
    fun addUInt(ui: UInt, b: Int): UInt = ui + b.toUInt()
    @JvmStatic
    fun putTwoInts(arg0: Int, arg1: ModelNetMap, arg2: String, arg3: Int, arg4: String) {
        arg1.put(arg2, arg0)
        arg1.put(arg4, arg3)
    }
    /**
     * Single calls are synchronized, but iteration still needs a lock on the list itself.
     */
    @JvmStatic
    fun <T> newSynchronizedList(): MutableList<T> = Collections.synchronizedList(ArrayList<T>())
    @JvmStatic
    fun buildStringPair(arg0: String, arg1: String): StringBuilder = StringBuilder(arg0).append(arg1)
    @JvmStatic
    fun invokeCharAt(arg0: CharSequence, arg1: Int, arg2: Function1<Char, *>): Any? = arg2.invoke(arg0[arg1])
    /**
     * A new formatter per call, using the default locale and time zone, so no instance is shared
     * between threads.
     */
    @JvmStatic
    fun formatDate(arg0: String, arg1: Date): String = SimpleDateFormat(arg0).format(arg1)
    /**
     * The timestamp is the wall clock in milliseconds, placed before the suffix.
     */
    @JvmStatic
    fun appendTimestamp(arg0: StringBuilder, arg1: String) = arg0.append("${System.currentTimeMillis()}${arg1}").toString()
    /** Appends each part in order to the builder and returns its text. */
    @JvmStatic
    fun appendToString(arg0: StringBuilder, vararg parts: Any?): String {
        parts.forEach { arg0.append(it) }
        return arg0.toString()
    }
    @JvmStatic
    fun concatStringIntStringIntString(arg0: String, arg1: Int, arg2: String, arg3: Int, arg4: String): String = arg0 + arg1 + arg2 + arg3 + arg4
    @JvmStatic
    fun newSingleEntryMap(arg0: String, arg1: String) = hashMapOf(arg0 to arg1)
    /** Appends the parts to the builder and returns its text. */
    @JvmStatic
    fun concat(builder: StringBuilder, vararg parts: String?): String {
        parts.forEach { builder.append(it) }
        return builder.toString()
    }
    @JvmStatic
    fun setClickListener(arg0: MenuFragment, arg1: View) = arg1.setOnClickListener(MenuClickListener(arg0))
    @JvmStatic
    fun createActionIntent(arg0: String) = Intent().apply { action = arg0 }
    /**
     * The end index is the length plus the second argument, so that argument must be zero or
     * negative; length 10, -2 and start 3 gives chars 3 to 7.
     */
    @JvmStatic
    fun substringFrom(arg0: String, arg1: Int, arg2: Int) = arg0.substring(arg2, (arg1) + (arg0.length))
    @JvmStatic
    fun buildStringFromParts(arg0: String, arg1: Int, arg2: String, arg3: Int, arg4: String) = StringBuilder().append(arg0).append(arg1).append(arg2).append(arg3).append(arg4)
    @JvmStatic
    fun buildFiveParts(arg0: String, arg1: Int, arg2: String, arg3: String, arg4: String) = StringBuilder().append(arg0).append(arg1).append(arg2).append(arg3).append(arg4)
    @JvmStatic
    fun appendResolvedText(arg0: String, arg1: StringBuilder): String {
        arg1.append(PlayerSettings.getInstance().resolve(arg0))
        return arg1.toString()
    }
    @JvmStatic
    fun appendIntAndLog(arg0: StringBuilder, arg1: Int, arg2: String): Unit {
        arg0.append(arg1)
        logDefault(arg2, arg0.toString())
    }
    @JvmStatic
    fun addCashierType(arg0: Int, arg1: String, arg2: Boolean, arg3: Boolean, arg4: MutableList<PaymentCashierTypeBean>) {
        arg4.add(PaymentCashierTypeBean(arg0, arg1, arg2, arg3))
    }
    @JvmStatic
    fun appendAndNotifyLog(arg0: StringBuilder, arg1: String, arg2: String, arg3: RtcConnection.LogListener, arg4: Int) {
        arg0.append(arg1)
        arg0.append(arg2)
        arg3.onLog(arg4, arg0.toString())
    }
    @JvmStatic
    fun appendFourStrings(arg0: StringBuilder, arg1: String, arg2: String, arg3: String, arg4: String) {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
        arg0.append(arg4)
    }
    @JvmStatic
    fun logConcatPair(arg0: String, arg1: String) {
        // Despite the name, this shows the joined text as a short message and writes no log.
        PassengerUtils.showShortText(arg0 + arg1)
    }
    /** Binds NULL to each of the given 1-based parameter positions. */
    @JvmStatic
    fun bindNulls(statement: androidx.sqlite.db.SupportSQLiteStatement, vararg indexes: Int) {
        for (index in indexes) statement.bindNull(index)
    }

    @JvmStatic
    fun appendAndLog(arg0: StringBuilder, arg1: String, arg2: String) {
        arg0.append(arg1)
        logDefault(arg2, arg0.toString())
    }
    @JvmStatic
    fun navigateWithParams(path: String, k: String, v: String, k2: String, v2: Boolean) {
        ARouter.getInstance().build(path).withString(k, v).withBoolean(k2, v2).navigation()
    }
    @JvmStatic
    fun newModelNetMapWithKey(arg0: String, arg1: String, arg2: String, arg3: String) = ModelNetMap(arg0, arg1).apply { put(arg2, arg3) }
    @JvmStatic
    fun buildSmartSetAddressConfig(arg0: SmartSetAddressConfig.Builder, arg1: CarType, arg2: Boolean, arg3: Boolean, arg4: Int): SmartSetAddressConfig = arg0.setCarType(arg1).setHidePassPointAddress(arg2).setSupportSmartPoint(arg3).setMode(arg4).build()
    @JvmStatic
    fun newStringBuffer(arg0: String) = StringBuffer().append(arg0)
    @JvmStatic
    fun iterateChecked(arg0: MutableIterable<*>, arg1: String?, arg2: Function1<*, *>?, arg3: String?): MutableIterator<*> {
        Intrinsics.checkNotNullParameter(arg0, arg1)
        Intrinsics.checkNotNullParameter(arg2, arg3)
        return arg0.iterator()
    }
    @JvmStatic
    fun invokeUShortAt(arg0: UShortArray, arg1: Int, arg2: Function1<UShort, *>): Any? {
        return arg2.invoke(arg0[arg1])
    }
    @JvmStatic
    fun invokeULongAt(arg0: ULongArray, arg1: Int, arg2: Function1<ULong, *>): Any? {
        return arg2.invoke(arg0[arg1])
    }
    @JvmStatic
    fun sequenceIterator(arg0: Sequence<*>, arg1: String?, arg2: Function1<*, *>?, arg3: String?): Iterator<*> {
        Intrinsics.checkNotNullParameter(arg0, arg1)
        Intrinsics.checkNotNullParameter(arg2, arg3)
        return arg0.iterator()
    }
    @JvmStatic
    fun buildRequest(arg0: StringBuilder, arg1: String, arg2: String) = arg0.append(arg1).append(arg2).run { PassengerUtils.createTextBundle(toString()) }
    @JvmStatic
    fun buildTriple(arg0: String, arg1: String, arg2: String) = StringBuilder().append(arg0).append(arg1).append(arg2)
    @JvmStatic
    fun buildQuint(arg0: String, arg1: String, arg2: String, arg3: String, arg4: String) = StringBuilder().append(arg0).append(arg1).append(arg2).append(arg3).append(arg4)
    @JvmStatic
    fun buildPair(arg0: String, arg1: String) = StringBuilder().append(arg0).append(arg1)
    @JvmStatic
    fun buildThreeStrings(arg0: StringBuilder, arg1: String, arg2: String, arg3: String) = arg0.append(arg1).append(arg2).append(arg3).toString()
    @JvmStatic
    fun newStringBuilderWithParts(arg0: String, arg1: Int, arg2: String) = StringBuilder().append(arg0).append(arg1).append(arg2)
    @JvmStatic
    fun newStringBuilder(arg0: String) = StringBuilder().append(arg0)
    @JvmStatic
    fun concatStringInt(arg0: String, arg1: Int) = arg0 + arg1
    @JvmStatic
    fun concatViaBuilder(arg0: String, arg1: String) = StringBuilder(arg0).append(arg1).toString()
    @JvmStatic
    fun concatStringIntString(arg0: String, arg1: Int, arg2: String): String = arg0 + arg1 + arg2
    @JvmStatic
    fun concatStringFragmentString(arg0: String, arg1: Fragment, arg2: String) = "${arg0}${arg1}${arg2}"
    /**
     * The string is built and discarded; nothing is logged.
     */
    @JvmStatic
    fun logExceptionConcat(arg0: String, arg1: Exception) {
        "${arg0}${arg1}"
    }
    @JvmStatic
    fun appendValueAndString(arg0: StringBuilder, arg1: String) = arg0.append(AppCommonUtils.getPassengerH5Url() + arg1).toString()
    @JvmStatic
    fun appendIntChar(arg0: StringBuilder, arg1: Int, arg2: Char) = arg0.append(arg1).append(arg2).toString()
    @JvmStatic
    fun appendUrl(arg0: String, arg1: StringBuilder) = arg1.append(UMLogUtils.makeUrl(arg0)).toString()
    @JvmStatic
    fun navigateWithStringParam(arg0: String, arg1: String, arg2: String) {
        ARouter.getInstance().build(arg0).withString(arg1, arg2).navigation()
    }
    @JvmStatic
    fun navigateWithRouteUuid(arg0: NotFinishOrderEntity, arg1: Postcard, arg2: String) {
        arg1.withString(arg2, arg0.routePlanUuid).navigation()
    }
    @JvmStatic
    fun appendIntString(arg0: StringBuilder, arg1: Int, arg2: String): String {
        arg0.append(arg1).append(arg2)
        return arg0.toString()
    }
    @JvmStatic
    fun appendStringChars(arg0: StringBuilder, arg1: String, arg2: Char, arg3: Char): String {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
        return arg0.toString()
    }
    @JvmStatic
    fun newTwoEntryMap(arg0: String, arg1: String, arg2: String, arg3: String) =
        hashMapOf<String, String>().apply { put(arg0, arg1); put(arg2, arg3) }
    /**
     * Like the exception variant, the joined string is discarded and nothing is written.
     */
    @JvmStatic
    fun logThrowable(arg0: String, arg1: Throwable): Unit {
        "$arg0$arg1"
    }
    @JvmStatic
    fun newBundleOfTwo(arg0: String, arg1: String, arg2: String, arg3: String) =
        Bundle().apply { putString(arg0, arg1); putString(arg2, arg3) }
    @JvmStatic
    fun svgAttrOrdinal(arg0: Attributes, arg1: Int) = SVGParser.SVGAttr.fromString(arg0.getLocalName(arg1)).ordinal
    @JvmStatic
    fun appendIntStrings(arg0: StringBuilder, arg1: Int, arg2: String, arg3: String) {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
    }
    @JvmStatic
    fun buildTwoStrings(arg0: StringBuilder, arg1: String, arg2: String): String {
        arg0.append(arg1)
        arg0.append(arg2)
        return arg0.toString()
    }
    @JvmStatic
    fun appendAddressAndLog(arg0: AddressEntity?, arg1: StringBuilder, arg2: String) {
        arg1.append(JsonUtils2.toJson(arg0))
        logDefault(arg2, arg1.toString())
    }
    @JvmStatic
    fun appendLongString(arg0: StringBuilder, arg1: Long, arg2: String) = arg0.append(arg1).append(arg2).run { toString() }
    @JvmStatic
    fun trimmedTextOf(arg0: EditText) = arg0.text.toString().trim { it <= ' ' }
    @JvmStatic
    fun concatFourStrings(arg0: String, arg1: String, arg2: String, arg3: String) = arg0 + arg1 + arg2 + arg3
    @JvmStatic
    fun concatTwoStrings(arg0: String, arg1: String) = arg0 + arg1
    @JvmStatic
    fun createRelativeLayoutParams(arg0: Int, arg1: Int, arg2: Int, arg3: Int) = RelativeLayout.LayoutParams(arg0, arg1).apply { addRule(arg2, arg3) }
    /**
     * Scales the distance from the second value by the factor and then shifts it; (5, 2, 3, 1)
     * gives 10.
     */
    @JvmStatic
    fun interpolate(arg0: Float, arg1: Float, arg2: Float, arg3: Float) = ((arg0) - (arg1)) * arg2 + arg3
    @JvmStatic
    fun appendThreeStrings(arg0: StringBuilder, arg1: String, arg2: String, arg3: String) {
        arg0.append(arg1).append(arg2).append(arg3)
    }
    @JvmStatic
    fun logExceptionMessage(arg0: Exception, arg1: StringBuilder, arg2: String) {
        logDefault(arg2, arg1.apply { append(arg0.message) }.toString())
    }
    // exceptionLabel() is package-private in RecyclerView
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun appendExceptionLabel(arg0: RecyclerView, arg1: StringBuilder) = arg1.append(arg0.exceptionLabel()).run { toString() }
    /**
     * Negative ints print as their unsigned two's-complement form, so -1 gives ffffffff.
     */
    @JvmStatic
    fun appendHex(arg0: Int, arg1: StringBuilder): String {
        arg1.append(Integer.toHexString(arg0))
        return arg1.toString()
    }
    @JvmStatic
    fun appendDataHolderText(arg0: DataHolder, arg1: StringBuilder): String {
        arg1.append(arg0.describe())
        return arg1.toString()
    }
    /**
     * Puts go in order, so a repeated key keeps the value written last.
     */
    @JvmStatic
    fun putFourInts(arg0: Int, arg1: HashMap<in String, in Int>, arg2: String, arg3: Int, arg4: String, arg5: Int, arg6: String, arg7: Int, arg8: String) {
        arg1.put(arg2, arg0)
        arg1.put(arg4, arg3)
        arg1.put(arg6, arg5)
        arg1.put(arg8, arg7)
    }
    @JvmStatic
    fun appendThrowableAndLog(arg0: Throwable, arg1: StringBuilder, arg2: String) {
        arg1.append(arg0.toString())
        TLogger.e(arg2, arg1.toString())
    }
    @JvmStatic
    fun logAmapEvent(arg0: Boolean, arg1: String, arg2: String, arg3: j, arg4: Boolean, arg5: String) {
        h_2.b(arg4, arg5, i_2.a(arg3, b_2(arg0, arg1, arg2)))
    }
    @JvmStatic
    fun appendBooleanChar(arg0: StringBuilder, arg1: Boolean, arg2: Char): String {
        arg0.append(arg1)
        arg0.append(arg2)
        return arg0.toString()
    }
    /**
     * Int arithmetic wraps silently on overflow, and the result can be negative.
     */
    @JvmStatic
    fun scaledHash(arg0: String, arg1: Int, arg2: Int) = (arg0.hashCode() + arg1) * arg2
    /**
     * Any list already stored under the key is replaced, not reused.
     */
    @JvmStatic
    fun <K, V> newListInLinkedMap(arg0: LinkedHashMap<K, in ArrayList<V>>, arg1: K): ArrayList<V> {
        val list = ArrayList<V>()
        arg0[arg1] = list
        return list
    }
    /**
     * Same replacing behaviour for any mutable map; existing entries under the key are lost.
     */
    @JvmStatic
    fun <K, V> newListInMap(arg0: MutableMap<K, in ArrayList<V>>, arg1: K): ArrayList<V> {
        val list = ArrayList<V>()
        arg0[arg1] = list
        return list
    }
}
