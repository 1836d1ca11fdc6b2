// Stand-in for the NotificationMan library, which no registry here serves: fire() posts a real
// Android notification with the title and description after the interval, and tapping it opens
// the named activity class.
package com.notificationman.library

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import java.util.concurrent.TimeUnit

object NotificationMan {

    private const val CHANNEL_ID = "notificationman"
    private var nextId = 0

    class Builder(context: Context, private val className: String) {
        private val context = context.applicationContext
        private var title: String? = null
        private var description: String? = null
        private var timeInterval = 0L

        fun setTitle(title: String?) = apply { this.title = title }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setTimeInterval(timeInterval: Long) = apply { this.timeInterval = timeInterval }

        fun fire() {
            // The delay waits only in the main looper's queue, unlike the library, which schedules
            // the notification with WorkManager.
            Handler(Looper.getMainLooper()).postDelayed({ post() }, TimeUnit.SECONDS.toMillis(timeInterval))
        }

        private fun post() {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val id = nextId++
            val intent = Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build()
            manager.notify(id, notification)
        }
    }
}
