/*
 * Stateless helpers that append their arguments in the given order to build strings, mix small
 * integers into hash values and move data in and out of Android Parcels, plus two Koin shims.
 * Helpers that take a StringBuilder change the caller's builder, and readBinder recycles the
 * parcel it reads.
 */
package text

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.IObjectWrapper
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module as KoinModule
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import org.koin.core.scope.Scope

/**
 * Small helpers for string building, hashing and parcel handling.
 */
object StringHelpers {

    fun concatFour(prefix: String, a: String, b: String, suffix: String): String =
        prefix + a + b + suffix

    /**
     * Adds exp's hash to prime, then multiplies, so prime 31, hash 1 and base 17 give 544, and
     * large values wrap on overflow.
     */
    fun hashDouble(exp: Double, prime: Int, base: Int): Int =
        (prime + exp.hashCode()) * base

    /**
     * Int.hashCode is the value itself, so hashInts(2, 3, 4) returns 9.
     */
    fun hashInts(avgStride: Int, maxStride: Int, avgChunk: Int): Int =
        avgStride.hashCode() + maxStride + avgChunk

    fun hashIntsFour(windowCount: Int, hopSize: Int, bufferSize: Int, avgChunk: Int): Int =
        windowCount.hashCode() + hopSize + bufferSize + avgChunk

    /**
     * Uses only the string's length, so strings of equal length give equal results.
     */
    fun hashWithString(avgStride: Int, maxStride: Int, s: String): Int =
        s.length + avgStride + maxStride

    fun hashModel(a: SimpleValidationModel, prime: Int, base: Int): Int =
        (prime + a.hashCode()) * base

    /**
     * The parcel is recycled after the read, so the caller must not touch it afterwards.
     */
    fun readBinder(parcel: Parcel): IObjectWrapper {
        val binder = parcel.readStrongBinder()
        val wrapper = IObjectWrapper.Stub.asInterface(binder)
        parcel.recycle()
        return wrapper
    }

    /**
     * Each value comes before its label, so (1, "a", 2, "b") gives "a1b2".
     */
    fun concatNumbered(label1: Int, value1: String, label2: Int, value2: String): String =
        StringBuilder(value1).append(label1).append(value2).append(label2).toString()

    fun concatWithInt(num: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(num).append(suffix).toString()

    /**
     * The result includes any text already in sb, and sb keeps the appended text.
     */
    fun appendInt(num: Int, s: String, sb: StringBuilder): String =
        sb.append(s).append(num).toString()

    fun concatFragment(prefix: String, obj: Fragment, suffix: String): String =
        StringBuilder(prefix).append(obj).append(suffix).toString()

    /**
     * A null obj is appended as the text "null".
     */
    fun concat2(prefix: String, obj: String?): String =
        StringBuilder(prefix).append(obj).toString()

    fun concat3(a: String, b: String, c: String?): String =
        StringBuilder(a).append(b).append(c).toString()

    fun concat4(a: String, b: String, c: String, d: String?): String =
        StringBuilder(a).append(b).append(c).append(d).toString()

    fun concatBuilder(prefix: String, sb: StringBuilder): String =
        StringBuilder(prefix).append(sb).toString()

    fun appendTwo(sb: StringBuilder, a: String, b: String): String =
        sb.append(a).append(b).toString()

    fun appendThree(sb: StringBuilder, a: String, b: String, c: String): String =
        sb.append(a).append(b).append(c).toString()

    fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String): String =
        sb.append(a).append(b).append(c).append(d).toString()

    fun appendList(sb: StringBuilder, list: List<*>, suffix: String): String =
        sb.append(list).append(suffix).toString()

    fun concatMixed(a: String, b: Int, c: String, d: Int, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    /**
     * Writes only the count, and the returned iterator lets the caller write the elements after
     * it.
     */
    fun writeListSize(list: List<*>, parcel: Parcel): Iterator<*> {
        val size = list.size
        parcel.writeInt(size)
        return list.iterator()
    }

    fun createKClass(
        a: Scope?,
        prefix: String,
        b: InjectionParameters?,
        suffix: String,
        clazz: Class<*>
    ): KClass<*> {
        // The parameter names to report are passed in by the caller
        Intrinsics.checkNotNullParameter(a, prefix)
        // A null a or b fails here, and the report names the prefix or suffix string as the
        // parameter.
        Intrinsics.checkNotNullParameter(b, suffix)
        return clazz.kotlin
    }

    @OptIn(KoinInternalApi::class)
    fun createInstance(beanDefinition: BeanDefinition<Any>, module: KoinModule): FactoryInstanceFactory<Any> {
        val instance = FactoryInstanceFactory(beanDefinition)
        // The new factory is indexed in module by its primary type before it is returned.
        module.indexPrimaryType(instance)
        return instance
    }

    /**
     * Any non-null value throws, so this returns only for null.
     */
    fun ensureNull(obj: Parcelable?) {
        if (obj != null) {
            throw ClassCastException()
        }
    }

    fun appendDouble(sb: StringBuilder, prefix: String, d: Double, suffix: String) {
        sb.append(prefix).append(d).append(suffix)
    }

    fun appendAll(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a).append(b).append(c).append(d)
    }

    /**
     * Integer division truncates before error is added: limit 10, ratio 3, divisor 4 gives 30/4 =
     * 7, plus error 1 gives 8, and divisor 0 throws ArithmeticException.
     */
    fun scaleOffset(limit: Int, ratio: Int, divisor: Int, error: Int): Int =
        limit * ratio / divisor + error
}
