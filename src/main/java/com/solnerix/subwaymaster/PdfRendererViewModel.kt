package com.solnerix.subwaymaster

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class PdfRendererViewModel(application : Application) : AndroidViewModel(application) {
    companion object {
        // Shared across ViewModel instances.
        lateinit var currentBitmap : Bitmap
    }
    private val job = SupervisorJob()
    /**
     * A single thread runs every coroutine launched in scope, so they run in the order they were
     * submitted.
     */
    private val executor : Executor = Executors.newSingleThreadExecutor()
    private val scope : CoroutineScope = CoroutineScope(executor.asCoroutineDispatcher() + job)
    val bitmap : MutableLiveData<Bitmap?> = MutableLiveData()
    init {
        scope.launch {
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The cancel is queued on the same executor, so it runs after coroutines already submitted
        // there.
        scope.launch {
            job.cancel()
        }
        (executor as ExecutorService).shutdown()
    }
}
