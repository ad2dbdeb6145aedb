/*
 * Keeps the running Application in a static field, and app() throws if called before onCreate
 * runs.
 */
package com.zm.base

import android.app.Application

class Kue : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: Kue

        fun app(): Kue = instance
    }
}
