// Stand-in for JetpackMvvm's GetViewModelExt: finds the ViewModel class named by a screen's generic argument.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type: Type? = obj.javaClass.genericSuperclass
    // This walks up the whole superclass chain. JetpackMvvm reads only the first type argument of
    // the direct superclass, without checking that it is a ViewModel.
    while (type != null) {
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
            if (arg is Class<*> && ViewModel::class.java.isAssignableFrom(arg)) return arg as VM
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalStateException("${obj.javaClass.name} names no ViewModel class")
}
