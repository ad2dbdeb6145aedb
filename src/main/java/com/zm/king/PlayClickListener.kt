package com.zm.king

import android.view.View

import i.q.a.e_2

/**
 * A stateless singleton, so one instance can serve every play button.
 */
object PlayClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (e_2.u0().L()) {
            e_2.u0().P()
        } else {
            e_2.u0().T("https://static.example/uploads/voices/%E6%99%9A%E9%9C%9E.mp3")
        }
    }

}
