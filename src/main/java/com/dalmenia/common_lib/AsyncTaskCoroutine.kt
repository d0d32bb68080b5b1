/*
 * Runs a task in three coroutine stages: onPreExecute on the main dispatcher, doInBackground on
 * the IO dispatcher, then onPostExecute on main with the stored result. Each stage's job is kept,
 * so getStatus reports whether any stage is still active and cancel stops all of them.
 */
package com.dalmenia.common_lib

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AsyncTaskCoroutine<I, O> {
    var result: O? = null
    private var onPreExecuteJob: Job? = null
    private var doInBackgroundJob: Deferred<Unit>? = null
    private var onPostExecuteJob: Job? = null

    private suspend fun callAsync(vararg input: I?) {
        doInBackgroundJob = GlobalScope.async(Dispatchers.IO) {
            result = doInBackground(*input)
        }
        // Awaiting here keeps onPostExecute from starting until result has been set.
        doInBackgroundJob!!.await()
        onPostExecuteJob = GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    fun getStatus(): Boolean {
        if (onPreExecuteJob?.isActive == true)
            return true
        if (doInBackgroundJob?.isActive == true)
            return true
        if (onPostExecuteJob?.isActive == true)
            return true
        return false
    }

    /**
     * Returns at once, before any stage has run.
     */
    open fun <T> execute(vararg input: I?): AsyncTaskCoroutine<I, O> {
        onPreExecuteJob = GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            callAsync(*input)
        }
        return this
    }

    abstract fun doInBackground(vararg input: I?): O

    open fun onPreExecute() {

    }

    open fun onPostExecute(result: O?) {

    }

    open fun onCancelled(cancelTask: Boolean) {

    }

    /**
     * Cancels whichever jobs exist, then calls onCancelled even if nothing was running.
     */
    fun cancel(cancelTask: Boolean) {
        println("cancelled--->")
        onPreExecuteJob?.cancel()
        doInBackgroundJob?.cancel()
        onPostExecuteJob?.cancel()
        onCancelled(cancelTask)
    }
}
