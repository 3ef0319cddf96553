/*
 * Wraps a Glide RequestBuilder so that nearly every builder call first runs a guard against the
 * shared GuardState before delegating to the matching RequestBuilder method. Each guard reads
 * GuardState.callback and GuardState.mode. When a callback is present and the mode is one of the
 * strings "0" to "4", its onGuarded receives a fresh one-element array holding 1. For any other
 * mode, the callback is set to null inside a block synchronized on GuardState.lock, and later
 * guards skip while it stays null. Most methods run the guard twice, and some delegate to other
 * overrides here, so one call can notify several times. Results are cast to GlideRequest, which
 * needs the superclass to hand back an instance of this class.
 */
package app.glide.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import guard.GuardState
import java.io.File

/**
 * Request builder whose calls first consult the shared [GuardState]: while its mode is one of
 * "0".."4" the callback is notified, otherwise the callback is cleared under the lock.
 */
@Suppress("unused", "CheckResult")
open class GlideRequest<TranscodeType>(
    glide: Glide, requestManager: RequestManager,
    clazz: Class<TranscodeType>, context: Context
) : RequestBuilder<TranscodeType>(glide, requestManager, clazz, context),
    Cloneable {
    /**
     * Every guarded method below follows this two-pass pattern. With a callback set and mode "3",
     * the first block notifies, and the second sees the same state, notifies again and returns
     * super's result, giving two notifications. With mode "7", the first block clears the
     * callback, the second block's null test fails, and the final return runs with no
     * notification. With no callback, both blocks are skipped and only super runs.
     */
    @CheckResult
    override fun skipMemoryCache(
        retrieveStatus: Boolean
    ): RequestBuilder<TranscodeType> {
        // The callback and mode are read without holding GuardState.lock. Only the write that
        // clears the callback takes the lock.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                // Matching is by exact string, so "5", "01" or " 1" land here. Because GuardState
                // is shared, clearing the callback turns notification off for every GlideRequest,
                // not only this one.
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The second pass reads GuardState again instead of reusing the first result. After a
        // non-matching mode it therefore sees the null written above and does nothing.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                // The early return and the final return call the same super method with the same
                // argument. The branches differ only in how many notifications happen, not in the
                // builder produced.
                return super.skipMemoryCache(retrieveStatus) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Reached when there was no callback or the mode did not match. By then the callback is
        // null, so the guard made no notification on this path.
        return super.skipMemoryCache(retrieveStatus) as GlideRequest<TranscodeType>
    }

    /**
     * The transformation is handed to super.transform, whose body is transform(value, true).
     */
    @CheckResult
    override fun transform(value: Transformation<Bitmap>): RequestBuilder<TranscodeType> {
        // Both guard passes run before the transformation reaches super. If super rejects the
        // argument, the notifications have already been delivered.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.transform(value) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.transform(value) as GlideRequest<TranscodeType>
    }

    /**
     * The flag is passed through unchanged, and the guard never looks at it. True and false lead
     * to the same notifications.
     */
    @CheckResult
    override fun useAnimationPool(
        inner: Boolean
    ): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.useAnimationPool(inner) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.useAnimationPool(inner) as GlideRequest<TranscodeType>
    }

    /**
     * A null listener is handed to super as is. The guard runs the same way whatever the argument
     * is.
     */
    @CheckResult
    override fun addListener(
        listener: RequestListener<TranscodeType>?
    ): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.addListener(listener) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.addListener(listener) as GlideRequest<TranscodeType>
    }

    /**
     * Unlike most overrides here, apply makes only one guard pass and sends both branches to
     * applyRequestOptions, which makes the second. With mode "0" that gives two notifications in
     * total. This override is also reached from load(Drawable), whose chained apply call
     * dispatches here.
     */
    @CheckResult
    override fun apply(options: BaseRequestOptions<*>): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                // Delegating to applyRequestOptions instead of super.apply is what completes the
                // two-pass pattern. The second check lives in that method.
                return applyRequestOptions(options)
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return applyRequestOptions(options)
    }

    /**
     * This has a single check before delegating to cloneBuilder, which checks again. It follows
     * the same pattern as apply, with up to two notifications per call.
     */
    @CheckResult
    override fun clone(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return cloneBuilder()
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // After a non-matching mode the callback is already null here, so cloneBuilder makes no
        // notification either.
        return cloneBuilder()
    }

    /**
     * Unlike the other error overloads, this one has no CheckResult annotation. The fallback
     * builder, null included, goes to super unchanged after both passes.
     */
    override fun error(entry: RequestBuilder<TranscodeType>?): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.error(entry) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.error(entry) as GlideRequest<TranscodeType>
    }

    /**
     * The listener, null included, is passed straight to super after both guard passes. Any
     * difference from addListener comes from super, not from this class.
     */
    @CheckResult
    override fun listener(listener: RequestListener<TranscodeType>?): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.listener(listener) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.listener(listener) as GlideRequest<TranscodeType>
    }

    /**
     * The drawable goes through load(Any) and then through the overridden apply with disk cache
     * strategy NONE.
     * That chain runs the guard again, so in modes "0" to "4" several notifications happen per
     * call.
     */
    @CheckResult
    override fun load(drawable: Drawable?): RequestBuilder<TranscodeType> {
        // With a callback and mode "1", the two passes here, plus one in apply and one in
        // applyRequestOptions, give four onGuarded calls. The apply override is reached only when
        // super.load returns an instance of this class, which the final cast already requires.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                // The cast to Any? selects super's load(Any?) overload, so this class's load(Any?)
                // guard is not run. The apply call that follows is a virtual call on the returned
                // builder and goes through the override above.
                return super.load(drawable as Any?).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Same chain as the early return. The NONE disk cache options are applied on every path,
        // whatever the mode.
        return super.load(drawable as Any?).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)) as GlideRequest<TranscodeType>
    }

    /**
     * The file, which may be null, is passed to load(Any) as the model.
     */
    @CheckResult
    override fun load(file: File?): RequestBuilder<TranscodeType> {
        // The cast to Any? routes to super's generic overload rather than this class's load(Any?).
        // This class's model guard therefore does not run a second time.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.load(file as Any?) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.load(file as Any?) as GlideRequest<TranscodeType>
    }

    /**
     * The boxed Int?, null included, goes to super's overload with the same parameter type, not
     * through load(Any?). The id is not range-checked here.
     */
    @CheckResult
    override fun load(@DrawableRes @RawRes resourceId: Int?): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.load(resourceId) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.load(resourceId) as GlideRequest<TranscodeType>
    }

    /**
     * Any model object, including null, is passed to super.load.
     */
    @CheckResult
    override fun load(model: Any?): RequestBuilder<TranscodeType> {
        // Callers reach this override only with a model typed as Any?. The other load overloads in
        // this class call super directly and bypass it.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.load(model) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.load(model) as GlideRequest<TranscodeType>
    }

    /**
     * The path string, including null, is passed to load(Any) as the model.
     */
    @CheckResult
    override fun load(path: String?): RequestBuilder<TranscodeType> {
        // A null or empty path still triggers both guard passes. The string is not inspected
        // before super receives it.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.load(path as Any?) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.load(path as Any?) as GlideRequest<TranscodeType>
    }

    /**
     * This is the shared target of apply, and it calls super.apply directly. Calling this.apply
     * from here would recurse back into this method.
     */
    @CheckResult
    fun applyRequestOptions(options: BaseRequestOptions<*>): GlideRequest<TranscodeType> {
        // Makes a single guard pass. When called from apply, it reads the state left by apply's
        // pass, so a mismatch cleared there makes this block a no-op.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.apply(options) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Being public, this method can also be called on its own. Used that way it notifies at
        // most once, against apply's two.
        return super.apply(options) as GlideRequest<TranscodeType>
    }

    /**
     * This calls super.clone directly because the override clone delegates back here. Going
     * through this.clone would loop.
     */
    @CheckResult
    fun cloneBuilder(): GlideRequest<TranscodeType> {
        // The super<RequestBuilder> qualifier picks RequestBuilder's clone among the supertypes,
        // since the class also lists Cloneable. Called alone this notifies at most once; through
        // clone, at most twice in total.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super<RequestBuilder>.clone() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The copy comes from RequestBuilder's clone. The cast needs it to keep this class as its
        // runtime type.
        return super<RequestBuilder>.clone() as GlideRequest<TranscodeType>
    }

    /**
     * Like the other argument-free shortcuts below, this has no input to check. Whether it
     * notifies depends only on GuardState.
     */
    @CheckResult
    override fun centerCrop(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.centerCrop() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.centerCrop() as GlideRequest<TranscodeType>
    }

    /**
     * Same order as centerCrop: two guard passes, then super. At most two notifications per call.
     */
    @CheckResult
    override fun circleCrop(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.circleCrop() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.circleCrop() as GlideRequest<TranscodeType>
    }

    /**
     * The class argument reaches super untouched. The guard neither reads nor checks it.
     */
    @CheckResult
    override fun decode(transformationClass: Class<*>): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.decode(transformationClass) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.decode(transformationClass) as GlideRequest<TranscodeType>
    }

    /**
     * The strategy is forwarded as given. load(Drawable) applies its own NONE options through
     * apply after loading, on every path.
     */
    @CheckResult
    override fun diskCacheStrategy(strategy: DiskCacheStrategy): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.diskCacheStrategy(strategy) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.diskCacheStrategy(strategy) as GlideRequest<TranscodeType>
    }

    /**
     * Follows the two-pass pattern with no argument, so mode alone decides whether zero or two
     * notifications happen.
     */
    @CheckResult
    override fun dontAnimate(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.dontAnimate() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.dontAnimate() as GlideRequest<TranscodeType>
    }

    /**
     * The downsample strategy is forwarded to super unchanged once both passes have run.
     */
    @CheckResult
    override fun downsample(strategy: DownsampleStrategy): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.downsample(strategy) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.downsample(strategy) as GlideRequest<TranscodeType>
    }

    /**
     * The resource id is not checked for zero or validity here. It goes to super exactly as given,
     * after the guard.
     */
    @CheckResult
    override fun error(@DrawableRes id: Int): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.error(id) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.error(id) as GlideRequest<TranscodeType>
    }

    /**
     * A null drawable is forwarded as is. Both guard passes run before super sees it.
     */
    @CheckResult
    override fun error(drawable: Drawable?): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.error(drawable) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.error(drawable) as GlideRequest<TranscodeType>
    }

    /**
     * The decode format reaches super unchanged. Notifications happen before super is called, so
     * they occur even if super fails.
     */
    @CheckResult
    override fun format(format: DecodeFormat): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.format(format) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.format(format) as GlideRequest<TranscodeType>
    }

    /**
     * This locks this instance (super.lock sets only the flag) and returns the same object. It
     * changes the receiver in place, which is why it has no CheckResult annotation.
     */
    override fun lock(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                // The flag is set on both paths, so after this call the builder is locked in every mode.
                super.lock()
                return this
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Returns this rather than super's result, so no cast is needed. The caller keeps the same
        // instance on every path.
        super.lock()
        return this
    }

    /**
     * Two guard passes and then super, like the other optional shortcuts that follow. With mode
     * "2" and a callback, this gives two notifications.
     */
    @CheckResult
    override fun optionalCenterCrop(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.optionalCenterCrop() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.optionalCenterCrop() as GlideRequest<TranscodeType>
    }

    /**
     * Same two-pass guard as optionalCenterCrop. Mode and callback alone decide the notifications.
     */
    @CheckResult
    override fun optionalCenterInside(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.optionalCenterInside() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.optionalCenterInside() as GlideRequest<TranscodeType>
    }

    /**
     * Same pattern again. A cleared callback makes both blocks no-ops, and only super runs.
     */
    @CheckResult
    override fun optionalFitCenter(): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.optionalFitCenter() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.optionalFitCenter() as GlideRequest<TranscodeType>
    }

    /**
     * A square size is expanded into the overridden override(width, height), so override(100)
     * becomes override(100, 100). That call runs the guard a second time.
     */
    @CheckResult
    override fun override(size: Int): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With mode "4" and a callback, this method notifies twice and override(size, size) twice
        // more, four onGuarded calls. Zero or negative sizes are not checked here.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                // This calls override(size, size) on this instance, not super's, so its own check also
                // runs.
                return override(size, size) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // On this path the callback is absent or was just cleared. override(size, size) therefore
        // skips its guard too and makes no notification.
        return override(size, size) as GlideRequest<TranscodeType>
    }

    /**
     * Reached directly or from override(size). Width and height go to super unchanged, with no
     * range check in this class.
     */
    @CheckResult
    override fun override(width: Int, height: Int): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.override(width, height) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.override(width, height) as GlideRequest<TranscodeType>
    }

    /**
     * The placeholder resource id is forwarded as given after both guard passes. A zero id is not
     * rejected here.
     */
    @CheckResult
    override fun placeholder(@DrawableRes id: Int): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.placeholder(id) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.placeholder(id) as GlideRequest<TranscodeType>
    }

    /**
     * A null placeholder drawable is passed to super as is. The guard runs the same way for any
     * drawable.
     */
    @CheckResult
    override fun placeholder(drawable: Drawable?): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.placeholder(drawable) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.placeholder(drawable) as GlideRequest<TranscodeType>
    }

    /**
     * The priority value is forwarded unchanged. The guard's outcome does not depend on it.
     */
    @CheckResult
    override fun priority(priority: Priority): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.priority(priority) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.priority(priority) as GlideRequest<TranscodeType>
    }

    /**
     * This is the only override here without the guard. It never reads or clears GuardState, so
     * options set through it make no notification, even in modes "0" to "4".
     */
    @CheckResult
    override fun <Y : Any> set(option: Option<Y>, y: Y): RequestBuilder<TranscodeType> {
        return super.set(option, y) as GlideRequest<TranscodeType>
    }

    /**
     * Same two-pass order as the others. The key is passed to super unchanged, and two
     * notifications happen when the mode matches.
     */
    @CheckResult
    override fun signature(signature: Key): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.signature(signature) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.signature(signature) as GlideRequest<TranscodeType>
    }
}
