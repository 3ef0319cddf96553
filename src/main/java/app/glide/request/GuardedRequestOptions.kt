package app.glide.request

import android.graphics.drawable.Drawable
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import f.c.a.m.g_2
import f.c.a.m.m_2
import f.c.a.m.o.i_2
import f.c.a.q.a_2
import f.c.a.q.e_2
import guard.GuardState

/**
 * Request options that report every call to [GuardState.callback] while the mode is "0" to "4",
 * and drop the callback for any other mode.
 */
class GuardedRequestOptions : e_2(), Cloneable {

    /**
     * With a callback present and the mode "0" to "4", this records twice per call: once here and
     * once in the return branch. Any other mode clears the callback here, so the return falls
     * through to the plain super call.
     */
    @CheckResult
    override fun A(enabled: Boolean): a_2<*> {
        // This first pass only records or clears. The mode check runs again below, so a mode
        // change between the two reads can record once and then clear.
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
                }
                else -> {
                    // Clearing happens under GuardState.lock, but the null checks and record calls
                    // do not take it.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // Every branch ends in the same super call. Only the recording and clearing differ, so the
        // returned options never depend on the mode.
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
                    // The cast holds only if the superclass returns this same instance or a
                    // GuardedRequestOptions copy. Any other type throws ClassCastException.
                    super.A(enabled) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.A(enabled) as GuardedRequestOptions
                }
            }
        } ?: super.A(enabled) as GuardedRequestOptions
    }

    @CheckResult
    override fun B(transformation: m_2): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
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
                    GuardState.callback!!.record(1)
                    // The transformation goes through C with true rather than through super.B. It
                    // is applied to this instance, and recording happens before it runs.
                    this.C(transformation, true) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    this.C(transformation, true) as GuardedRequestOptions
                }
            }
        }?: this.C(transformation, true) as GuardedRequestOptions
    }


    /**
     * With a callback present, F records twice in a guarded mode and clears in any other, like A.
     */
    @CheckResult
    override fun F(cacheable: Boolean): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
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
                    GuardState.callback!!.record(1)
                    super.F(cacheable) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.F(cacheable) as GuardedRequestOptions
                }
            }
        }?: super.F(cacheable) as GuardedRequestOptions
    }


    /**
     * This has no leading record pass, so a guarded mode records once here instead of twice.
     * Callers such as a() add their own records on top.
     */
    @CheckResult
    fun applyGuarded(requestOptions: a_2<*>): GuardedRequestOptions {
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
                    // This goes straight to super.a so it does not loop back into the override
                    // a(), which calls this method.
                    super.a(requestOptions) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.a(requestOptions) as GuardedRequestOptions
                }
            }
        } ?: super.a(requestOptions) as GuardedRequestOptions
    }

    /**
     * This is the shared copy path for clone() and e_5(). Like applyGuarded, it records at most
     * once itself.
     */
    @CheckResult
    fun copyOptions(): GuardedRequestOptions {
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
                    // super.e_5 is called directly because the override e_5() delegates here.
                    // Calling the override would recurse without end.
                    super.e_5() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.e_5() as GuardedRequestOptions
                }
            }
        } ?: super.e_5() as GuardedRequestOptions
    }

    /**
     * In a guarded mode, this call records once here and once inside applyGuarded, two records in
     * total.
     */
    @CheckResult
    override fun a(other: a_2<*>): a_2<*> {
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
                    // Calling applyGuarded adds its own record to the one just made.
                    applyGuarded(other)    
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    applyGuarded(other)
                }
            }
        } ?: applyGuarded(other)
    }

    /**
     * This body is the same as c() apart from the super call. Both record twice when guarded.
     */
    override fun b(): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)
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
                    GuardState.callback!!.record(1)
                    super.b() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.b() as GuardedRequestOptions
                }
            }
        }?:super.b() as GuardedRequestOptions
    }

    @CheckResult
    override fun c(): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)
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
                    GuardState.callback!!.record(1)
                    super.c() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.c() as GuardedRequestOptions
                }
            }
        }?: super.c() as GuardedRequestOptions
    }


    /**
     * A guarded clone records once here and once in copyOptions, two records in total. The result
     * is whatever super.e_5 produces, not Object.clone.
     */
    @CheckResult
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)
                    copyOptions()
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    copyOptions()
                }
            }
        }?: copyOptions()
    }

    /**
     * e_5 and clone share one body, so both record the same way and return the same kind of copy.
     */
    @CheckResult
    override fun e_5(): a_2<*> {
       return GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)
                    copyOptions()
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    copyOptions()                }
            }
        } ?: copyOptions()
    }

    /**
     * resourceClass is not inspected. Only the mode decides whether the call records.
     */
    @CheckResult
    override fun f(resourceClass: Class<*>): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.f(resourceClass) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.f(resourceClass) as GuardedRequestOptions
                }
            }
        }?: super.f(resourceClass) as GuardedRequestOptions
    }

    /**
     * The strategy is passed through. The guard counts the call whatever strategy is chosen.
     */
    @CheckResult
    override fun g(diskCacheStrategy: i_2): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.g(diskCacheStrategy) as GuardedRequestOptions

                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.g(diskCacheStrategy) as GuardedRequestOptions
                }
            }
        }?: super.g(diskCacheStrategy) as GuardedRequestOptions
    }

    /**
     * The downsample strategy goes to super unchanged after the two record passes.
     */
    @CheckResult
    override fun i(strategy: DownsampleStrategy): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.record(1)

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
                        GuardState.callback!!.record(1)
                        super.i(strategy) as GuardedRequestOptions
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        super.i(strategy) as GuardedRequestOptions
                    }
                }
            }?: super.i(strategy) as GuardedRequestOptions
    }

    /**
     * resId is passed through unchecked. The guard records the same for any id, including 0.
     */
    @CheckResult
    override fun j(@DrawableRes resId: Int): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                        GuardState.callback!!.record(1)
                        super.j(resId) as GuardedRequestOptions
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        super.j(resId) as GuardedRequestOptions
                    }
                }
            }?: super.j(resId) as GuardedRequestOptions
    }

    /**
     * A null drawable is passed to super as is. Recording does not depend on the argument.
     */
    @CheckResult
    override fun k(drawable: Drawable?): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.k(drawable) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.k(drawable) as GuardedRequestOptions
                }
            }
        }?: super.k(drawable) as GuardedRequestOptions
    }

    /**
     * The format is forwarded as is. The guard logic is the same as in the other setters.
     */
    @CheckResult
    override fun l(
        format: DecodeFormat
    ): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
               "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.l(format) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.l(format) as GuardedRequestOptions
                }
            }
        } ?:super.l(format) as GuardedRequestOptions
            

    }

    /**
     * Unlike the other overrides, this never calls super. It sets t directly and returns this in
     * every branch, whatever the mode.
     */
    override fun n(): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)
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
                    GuardState.callback!!.record(1)
                    // Setting t and returning this is the same on all three paths. Only the record
                    // and the clear differ.
                    this.t = true
                    this
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    this.t = true
                    this                }
            }
        } ?: let {
            this.t = true
            this
        }
    }

    /**
     * There are no arguments, so the only effect besides the super call is two records or a clear.
     */
    @CheckResult
    override fun o(): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.o() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.o() as GuardedRequestOptions
                }
            }
        }?: super.o() as GuardedRequestOptions
    }

    /**
     * Same two-pass guard as o(), before super.p.
     */
    @CheckResult
    override fun p(): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.p() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.p() as GuardedRequestOptions
                }
            }
        }?: super.p() as GuardedRequestOptions
    }

    /**
     * Same two-pass guard as o(), before super.q.
     */
    @CheckResult
    override fun q(): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.q() as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.q() as GuardedRequestOptions
                }
            }
        }?: super.q() as GuardedRequestOptions
    }

    /**
     * width and height pass to super unchanged. Any range checks are left to the superclass.
     */
    @CheckResult
    override fun t(
        width: Int,
        height: Int
    ): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.t(width, height) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.t(width, height) as GuardedRequestOptions
                }
            }
        }?: super.t(width, height) as GuardedRequestOptions
    }

    /**
     * Recording and clearing follow the same two-pass pattern as the other setters. resId goes to
     * super untouched.
     */
    @CheckResult
    override fun u(@DrawableRes resId: Int): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.u(resId) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.u(resId) as GuardedRequestOptions
                }
            }
        }?: super.u(resId) as GuardedRequestOptions
    }

    /**
     * A null drawable is passed through unchanged, as in k.
     */
    @CheckResult
    override fun v(drawable: Drawable?): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.v(drawable) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.v(drawable) as GuardedRequestOptions
                }
            }
        }?: super.v(drawable) as GuardedRequestOptions
    }


    /**
     * The priority goes to super unchanged after the guard passes.
     */
    @CheckResult
    override fun w(priority: Priority): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.w(priority) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.w(priority) as GuardedRequestOptions
                }
            }
        }?: super.w(priority) as GuardedRequestOptions
    }

    /**
     * This override never records and never clears the callback, in any mode. It only narrows the
     * return type through the cast.
     */
    @CheckResult
    override fun y(
        option: f.c.a.m.i_2,
        value: Any
    ): a_2<*> {
        return super.y(option, value) as GuardedRequestOptions
    }

    /**
     * The signature goes to super unchanged. When guarded, the call records twice.
     */
    @CheckResult
    override fun z(
        signature: g_2
    ): a_2<*> {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" ->  {
                    GuardState.callback!!.record(1)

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
                    GuardState.callback!!.record(1)
                    super.z(signature) as GuardedRequestOptions
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                    super.z(signature) as GuardedRequestOptions
                }
            }
        }?: super.z(signature) as GuardedRequestOptions
    }

}
