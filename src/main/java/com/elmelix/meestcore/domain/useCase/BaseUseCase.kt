package com.elmelix.meestcore.domain.useCase

import usecase.ResultBuilder
import android.accounts.NetworkErrorException
import app.domain7.ErrorResult
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs executeOnBackground off the main thread and delivers the outcome to callbacks on the main
 * thread.
 */
abstract class BaseUseCase<T> {

    var scope = Job()
    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO
    protected val mainDispatcher: CoroutineDispatcher = Dispatchers.Main //for getting data from classes which should be executed on main thread

    private val running = AtomicBoolean(false)
    private val completed = AtomicBoolean(false)

    protected abstract suspend fun executeOnBackground(): T

    /**
     * @param block sets up the callbacks that receive the result or the error
     */
    fun execute(block: ResultBuilder<T>.() -> Unit) {
        running.set(true)
        completed.set(false)
        val builder = ResultBuilder<T>().apply(block)
        // Cancelling the old job before replacing it means a new execute call drops any earlier
        // run, whose callbacks then never fire.
        cancelScope()
        scope = Job() // Initialize a new job before starting a new coroutine
        CoroutineScope(scope + mainDispatcher).launch {
            try {
                // Only the background work switches dispatcher; the callbacks below run on
                // mainDispatcher.
                val result = withContext(dispatcher) { executeOnBackground() }
                completed.set(true)
                builder.onSuccess?.invoke(result)
            } catch (e: CancellationException) {
                e.printStackTrace()
                completed.set(true)
            } catch (e: Exception) {
                e.printStackTrace()
                completed.set(true)
                builder.onError?.invoke(e)
            }
            running.set(false)
        }
    }

    // the same as execute, for callers that call the use case itself
    operator fun invoke(block: ResultBuilder<T>.() -> Unit) = execute(block)

    fun cancelScope() {
        scope.children.forEach { it.cancel() }
        scope.cancel()
    }

    companion object {
        /**
         * Uses the carried exception when present, otherwise wraps the message in a
         * NetworkErrorException.
         */
        fun extractException(result: ErrorResult): Exception {
            return result.exception ?: NetworkErrorException(result.message)
        }

        @JvmName("extractExceptionOf")
        fun ErrorResult.extractException(): Exception = extractException(this)
    }
}
