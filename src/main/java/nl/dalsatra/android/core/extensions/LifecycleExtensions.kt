/*
 * Provides a property delegate that holds a value only while the fragment's current view lifecycle
 * is alive. When it is created, it observes viewLifecycleOwnerLiveData and registers itself on
 * each new view lifecycle. When that lifecycle is destroyed the value is cleared, so reads fail
 * until setValue runs again.
 */
package nl.dalsatra.android.core.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/*
* Property delegate who binds a value to the lifecycle of the receiving fragment.
* */

fun <T> Fragment.viewLifecycle(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T>,
        DefaultLifecycleObserver {
    private var binding: T? = null

    init {
        // Null owners are skipped; the fragment is the observing owner, so this subscription keeps
        // working across view recreations.
        viewLifecycleOwnerLiveData.observe(this@viewLifecycle, Observer { owner: LifecycleOwner? ->
            owner?.lifecycle?.addObserver(this)
        })
    }

    // This fires on the view lifecycle's destruction, not the fragment's, and drops the old view's
    // binding.
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding ?: error("Called before onCreateView or after onDestroyView.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        binding = value
    }
}
