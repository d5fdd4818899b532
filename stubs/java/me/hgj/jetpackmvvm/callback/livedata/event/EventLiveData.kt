// Stand-in for JetpackMvvm's EventLiveData: a LiveData that gives an observer only the values set after it started observing.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = version
        super.observe(owner, Observer<T> { if (version > since) observer.onChanged(it) })
    }

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }
}
