/*
 * Exposes the radar map to React Native as "RNTMap". Each instance is a FrameLayout whose content
 * is the view of a RadarMapFragment that was added without a container. Dropping the instance
 * removes the fragments whose view sits in that frame.
 */
package com.evvivan.radar

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class RadarMapManager: SimpleViewManager<FrameLayout>() {

    override fun getName(): String {
        return "RNTMap"
    }

    override fun createViewInstance(context: ThemedReactContext): FrameLayout {
        return FrameLayout(context).let {
            val radarMapFragment = RadarMapFragment()
            (context.currentActivity as? FragmentActivity)?.supportFragmentManager?.apply {
                // Without a container id the fragment manager attaches the view nowhere, so the
                // code below moves it into the frame.
                beginTransaction()
                    .add(radarMapFragment, TAG_RADAR_MAP_FRAGMENT)
                    .commitAllowingStateLoss()
                // Running the transaction now makes onCreateView happen here, so the view check
                // below can succeed.
                executePendingTransactions()
                // If the activity is not a FragmentActivity or the view is null, the frame stays
                // empty and uninitialized.
                if (radarMapFragment.view != null) {
                    it.addView(radarMapFragment.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    radarMapFragment.initialize(context)
                }
            }
            it
        }.also {
            run {
                // The view-created event is sent whether or not the fragment was attached.
                emitViewCreated(context)
            }
        }
    }

    override fun onDropViewInstance(viewFrameLayout: FrameLayout) {
        // Removes the fragment hosting this view, which destroys its map, then detaches the view.
        ((viewFrameLayout.context as ThemedReactContext).currentActivity as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            fm.fragments.filter { it.view?.parent === viewFrameLayout }
                .forEach { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
        }
        viewFrameLayout.removeAllViews()
    }
}
