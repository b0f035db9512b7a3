/*
 * Shows the promotions as plain text. Once the view exists, it runs the type fetch, then the
 * promotion fetch, and then writes activeTypeList and activeList into the view.
 */
package com.lansanex.yiboapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lansanex.yiboapp.entify.ActiveResult
import com.lansanex.yiboapp.entify.ActiveTypeInfo
import kotlinx.coroutines.launch

/**
 * The promotions: their types, then one line per promotion.
 */
class ActivePagerFragment : Fragment() {
    val activeList = mutableListOf<ActiveResult>()
    val activeTypeList = mutableListOf<ActiveTypeInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A bare TextView is the fragment's whole view, which is why onViewCreated can cast it.
        return TextView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view's lifecycle, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            fetchTypeDeferred()
            // The second fetch starts after the first returns. The first line joins type names
            // with " | ", then comes one title per line, so types A and B with promotion X give "A
            // | B" and then "X".
            fetchActiveDeferred()
            (view as TextView).text = (listOf(activeTypeList.joinToString(" | ") { it.name }) +
                activeList.map { it.title }).joinToString("\n")
        }
    }
}
