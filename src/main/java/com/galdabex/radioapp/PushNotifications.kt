/*
 * Subclasses FirebaseMessagingService without overrides, so default message handling applies.
 */
package com.galdabex.radioapp

import com.google.firebase.messaging.FirebaseMessagingService

class PushNotifications : FirebaseMessagingService()
