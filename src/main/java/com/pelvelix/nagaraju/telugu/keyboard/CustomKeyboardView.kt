/*
 * A keyboard view that can be revealed with a supplied animation. A listener makes the view
 * visible when the animation ends, and the animation is then attached to this view.
 */
package com.pelvelix.nagaraju.telugu.keyboard

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation

class CustomKeyboardView(context: Context?, attrs: AttributeSet?) : KeyboardView(context, attrs) {

    fun showWithAnimation(animation: Animation) {
        // This replaces any listener already set on the same animation object.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        this.animation = animation
    }
}
