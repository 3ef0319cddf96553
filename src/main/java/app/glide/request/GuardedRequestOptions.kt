/*
 * Wraps Glide's RequestOptions so that its option setters first consult the shared GuardState
 * before changing anything. When a callback is set and the mode is one of the strings "0" to "4",
 * a call reports record(1) to that callback; for any other mode the callback is cleared under
 * GuardState.lock. Most overrides run this check twice: once as a bare pass, then again around the
 * super call. As a result, a guarded call records twice, while an unguarded call clears on the
 * first pass and then falls through the elvis to a plain super call. apply and clone go through
 * applyGuarded and copyOptions, which add one record each, and set is the one override that
 * bypasses the guard.
 */
package app.glide.request

import android.graphics.drawable.Drawable
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import guard.GuardState

/**
 * Request options that report every call to [GuardState.callback] while the mode is "0" to "4",
 * and drop the callback for any other mode.
 */
class GuardedRequestOptions : RequestOptions(), Cloneable {

    /**
     * This is the first of the two-pass guards the other overrides copy. With mode "3" and a
     * callback set, the bare pass records 1 and the return pass records 1 again, so one
     * skipMemoryCache(true) call gives two record(1) calls on the same callback. With mode "7",
     * the bare pass clears the callback, the return pass reads null, and the elvis calls
     * super.skipMemoryCache directly.
     */
    @CheckResult
    override fun skipMemoryCache(enabled: Boolean): RequestOptions {
        // let captures the callback as read at this moment, so record is called on that object
        // even if GuardState.callback is cleared right after the read. The mode is read separately
        // inside the block and can reflect a later state.
        GuardState.callback?.let {
            // The mode is compared by string equality against exactly five values. Any other
            // value, such as "5" or "04", takes the else branch.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                }
                else -> {
                    // Only the write runs under GuardState.lock. The reads of callback and mode
                    // above run outside it, so this clear is ordered against other writers that
                    // take the same lock, but not against those reads.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // The field is read again rather than reusing the first result. After a clear above, this
        // read yields null and the elvis path runs; after a guarded first pass, it normally yields
        // the same callback, which records a second time.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    // The cast keeps the declared RequestOptions result usable as this subclass.
                    // It throws ClassCastException if super returns an object of any other class.
                    super.skipMemoryCache(enabled) as GuardedRequestOptions
                }
                else -> {
                    // This branch is reached only when the callback or mode changed after the
                    // first pass, whether from another thread or from inside record. It clears
                    // again and still applies the option.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.skipMemoryCache(enabled) as GuardedRequestOptions
                }
            }
        } ?: super.skipMemoryCache(enabled) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard as skipMemoryCache. A guarded call records twice before
     * the transformation is applied; an unguarded call clears on the first pass and applies it
     * without recording.
     */
    @CheckResult
    override fun transform(transformation: Transformation<Bitmap>): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                }
                else -> {
                    // GuardState is reached through its type name, not through this instance, so a
                    // clear here also hides the callback from every other GuardedRequestOptions
                    // instance. Their later calls then take the plain super path.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    // The transformation goes through transform(t, true) (super.transform's body). It
                    // is applied to this instance, and recording happens before it runs.
                    super.transform(transformation) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    // The guard never blocks the underlying option. In every branch,
                    // super.transform still runs; the mode only decides whether a record or a
                    // clear comes first.
                    super.transform(transformation) as GuardedRequestOptions
                }
            }
        }?: super.transform(transformation) as GuardedRequestOptions
    }


    /**
     * With a callback present, useAnimationPool records twice in a guarded mode and clears in any other, like skipMemoryCache.
     */
    @CheckResult
    override fun useAnimationPool(cacheable: Boolean): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        

        // Reaching this pass with a callback means the bare pass above either recorded or saw no
        // callback. Unless the state changed in between, a non-null read here follows a guarded
        // first pass.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    super.useAnimationPool(cacheable) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    // cacheable is forwarded unchanged in every branch; the guard reads nothing
                    // from the argument.
                    super.useAnimationPool(cacheable) as GuardedRequestOptions
                }
            }
        }?: super.useAnimationPool(cacheable) as GuardedRequestOptions
    }


    /**
     * This has no leading record pass, so a guarded mode records once here instead of twice.
     * Callers such as apply() add their own records on top.
     */
    @CheckResult
    fun applyGuarded(requestOptions: BaseRequestOptions<*>): GuardedRequestOptions {
        // Called with mode "2", this records 1 and runs super.apply. Called with mode "8", it
        // clears the callback and still runs super.apply. With no callback, it runs super.apply
        // directly.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    // This goes straight to super.apply so it does not loop back into the override
                    // apply(), which calls this method.
                    super.apply(requestOptions) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    // Clearing here affects later guarded calls, but the options in requestOptions
                    // are applied regardless.
                    super.apply(requestOptions) as GuardedRequestOptions
                }
            }
        } ?: super.apply(requestOptions) as GuardedRequestOptions
    }

    /**
     * This is the shared copy path for clone(). Like applyGuarded, it records at most
     * once itself.
     */
    @CheckResult
    fun copyOptions(): GuardedRequestOptions {
        // Traced cases: with mode "1" and a callback, this records 1 and returns the copy from
        // super; with mode "9", it clears the callback and returns the copy without recording;
        // with no callback, it returns the copy directly.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    // super.clone is called directly because the override clone() delegates here.
                    // Calling the override would recurse without end.
                    super<RequestOptions>.clone() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super<RequestOptions>.clone() as GuardedRequestOptions
                }
            }
        } ?: super<RequestOptions>.clone() as GuardedRequestOptions
    }

    /**
     * apply records once here and applyGuarded records once more, so with mode "0" a single
     * apply(other) gives two record(1) calls. With an unguarded mode, the clear happens here, and
     * applyGuarded then finds a null callback and calls super.apply without further checks.
     */
    @CheckResult
    override fun apply(other: BaseRequestOptions<*>): RequestOptions {
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    applyGuarded(other)    
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    // After the clear just above, applyGuarded normally reads a null callback and
                    // goes straight to its elvis fallback.
                    applyGuarded(other)
                }
            }
        } ?: applyGuarded(other)
    }

    /**
     * This body is the same as centerCrop() apart from the super call. Both record twice when guarded.
     */
    override fun autoClone(): RequestOptions {
        // The guard depends only on GuardState, not on any flag of this instance. It therefore
        // runs on every autoClone call, including when auto-cloning is already enabled.
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    // The cast requires super.autoClone to return this object or another
                    // GuardedRequestOptions. Any other class would fail here with
                    // ClassCastException.
                    super.autoClone() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.autoClone() as GuardedRequestOptions
                }
            }
        }?:super.autoClone() as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard as skipMemoryCache. The crop is applied by
     * super.centerCrop only after both records in a guarded mode.
     */
    @CheckResult
    override fun centerCrop(): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


        return GuardState.callback?.let {
            when (GuardState.mode) {
                 "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    super.centerCrop() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.centerCrop() as GuardedRequestOptions
                }
            }
        }?: super.centerCrop() as GuardedRequestOptions
    }


    /**
     * A guarded clone records once here and once in copyOptions, two records in total. The result
     * is whatever super.clone produces (Glide's copy), not a bare Object.clone.
     */
    @CheckResult
    @Throws(CloneNotSupportedException::class)
    override fun clone(): RequestOptions {
        // If record throws, the exception propagates before copyOptions runs, so no copy is made
        // and nothing further is recorded.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    copyOptions()
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    // copyOptions does its own read of the callback. After the clear above it
                    // normally sees null and copies without recording.
                    copyOptions()
                }
            }
        }?: copyOptions()
    }

    /**
     * resourceClass is passed to super.decode untouched, so the resource class is set whether or
     * not anything is recorded.
     */
    @CheckResult
    override fun decode(resourceClass: Class<*>): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


       // As in the other overrides, the return pass reads the callback afresh instead of keeping
       // the value seen by the bare pass.
       return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    super.decode(resourceClass) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.decode(resourceClass) as GuardedRequestOptions
                }
            }
        }?: super.decode(resourceClass) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard. With mode "4", diskCacheStrategy(strategy) records twice
     * before super stores the strategy; with mode "6", it clears once and stores the strategy
     * without recording.
     */
    @CheckResult
    override fun diskCacheStrategy(diskCacheStrategy: DiskCacheStrategy): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.diskCacheStrategy(diskCacheStrategy) as GuardedRequestOptions

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.diskCacheStrategy(diskCacheStrategy) as GuardedRequestOptions
                }
            }
        }?: super.diskCacheStrategy(diskCacheStrategy) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard. The strategy object is forwarded unchanged, and the
     * guard's result does not depend on which DownsampleStrategy is given.
     */
    @CheckResult
    override fun downsample(strategy: DownsampleStrategy): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


            // After a clear in the bare pass, this read is null and the elvis at the end returns
            // super.downsample directly.
            return GuardState.callback?.let {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" ->  {
                        it.record(1)
                        super.downsample(strategy) as GuardedRequestOptions
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        super.downsample(strategy) as GuardedRequestOptions
                    }
                }
            }?: super.downsample(strategy) as GuardedRequestOptions
    }

    /**
     * resId is forwarded as is. The guard reads nothing from it, so an invalid resource id affects
     * only super.error, not the record count.
     */
    @CheckResult
    override fun error(@DrawableRes resId: Int): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }



            return GuardState.callback?.let {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        it.record(1)
                        super.error(resId) as GuardedRequestOptions
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        super.error(resId) as GuardedRequestOptions
                    }
                }
            }?: super.error(resId) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard as error(Int). A null drawable and a real one produce the
     * same records or clear, since the guard never looks at the argument.
     */
    @CheckResult
    override fun error(drawable: Drawable?): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.error(drawable) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.error(drawable) as GuardedRequestOptions
                }
            }
        }?: super.error(drawable) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard. A guarded call records twice, then super.format sets the
     * decode format.
     */
    @CheckResult
    override fun format(
        format: DecodeFormat
    ): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
               "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Any cast failure here surfaces after the records have already been made, so the callback
        // may have counted a call whose result was never returned.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.format(format) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.format(format) as GuardedRequestOptions
                }
            }
        } ?:super.format(format) as GuardedRequestOptions
            

    }

    /**
     * Unlike the other overrides, this returns this itself (super.lock only sets the locked flag) in
     * every branch, whatever the mode.
     */
    override fun lock(): RequestOptions {
        // This is the same bare pass as the other overrides, run before the instance is locked.
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // Every branch of this return ends in this, so the caller always gets this object back,
        // never a copy.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    // Locking and returning this is the same on all three paths. Only the record
                    // and the clear differ.
                    super.lock()
                    this
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.lock()
                    this                }
            }
        } ?: let {
            // This let runs with this instance as its receiver, not the callback, so the
            // no-callback path still locks and returns this.
            super.lock()
            this
        }
    }

    /**
     * This uses the same two-pass guard as skipMemoryCache. With mode "0", one
     * optionalCenterCrop() call records twice before super applies the optional crop.
     */
    @CheckResult
    override fun optionalCenterCrop(): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        
        // The return pass repeats the mode check, so a mode changed by record between the two
        // passes is honoured here.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.optionalCenterCrop() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.optionalCenterCrop() as GuardedRequestOptions
                }
            }
        }?: super.optionalCenterCrop() as GuardedRequestOptions
    }

    /**
     * Same two-pass guard as optionalCenterCrop(), before super.optionalCenterInside.
     */
    @CheckResult
    override fun optionalCenterInside(): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        


        // With the callback cleared by the bare pass, this read is null and the elvis at the end
        // calls super.optionalCenterInside directly.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.optionalCenterInside() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.optionalCenterInside() as GuardedRequestOptions
                }
            }
        }?: super.optionalCenterInside() as GuardedRequestOptions
    }

    /**
     * Same two-pass guard as optionalCenterCrop(), before super.optionalFitCenter.
     */
    @CheckResult
    override fun optionalFitCenter(): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // In a guarded mode this is the second record(1) of the call; the first came from the bare
        // pass above.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.optionalFitCenter() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.optionalFitCenter() as GuardedRequestOptions
                }
            }
        }?: super.optionalFitCenter() as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard. With mode "2", override(100, 200) records twice and then
     * passes 100 and 200 to super.override; the guard checks neither value.
     */
    @CheckResult
    override fun override(
        width: Int,
        height: Int
    ): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


        // width and height are forwarded in the same order in every branch, so only the record
        // count differs by mode.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.override(width, height) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.override(width, height) as GuardedRequestOptions
                }
            }
        }?: super.override(width, height) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard as error(Int). The resource id is forwarded unchanged and
     * has no effect on recording.
     */
    @CheckResult
    override fun placeholder(@DrawableRes resId: Int): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


        // After the bare pass has cleared the callback, this read is null and the elvis fallback
        // sets the placeholder without recording.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.placeholder(resId) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.placeholder(resId) as GuardedRequestOptions
                }
            }
        }?: super.placeholder(resId) as GuardedRequestOptions
    }

    /**
     * A null drawable is passed through unchanged, as in error(Drawable).
     */
    @CheckResult
    override fun placeholder(drawable: Drawable?): RequestOptions {
        // This is the same bare pass as placeholder(Int); it behaves the same whether drawable is
        // null or not.
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    it.record(1)
                    super.placeholder(drawable) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.placeholder(drawable) as GuardedRequestOptions
                }
            }
        }?: super.placeholder(drawable) as GuardedRequestOptions
    }


    /**
     * This uses the same two-pass guard. With mode "1", priority(p) records twice before super
     * stores p; with mode "5", it clears once and stores p without recording.
     */
    @CheckResult
    override fun priority(priority: Priority): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }


       // The priority value never influences the guard; it is only passed to super in whichever
       // branch runs.
       return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.priority(priority) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.priority(priority) as GuardedRequestOptions
                }
            }
        }?: super.priority(priority) as GuardedRequestOptions
    }

    /**
     * set has no guard at all. It never records and never clears, whatever the mode, so a set call
     * leaves GuardState unchanged.
     */
    @CheckResult
    override fun <Y : Any> set(
        option: Option<Y>,
        value: Y
    ): RequestOptions {
        // Only the cast back to this subclass is added, with the same ClassCastException rule as
        // the guarded overrides.
        return super.set(option, value) as GuardedRequestOptions
    }

    /**
     * This uses the same two-pass guard. The key is forwarded unchanged, and a guarded call
     * records twice before super stores it.
     */
    @CheckResult
    override fun signature(
        signature: Key
    ): RequestOptions {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // This is the last guarded override. As in the others, the callback read here decides
        // between recording, clearing, or the plain super call.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    it.record(1)
                    super.signature(signature) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.signature(signature) as GuardedRequestOptions
                }
            }
        }?: super.signature(signature) as GuardedRequestOptions
    }

}
