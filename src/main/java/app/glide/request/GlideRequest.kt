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
     * Guarded calls run the same check twice. In modes "0" to "4" the callback is notified on both
     * passes, so one call here reaches onGuarded twice before delegating. In any other mode,
     * including null, the first pass clears the callback, so the second pass finds null and is
     * skipped.
     */
    @CheckResult
    override fun A(
        retrieveStatus: Boolean
    ): BaseRequestOptions<*> {
        // The mode is matched as a string against exactly "0", "1", "2", "3" and "4". A value such
        // as "5", " 1" or null falls to the else branch.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuarded(arrayOf(1))
            else -> {
                // Only the clearing write is done under GuardState.lock. The null check and the
                // onGuarded call read the field without holding the lock.
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Both branches end in the same delegation, so the returned builder does not depend on the
        // mode. Only the callback side effects differ between modes.
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                // The cast assumes the parent returns an instance of this class. If it returns any
                // other type, the cast throws ClassCastException.
                return super.A(retrieveStatus) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.A(retrieveStatus) as GlideRequest<TranscodeType>
    }

    /**
     * The transformation is handed to C with true as the second argument, not to a super call.
     */
    @CheckResult
    override fun B(value: Transformation<Bitmap>): BaseRequestOptions<*> {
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
                return C(value, true) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return C(value, true) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun F(
        inner: Boolean
    ): BaseRequestOptions<*> {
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
                return super.F(inner) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.F(inner) as GlideRequest<TranscodeType>
    }

    /**
     * The listener may be null, and it is passed through to the parent unchanged.
     */
    @CheckResult
    override fun G(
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
                return super.G(listener) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.G(listener) as GlideRequest<TranscodeType>
    }

    /**
     * This runs a single check and then delegates to applyRequestOptions, which runs its own
     * check. In modes "0" to "4" one call can therefore notify the callback twice.
     */
    @CheckResult
    override fun H_2(options: BaseRequestOptions<*>): RequestBuilder<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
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
     * the same pattern as H_2, with up to two notifications per call.
     */
    @CheckResult
    override fun J_2(): RequestBuilder<TranscodeType> {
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
        return cloneBuilder()
    }

    /**
     * Unlike the neighbouring overrides, this method carries no CheckResult annotation. The guard
     * and delegation pattern is otherwise the same.
     */
    override fun K(entry: RequestBuilder<TranscodeType>?): RequestBuilder<TranscodeType> {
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
                return super.K(entry) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.K(entry) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun P(listener: RequestListener<TranscodeType>?): RequestBuilder<TranscodeType> {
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
                return super.P(listener) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.P(listener) as GlideRequest<TranscodeType>
    }

    /**
     * The drawable goes through V and then through the overridden H_2 with disk cache strategy b.
     * That chain runs the guard again, so in modes "0" to "4" several notifications happen per
     * call.
     */
    @CheckResult
    override fun Q(drawable: Drawable?): RequestBuilder<TranscodeType> {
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
                // The same chain as the fallback return below, so the mode affects only the
                // notifications.
                return V(drawable).H_2(RequestOptions.G(DiskCacheStrategy.b)) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return V(drawable).H_2(RequestOptions.G(DiskCacheStrategy.b)) as GlideRequest<TranscodeType>
    }

    /**
     * The file, which may be null, is passed to V as the model.
     */
    @CheckResult
    override fun R(file: File?): RequestBuilder<TranscodeType> {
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
                return V(file) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return V(file) as GlideRequest<TranscodeType>
    }

    /**
     * The resource id is nullable and is forwarded to the parent as it is.
     */
    @CheckResult
    override fun S(@DrawableRes @RawRes resourceId: Int?): RequestBuilder<TranscodeType> {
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
                return super.S(resourceId) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.S(resourceId) as GlideRequest<TranscodeType>
    }

    /**
     * Any model object, including null, is passed to V.
     */
    @CheckResult
    override fun T(model: Any?): RequestBuilder<TranscodeType> {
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
                return V(model) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return V(model) as GlideRequest<TranscodeType>
    }

    /**
     * The path string, including null, is passed to V as the model.
     */
    @CheckResult
    override fun U(path: String?): RequestBuilder<TranscodeType> {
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
                return V(path) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return V(path) as GlideRequest<TranscodeType>
    }

    /**
     * This is the shared target of H_2 and a, and it calls super.H_2 directly. Calling this.H_2
     * from here would recurse back into this method.
     */
    @CheckResult
    fun applyRequestOptions(options: BaseRequestOptions<*>): GlideRequest<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.H_2(options) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.H_2(options) as GlideRequest<TranscodeType>
    }

    /**
     * This calls super.J_2 directly because the override J_2 delegates back here. Going through
     * this.J_2 would loop.
     */
    @CheckResult
    fun cloneBuilder(): GlideRequest<TranscodeType> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
                return super.J_2() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.J_2() as GlideRequest<TranscodeType>
    }

    /**
     * This goes through applyRequestOptions, so its check runs again after this one.
     */
    @CheckResult
    override fun a(
        options: BaseRequestOptions<*>
    ): BaseRequestOptions<*> {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.onGuarded(arrayOf(1))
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

    @CheckResult
    override fun c(): BaseRequestOptions<*> {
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
                return super.c() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.c() as GlideRequest<TranscodeType>
    }

    /**
     * clone is routed through cloneBuilder, so the result is a GlideRequest built by the parent's
     * J_2, not by Object.clone.
     */
    @CheckResult
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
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
        return cloneBuilder()
    }

    @CheckResult
    override fun d(): BaseRequestOptions<*> {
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
                return super.d() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.d() as GlideRequest<TranscodeType>
    }

    /**
     * e_5 returns a copy through cloneBuilder, the same route as clone and J_2.
     */
    @CheckResult
    override fun e_5(): BaseRequestOptions<*> {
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
        return cloneBuilder()
    }

    /**
     * The class is forwarded to the parent unchanged.
     */
    @CheckResult
    override fun f(transformationClass: Class<*>): BaseRequestOptions<*> {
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
                return super.f(transformationClass) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.f(transformationClass) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun g(strategy: DiskCacheStrategy): BaseRequestOptions<*> {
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
                return super.g(strategy) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.g(strategy) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun h(): BaseRequestOptions<*> {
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
                return super.h() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.h() as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun i(strategy: DownsampleStrategy): BaseRequestOptions<*> {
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
                return super.i(strategy) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.i(strategy) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun j(@DrawableRes id: Int): BaseRequestOptions<*> {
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
                return super.j(id) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.j(id) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun k(drawable: Drawable?): BaseRequestOptions<*> {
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
                return super.k(drawable) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.k(drawable) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun l(format: DecodeFormat): BaseRequestOptions<*> {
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
                return super.l(format) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.l(format) as GlideRequest<TranscodeType>
    }

    /**
     * This sets t on this instance and returns the same object instead of calling the parent. It
     * changes the receiver in place, which is why it has no CheckResult annotation.
     */
    override fun n(): BaseRequestOptions<*> {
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
                // The flag is set on both paths, so after this call t is true in every mode.
                t = true
                return this
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        t = true
        return this
    }

    @CheckResult
    override fun o(): BaseRequestOptions<*> {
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
                return super.o() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.o() as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun p(): BaseRequestOptions<*> {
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
                return super.p() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.p() as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun q(): BaseRequestOptions<*> {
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
                return super.q() as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.q() as GlideRequest<TranscodeType>
    }

    /**
     * A square size is expanded into the overridden t, so s(100) becomes t(100, 100). That call
     * runs the guard a second time.
     */
    @CheckResult
    override fun s(size: Int): BaseRequestOptions<*> {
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
                // This calls t(size, size) on this instance, not super.t, so t's own check also
                // runs.
                return t(size, size) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return t(size, size) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun t(width: Int, height: Int): BaseRequestOptions<*> {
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
                return super.t(width, height) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.t(width, height) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun u(@DrawableRes id: Int): BaseRequestOptions<*> {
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
                return super.u(id) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.u(id) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun v(drawable: Drawable?): BaseRequestOptions<*> {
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
                return super.v(drawable) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.v(drawable) as GlideRequest<TranscodeType>
    }

    @CheckResult
    override fun w(priority: Priority): BaseRequestOptions<*> {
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
                return super.w(priority) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.w(priority) as GlideRequest<TranscodeType>
    }

    /**
     * This is the only override here with no guard: it never touches GuardState and forwards the
     * option and value straight to the parent.
     */
    @CheckResult
    override fun <Y> y(option: Option<Y>, y: Y): BaseRequestOptions<*> {
        return super.y(option, y) as GlideRequest<TranscodeType>
    }

    /**
     * The signature key is forwarded to the parent unchanged.
     */
    @CheckResult
    override fun z(signature: Key): BaseRequestOptions<*> {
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
                return super.z(signature) as GlideRequest<TranscodeType>
            }
            else -> {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return super.z(signature) as GlideRequest<TranscodeType>
    }
}
