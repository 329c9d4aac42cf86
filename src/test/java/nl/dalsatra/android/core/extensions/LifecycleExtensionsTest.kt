/*
 * Checks the viewLifecycle delegate. A value assigned while a fragment's view exists can be read
 * only while that view lives. After detach destroys the view, reading it throws
 * IllegalStateException. Once attach creates a new view, onCreateView assigns it again.
 */
package nl.dalsatra.android.core.extensions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleExtensionsTest {

    class LabelFragment : Fragment() {
        /**
         * Set in onCreateView to the very view it returns, so the test can compare it with
         * fragment.view by identity.
         */
        var label: TextView by viewLifecycle()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            TextView(requireContext()).also { label = it }
    }

    @Test
    fun aViewLifecycleValueLastsAsLongAsTheFragmentsView() {
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val fragment = LabelFragment()

        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(fragment.view, fragment.label)

        fragments.beginTransaction().detach(fragment).commitNow()
        // detach destroys the fragment's view, so the delegate no longer holds a value to return.
        assertThrows(IllegalStateException::class.java) { fragment.label }

        fragments.beginTransaction().attach(fragment).commitNow()
        assertSame(fragment.view, fragment.label)
    }
}
