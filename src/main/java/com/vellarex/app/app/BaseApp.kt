/*
 * Application subclass that owns one application-wide ViewModelStore, so ViewModels obtained
 * through getAppViewModelProvider are shared by every caller.
 */
package com.vellarex.app.app

import com.vellarex.app.KTApp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 应用Application
 * 持有应用级的ViewModelStore
 */
open class BaseApp : KTApp(), ViewModelStoreOwner {

    private lateinit var mAppViewModelStore: ViewModelStore
    private var viewModelFactory: ViewModelProvider.Factory? = null

    override fun onCreate() {
        super.onCreate()
        // Created only here, so reading viewModelStore before onCreate throws on the uninitialized
        // lateinit field.
        mAppViewModelStore = ViewModelStore()
    }

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    fun getAppViewModelProvider(): ViewModelProvider {
        // The factory is fetched on the first call and reused afterwards.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return ViewModelProvider(this, viewModelFactory as ViewModelProvider.Factory)
    }
}
