/*
 * Notification content made up of a title, subtitle, body and a numeric time value.
 */
package com.dorvedex.virusprotection.model

class UserNotification(

    var title: String,

    var subtitle: String,

    var body: String,

    var time: Long
)
