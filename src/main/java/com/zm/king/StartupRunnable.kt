package com.zm.king

import i.q.a.e_2

/** Starts the voice unless the player already plays. */
object StartupRunnable : Runnable {
    override fun run() {
        if (!e_2.u0().L()) {
            PlayClickListener.onClick(null)
        }
    }
}
